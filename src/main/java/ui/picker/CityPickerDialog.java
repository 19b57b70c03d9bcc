/*
 * Picker fragment that shows a DivisionPickerView in one of two ways: as a DialogBuilder dialog or
 * as an inflated content view. Both paths inflate the same layout and fill the picker from j_2.Y
 * with selectedDivision as the starting choice. They then attach a DivisionChangedListener and
 * hand the done and cancel views to bindButtons from the base class. Whichever path runs last
 * leaves its picker in divisionPicker.
 */
package ui.picker;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivibex.covid.R;

import dialog.DialogBuilder;

import listener.DivisionChangedListener;

import ui.picker2.BasePickerDialogFragment;

import top.defaults.view.DivisionPickerView;

public class CityPickerDialog extends BasePickerDialogFragment {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public DivisionPickerView divisionPicker;
    /**
     * Read only when the picker is built, so it must be assigned before createDialog or
     * createContentView runs to affect the initial selection.
     */
    public String selectedDivision;

    @Override
    public final DialogBuilder createDialog() {
        Log.d("CityPickerDialog", "createDialog");
        DialogBuilder dialog = new DialogBuilder(requireActivity());
        dialog.setContentView(R.layout.covid_dialog_city_picker);

        divisionPicker = dialog.findViewById(R.id.pickerView);
        divisionPicker.setDivisions(androidx.activity.j_2.Y(this.requireContext()), selectedDivision);
        // The two build paths construct their listeners with different arguments (9 here, 10 in
        // createContentView).
        divisionPicker.setOnSelectedDateChangedListener(new DivisionChangedListener(9));

        View done = dialog.findViewById(R.id.done);
        View cancel = dialog.findViewById(R.id.cancel);
        // The views come from this dialog's own layout, so the base class binds the buttons of the
        // instance being returned.
        bindButtons(done, cancel);
        return dialog;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("CityPickerDialog", "createView");
        View v = inflater.inflate(R.layout.covid_dialog_city_picker, container, false);

        divisionPicker = v.findViewById(R.id.pickerView);
        divisionPicker.setDivisions(androidx.activity.j_2.Y(this.requireContext()), selectedDivision);
        divisionPicker.setOnSelectedDateChangedListener(new DivisionChangedListener(10));

        View done = v.findViewById(R.id.done);
        View cancel = v.findViewById(R.id.cancel);
        bindButtons(done, cancel);

        return v;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("CityPickerDialog", "onCreate");
    }
}
