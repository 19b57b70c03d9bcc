/*
 * Lets the user choose which leads to show from up to twelve checkbox rows.
 * GlobalState.volumeLevel picks the layout: 0 shows all twelve rows, 1 and 3 show the first three,
 * 2 shows only the first, and the remaining rows are made invisible. Each shown checkbox starts
 * from a per-device boolean preference that defaults to true, with a key that depends on the
 * level. The checkboxes are kept in selectedCheckBoxes in row order. Every row layout gets its own
 * click listener and the confirm button gets a SelectLeadsConfirmClick, and each listener receives
 * the activity itself.
 */
package com.brivibex.monitor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import app.config.GlobalState;
import app.common.PrefsUtil;
import app.statusbar.StatusBarUtils2;
import app.ui.listener.SelectLeadsCheckBox1Click;
import app.ui.listener.SelectLeadsCheckBox2Click;
import app.ui.listener.ToggleCheckBox3Listener;
import app.ui.listener.ToggleCheckBox4Listener;
import app.ui.listener.ToggleCheckBox5Listener;
import app.ui.listener.ToggleCheckBox6Listener;
import app.ui.listener.SelectLeadsCheckBox7Click;
import app.ui.listener.SelectLeadsCheckBox8Click;
import app.ui.listener.SelectLeadsCheckBox9Click;
import app.ui.listener.ToggleCheckBoxClickListener;
import app.ui.listener.ToggleCheckBox11Listener;
import app.ui.listener.ToggleCheckBox12Listener;
import app.ui.listener.SelectLeadsConfirmClick;

import com.brivibex.monitor.R;
import ui.ActivityViews;

import java.util.LinkedList;

public class SelectLeadsActivity extends MonitorBaseActivity {
    public LinearLayout stateLayout1;
    public LinearLayout stateLayout2;
    public LinearLayout stateLayout3;
    public LinearLayout stateLayout4;
    public LinearLayout stateLayout5;
    public LinearLayout stateLayout6;
    public LinearLayout stateLayout7;
    public LinearLayout stateLayout8;
    public LinearLayout stateLayout9;
    public LinearLayout stateLayout10;
    public LinearLayout stateLayout11;
    public LinearLayout stateLayout12;
    public CheckBox stateCheckBox1;
    public CheckBox stateCheckBox2;
    public CheckBox stateCheckBox3;
    public CheckBox stateCheckBox4;
    public CheckBox stateCheckBox5;
    public CheckBox stateCheckBox6;
    public CheckBox stateCheckBox7;
    public CheckBox stateCheckBox8;
    public CheckBox stateCheckBox9;
    public CheckBox stateCheckBox10;
    public CheckBox stateCheckBox11;
    public CheckBox stateCheckBox12;
    public Button confirmButton;
    /**
     * Holds only the checkboxes bound for the current level, in row order, so index i lines up
     * with the preference suffix i. It has twelve entries for level 0, three for levels 1 and 3,
     * and one for level 2. It is raw-typed, so entries are cast back to CheckBox when read.
     */
    public final LinkedList selectedCheckBoxes = new LinkedList();

