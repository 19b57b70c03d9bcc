/*
 * Lets the user add a new patient event, or edit or delete an existing one, each event carrying a
 * record time, a state and a symptom. onCreate chooses the mode from the serializable "event"
 * extra, fills the fields and hands this activity to the click listeners. Picker results come back
 * through pickListener. The static createEvent, updateEvent and deleteEvent send POST, PUT or
 * DELETE requests to the abnormalEvents endpoint behind a loading dialog and pass the outcome to a
 * callback object. buildRecordSettings stores any custom "other" state or symptom in preferences,
 * then uploads the resulting settings through postSettings.
 */
package com.brivibex.monitor.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import app.common.LogUtils;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.common.TrueTimeUtil;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import app.ui.listener.AddRecordCallback;
import app.ui.listener.AddRecordCheckBoxClick;
import app.ui.listener.DeleteEventCallback;
import app.ui.listener.DeleteRecordClickListener;
import app.ui.listener.ModifyRecordCallback;
import app.ui.listener.PickTimeClickListener;
import app.ui.listener.SelectStatusClickListener;
import app.ui.listener.SubmitRecordTask;
import app.ui.listener.SymptomClickListener;
import app.ui.listener.ToggleCheckBoxListener;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import app.statusbar.StatusBarUtils2;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.PatientEvent;
import ui.ActivityViews;

import java.util.Arrays;

import app.text.TextUtil;

import com.androidnetworking.common.ANRequest;

import error.NetworkError;

import org.json.JSONException;
import org.json.JSONObject;

import ui.picker2.BasePickerDialogFragment;
import ui.picker2.DateTimePickerFragment;
import ui.picker2.OnPickerActionListener;

import util.DeviceStateUtil;

public class AddRecordActivity extends BaseBleActivity {
    public TextView deleteText;
    public RelativeLayout timeLayout;
    public TextView timeText;
    public RelativeLayout stateLayout;
    public TextView stateText;
    public RelativeLayout symptomLayout;
    public TextView symptomText;

    public LinearLayout otherStateLayout;
    public EditText otherStateInput;

    public LinearLayout otherSymptomLayout;
    public EditText otherSymptomInput;
    public TextView stateLimitText;
    public TextView symptomLimitText;
    public Button confirmButton;

    public LinearLayout stateCheckLayout;
    public LinearLayout symptomCheckLayout;
    public CheckBox stateCheckBox;
    public CheckBox symptomCheckBox;

    /**
     * Null while adding; in edit mode it holds the event from the intent, whose state and symptom
     * onCreate may overwrite.
     */
    public PatientEvent event = null;
    public boolean editMode = false;

    /**
     * These are '#'-separated option lists read from preferences keyed by the serial number. The
     * defaults "0#1#2#3#4" and "0#1#2#3#4#5" hold only the built-in indices, and
     * buildRecordSettings appends custom entries after them.
     */
    public String savedStates;
    public String savedSymptoms;

