package app.filelog;

import android.text.InputFilter;
import android.text.Spanned;

import com.brivibex.bp.util.CommonUtils;

/**
 * Free-text filter of the monitor's forms (address, remark, suggestion): an insertion holding an
 * emoji or other symbol character is dropped, other text is kept.
 */
public final class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return CommonUtils.filterEmojiSpecialChars(source, start, end, dest, dstart, dend);
    }
}
