/*
 * Builds the settings screen shared by patient and doctor accounts. afterViewCreated reads the
 * role, ids and review statuses from preferences and picks which header block shows. onResume
 * checks the app version and asks the MessageReadImp presenter to mark messages read, loading
 * patient details only for patients. Results come back through the NewMessageView methods:
 * showNewMessage switches the bell icon, and showNewMessageRow stores the refreshed patient
 * profile in preferences and broadcasts the two review statuses over EventManager, which this
 * fragment also observes through onCountDownEvent. Each row gets a SettingClickListener, and
 * onClick maps view ids to the activity to open or to the logout steps.
 */
package com.brivibex.bp.ui.fragmentcustomers.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.st.app.common.base.BaseApplication;
import com.st.app.common.view.CircleImageView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.NewMessageResult;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.MessageReadImp;
import com.brivibex.bp.ui.acitivity.AboutActivity;
import com.brivibex.bp.ui.acitivity.AccountPrivacyActivity;
import com.brivibex.bp.ui.acitivity.LanguageActivity;
import com.brivibex.bp.ui.acitivity.MessageNotifyActivity;
import com.brivibex.bp.ui.acitivity.NotificationActivity;
import com.brivibex.bp.ui.acitivity.OrganAndDeviceActivity;
import com.brivibex.bp.ui.acitivity.PatientInfoActivity;
import com.brivibex.bp.ui.acitivity.WearDisplayActivity;
import com.brivibex.bp.util.BleUtils;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.ProgressUtils;
import com.brivibex.bp.widget.SettingsLinearyLayout;

import app.event.EventManager;

import app.event.CountDownObserver;

import app.callback2.VersionCheckCallback;

import app.common.PrefsUtil;

import app.mvp.PresenterFragment;

import app.network.ApiServices;

import app.notify.CommonNotificationUtils;

import app.ui.settings.SettingClickListener;

import app.view2.NewMessageView;

import com.alibaba.android.arouter.launcher.ARouter;

public class SettingFragment extends PresenterFragment implements CountDownObserver, NewMessageView {

