/*
 * Shows one of three long toasts through the OTGUtil's context, chosen by errorType. Type 0 gives
 * the OTG check failure text and types 2 to 4 give the device read failure text. Types 5 to 7 and
 * every other value, including 1 and negatives, give the illegal monitor data text.
 */
package app.usb;

import app.common.ToastUtils;

import com.brivibex.monitor.R;
import com.brivibex.monitor.util.dataupload.OTGUtil;

/**
 * 错误提示Runnable类
 */
public final class ErrorToastTask implements Runnable {

    /**
     * Accepts any int; only 0 and 2 to 4 select a message other than the default illegal-data
     * text.
     */
    public final int errorType;
    public final OTGUtil otgUtil;

    public ErrorToastTask(OTGUtil otgUtil, int errorType) {
        this.errorType = errorType;
        this.otgUtil = otgUtil;
    }

    @Override
    public void run() {
        switch (errorType) {
            case 0:
                // OTG检测失败
                ToastUtils.showLongToast(otgUtil.context, otgUtil.context.getString(R.string.otg_check_fail));
                break;
            case 2:
                // 设备读取失败
                ToastUtils.showLongToast(otgUtil.context, otgUtil.context.getString(R.string.device_read_fail));
                break;
            case 3:
                ToastUtils.showLongToast(otgUtil.context, otgUtil.context.getString(R.string.device_read_fail));
                break;
            case 4:
                ToastUtils.showLongToast(otgUtil.context, otgUtil.context.getString(R.string.device_read_fail));
                break;
            case 5:
                // 监测数据不合法
                ToastUtils.showLongToast(otgUtil.context, otgUtil.context.getString(R.string.monitor_data_illegal));
                break;
            case 6:
                ToastUtils.showLongToast(otgUtil.context, otgUtil.context.getString(R.string.monitor_data_illegal));
                break;
            case 7:
                ToastUtils.showLongToast(otgUtil.context, otgUtil.context.getString(R.string.monitor_data_illegal));
                break;
            default:
                ToastUtils.showLongToast(otgUtil.context, otgUtil.context.getString(R.string.monitor_data_illegal));
                break;
        }
    }
}
