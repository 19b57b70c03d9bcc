/*
 * Shown to a patient who is not yet fully bound. It picks its messages from the institution status
 * and first-visit date stored in preferences; status 3 is also the default when no status is
 * stored. On opening it runs a LogoutRunnable on the shared thread pool. The bottom button leads
 * either to editing personal info or to OrganDeviceInfoActivity, carrying the stored profile as
 * JSON. The back key is consumed. The back icon destroys the DcbManager instance and routes to
 * "/app/main", and each resume finishes every other collected activity.
 */
package com.brivibex.bp.ui.acitivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ActivityCollector;
import app.common.PrefsUtil;
import app.common.ThreadPoolManager;
import app.task2.LogoutRunnable;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.PersonalInfoBean;
import com.brivibex.bp.util.DcbManager;

import com.alibaba.android.arouter.launcher.ARouter;

import com.google.gson.Gson;

/**
 * 不满足进入页面类
 */
public class PatientTransferActivity extends BaseNormalActivity {

    public ImageView ivBack;
    public TextView tvNotBindTips;
    public TextView tvBindTips;
    public TextView tvBottom;

    /**
     * Read once in initData; the bottom button's click handler uses it both to pick the target
     * page and to set the intent tag.
     */
    public int institutionIdStatus;
    public String ftDiag;

    @Override
    public int getLayoutId() {
        return R.layout.bp_activity_patient_transfer;
    }

    @Override
    public void initData() {
        institutionIdStatus = PrefsUtil.getInt2(this, "BppatientInstitutionIdStatus", 3);
        ftDiag = PrefsUtil.getString2(this, "BppatientFtDiag", "");
        // At status 3, an empty first-visit date chooses the organ-only tip and a filled one
        // chooses the organ-and-SN tip. Any other status shows the SN messages.
        if (institutionIdStatus == 3) {
            tvNotBindTips.setText(getString(R.string.bp_not_bind_organ));
            if (TextUtils.isEmpty(ftDiag)) {
                tvBindTips.setText(getString(R.string.bp_not_bind_organ_tips));
            }else {
                tvBindTips.setText(getString(R.string.bp_not_bind_organ_and_sn_tips));
            }
        }else {
            tvNotBindTips.setText(getString(R.string.bp_not_bind_sn));
            tvBindTips.setText(getString(R.string.bp_not_bind_sn_tips));
        }
        tvBottom.setText(getString(R.string.bp_edit_now));
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvNotBindTips = (TextView) findViewById(R.id.tv_not_bind_tips);
        tvBindTips = (TextView) findViewById(R.id.tv_bind_tips);
        tvBottom = (TextView) findViewById(R.id.tv_bottom);
        // Submitted on each initView call and runs off the main thread.
        ThreadPoolManager.SingletonHolder.INSTANCE.execute(new LogoutRunnable(2));
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcbManager.getInstance().destroyDcb();
                ARouter.getInstance().build("/app/main").navigation(PatientTransferActivity.this);
            }
        });

        tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 3 with no first-visit date goes to EditPersonalInfoActivity. Every
                // other case sends the stored profile onward.
                if (institutionIdStatus == 3 && TextUtils.isEmpty(ftDiag)) {
                    startActivity(new Intent(PatientTransferActivity.this,EditPersonalInfoActivity.class));
                }else {
                    String userName = PrefsUtil.getString2(PatientTransferActivity.this, "BppatientUserName", "");
                    // Missing age, Cobb and Risser default to 0 here, not -1, so unset values
                    // reach the next page as 0.
                    int age = PrefsUtil.getInt2(PatientTransferActivity.this, "BppatientAge", 0);
                    float cobb = PrefsUtil.getPrefs(PatientTransferActivity.this).getFloat("BppatientCobb", 0);
                    String mblNo = PrefsUtil.getString2(PatientTransferActivity.this, "Bptelephone", "");
                    // Re-read from preferences at click time rather than using the field value
                    // loaded in initData.
                    String ftDiag = PrefsUtil.getString2(PatientTransferActivity.this, "BppatientFtDiag", "");
                    int risser = PrefsUtil.getInt2(PatientTransferActivity.this, "BppatientResser", 0);
                    PersonalInfoBean personalInfoBean = new PersonalInfoBean();
                    personalInfoBean.setUserName(userName);
                    personalInfoBean.setPhoneNumber(mblNo);
                    personalInfoBean.setAge(age);
                    personalInfoBean.setFirstDate(ftDiag);
                    personalInfoBean.setCobb(cobb);
                    personalInfoBean.setRisser(risser);
                    // The tag is 1 for any status below 3 and 0 otherwise.
                    personalInfoBean.setIntentTag(institutionIdStatus < 3?1:0);
                    Intent intent = new Intent(PatientTransferActivity.this, OrganDeviceInfoActivity.class);
                    // The bean travels as a Gson JSON string under "bpIntentKeyPersonalInfo", so
                    // the receiving page must parse it back from that key.
                    String personalInfoBeanStr = new Gson().toJson(personalInfoBean);
                    intent.putExtra("bpIntentKeyPersonalInfo",personalInfoBeanStr);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key so the system does not handle it. Other keys return false
        // without calling super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time this page returns to the foreground, ActivityCollector finishes every other
        // activity it holds.
        ActivityCollector.finishOthers(this);
    }
}
