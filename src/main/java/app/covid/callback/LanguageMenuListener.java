/*
 * Handles a tap on the language entry in settings. It sets VitalsConfig.precision to 2, then shows
 * a SimplePickerDialog through the fragment's fragment manager, with the fragment's
 * languageSelectListener receiving the picker's actions.
 */
package app.covid.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import ui.picker.SimplePickerDialog;
import app.vitals.VitalsConfig;

public final class LanguageMenuListener extends LogClickListener {

    public final SettingsFragment fragment;

    public LanguageMenuListener(SettingsFragment fragment, FragmentActivity activity) {
        super(activity, "多语言");
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        super.onClick(v);
        VitalsConfig.precision = 2;
        SettingsFragment outer = fragment;
        SimplePickerDialog dialog = ((SimplePickerDialog)
                SimplePickerDialog.createInstance(SimplePickerDialog.class, outer.languageSelectListener));
        dialog.show(outer.getFragmentManager(), "dialog");
    }
}
