/*
 * Lets the user point the app at hospital servers by entering a UAP IP and a CMS IP and port. On
 * open it prefills the fields by parsing the addresses already saved in PrefsUtil. On confirm it
 * validates both IPs, writes the CMS address and two UAP base URLs back to the same preferences,
 * calls ApiService.setNetwork and closes. Nothing is saved unless both IPs pass isValidIp.
 */
package com.st.app.appfactory.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.ApiService;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;

import java.util.regex.Pattern;

import app.common.PrefsUtil;
import app.common.ToastUtils;

public class HospitalNetworkSettingActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public EditText uapIpInput;
    public EditText cmsIpInput;
    public EditText cmsPortInput;
    public TextView confirmButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_network_setting);
        initViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_left_main_bar);
        uapIpInput = findViewById(R.id.address_input_uap);
        EditText medIpInput = findViewById(R.id.address_input_med);
        cmsIpInput = findViewById(R.id.address_input_cms);
        cmsPortInput = findViewById(R.id.port_input_cms);
        confirmButton = findViewById(R.id.confirm_btn);

        String address = PrefsUtil.getString2(BaseApplication.appContext, "cmsAddress", "");
        if (address.contains(":")) {
            String ipAddress = address.split(":")[0];
            if (isValidIp(ipAddress)) {
                cmsIpInput.setText(ipAddress);
            }
            // The port is filled from everything after the first colon, even when the IP part
            // failed validation and was left out.
            cmsPortInput.setText(address.substring(address.indexOf(":") + 1));
        }

        String uapAddress = PrefsUtil.getString2(BaseApplication.appContext, "spKeyUApApiService", "");
        if (uapAddress.contains("http://")) {
            String ipAddress = uapAddress.replace("http://", "").replace(":5000/uap/", "");
            if (isValidIp(ipAddress)) {
                uapIpInput.setText(ipAddress);
            }
        }
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public static boolean isValidIp(String ip) {
        String pattern = "^(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})$";
        return Pattern.compile(pattern).matcher(ip).matches();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_main_bar) {
            this.finish();
        } else if (id == R.id.confirm_btn) {
            String ipUap = uapIpInput.getText().toString();
            String ipCms = cmsIpInput.getText().toString();
            String portCms = cmsPortInput.getText().toString();
            // Only the two IPs are checked; the port text is stored exactly as typed.
            if (isValidIp(ipUap) && isValidIp(ipCms)) {
                //设置Cms地址
                PrefsUtil.putString(BaseApplication.appContext, "cmsAddress", ipCms + ":" + portCms);
                //设置UAP地址
                PrefsUtil.putString(BaseApplication.appContext, "spKeyLoginPlatformApiService", "http://" + ipUap + ":8088/");
                // The same UAP IP feeds two base URLs, on ports 8088 and 5000. initViews reads
                // back only the 5000 one.
                PrefsUtil.putString(BaseApplication.appContext, "spKeyUApApiService", "http://" + ipUap + ":5000/uap/");
                // Called only after all three keys have been written.
                ApiService.getInstance().setNetwork();
                ToastUtils.showToast(this, "网络地址已设置!");
                this.finish();
            } else {
                ToastUtils.showToast(this, "IP地址不正确!");
            }
        }
    }
}
