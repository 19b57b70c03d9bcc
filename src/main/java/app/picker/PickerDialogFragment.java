/*
 * Builds a list of text options chosen by DeviceStateUtil.ordinal(GlobalState.waveGainIndex) and
 * shows it in a PickerView, either inside a DialogBuilder dialog or as an inflated content view.
 * Both create methods call buildItems, store the PickerView in the picker field, adjust sizing for
 * the long lists and wire the done and cancel buttons through bindButtons. The ordinal comes from
 * shared static state, so the list reflects that state at the moment the view is created.
 * findPickerItem works only after one of the create methods has set picker.
 */
package app.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivibex.monitor.R;

import java.util.ArrayList;

import app.common.PrefsUtil;
import app.config.GlobalState;

import dialog.DialogBuilder;

import util.DeviceStateUtil;

import ui.picker2.BasePickerDialogFragment;
import ui.picker2.OnPickerActionListener;
import ui.picker2.TextPickerItem;

import top.defaults.view.PickerView;

public class PickerDialogFragment extends BasePickerDialogFragment {
    /**
     * Null until createDialog or createContentView runs; findPickerItem dereferences it.
     */
    public PickerView picker;

    /**
     * Passes this class, the string and the listener to the base factory and casts the result
     * back, so anything but a PickerDialogFragment would fail the cast.
     */
    public static PickerDialogFragment newInstance(String str, OnPickerActionListener onPickerActionListener) {
        return (PickerDialogFragment) createWithDate(PickerDialogFragment.class, str, onPickerActionListener);
    }

    /**
     * Returns a fresh list on every call, and list position is picker position. An ordinal outside
     * 0 to 14 matches no case and yields an empty list.
     */
    public final ArrayList buildItems() {
        ArrayList textPickerItems = new ArrayList();
        switch (DeviceStateUtil.ordinal(GlobalState.waveGainIndex)) {
            case 0:
                // The NFC option is added only when alarmEnabled, so the hand-connection option
                // lands at position 0 or 1.
                if (GlobalState.alarmEnabled) {
                    textPickerItems.add(new TextPickerItem(getResources().getString(R.string.nfc_connection)));
                }
                textPickerItems.add(new TextPickerItem(getResources().getString(R.string.monitor_hand_connection)));
                break;
            case 1:
                String str2 = "MonitorStateAdd" + GlobalState.serialNumber;
                // The '#'-separated list is stored per serial number and defaults to five tokens.
                // For "0#1#2#3#4#Walking", tokens 0 to 4 show the built-in monitor_state strings
                // by index and the sixth shows "Walking" as stored. A stored list with fewer
                // tokens shows fewer built-ins.
                String[] split = PrefsUtil.getString2(getActivity(), str2, "0#1#2#3#4").split("#");
                for (int i = 0; i < split.length; i++) {
                    String[] stringArray = getResources().getStringArray(R.array.monitor_state);
                    // The first five entries are built-in states, the rest are user-added texts
                    if (i < 5) {
                        textPickerItems.add(new TextPickerItem(stringArray[i]));
                    } else {
                        textPickerItems.add(new TextPickerItem(split[i]));
                    }
                }
                break;
            case 2:
                String str = "MonitorSymptomAdd" + GlobalState.serialNumber;
                // Same scheme using monitor_symptom with six built-in tokens, so user texts start
                // at position 6.
                String[] split2 = PrefsUtil.getString2(getActivity(), str, "0#1#2#3#4#5").split("#");
                for (int i2 = 0; i2 < split2.length; i2++) {
                    String[] stringArray2 = getResources().getStringArray(R.array.monitor_symptom);
                    // The first six entries are built-in symptoms, the rest are user-added texts
                    if (i2 < 6) {
                        textPickerItems.add(new TextPickerItem(stringArray2[i2]));
                    } else {
                        textPickerItems.add(new TextPickerItem(split2[i2]));
                    }
                }
                break;
            case 3:
                // 151 items, 0 to 150 inclusive, each suffixed with year2, so the position equals
                // the number.
                for (int i3 = 0; i3 <= 150; i3++) {
                    textPickerItems.add(new TextPickerItem(i3 + getString(R.string.year2)));
                }
                break;
            case 4:
                textPickerItems.add(new TextPickerItem(getResources().getString(R.string.sex_male)));
                textPickerItems.add(new TextPickerItem(getResources().getString(R.string.sex_female)));
                textPickerItems.add(new TextPickerItem(getResources().getString(R.string.sex_unknown)));
                break;
            case 5:
                textPickerItems.add(new TextPickerItem(getResources().getString(R.string.monitor_select_holter_three_leads)));
                textPickerItems.add(new TextPickerItem(getResources().getString(R.string.monitor_select_holter_twelve_leads)));
                textPickerItems.add(new TextPickerItem(getResources().getString(R.string.monitor_select_patch_one_lead)));
                textPickerItems.add(new TextPickerItem(getResources().getString(R.string.monitor_select_patch_three_leads)));
                break;
            case 6:
                // Positions 0 to 2 hold 24, 48 and 72 followed by monitor_hour; position 3 holds
                // the unlimited option.
                textPickerItems.add(new TextPickerItem("24" + getString(R.string.monitor_hour)));
                textPickerItems.add(new TextPickerItem("48" + getString(R.string.monitor_hour)));
                textPickerItems.add(new TextPickerItem("72" + getString(R.string.monitor_hour)));
                textPickerItems.add(new TextPickerItem(getResources().getString(R.string.collection_time_unlimited)));
                break;
            case 7:
                textPickerItems.add(new TextPickerItem("250Hz"));
                textPickerItems.add(new TextPickerItem("500Hz"));
                textPickerItems.add(new TextPickerItem("1000Hz"));
                break;
            case 8:
                // Cases 8, 9 and 10 each put "NON" at position 0, ahead of two frequencies.
                textPickerItems.add(new TextPickerItem("NON"));
                textPickerItems.add(new TextPickerItem("40Hz"));
                textPickerItems.add(new TextPickerItem("100Hz"));
                break;
            case 9:
                textPickerItems.add(new TextPickerItem("NON"));
                textPickerItems.add(new TextPickerItem("0.05Hz"));
                textPickerItems.add(new TextPickerItem("1Hz"));
                break;
            case 10:
                textPickerItems.add(new TextPickerItem("NON"));
                textPickerItems.add(new TextPickerItem("50Hz"));
                textPickerItems.add(new TextPickerItem("60Hz"));
                break;
            case 11:
                // Six options: five fixed multipliers at positions 0 to 4, and auto_sensitivity at
                // position 5.
                textPickerItems.add(new TextPickerItem("X1/8"));
                textPickerItems.add(new TextPickerItem("X1/4"));
                textPickerItems.add(new TextPickerItem("X1/2"));
                textPickerItems.add(new TextPickerItem("X1"));
                textPickerItems.add(new TextPickerItem("X2"));
                textPickerItems.add(new TextPickerItem(getString(R.string.auto_sensitivity)));
                break;
            case 12:
                textPickerItems.add(new TextPickerItem("12.5mm/s"));
                textPickerItems.add(new TextPickerItem("25mm/s"));
                textPickerItems.add(new TextPickerItem("50mm/s"));
                break;
            case 13:
                textPickerItems.add(new TextPickerItem("简体中文"));
                textPickerItems.add(new TextPickerItem("English"));
                break;
            case 14:
                // Thirteen options; only the first carries the default_str resource before ":NON".
                textPickerItems.add(new TextPickerItem(getString(R.string.default_str) + ":NON"));
                textPickerItems.add(new TextPickerItem("AAI"));
                textPickerItems.add(new TextPickerItem("VVI"));
                textPickerItems.add(new TextPickerItem("DDD"));
                textPickerItems.add(new TextPickerItem("VAT"));
                textPickerItems.add(new TextPickerItem("AAT"));
                textPickerItems.add(new TextPickerItem("AOO"));
                textPickerItems.add(new TextPickerItem("DDDR"));
                textPickerItems.add(new TextPickerItem("DOO"));
                textPickerItems.add(new TextPickerItem("DVI"));
                textPickerItems.add(new TextPickerItem("VDD"));
                textPickerItems.add(new TextPickerItem("VOO"));
                textPickerItems.add(new TextPickerItem("VVT"));
                break;
        }
        return textPickerItems;
    }

