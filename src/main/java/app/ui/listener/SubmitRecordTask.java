/*
 * Submit handler for the add/edit record form. It reads the chosen state and symptom labels and
 * the free-text other fields, refuses a time for which LogUtils.minutesBetween to now is negative,
 * and maps each label to its index in the monitor_state or monitor_symptom array with fallbacks 4
 * and 5. It then checks that a choice was made and that other text has the allowed shape, joins
 * the fields with '#', and calls AddRecordActivity.updateEvent in edit mode or createEvent
 * otherwise. Each failed check shows a toast and returns, with the activity's event already
 * changed by then.
 */
package app.ui.listener;

import android.app.Activity;

import androidx.activity.j_2;

import app.common.LogUtils;
import app.common.SafeClickListener;
import app.common.ToastUtils;
import app.text.TextUtil;

import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.PatientEvent;
import com.brivibex.monitor.ui.AddRecordActivity;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubmitRecordTask extends SafeClickListener {
    public final AddRecordActivity addRecordActivity;

    public SubmitRecordTask(AddRecordActivity addRecordActivity, Activity activity) {
        super(activity, "完成", 5000L);
        this.addRecordActivity = addRecordActivity;
    }

    @Override
    public final void onAllowedClick() {
        TextUtil.appendAndLog(new StringBuilder().append(addRecordActivity.tag), addRecordActivity.savedStates);
        String state = addRecordActivity.stateText.getText().toString();
        // otherState and otherSymptom are written back to the activity before any check, so they
        // keep the typed text even when submission is refused.
        addRecordActivity.otherState = addRecordActivity.otherStateInput.getText().toString();

        TextUtil.appendAndLog(new StringBuilder().append(addRecordActivity.tag), addRecordActivity.savedSymptoms);
        String symptom = addRecordActivity.symptomText.getText().toString();
        addRecordActivity.otherSymptom = addRecordActivity.otherSymptomInput.getText().toString();
        // A new event is made when none is being edited; in edit mode the existing event is
        // changed in place.
        if (addRecordActivity.event == null) {
            addRecordActivity.event = new PatientEvent();
        }
        addRecordActivity.event.longTime = addRecordActivity.recordTime;
        j_2.N(new StringBuilder().append(addRecordActivity.tag).append("eventLongTime:")
                .append(addRecordActivity.recordTime).toString());

        // Seconds are replaced with 00 on both times, so the comparison is per minute and a time
        // in the current minute passes; a negative result is refused with the time-late toast.
        if (LogUtils.minutesBetween(addRecordActivity.recordTime.substring(0, 17) + "00",
                LogUtils.formatNow("yyyy-MM-dd HH:mm:ss").substring(0, 17) + "00") < 0) {
            ToastUtils.showToast(addRecordActivity, addRecordActivity.getString(R.string.monitor_time_late));
            return;
        }

        String[] itemArr = addRecordActivity.getResources().getStringArray(R.array.monitor_state);
        for (int i = 0; i < itemArr.length; i++) {
            // The last exact label match wins; without one, state keeps its earlier value, which
            // is null on a new event.
            if (itemArr[i].equals(state)) {
                addRecordActivity.event.state = "" + i;
            }
        }
        addRecordActivity.event.otherState = addRecordActivity.otherState;
        // Arrays.toString gives "[a, b, ...]" and contains is a substring test, so an empty state
        // or part of a label passes here; any other text becomes the other state with index 4.
        if (!Arrays.toString(itemArr).contains(state)) {
            addRecordActivity.event.state = "4";
            addRecordActivity.event.otherState = state;
        }
        // Catches a new event whose state matched no label, for example an empty state, which the
        // empty-state check below then rejects.
        if (addRecordActivity.event.getState() == null) {
            addRecordActivity.event.state = "4";
            addRecordActivity.event.otherState = state;
        }
        itemArr = addRecordActivity.getResources().getStringArray(R.array.monitor_symptom);
        for (int i = 0; i < itemArr.length; i++) {
            if (itemArr[i].equals(symptom)) {
                addRecordActivity.event.symptom = "" + i;
            }
        }
        addRecordActivity.event.otherSymptom = addRecordActivity.otherSymptom;
        // Same mapping for symptoms, with index 5 as the fallback.
        if (!Arrays.toString(itemArr).contains(symptom)) {
            addRecordActivity.event.symptom = "5";
            addRecordActivity.event.otherSymptom = symptom;
        }
        if (addRecordActivity.event.getSymptom() == null) {
            addRecordActivity.event.symptom = "5";
            addRecordActivity.event.otherSymptom = symptom;
        }
        if (state.equals("")) {
            ToastUtils.showToast(addRecordActivity, addRecordActivity.getString(R.string.toast_select_state));
            return;
        }
        if (state.equals(addRecordActivity.getString(R.string.other)) && addRecordActivity.otherState.equals("")) {
            ToastUtils.showToast(addRecordActivity, addRecordActivity.getString(R.string.toast_enter_other_state));
            return;
        }
        // Word characters with single spaces between, no leading or trailing space: "a b" passes,
        // "a  b" and "a-b" fail. Letters, marks, digits and '_' of any script count as word
        // characters, and '#' can never pass.
        Pattern pattern = Pattern.compile("^[\\p{L}\\p{M}\\p{N}_]+(\\s?[\\p{L}\\p{M}\\p{N}_]+)*$");
        Matcher matcher = pattern.matcher(addRecordActivity.otherState);
        // With ^ and $ anchors, find matches only the whole input; empty input is allowed by the
        // length check.
        if (!matcher.find() && addRecordActivity.otherState.length() != 0) {
            ToastUtils.showToast(addRecordActivity, addRecordActivity.getString(R.string.state) + addRecordActivity.getString(R.string.monitor_input_illegal));
            return;
        }
        if (symptom.equals("")) {
            ToastUtils.showToast(addRecordActivity, addRecordActivity.getString(R.string.toast_select_symptom));
            return;
        }
        if (symptom.equals(addRecordActivity.getString(R.string.other)) && addRecordActivity.otherSymptom.equals("")) {
            ToastUtils.showToast(addRecordActivity, addRecordActivity.getString(R.string.toast_enter_other_symptom));
            return;
        }
        pattern = Pattern.compile("^[\\p{L}\\p{M}\\p{N}_]+(\\s?[\\p{L}\\p{M}\\p{N}_]+)*$");
        matcher = pattern.matcher(addRecordActivity.otherSymptom);
        if (!matcher.find() && addRecordActivity.otherSymptom.length() != 0) {
            ToastUtils.showToast(addRecordActivity, addRecordActivity.getString(R.string.symptom) + addRecordActivity.getString(R.string.monitor_input_illegal));
            return;
        }
        // Empty other fields are written as "0": time T, state 1, empty other state, symptom 2 and
        // other symptom "dizzy" give "T#1#0#2#dizzy", the layout loadAbnormalEvents splits on '#'.
        String content = addRecordActivity.event.getLongTime() + "#" + addRecordActivity.event.getState() + "#" + (addRecordActivity.event.getOtherState().length() == 0 ? "0" : addRecordActivity.event.getOtherState()) + "#" + addRecordActivity.event.getSymptom() + "#" + (addRecordActivity.event.getOtherSymptom().length() != 0 ? addRecordActivity.event.getOtherSymptom() : "0");
        if (addRecordActivity.editMode) {
            AddRecordActivity.updateEvent(addRecordActivity, addRecordActivity.event.getId(), content, addRecordActivity.event.getLongTime());
        } else {
            AddRecordActivity.createEvent(addRecordActivity, content, addRecordActivity.event.getLongTime());
        }
    }
}
