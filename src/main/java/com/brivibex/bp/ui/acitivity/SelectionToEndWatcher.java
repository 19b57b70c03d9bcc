/*
 * Moves an EditText's caret to the end of its text after every change; LoginActivity attaches one
 * to each password field through setupPasswordField.
 */
package com.brivibex.bp.ui.acitivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class SelectionToEndWatcher implements TextWatcher {
    private final EditText editText;

    SelectionToEndWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The selection is set to the full length on each change, so even an edit made in the
        // middle leaves the caret at the end.
        int length = s.toString().length();
        editText.setSelection(length);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
