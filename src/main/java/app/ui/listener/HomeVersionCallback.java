/*
 * Response handler for HomeFragment2's profile request. It checks that data.systemVersion in a
 * code-200 response appears in the '#'-separated list in GlobalState.bedNo, and shows version
 * error dialog 1 if it does not. If it does, storage access is chosen by API level: below 30 it
 * requests WRITE_EXTERNAL_STORAGE, and from 30 it either opens the USB connect dialog or asks for
 * file permission. reloadData calls fetchWs300Profile again.
 */
package app.ui.listener;

import android.os.Build;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.HomeFragment2;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.LogUtils;
import com.brivibex.bp.util.CommonUtils;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.fragment.BaseAuthActivity;
import permission.PermissionDialog;

public final class HomeVersionCallback extends BaseAuthActivity {

    public final HomeFragment2 fragment;
    public final String logTag;

    public HomeVersionCallback(HomeFragment2 fragment, String logTag) {
        this.fragment = fragment;
        this.logTag = logTag;
    }

    @Override
    public void onFailure(error.NetworkError error) {
        Fragment fragment = this.fragment;
        ToastUtils.showToast(fragment.requireContext(), fragment.getString(R.string.connect_server_error));
    }

    @Override
    public void reloadData() {
        HomeFragment2.fetchWs300Profile(this.fragment);
    }

    @Override
    public void onResponse(JSONObject object) {
        super.onResponse(object);
        LogUtils.appendAndLog(new StringBuilder("[HomeFragment.java] "), logTag, " onResponse:", object);
        // Starts false, so a non-200 code, empty data, a missing field or a JSON error all count
        // as incompatible.
        boolean isCompatible = false;
        try {
            if (object.getString("code").equals("200") && CommonUtils.isNotEmpty(object.getString("data"))) {
                String currentVersion = object.getJSONObject("data")
                                              .getString("systemVersion");
                // Example: bedNo "A#B" splits into [A, B]; a currentVersion of B matches, but b
                // does not, because equals is exact and case-sensitive.
                String[] compatibleVersions = GlobalState.bedNo.split("#");

                androidx.activity.j_2.o0("[HomeFragment.java] ws300获取的当前版本：" + currentVersion + ", 需要兼容的版本：" + Arrays.toString(compatibleVersions));

                for (String version : compatibleVersions) {
                    if (version.equals(currentVersion)) {
                        isCompatible = true;
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HomeFragment2 fragment = this.fragment;
        if (!isCompatible) {
            fragment.showVersionErrorDialog(1);
            return;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        androidx.activity.j_2.o0("[HomeFragment.java] 申请文件管理权限，当前手机版本SDK为" + sdkInt);

        // API 30 is Android 11, which adds Environment.isExternalStorageManager for all-files
        // access; below it, the legacy write permission is requested with code 4.
        if (sdkInt < 30) {
            int value = HomeFragment2.DEFAULT_ZERO;
            fragment.checkStoragePermission(4, "android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (Environment.isExternalStorageManager()) {
            int value = HomeFragment2.DEFAULT_ZERO;
            fragment.showUsbConnectDialog();
        } else {
            String message = "使用【数据上传】功能需要获取您的文件管理权限操作心电设备文件";
            int value = HomeFragment2.DEFAULT_ZERO;
            PermissionDialog.showFilePermissionDialog(fragment.getActivity(), message,
                                                                 new StoragePermissionCallback(5, fragment));
        }
    }
}
