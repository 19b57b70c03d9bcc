/*
 * Picker item that shows a fixed string, which getText returns unchanged for the picker to
 * display.
 */
package ui.picker2;

import top.defaults.view.PickerView;

public final class TextPickerItem implements PickerView.Item {
    public final String text;

    public TextPickerItem(String value) {
        this.text = value;
    }

    @Override
    public final String getText() {
        return this.text;
    }
}
