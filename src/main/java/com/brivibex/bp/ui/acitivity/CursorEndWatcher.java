/*
 * Keeps an EditText's cursor at the end of its text: on each text change, onTextChanged moves the
 * selection to the new text's length.
 */
package com.brivibex.bp.ui.acitivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入变化时将光标移动到末尾
 */
public final class CursorEndWatcher implements TextWatcher {
    public final EditText editText;

    public CursorEndWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is taken from the new text s, so the index lands just past its last character
        // after both insertions and deletions.
        int length = s.toString().length();
        editText.setSelection(length);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
