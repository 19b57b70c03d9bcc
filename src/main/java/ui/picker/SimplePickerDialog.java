/*
 * Picker fragment that shows a single text picker whose entries depend on global VitalsConfig
 * state. createItems picks a fixed list from the ordinal of VitalsConfig.precision. createDialog
 * and createContentView each inflate the same layout, load those items, switch to a compact layout
 * when precision is 7, and pass done and cancel to bindButtons. getSelectedItem reads from
 * whichever picker was built last.
 */
package ui.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivibex.covid.R;

import java.util.ArrayList;
import java.util.Set;

import dialog.DialogBuilder;

import util.DeviceStateUtil;

import app.vitals.VitalsConfig;

import ui.picker2.BasePickerDialogFragment;
import ui.picker2.TextPickerItem;

import top.defaults.view.PickerView;

public class SimplePickerDialog extends BasePickerDialogFragment {

  public static final int DEFAULT_MODE;

  static {
    DEFAULT_MODE = 0;
  }

  public final ArrayList createItems() {
    ArrayList items = new ArrayList<>();
    // Any ordinal outside 0–6 matches no case and returns an empty list.
    switch (DeviceStateUtil.ordinal(VitalsConfig.precision)) {
      case 0:
        items.add(new TextPickerItem(getResources().getString(R.string.sex_male)));
        items.add(new TextPickerItem(getResources().getString(R.string.sex_female)));
        break;
      case 1:
        items.add(new TextPickerItem("简体中文"));
        items.add(new TextPickerItem("English"));
        break;
      case 2:
        items.add(new TextPickerItem("TEMP"));
        items.add(new TextPickerItem("SPO2"));
        items.add(new TextPickerItem("ECG"));
        break;
      case 3:
        items.add(new TextPickerItem(getString(R.string.env_type_hotel)));
        break;
      case 4:
        // Only the map's values become entries, in the iteration order of its key set.
        for (String value : (Set<String>) VitalsConfig.pendingReadings.keySet()) {
          items.add(new TextPickerItem((String) VitalsConfig.pendingReadings.get(value)));
        }
        break;
      case 5:
        // Mode ordinal 1 or 2 adds one device name, and 3 adds both; any other ordinal leaves the
        // list empty.
        switch (VitalsConfig.mode.ordinal()) {
          case 1:
            items.add(new TextPickerItem(getString(R.string.device_name_hy)));
            break;
          case 2:
            items.add(new TextPickerItem(getString(R.string.device_name_spo2)));
            break;
          case 3:
            items.add(new TextPickerItem(getString(R.string.device_name_hy)));
            items.add(new TextPickerItem(getString(R.string.device_name_spo2)));
            break;
        }
        break;
      case 6:
        final int year = 100;
        // The inclusive bound gives 101 entries, from "0" through "100", each followed by the
        // year2 string.
        for (int i = 0; i <= year; i++) {
          items.add(new TextPickerItem(i + getString(R.string.year2)));
        }
        break;
    }
    return items;
  }

  /**
   * Reads from the picker field, so it throws NullPointerException if neither build method has run
   * yet.
   */
  public final TextPickerItem getSelectedItem() {
    return picker.getSelectedItem(TextPickerItem.class);
  }

  public PickerView picker;

  @Override
  public final DialogBuilder createDialog() {
    DialogBuilder dialog = new DialogBuilder(getActivity());
    dialog.setContentView(R.layout.covid_dialog_simple_picker);

    picker = dialog.findViewById(R.id.pickerView);
    picker.setItems(createItems(), null);

    // Tests the raw precision value, not the ordinal that createItems switches on.
    if (VitalsConfig.precision == 7) {
      picker.setPreferredMaxOffsetItemCount(2);
      picker.setItemHeight(120);
    }

    View done = dialog.findViewById(R.id.done);
    View cancel = dialog.findViewById(R.id.cancel);
    bindButtons(done, cancel);
    return dialog;
  }

  @Override
  public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.covid_dialog_simple_picker, container, false);

    picker = v.findViewById(R.id.pickerView);
    picker.setItems(createItems(), null);

    if (VitalsConfig.precision == 7) {
      picker.setPreferredMaxOffsetItemCount(2);
      picker.setItemHeight(120);
    }

    View done = v.findViewById(R.id.done);
    View cancel = v.findViewById(R.id.cancel);
    bindButtons(done, cancel);
    return v;
  }
}
