/*
 * Callbacks a picker fires on cancel or confirm, each receiving the picker fragment itself.
 */
package ui.picker2;

public interface OnPickerActionListener {
    void onCancel(BasePickerDialogFragment dialog);
    void onConfirm(BasePickerDialogFragment dialog);
}
