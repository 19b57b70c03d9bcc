package inputcontent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

/**
 * A class that provides utility methods for editor info.
 */
@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoUtils {
    /**
     * Stores the text surrounding the cursor and the selection in the extras of the editor info.
     *
     * @param outAttrs The input connection attributes used to identify the class of the input target
     * @param text The surrounding text around the cursor, or null. If the string object contains
     *    spans, they are kept in the stored copy.
     * @param selectionHead The index of the character just before the selection start. This is an
     *    absolute index of {@code text}.
     * @param selectionEnd The index of the character just after the selection end. This is an
     *    absolute index of {@code text}.
     */
    public static void setSurroundingText(final EditorInfo outAttrs, final CharSequence text,
            final int selectionHead, final int selectionEnd) {
        // A fresh EditorInfo may have no extras. Create the bundle only when missing so that
        // extras already set by others are kept.
        if (outAttrs.extras == null) {
            outAttrs.extras = new Bundle();
        }
        // The SpannableStringBuilder copy keeps spans, and later edits to the caller's text don't
        // reach the stored value. Null text is stored as null, so the key is still written.
        final CharSequence substring =
                text == null ? null : new SpannableStringBuilder(text);
        // The keys are the androidx EditorInfoCompat names, so code reading through that library
        // finds these values.
        outAttrs.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", substring);
        outAttrs.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        outAttrs.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }
}