    public RelativeLayout avatarLayout;
    public ImageView messageIcon;
    public LinearLayout avatarContainer, organContainer;
    public RelativeLayout institutionExamineLayout;
    /**
     * Comes from the "BpisPatient" preference; it decides the header layout, the refresh calls in
     * onResume and whether logout tears down DcbManager.
     */
    public boolean isPatient;
    public View aboutDot, notificationDot;
    public CircleImageView avatarImage;
    public TextView avatarMoreText, avatarNameText, avatarInfoText, organExamineText,
            sobExamineText, organText, logoutText, versionText;
    public SettingsLinearyLayout wearDisplayItem, languageItem, doctorGuideItem,
            notificationItem, accountPrivacyItem;
    public LinearLayout aboutLayout;
    /**
     * Loaded from preferences in afterViewCreated; doctorId is used for doctors and patientId for
     * patients when marking messages read.
     */
    public String doctorId, patientId;
    /**
     * Start from preferences and are replaced by showNewMessageRow; a value of 1 shows the
     * matching review label.
     */
    public int bindStatus, institutionIdStatus;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_setting_fragment;
    }

    @Override
    public final void initViews() {
        // Each clickable item gets a listener carrying this fragment and its own index, from 0 to
        // 9.
        wearDisplayItem.setOnClickListener(new SettingClickListener(this, 0));
        doctorGuideItem.setOnClickListener(new SettingClickListener(this, 1));
        languageItem.setOnClickListener(new SettingClickListener(this, 2));
        aboutLayout.setOnClickListener(new SettingClickListener(this, 3));
        logoutText.setOnClickListener(new SettingClickListener(this, 4));
        avatarLayout.setOnClickListener(new SettingClickListener(this, 5));
        institutionExamineLayout.setOnClickListener(new SettingClickListener(this, 6));
        notificationItem.setOnClickListener(new SettingClickListener(this, 7));
        accountPrivacyItem.setOnClickListener(new SettingClickListener(this, 8));
        messageIcon.setOnClickListener(new SettingClickListener(this, 9));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new MessageReadImp<>();
    }

    @Override
    public final void initView() {
        getLifecycle().addObserver(presenter);
    }

    @Override
    public final void releasePresenter() {
        getLifecycle().removeObserver(presenter);
    }

    /**
     * Sets up the role from stored preferences. An empty store gives the doctor layout, since
     * isPatient defaults to false, and the version label falls back to the default string.
     */
    @Override
    public final void afterViewCreated() {
        isPatient = PrefsUtil.getBoolean2(requireActivity(), "BpisPatient", false);
        doctorId = PrefsUtil.getString2(requireActivity(), "BpdoctorId", "");
        patientId = PrefsUtil.getString2(requireActivity(), "BppatientId", "");
        bindStatus = PrefsUtil.getInt2(requireActivity(), "BpbindStatus", 0);
        institutionIdStatus = PrefsUtil.getInt2(requireActivity(), "BppatientInstitutionIdStatus", 0);
        String version = PrefsUtil.getString2(requireActivity(), "spKeyBpVersionName", "R001.0.0.01");
        // Doctors get a non-clickable avatar row, no institution review row, the doctor avatar,
        // and the organisation block in place of the patient name block.
        if (!isPatient) {
            avatarLayout.setEnabled(false);
            avatarMoreText.setVisibility(View.GONE);
            institutionExamineLayout.setVisibility(View.GONE);
            avatarImage.setBackgroundResource(R.mipmap.bp_ic_doctor_head_img);
            avatarContainer.setVisibility(View.GONE);
            organContainer.setVisibility(View.VISIBLE);
        } else {
            avatarLayout.setEnabled(true);
            avatarMoreText.setVisibility(View.VISIBLE);
            institutionExamineLayout.setVisibility(View.VISIBLE);
            avatarImage.setBackgroundResource(R.mipmap.bp_patient_avatar);
            avatarContainer.setVisibility(View.VISIBLE);
            organContainer.setVisibility(View.GONE);
        }
        // The version is appended directly after the label text, with no separator added here.
        versionText.setText(getString(R.string.bp_version_number) + version);
    }

    @Override
    public final void showNewMessageError(String message) {
        // On error the bell is reset to its off icon before the message is shown.
        messageIcon.setImageResource(R.mipmap.bp_message_notification_off);
        BpToastUtils.showToast(message);
    }

    @Override
    public final void bindViews() {
        // Registers for events under tag; within this class the observer is removed in the logout
        // branch of onClick.
        EventManager.getInstance().addObserver(this, tag);
        // Hides the title bar's left icon and sets the settings title.
        requireView().findViewById(R.id.ivLeft).setVisibility(View.GONE);
        ((TextView) requireView().findViewById(R.id.tvTitle)).setText(R.string.bp_client_settings);
        avatarLayout = (RelativeLayout) requireView().findViewById(R.id.rl_setting_avatar);
        messageIcon = (ImageView) requireView().findViewById(R.id.ivRight);
        avatarImage = (CircleImageView) requireView().findViewById(R.id.patient_icon);
        avatarMoreText = (TextView) requireView().findViewById(R.id.tv_avatar_more);
        avatarNameText = (TextView) requireView().findViewById(R.id.tv_avatar_name);
        avatarInfoText = (TextView) requireView().findViewById(R.id.tv_avatar_info);
        wearDisplayItem = (SettingsLinearyLayout) requireView().findViewById(R.id.wear_display);
        doctorGuideItem = (SettingsLinearyLayout) requireView().findViewById(R.id.layout_doctor_use_guide);
        languageItem = (SettingsLinearyLayout) requireView().findViewById(R.id.language_settings);
        aboutLayout = (LinearLayout) requireView().findViewById(R.id.ll_about);
        versionText = (TextView) requireView().findViewById(R.id.tv_version);
        aboutDot = requireView().findViewById(R.id.v_about_dot);
        accountPrivacyItem = (SettingsLinearyLayout) requireView().findViewById(R.id.account_and_privacy);
        logoutText = (TextView) requireView().findViewById(R.id.loginOut);
        institutionExamineLayout = (RelativeLayout) requireView().findViewById(R.id.institution_examine);
        organExamineText = (TextView) requireView().findViewById(R.id.tv_organ_examine);
        sobExamineText = (TextView) requireView().findViewById(R.id.tv_sob_examine);
        notificationDot = requireView().findViewById(R.id.view_notification);
        notificationItem = (SettingsLinearyLayout) requireView().findViewById(R.id.notification);
        avatarContainer = (LinearLayout) requireView().findViewById(R.id.ll_avatar);
        organContainer = (LinearLayout) requireView().findViewById(R.id.ll_organ);
        organText = (TextView) requireView().findViewById(R.id.tv_organ);
        // Uses the GlobalVars flag, not the isPatient preference that afterViewCreated reads, so
        // the two sources decide different parts of the screen.
        if (GlobalVars.isIsPatient()) {
            notificationDot.setVisibility(View.VISIBLE);
            notificationItem.setVisibility(View.VISIBLE);
        } else {
            notificationDot.setVisibility(View.GONE);
            notificationItem.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again repeats the patient refresh, type 1 with patientId, without
        // checking isPatient.
        if (!hidden) {
            ((MessageReadImp) presenter).markMessageRead(1, patientId);
            ((MessageReadImp) presenter).loadMessageDetail(patientId);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The version check runs only when isReady reports true; the cast chain requires the
        // presenter's view to be a Fragment hosted by an RxAppCompatActivity.
        MessageReadImp messagePresenter = (MessageReadImp) presenter;
        // Check for a newer app version while the view is available
        if (messagePresenter.isReady()) {
            RxAppCompatActivity activity = (RxAppCompatActivity) ((Fragment) messagePresenter.view.get()).requireActivity();
            // Uses the no-argument applyProgressBar, unlike the forget screens, which pass the
            // activity.
            ApiServices.bpApi.getAppVersion("0").compose(activity.bindToLifecycle())
                    .compose(ProgressUtils.applyProgressBar())
                    .subscribe(new VersionCheckCallback(messagePresenter));
        }
        // Doctors refresh the institution name and mark type 2 messages with doctorId; patients
        // mark type 1 with patientId and also request the message detail.
        if (!isPatient) {
            organText.setText(PrefsUtil.getString2(BaseApplication.instance, "BpinstitutionName", ""));
            ((MessageReadImp) presenter).markMessageRead(2, doctorId);
        } else {
            ((MessageReadImp) presenter).markMessageRead(1, patientId);
            ((MessageReadImp) presenter).loadMessageDetail(patientId);
        }
    }

    @Override
    public final void hideNewMessage() {
        // Shows the About dot when the stored "BpisUpdate" flag is true and hides it otherwise;
        // the bell icon is not changed here.
        boolean update = PrefsUtil.getBoolean2(BaseApplication.instance, "BpisUpdate", false);
        aboutDot.setVisibility(update ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showNewMessage(NewMessageResult newMessageResult) {
        // A count above zero switches the bell on, and zero or less switches it off; either way
        // the icon is then made visible.
        if (newMessageResult.getCount() > 0) {
            messageIcon.setImageResource(R.mipmap.bp_message_notification_on);
        } else {
            messageIcon.setImageResource(R.mipmap.bp_message_notification_off);
        }
        messageIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showNewMessageRow(RowsBean rowsBean, boolean isRefresh) {
        // Only refresh results update anything; rows passed with isRefresh false are ignored.
        if (isRefresh){
            //断开所有链接
            String oldSN = PrefsUtil.getString2(requireActivity(), "BppatientSnNumber", "");
            bindStatus = rowsBean.getBindStatus();
            institutionIdStatus = rowsBean.getInstitutionIdStatus();
            String snNumber = rowsBean.getSnNumber();
            String name = rowsBean.getName();
            String telephone = rowsBean.getTelephone();
            int age = rowsBean.getAge();
            String ftDiag = rowsBean.getFtDiag();
            // Narrowed to float because it is stored with putFloat.
            float cobb = (float) rowsBean.getCobb();
            int resser = rowsBean.getResser();
            int wearNum = rowsBean.getWearNum();
            // BleUtils connections are dropped when the new serial is empty or differs from the
            // stored one; for example, stored "X" and new "X" keeps them, while a new "" drops
            // them.
            if (TextUtils.isEmpty(snNumber) || !snNumber.equals(oldSN)) {
                BleUtils.getInstance().disAllConnect(false);
            }
            // These writes replace the stored profile, so the next afterViewCreated reads the
            // refreshed bindStatus and institutionIdStatus.
            PrefsUtil.putString(requireActivity(), "BppatientUserName", name);
            PrefsUtil.putString(requireActivity(), "Bptelephone", telephone);
            PrefsUtil.putInt(requireActivity(), "BppatientAge", age);
            PrefsUtil.putString(requireActivity(), "BppatientFtDiag", ftDiag);
            PrefsUtil.putFloat(requireActivity(), "BppatientCobb", cobb);
            PrefsUtil.putInt(requireActivity(), "BppatientResser", resser);
            PrefsUtil.putInt(requireActivity(), "BpwearNumber", wearNum);
            PrefsUtil.putInt(requireActivity(), "BpbindStatus", bindStatus);
            PrefsUtil.putInt(requireActivity(), "BppatientInstitutionIdStatus", institutionIdStatus);
            PrefsUtil.putString(requireActivity(), "BppatientSnNumber", snNumber);
            PrefsUtil.putString(requireActivity(), "BppatientCreateUserId", rowsBean.getCreateUserId());
            // Listeners get the new statuses with the same rule as onCountDownEvent: 1 shows the label.
            EventManager.getInstance().sendEvent(bindStatus, "eventTypeExamineSob");
            EventManager.getInstance().sendEvent(institutionIdStatus, "eventTypeExamineInstitution");
            // TextUtils.isEmpty covers both null and "", and either shows the "——" placeholder.
            avatarNameText.setText(TextUtils.isEmpty(name) ? "——" : name);
            // Negative wear counts are clamped, so -3 is formatted as 0.
            avatarInfoText.setText(String.format(getString(R.string.use_day), Math.max(wearNum, 0)));
            // The labels are also set directly, so this screen matches the new statuses even
            // before its own event handler runs.
            sobExamineText.setVisibility(bindStatus == 1 ? View.VISIBLE : View.GONE);
            organExamineText.setVisibility(institutionIdStatus == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onCountDownEvent(Object type, String message) {
        // type must be an Integer because the cast unboxes it, and any other type throws
        // ClassCastException; events with other names are ignored.
        if (message.equals("eventTypeExamineInstitution")) {
            organExamineText.setVisibility((int) type == 1 ? View.VISIBLE : View.GONE);
        } else if (message.equals("eventTypeExamineSob")) {
            sobExamineText.setVisibility((int) type == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Dispatches on the clicked view's id; an id with no branch does nothing.
     */
    public final void onClick(View v) {
        if (v.getId() == R.id.rl_setting_avatar) {
            Intent intent = new Intent(requireActivity(), PatientInfoActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.wear_display) {
            Intent intent = new Intent(requireActivity(), WearDisplayActivity.class);
            // Both the wear display and the doctor guide open WearDisplayActivity, and the boolean
            // "intentType" extra tells them apart.
            intent.putExtra("intentType", true);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_doctor_use_guide) {
            Intent intent = new Intent(requireActivity(), WearDisplayActivity.class);
            intent.putExtra("intentType", false);
            startActivity(intent);
        } else if (v.getId() == R.id.language_settings) {
            Intent intent = new Intent(requireActivity(), LanguageActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_about) {
            Intent intent = new Intent(requireActivity(), AboutActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.loginOut) {
            // Logout marks the app as logged out, turns off auto-login, resets "spKeyRecordPlugin"
            // to 0 and clears all notifications before leaving.
            PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsLoginOut", true);
            PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", false);
            PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 0);
            CommonNotificationUtils.cancelAllNotifications();
            // DcbManager is torn down only for patient accounts.
            if (isPatient) {
                DcbManager.getInstance().destroyDcb();
            }
            // The observer is removed before navigating so this fragment stops receiving events
            // once logout begins.
            EventManager.getInstance().removeObserver(tag);
            // Navigates by the ARouter path "/app/login" rather than by an explicit activity
            // class.
            ARouter.getInstance().build("/app/login").navigation();
        } else if (v.getId() == R.id.institution_examine) {
            Intent intent = new Intent(requireActivity(), OrganAndDeviceActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.notification) {
            Intent intent = new Intent(requireActivity(), NotificationActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.account_and_privacy) {
            Intent intent = new Intent(requireActivity(), AccountPrivacyActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ivRight) {
            Intent intent = new Intent(requireActivity(), MessageNotifyActivity.class);
            startActivity(intent);
        }
    }
}
