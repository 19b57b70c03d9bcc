package listener;

import android.util.Log;

import top.defaults.view.Division;
import top.defaults.view.DivisionPickerView;

/**
 * Follows the area picker's wheels (CityPickerDialog): logs each newly selected division with its
 * id path. The choice itself is read from the picker when the dialog is confirmed. kind tells the
 * picker apart: 9 shown as a dialog, 10 embedded.
 */
public final class DivisionChangedListener implements DivisionPickerView.OnSelectedDivisionChangedListener {
    public final int kind;

    public DivisionChangedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSelectedDivisionChanged(Division division) {
        StringBuilder path = new StringBuilder();
        for (Division d = division; d != null; d = d.getParent()) {
            path.insert(0, d.getText() + (path.length() > 0 ? "/" : ""));
        }
        Log.d("CityPickerDialog", "onSelectedDivisionChanged(" + kind + "): " + path);
    }
}