    /**
     * onCreate needs volumeLevel to be 0 to 3, because only those cases call bindStateViews and
     * fill the stateLayout fields that the listener setup after the switch uses.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_select_leads);
        StatusBarUtils2.tintStatusBar(this, this.getResources().getColor(R.color.white));

        ActivityViews.setupTitleBar(this, this.getString(R.string.select_leads), true, 2);
        ((TextView) findViewById(R.id.tv_lead_1)).setText(j_2.Z(1));
        ((TextView) findViewById(R.id.tv_lead_2)).setText(j_2.Z(2));
        ((TextView) findViewById(R.id.tv_lead_3)).setText(j_2.Z(3));

        // In cases 1 to 3 only the shown checkboxes are looked up, and the fields for the other
        // rows stay null.
        switch (GlobalState.volumeLevel) {
            case 0:
                // Level 0 binds and restores all twelve checkboxes.
                bindStateViews();
                stateCheckBox1 = (CheckBox) this.findViewById(R.id.cb_state_1);
                stateCheckBox2 = (CheckBox) this.findViewById(R.id.cb_state_2);
                stateCheckBox3 = (CheckBox) this.findViewById(R.id.cb_state_3);
                stateCheckBox4 = (CheckBox) this.findViewById(R.id.cb_state_4);
                stateCheckBox5 = (CheckBox) this.findViewById(R.id.cb_state_5);
                stateCheckBox6 = (CheckBox) this.findViewById(R.id.cb_state_6);
                stateCheckBox7 = (CheckBox) this.findViewById(R.id.cb_state_7);
                stateCheckBox8 = (CheckBox) this.findViewById(R.id.cb_state_8);
                stateCheckBox9 = (CheckBox) this.findViewById(R.id.cb_state_9);
                stateCheckBox10 = (CheckBox) this.findViewById(R.id.cb_state_10);
                stateCheckBox11 = (CheckBox) this.findViewById(R.id.cb_state_11);
                stateCheckBox12 = (CheckBox) this.findViewById(R.id.cb_state_12);
                selectedCheckBoxes.add(stateCheckBox1);
                selectedCheckBoxes.add(stateCheckBox2);
                selectedCheckBoxes.add(stateCheckBox3);
                selectedCheckBoxes.add(stateCheckBox4);
                selectedCheckBoxes.add(stateCheckBox5);
                selectedCheckBoxes.add(stateCheckBox6);
                selectedCheckBoxes.add(stateCheckBox7);
                selectedCheckBoxes.add(stateCheckBox8);
                selectedCheckBoxes.add(stateCheckBox9);
                selectedCheckBoxes.add(stateCheckBox10);
                selectedCheckBoxes.add(stateCheckBox11);
                selectedCheckBoxes.add(stateCheckBox12);
                // Keys join the serial number, "MonitorLeadSelect12" and the index. For serial
                // "S1", index 0 reads "S1MonitorLeadSelect120" and index 11 reads
                // "S1MonitorLeadSelect1211"; a key that has never been stored leaves the box
                // checked.
                for (int i = 0; i < 12; i++) {
                    boolean on = PrefsUtil.getBoolean2(this, GlobalState.serialNumber + "MonitorLeadSelect12" + i, true);
                    ((CheckBox) selectedCheckBoxes.get(i)).setChecked(on);
                }
                break;

            // Level 1 shows rows 1 to 3 and hides rows 4 to 12.
            case 1:
                bindStateViews();
                stateCheckBox1 = (CheckBox) this.findViewById(R.id.cb_state_1);
                stateCheckBox2 = (CheckBox) this.findViewById(R.id.cb_state_2);
                stateCheckBox3 = (CheckBox) this.findViewById(R.id.cb_state_3);
                hideExtraStateLayouts();
                selectedCheckBoxes.add(stateCheckBox1);
                selectedCheckBoxes.add(stateCheckBox2);
                selectedCheckBoxes.add(stateCheckBox3);
                // Keys here use "MonitorLeadSelect3" plus the index, e.g. "S1MonitorLeadSelect32"
                // for the third row, so they are separate from the twelve-row keys.
                for (int i = 0; i < 3; i++) {
                    boolean on = PrefsUtil.getBoolean2(this, GlobalState.serialNumber + "MonitorLeadSelect3" + i, true);
                    ((CheckBox) selectedCheckBoxes.get(i)).setChecked(on);
                }
                break;

            // Level 2 shows only row 1: rows 2 and 3 are hidden here and rows 4 to 12 by
            // hideExtraStateLayouts. Its single box reads one fixed key with no index.
            case 2:
                bindStateViews();
                stateCheckBox1 = (CheckBox) this.findViewById(R.id.cb_state_1);
                stateLayout2.setVisibility(View.INVISIBLE);
                stateLayout3.setVisibility(View.INVISIBLE);
                hideExtraStateLayouts();
                selectedCheckBoxes.add(stateCheckBox1);
                boolean patchOn = PrefsUtil.getBoolean2(this, GlobalState.serialNumber + "MonitorPatchLeadSelect10", true);
                ((CheckBox) selectedCheckBoxes.get(0)).setChecked(patchOn);
                break;

            // Level 3 uses the same three-row layout as level 1 but reads its choices from
            // "MonitorPatchLeadSelect3" keys, so the two levels keep separate selections.
            case 3:
                bindStateViews();
                stateCheckBox1 = (CheckBox) this.findViewById(R.id.cb_state_1);
                stateCheckBox2 = (CheckBox) this.findViewById(R.id.cb_state_2);
                stateCheckBox3 = (CheckBox) this.findViewById(R.id.cb_state_3);
                hideExtraStateLayouts();
                selectedCheckBoxes.add(stateCheckBox1);
                selectedCheckBoxes.add(stateCheckBox2);
                selectedCheckBoxes.add(stateCheckBox3);
                for (int i = 0; i < 3; i++) {
                    boolean on = PrefsUtil.getBoolean2(this, GlobalState.serialNumber + "MonitorPatchLeadSelect3" + i, true);
                    ((CheckBox) selectedCheckBoxes.get(i)).setChecked(on);
                }
                break;
        }
        // Listeners are attached to all twelve row layouts whatever the level, including rows that
        // are invisible.
        confirmButton = (Button) this.findViewById(R.id.btn_confirm);
        stateLayout1.setOnClickListener(new SelectLeadsCheckBox1Click(this, this));
        stateLayout2.setOnClickListener(new SelectLeadsCheckBox2Click(this, this));
        stateLayout3.setOnClickListener(new ToggleCheckBox3Listener(this, this));
        stateLayout4.setOnClickListener(new ToggleCheckBox4Listener(this, this));
        stateLayout5.setOnClickListener(new ToggleCheckBox5Listener(this, this));
        stateLayout6.setOnClickListener(new ToggleCheckBox6Listener(this, this));
        stateLayout7.setOnClickListener(new SelectLeadsCheckBox7Click(this, this));
        stateLayout8.setOnClickListener(new SelectLeadsCheckBox8Click(this, this));
        stateLayout9.setOnClickListener(new SelectLeadsCheckBox9Click(this, this));
        stateLayout10.setOnClickListener(new ToggleCheckBoxClickListener(this, this));
        stateLayout11.setOnClickListener(new ToggleCheckBox11Listener(this, this));
        stateLayout12.setOnClickListener(new ToggleCheckBox12Listener(this, this));
        confirmButton.setOnClickListener(new SelectLeadsConfirmClick(this,this));
    }

    /**
     * Always binds all twelve row layouts, whatever the level, so every stateLayout field is set
     * before hideExtraStateLayouts runs and before the listeners are attached.
     */
    public final void bindStateViews() {
        stateLayout1 = (LinearLayout) findViewById(R.id.ll_cb_state_1);
        stateLayout2 = (LinearLayout) findViewById(R.id.ll_cb_state_2);
        stateLayout3 = (LinearLayout) findViewById(R.id.ll_cb_state_3);
        stateLayout4 = (LinearLayout) findViewById(R.id.ll_cb_state_4);
        stateLayout5 = (LinearLayout) findViewById(R.id.ll_cb_state_5);
        stateLayout6 = (LinearLayout) findViewById(R.id.ll_cb_state_6);
        stateLayout7 = (LinearLayout) findViewById(R.id.ll_cb_state_7);
        stateLayout8 = (LinearLayout) findViewById(R.id.ll_cb_state_8);
        stateLayout9 = (LinearLayout) findViewById(R.id.ll_cb_state_9);
        stateLayout10 = (LinearLayout) findViewById(R.id.ll_cb_state_10);
        stateLayout11 = (LinearLayout) findViewById(R.id.ll_cb_state_11);
        stateLayout12 = (LinearLayout) findViewById(R.id.ll_cb_state_12);
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden rows keep their place and the shown rows stay
     * where they are. It relies on bindStateViews having run first.
     */
    public final void hideExtraStateLayouts() {
        stateLayout4.setVisibility(View.INVISIBLE);
        stateLayout5.setVisibility(View.INVISIBLE);
        stateLayout6.setVisibility(View.INVISIBLE);
        stateLayout7.setVisibility(View.INVISIBLE);
        stateLayout8.setVisibility(View.INVISIBLE);
        stateLayout9.setVisibility(View.INVISIBLE);
        stateLayout10.setVisibility(View.INVISIBLE);
        stateLayout11.setVisibility(View.INVISIBLE);
        stateLayout12.setVisibility(View.INVISIBLE);
    }
}