    /**
     * Free text for the "other" state and symptom, read by buildRecordSettings and saved only when
     * non-empty.
     */
    public String otherState;
    public String otherSymptom;
    /**
     * Timestamp sent as recordTime; the time row shows only its first 16 characters, so a value
     * from formatNow("yyyy-MM-dd HH:mm:ss") loses its ":ss" on screen.
     */
    public String recordTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_add_record);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));

        deleteText = findViewById(R.id.tv_other);
        timeLayout = findViewById(R.id.rl_time);
        timeText = findViewById(R.id.tv_time);
        stateLayout = findViewById(R.id.rl_state);
        stateText = findViewById(R.id.tv_state);
        symptomLayout = findViewById(R.id.rl_symptom);
        symptomText = findViewById(R.id.tv_symptom);
        otherStateLayout = findViewById(R.id.ll_other_state);
        otherSymptomLayout = findViewById(R.id.ll_other_symptom);
        otherStateInput = findViewById(R.id.et_other_state);
        otherSymptomInput = findViewById(R.id.et_other_symptom);
        stateLimitText = findViewById(R.id.tv_limit1);
        symptomLimitText = findViewById(R.id.tv_limit2);
        confirmButton = findViewById(R.id.btn_confirm);
        stateCheckBox = findViewById(R.id.cb_state);
        symptomCheckBox = findViewById(R.id.cb_symptom);
        stateCheckLayout = findViewById(R.id.ll_cb_state);
        symptomCheckLayout = findViewById(R.id.ll_cb_symptom);

        // Keying by GlobalState.serialNumber keeps a separate list for each serial number.
        savedStates = PrefsUtil.getString2(this, "MonitorStateAdd" + GlobalState.serialNumber, "0#1#2#3#4");
        savedSymptoms = PrefsUtil.getString2(this, "MonitorSymptomAdd" + GlobalState.serialNumber, "0#1#2#3#4#5");

        event = (PatientEvent) getIntent().getSerializableExtra("event");

        if (event == null) {
            editMode = false;
            deleteText.setVisibility(View.GONE);
            ActivityViews.setupTitleBar(this, getResources().getString(R.string.add_event), false, 2);

            // New events start at the current time; substring(0,16) cuts "HH:mm:ss" down to
            // "HH:mm".
            recordTime = LogUtils.formatNow("yyyy-MM-dd HH:mm:ss");
            timeText.setText(recordTime.substring(0,16));
        } else {
            j_2.N(tag +"patientEvent:" + event.toString());

            editMode = true;
            deleteText.setVisibility(View.VISIBLE);
            deleteText.setText(R.string.delete);
            ActivityViews.setupTitleBar(this, getResources().getString(R.string.modify_event), false, 2);

            // Edit mode shows the stored time; getLongTime must return at least 16 characters or
            // substring throws StringIndexOutOfBoundsException.
            recordTime = event.getLongTime();
            timeText.setText(recordTime.substring(0,16));

            // values outside the built-in list are shown as "other"
            String[] states = getResources().getStringArray(R.array.monitor_state);
            int[] stateInt = {0, 1, 2, 3, 4};
            // The state is tested as a substring of Arrays.toString(stateInt), which is "[0, 1, 2,
            // 3, 4]". A value such as "3" passes and indexes the label array directly, while "7"
            // or an empty string falls to the else branch.
            if (!event.getState().isEmpty() && Arrays.toString(stateInt).contains(event.getState())) {
                stateText.setText(states[Integer.parseInt(event.getState())]);
            } else {
                // Anything unrecognised is forced to index 4, and the check below then replaces
                // that label with the event's other-state text.
                event.state = "4";
                stateText.setText(states[Integer.parseInt(event.getState())]);
            }
            String[] symptoms = getResources().getStringArray(R.array.monitor_symptom);
            int[] symptomInt = {0, 1, 2, 3, 4, 5};
            // Same substring test against "[0, 1, 2, 3, 4, 5]"; an unknown symptom becomes "5".
            if (!event.getSymptom().isEmpty() && Arrays.toString(symptomInt).contains(event.getSymptom())) {
                symptomText.setText(symptoms[Integer.parseInt(event.getSymptom())]);
            } else {
                event.symptom = "5";
                symptomText.setText(symptoms[Integer.parseInt(event.getSymptom())]);
            }

            // Index 4 for state and 5 for symptom are treated as the free-text slots, so the array
            // label is overwritten with the stored custom text.
            if ("4".equals(event.getState())) {
                stateText.setText(event.getOtherState());
            }
            if ("5".equals(event.getSymptom())) {
                symptomText.setText(event.getOtherSymptom());
            }
        }

        deleteText.setOnClickListener(new DeleteRecordClickListener(this, this));
        timeLayout.setOnClickListener(new PickTimeClickListener(this, this));
        stateLayout.setOnClickListener(new SelectStatusClickListener(this, this));
        symptomLayout.setOnClickListener(new SymptomClickListener(this, this));
        stateCheckLayout.setOnClickListener(new ToggleCheckBoxListener(this, this));
        symptomCheckLayout.setOnClickListener(new AddRecordCheckBoxClick(this, this));
        confirmButton.setOnClickListener(new SubmitRecordTask(this, this));

        // The watchers keep the character counter beside each input current.
        otherStateInput.addTextChangedListener(otherStateWatcher);
        otherSymptomInput.addTextChangedListener(otherSymptomWatcher);
    }

    /**
     * The chosen value arrives in onConfirm, which applies it; onCancel does nothing.
     */
    public final OnPickerActionListener pickListener = new OnPickerActionListener() {
        // Dismissing the picker keeps the previous values.
        public void onCancel(BasePickerDialogFragment paramBasePickerDialogFragment) {
        }

        public void onConfirm(BasePickerDialogFragment paramBasePickerDialogFragment) {
            String text;

            if (paramBasePickerDialogFragment instanceof DateTimePickerFragment) {
                // The picked date is formatted and its '/' characters are turned into '-'. The
                // characters at positions 16 to 18 of LogUtils.currentDateTime() are then
                // appended, and the time row again shows only the first 16 characters.
                recordTime = LogUtils.formatDate(((DateTimePickerFragment)paramBasePickerDialogFragment).picker.getSelectedDate()).replace("/", "-") + LogUtils.currentDateTime().substring(16, 19);
                timeText.setText(recordTime.substring(0,16));
            } else if (paramBasePickerDialogFragment instanceof PickerDialogFragment) {
                // The branch is chosen by DeviceStateUtil.ordinal of GlobalState.waveGainIndex: 1
                // updates the state row, 2 the symptom row, and any other value leaves the screen
                // unchanged.
                switch (DeviceStateUtil.ordinal(GlobalState.waveGainIndex)) {
                    case 1:
                        text = ((PickerDialogFragment)paramBasePickerDialogFragment).findPickerItem().text;
                        stateText.setText(text);
                        j_2.N(tag + getString(R.string.other) + " " + text);
                        // Choosing the localized "other" label reveals the free-text input. Any
                        // other choice hides the input, empties it (which resets the counter to
                        // 0/10 through otherStateWatcher) and unchecks the box, so
                        // buildRecordSettings, which needs the box checked, will not store it.
                        if (getString(R.string.other).equals(text)) {
                            otherStateLayout.setVisibility(View.VISIBLE);
                        } else {
                            otherStateLayout.setVisibility(View.GONE);
                            otherStateInput.setText("");
                            stateCheckBox.setChecked(false);
                        }
                        break;
                    case 2:
                        text = ((PickerDialogFragment)paramBasePickerDialogFragment).findPickerItem().text;
                        symptomText.setText(text);
                        // Same handling for the symptom row, using otherSymptomInput and
                        // symptomCheckBox.
                        if (getString(R.string.other).equals(text)) {
                            otherSymptomLayout.setVisibility(View.VISIBLE);
                        } else {
                            otherSymptomLayout.setVisibility(View.GONE);
                            otherSymptomInput.setText("");
                            symptomCheckBox.setChecked(false);
                        }
                        break;
                }
            }
        }
    };

    public final TextWatcher otherStateWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            j_2.N(tag +"afterTextChanged: " + s);
            // Shows the current length against a limit of ten; for example, three characters give
            // "3/10".
            stateLimitText.setText(s.length() + "/10");
        }
    };

    public final TextWatcher otherSymptomWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            j_2.N(tag +"afterTextChanged: " + s);
            // Same counter for the symptom input.
            symptomLimitText.setText(s.length() + "/10");
        }
    };

    /**
     * Posts a new event whose body holds createUserId (the serial number), content and recordTime.
     * A JSONException is only printed, so the request still goes out with whatever fields were
     * set. The loading dialog is opened before sending and handed to AddRecordCallback together
     * with the URL and the values.
     */
    public static void createEvent(AddRecordActivity context, final String stateStr, String recordTime) {
        JSONObject patientEvent = new JSONObject();
        String url;
        try {
            patientEvent.put("createUserId", GlobalState.serialNumber);
            patientEvent.put("content", stateStr);
            patientEvent.put("recordTime", recordTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog progressDialog = ToastUtils.showLoadingDialog(context, context.getString(R.string.requesting));
        url = ServerConfig.monitorApiUrl + "api-ws300/" + "abnormalEvents/";
        ANRequest.PostRequestBuilder builder = AndroidNetworking.post(url);
        // The bearer token sent is GlobalState.patientId.
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        builder.addJSONObjectBody(patientEvent);
        new ANRequest<>(builder).getAsJSONObject(new AddRecordCallback(context, progressDialog, url, stateStr, recordTime));
    }

    /**
     * Sends a PUT to the same abnormalEvents URL; the body identifies the event by id instead of
     * createUserId, and ModifyRecordCallback receives the dialog, URL and values.
     */
    public static void updateEvent(AddRecordActivity context, final String id, String stateStr, String recordTime) {
        JSONObject patientEvent = new JSONObject();
        String url;
        try {
            patientEvent.put("id", id);
            patientEvent.put("content", stateStr);
            patientEvent.put("recordTime", recordTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog progressDialog = ToastUtils.showLoadingDialog(context, context.getString(R.string.requesting));
        url = ServerConfig.monitorApiUrl + "api-ws300/" + "abnormalEvents/";
        ANRequest.PostRequestBuilder builder = AndroidNetworking.put(url);
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        builder.addJSONObjectBody(patientEvent);
        new ANRequest<>(builder).getAsJSONObject(new ModifyRecordCallback(context, progressDialog, url, recordTime, id, stateStr));
    }

    /**
     * Deletes by id with no request body; DeleteEventCallback gets the dialog, the template URL
     * and the id.
     */
    public static void deleteEvent(AddRecordActivity context, String id) {
        String url;

        AlertDialog progressDialog = ToastUtils.showLoadingDialog(context, context.getString(R.string.requesting));
        // mended: the URL had no {id} for the path parameter below, so the DELETE went out without the id
        url = ServerConfig.monitorApiUrl + "api-ws300/" + "abnormalEvents/{id}";
        ANRequest.PostRequestBuilder builder = AndroidNetworking.delete(url);
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        // Delete sends no JSON body; the id fills the {id} path parameter.
        builder.addPathParameter("id", id);
        new ANRequest<>(builder).getAsJSONObject(new DeleteEventCallback(context, progressDialog, url, id));
    }

    /**
     * Adds checked, non-empty custom entries to the stored lists. For example, savedStates
     * "0#1#2#3#4" with otherState "Walk" becomes "0#1#2#3#4#Walk", or just "Walk" if the stored
     * list is empty. No duplicate check is made, so saving the same text twice stores it twice.
     */
    public static void buildRecordSettings(AddRecordActivity addRecord) {
        if (addRecord.stateCheckBox.isChecked() && LogUtils.isNotEmpty(addRecord.otherState)) {
            PrefsUtil.putString(addRecord, "MonitorStateAdd" + GlobalState.serialNumber,
                    "".equals(addRecord.savedStates) ? addRecord.otherState
                            : addRecord.savedStates + "#" + addRecord.otherState);
        }
        if (addRecord.symptomCheckBox.isChecked() && LogUtils.isNotEmpty(addRecord.otherSymptom)) {
            PrefsUtil.putString(addRecord, "MonitorSymptomAdd" + GlobalState.serialNumber,
                    "".equals(addRecord.savedSymptoms) ? addRecord.otherSymptom
                            : addRecord.savedSymptoms + "#" + addRecord.otherSymptom);
        }
        // The settings JSON carries sleepTime plus only the custom parts of both lists.
        JSONObject settings = new JSONObject();

        try {
            j_2.N(addRecord.tag +"SleepActivity.sleepSet:" + SleepActivity.timeSettingEnabled);
            // sleepTime comes from SleepActivity's static fields, or is "00:00-00:00" when its
            // time setting is disabled.
            if (SleepActivity.timeSettingEnabled) {
                settings.put("sleepTime", SleepActivity.sleepTimeRange);
            } else {
                settings.put("sleepTime", "00:00-00:00");
            }

            // Re-read so the fields include the entries just written above.
            addRecord.savedStates = PrefsUtil.getString2(addRecord,
                    "MonitorStateAdd" + GlobalState.serialNumber, "0#1#2#3#4");
            addRecord.savedSymptoms = PrefsUtil.getString2(addRecord,
                    "MonitorSymptomAdd" + GlobalState.serialNumber, "0#1#2#3#4#5");
            // a list of the default length holds no custom entries
            if (addRecord.savedStates.length() == 9) {
                settings.put("state", "");
            } else {
                // Strips the built-in prefix, so "0#1#2#3#4#Walk#Run" is sent as "Walk#Run". A
                // list stored without that prefix, such as "Walk" from an empty start, is sent
                // unchanged.
                settings.put("state", addRecord.savedStates.replace("0#1#2#3#4#", ""));
            }

            // Length 11 matches the default "0#1#2#3#4#5"; otherwise the prefix "0#1#2#3#4#5#" is
            // stripped the same way.
            if (addRecord.savedSymptoms.length() == 11) {
                settings.put("symptom", "");
            } else {
                settings.put("symptom", addRecord.savedSymptoms.replace("0#1#2#3#4#5#", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole settings object is passed on as a string, not as nested JSON.
        addRecord.postSettings(settings.toString());
    }

    /**
     * Posts the settings string under "settings", together with createUserId, to the appSettings
     * endpoint; success and failure are only logged. reloadData calls postSettings again with the
     * same captured string, so a retry sends identical data.
     */
    public final void postSettings(final String settings) {
        j_2.N(tag +"settings:" + settings);

        JSONObject user = new JSONObject();
        try {
            user.put("createUserId", GlobalState.serialNumber);
            user.put("settings", settings);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String url = ServerConfig.monitorApiUrl + "api-u/appSettings/";
        ANRequest.PostRequestBuilder builder = AndroidNetworking.post(url);
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        builder.addJSONObjectBody(user);
        new ANRequest<>(builder).getAsJSONObject(new BaseAuthActivity() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.appendAndLog(new StringBuilder().append(AddRecordActivity.this.tag), url, " onResponse: ", response);
            }

            @Override
            public void onFailure(NetworkError anError) {
                super.onFailure(anError);
                TextUtil.appendAndLog(new StringBuilder().append(AddRecordActivity.this.tag).append(url)
                        .append(" onError: ErrorCode:").append(anError.errorCode).append(" ErrorDetail:"), anError.errorDetail);
            }

            @Override
            public void reloadData() {
                postSettings(settings);
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Sets the static TrueTimeUtil.stopped flag when this screen is destroyed.
        TrueTimeUtil.stopped = true;
    }
}