    /**
     * Typed read of the current selection. It throws NullPointerException if no create method has
     * set picker yet.
     */
    public final TextPickerItem findPickerItem() {
        return picker.getSelectedItem(TextPickerItem.class);
    }

    @Override
    public final DialogBuilder createDialog() {
        // Dialog path: the layout is set on the DialogBuilder, and the PickerView is looked up
        // through it.
        DialogBuilder mDialog = new DialogBuilder(getActivity());
        mDialog.setContentView(R.layout.monitor_dialog_simple_picker);
        picker = (PickerView) mDialog.findViewById(R.id.pickerView);
        ArrayList pickerItems = buildItems();
        picker.setItems(pickerItems, null);
        int setting = DeviceStateUtil.ordinal(GlobalState.waveGainIndex);
        // Only these ordinals can produce more than six items (user-added states or symptoms, 151
        // ages, 13 modes), so they get a preferred offset count of 2 and a fixed item height of
        // 120.
        if (setting == 1 || setting == 2 || setting == 3 || setting == 14) {
            picker.setPreferredMaxOffsetItemCount(2);
            picker.setItemHeight(120);
        }

        // Selects the item whose text equals the inherited selectedStr. The loop does not stop at
        // a match, so with duplicate texts the last one wins; with no match, or a null
        // selectedStr, the picker keeps its default position.
        for (int i = 0; i < pickerItems.size(); i++) {
            TextPickerItem textPickerItem = (TextPickerItem) pickerItems.get(i);
            if (textPickerItem.text.equals(selectedStr)) {
                picker.setSelectedItemPosition(i);
            }
        }

        bindButtons(mDialog.findViewById(R.id.done), mDialog.findViewById(R.id.cancel));
        return mDialog;
    }

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Content-view path: the layout is inflated without attaching it to the parent, and unlike
        // createDialog this path does not preselect selectedStr.
        View inflate = layoutInflater.inflate(R.layout.monitor_dialog_simple_picker, viewGroup, false);
        picker = (PickerView) inflate.findViewById(R.id.pickerView);
        picker.setItems(buildItems(), null);
        int setting = DeviceStateUtil.ordinal(GlobalState.waveGainIndex);
        if (setting == 1 || setting == 2 || setting == 3 || setting == 14) {
            picker.setPreferredMaxOffsetItemCount(2);
            picker.setItemHeight(120);
        }

        bindButtons(inflate.findViewById(R.id.done), inflate.findViewById(R.id.cancel));
        return inflate;
    }
}
