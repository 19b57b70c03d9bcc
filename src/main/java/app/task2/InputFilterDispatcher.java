/*
 * Input filter whose behaviour is chosen by mode. A few modes apply their own check here, and the
 * rest delegate to the matching CommonUtils filter with the same arguments. Following the
 * InputFilter contract, returning "" drops the typed or pasted text, while returning null or
 * source keeps it.
 */
package app.task2;

import android.text.InputFilter;
import android.text.Spanned;

import com.brivibex.bp.util.CommonUtils;

import java.util.regex.Pattern;

public final class InputFilterDispatcher implements InputFilter {
    public final int mode;

    public InputFilterDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        switch (mode) {
            case 0:
                // An "x" or "X" is accepted only when the field already holds exactly 17
                // characters; entered at any other length it is dropped.
                if (dest.toString().length() != 17 && (source.toString().equals("x") || source.toString().equals("X"))) {
                    return "";
                }
                return source;
            case 1:
                return CommonUtils.filterDisallowChinese(source, start, end, dest, dstart, dend);
            case 2:
                return CommonUtils.filterLetterNumber(source, start, end, dest, dstart, dend);
            case 3:
                return CommonUtils.filterEmojiSpecialChars(source, start, end, dest, dstart, dend);
            case 4:
                return CommonUtils.filterDisallowNumber(source, start, end, dest, dstart, dend);
            case 5:
                return CommonUtils.filterLoginName(source, start, end, dest, dstart, dend);
            case 6:
                return CommonUtils.filterSpecialChars(source, start, end, dest, dstart, dend);
            case 7:
                return CommonUtils.filterPatientName(source, start, end, dest, dstart, dend);
            case 8:
                return CommonUtils.filterDisallowLetter(source, start, end, dest, dstart, dend);
            case 9:
                // Compares the whole new text plus the whole field against 100. With 95 characters
                // present, pasting 6 more gives 101, and the paste is dropped entirely rather than
                // trimmed.
                if (source.toString().length() + dest.toString().length() > 100) {
                    return "";
                }
                return null;
            case 10:
                if (Pattern.compile("[#]").matcher(source.toString()).find()) {
                    return "";
                }
                return null;
            default:
                // Any character outside ASCII letters and digits rejects the entire insertion, not
                // just that character.
                if (Pattern.compile("[^a-zA-Z0-9]").matcher(source.toString()).find()) {
                    return "";
                }
                return null;
        }
    }
}
