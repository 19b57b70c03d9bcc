/*
 * Handles clicks for several unrelated screens in one listener, picking the action by the integer
 * kind given at construction. Each branch casts the stored data and holder to the types it needs,
 * so a caller must pair a kind with matching objects or the click fails with a ClassCastException.
 * The branches cover switching a video player's URL entry, opening NFC settings, putting a list
 * row into its delete-confirm state, highlighting a picked image, starting the OTG import flow,
 * starting a firmware update and closing an upload-result dialog.
 */
package monitor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.activity.j_2;

import app.adapter.BaseAdapter2;
import app.common.DialogClickListener;
import app.common.LogUtils;
import app.common.MainHandler;
import app.common.ToastUtils;
import app.config.GlobalState;
import ble.MacUtil;
import app.filelog.FirmwareUpdater;
import app.ui.listener.CancelClick;
import app.ui.listener.ConfirmClickListener;
import app.text.TextUtil;

import cn.jzvd.JzvdStd;

import com.brivibex.monitor.R;
import com.brivibex.bp.slide.SwipeHorizontalMenuLayout;
import com.brivibex.bp.ui.acitivity.CollectionDetailActivity;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.util.dataupload.OTGUtil;

import java.io.File;
import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Kinds 0 to 5 have their own cases, and every other value,
     * such as the 6 passed by UploadResultDialogTask, reaches the default case.
     */
    public final int kind;
    public final Object data;
    /**
     * Typed only as KeyEvent.Callback so that layouts, swipe rows and dialogs all fit here; each
     * branch casts it back.
     */
    public final KeyEvent.Callback holder;

    /**
     * Shortcut for the image-highlight branch: it fixes kind to 3 and takes the layout whose
     * children are cleared and the image that gets the highlight.
     */
    public ActionClickListener(LinearLayout holder, ImageView data) {
        this.kind = 3;
        this.holder = holder;
        this.data = data;
    }

    public ActionClickListener(Object data, KeyEvent.Callback holder, int kind) {
        this.kind = kind;
        this.data = data;
        this.holder = holder;
    }

    public final void onClick(View view) {
        int i = this.kind;
        int index = 0;
        KeyEvent.Callback callback = this.holder;
        Object obj = this.data;
        switch (i) {
            case 0:
                JzvdStd jzvdStd = (JzvdStd) obj;
                ViewGroup linearLayout = (LinearLayout) callback;
                int l0 = JzvdStd.L0;
                // The clicked entry must carry an Integer tag holding its position, and a missing
                // or non-Integer tag throws here. That position becomes the selector's selected
                // index.
                int intValue = ((Integer) view.getTag()).intValue();
                UrlSelector urlSelector = jzvdStd.c;
                urlSelector.selectedIndex = intValue;
                // The playback position is read before the selector is stored back and p() is
                // called, and it is kept in the player's g field.
                long currentPositionWhenPlaying = jzvdStd.getCurrentPositionWhenPlaying();
                jzvdStd.c = urlSelector;
                jzvdStd.g = currentPositionWhenPlaying;
                jzvdStd.p();
                jzvdStd.i0.setText(urlSelector.name);
                TextView textView = jzvdStd.p0;
                UrlSelector urlSelector2 = jzvdStd.c;
                textView.setText(urlSelector2.getKeyAt(urlSelector2.selectedIndex).toString());
                // Only the child whose position equals the new selected index gets the highlight
                // colour. Every other entry turns white.
                while (index < linearLayout.getChildCount()) {
                    if (index == jzvdStd.c.selectedIndex) {
                        ((TextView) linearLayout.getChildAt(index)).setTextColor(Color.parseColor("#fff85959"));
                    } else {
                        ((TextView) linearLayout.getChildAt(index)).setTextColor(Color.parseColor("#ffffff"));
                    }
                    index++;
                }
                PopupWindow popupWindow = jzvdStd.q0;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return;
            case 1:
                Context context = (Context) obj;
                Dialog alertDialog = (AlertDialog) callback;
                context.startActivity(new Intent("android.settings.NFC_SETTINGS"));
                alertDialog.cancel();
                return;
            case 2:
                BaseAdapter2.ViewHolder viewHolder = (BaseAdapter2.ViewHolder) obj;
                SwipeHorizontalMenuLayout swipeHorizontalMenuLayout = (SwipeHorizontalMenuLayout) callback;
                // setGone is called with false for the delete-confirm view and true for the
                // function view, which switches the row to its confirm state.
                viewHolder.setGone(R.id.ll_confirm_delete, false);
                viewHolder.setGone(R.id.ll_function, true);
                Objects.requireNonNull(swipeHorizontalMenuLayout);
                // Fails with a NullPointerException first if no swipe layout was given. Otherwise
                // the task for the layout runs on the main thread after a 250 ms delay.
                MainHandler.postToMainDelayed(new b_2(5, swipeHorizontalMenuLayout), 250L);
                return;
            case 3:
                ViewGroup linearLayout2 = (LinearLayout) callback;
                View imageView = (ImageView) obj;
                int defaultValue = CollectionDetailActivity.DEFAULT_VALUE;
                int childCount = linearLayout2.getChildCount();
                // Background colour 0 is fully transparent, so every sibling loses any earlier
                // highlight before the clicked image gets the drawable. Only one image stays
                // marked.
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    linearLayout2.getChildAt(childIndex).setBackgroundColor(0);
                }
                imageView.setBackgroundResource(R.drawable.bp_edit_background);
                return;
            case 4:
                HomeFragment2 homeFragment = (HomeFragment2) obj;
                Dialog alertDialog3 = (AlertDialog) callback;
                int defaultZero = HomeFragment2.DEFAULT_ZERO;
                // The prompt is dismissed on every path. If an upload is running, only a toast
                // follows; if no connected device is found, the click does nothing more.
                alertDialog3.dismiss();
                OTGUtil oTGUtil = homeFragment.otgUtil;
                if (oTGUtil != null && oTGUtil.isUploadingFiles()) {
                    ToastUtils.showLongToast(homeFragment.requireContext(), homeFragment.getString(R.string.uploading));
                } else if (MacUtil.getConnectedDevice(homeFragment.requireContext(), true) != null) {
                    OTGUtil currentOtgUtil = homeFragment.otgUtil;
                    // The OTG helper is created on first use and stored on the fragment. An
                    // existing one is reused unless its upload-start flag is set, in which case
                    // the reimport dialog is shown and the method returns before the storage
                    // check.
                    if (currentOtgUtil == null) {
                        (homeFragment.otgUtil = new OTGUtil(homeFragment.requireContext(), homeFragment.getActivity()))
                                .attachListenerAndReset(homeFragment);
                    } else {
                        if (currentOtgUtil.startUploadFlag.get()) {
                            homeFragment.showReimportDialog();
                            return;
                        }
                        homeFragment.otgUtil.attachListenerAndReset(homeFragment);
                    }
                    // Free space is printed in binary gigabytes (divided by 2^30) and in decimal
                    // ones (divided by 10^9); for 4,000,000,000 bytes these give 3 and 4.
                    long usableSpace = Environment.getExternalStorageDirectory().getUsableSpace();
                    j_2.o0("[FileUtils.java] unit:1024 usableSpace:" + usableSpace / 1073741824L);
                    j_2.o0("[FileUtils.java] unit:1000 usableSpace:" + usableSpace / 1000000000L);
                    // Less than 5120 MiB free
                    if (usableSpace / 1048576L < 5120L) {
                        // With the same 4,000,000,000 bytes, 4,000,000,000 / 1,048,576 gives 3814
                        // MiB, which is below 5120, so this dialog is shown and no import starts.
                        View inflate = View.inflate(homeFragment.getActivity(),
                                R.layout.monitor_dialog_device_not_enough_storage, null);
                        AlertDialog alertDialog4 = new AlertDialog.Builder(homeFragment.getActivity()).setView(inflate)
                                .setCancelable(false).show();
                        // Widens the dialog to 95% of the display width and centres it (gravity
                        // 17); on a 1080-pixel-wide display that is 1026 pixels.
                        if (alertDialog4 != null) {
                            Window window = alertDialog4.getWindow();
                            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            attributes.width = (int) (defaultDisplay.getWidth() * 0.95d);
                            attributes.gravity = 17;
                            window.setAttributes(attributes);
                        }
                        ((TextView) inflate.findViewById(R.id.btn_confirm))
                                .setOnClickListener(new DialogClickListener(alertDialog4, 2));
                    } else if (!GlobalState.printEnabled) {
                        // When printEnabled is false, the import prompt is built once and kept on
                        // the fragment. Its buttons are wired only at first creation, and later
                        // clicks show the same dialog again.
                        if (homeFragment.reconnectDialog == null) {
                            homeFragment.reconnectDialog = new AlertDialog.Builder(homeFragment.requireContext()).create();
                            View inflate2 = View.inflate(homeFragment.requireContext(), R.layout.monitor_dialog_enter_import,
                                    null);
                            homeFragment.reconnectDialog.setView(inflate2);
                            homeFragment.reconnectDialog.setCancelable(false);
                            View textView2 = (TextView) inflate2.findViewById(R.id.btn_commit);
                            View textView3 = (TextView) inflate2.findViewById(R.id.btn_cancel);
                            textView2.setOnClickListener(new ConfirmClickListener(homeFragment, homeFragment.getActivity()));
                            textView3.setOnClickListener(new CancelClick(homeFragment, homeFragment.getActivity()));
                        }
                        homeFragment.reconnectDialog.show();
                        Dialog alertDialog8 = homeFragment.reconnectDialog;
                        if (alertDialog8 != null) {
                            Window window4 = alertDialog8.getWindow();
                            Display defaultDisplay2 = window4.getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams attributes2 = window4.getAttributes();
                            attributes2.width = (int) (defaultDisplay2.getWidth() * 0.95d);
                            attributes2.gravity = 17;
                            window4.setAttributes(attributes2);
                        }
                    } else if (homeFragment.otgUtil.isUploadCacheValid()) {
                        // With printing enabled, a valid upload cache leads to the reimport
                        // dialog; otherwise the OTG transfer starts directly.
                        homeFragment.showReimportDialog();
                    } else {
                        homeFragment.startOtgTransfer();
                    }
                }
                return;
            case 5:
                FirmwareUpdater firmwareUpdater = (FirmwareUpdater) obj;
                Dialog alertDialog9 = (AlertDialog) callback;
                String downloadDir = FirmwareUpdater.downloadDir;
                j_2.o0("[FirmwareUpdateUtil.java] showFirmwareUpdateSelectDialog.confirmUpdate");
                // Dismisses the choice dialog and queues a task for the updater on its activity's
                // UI thread before the local firmware file is checked.
                alertDialog9.dismiss();
                b_2 uiTask = new b_2(28, firmwareUpdater);
                firmwareUpdater.activity.runOnUiThread(uiTask);
                j_2.o0("[FirmwareUpdateUtil.java] downloadFirmwareBin.softBottomId:" + firmwareUpdater.firmwareId);
                String dir;
                // TextUtil.concat builds the target from FirmwareUpdater.downloadDir and the name
                // firmware.bin. The directory is also kept in dir for the mkdir call below.
                File file = new File(TextUtil.concat(new StringBuilder(), dir = FirmwareUpdater.downloadDir,
                        "firmware.bin"));
                if (file.exists()) {
                    // An existing file is reused only when its LogUtils.digest equals
                    // GlobalState.hospitalName. Any other digest means the file is downloaded
                    // again to the same path.
                    String digest = LogUtils.digest(file);
                    if (GlobalState.hospitalName.equals(digest)) {
                        firmwareUpdater.sendFirmwareBin();
                        return;
                    } else {
                        firmwareUpdater.downloadFirmware(file);
                        return;
                    }
                } else {
                    // With no file present, creating the download directory is tried first. The
                    // boolean result of mkdir only goes into the message string and does not stop
                    // the download.
                    j_2.o0("downloadFirmwareBin.mkdir:" + new File(dir).mkdir());
                    firmwareUpdater.downloadFirmware(file);
                    return;
                }
            default:
                OTGUtil oTGUtil4 = (OTGUtil) obj;
                Dialog alertDialog10 = (AlertDialog) callback;
                String ecgFileRoot = OTGUtil.ecgFileRoot;
                // Reached from the upload-result dialog's confirm button: it cancels that dialog
                // and calls updateUploadStatus with zero for both arguments.
                alertDialog10.cancel();
                oTGUtil4.updateUploadStatus(0, 0);
                return;
        }
    }
}
