/*
 * Drives the live ECG home screen. A fixed-rate Timer feeds packets from
 * BaseBleActivity.ecgDataQueue to drawEcgFrame, which plots a pace row and up to twelve lead rows
 * into charts built by initEcgViews, scaled by the shared speedScale and sensitivityScale. Device
 * status hex strings pass through parseStatusReport and refreshCollectionInfo into the status
 * labels and alert dialogs. Gain and speed changes go through PrefsUtil, onSensitivityPicked,
 * changeSpeed and applyScaleRatios, which redraws from baselineSeries when frozen or disconnected.
 * onCreateView must run first: it binds views, fills bracket margins, loads gain and speed, builds
 * the charts and starts the timer; onDestroy cancels that timer.
 */
package com.brivibex.monitor.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.AndroidNetworking;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.service.DaemonService;
import com.brivibex.monitor.R;
import com.brivibex.monitor.util.JniUtil;
import com.brivibex.monitor.util.dataupload.OTGUtil;
import com.brivibex.monitor.view.TitleBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import app.auth.SizeListener;
import base.ActivityLaunchFragment;
import ble.MacUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chart.BaseRenderer;
import app.chart.SeriesPointRenderer;
import app.dataset.DataSeries;
import app.dataset.SeriesDataset;
import app.chartfactory.NtpState;
import app.chart.XYMultipleSeriesRenderer;
import app.chart.type.XYChart;
import app.common.ActivityCollector;
import app.common.BoundedList;
import app.common.DialogClickListener;
import app.common.DialogCountdown;
import app.common.LogClickListener;
import app.common.LogUtils;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import compat.PermissionCompat;
import app.config.FilterOptions;
import app.config.GlobalState;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import app.fragment.callback.AppSettings;
import app.filelog.FileExporter;
import app.filelog.FirmwareUpdater;
import app.filelog.WaveParamUploader;
import app.log.upload.FirmwareLogUploader;
import network.NetworkRequest;
import error.NetworkError;
import app.notify.CommonNotificationUtils;
import app.notify.NotifyParams;
import app.text.TextUtil;
import photo.DelegatingTouchListener;
import app.ui.listener.BluetoothConnectClickListener;
import app.ui.listener.CancelClickListener2;
import app.ui.listener.CodeCountDownTimer;
import app.ui.listener.ConfirmClickListener2;
import app.ui.listener.ConfirmDismissListener;
import app.ui.listener.DataUploadClickListener;
import app.ui.listener.DialogConfirmClick2;
import app.ui.listener.DialogDismissListener;
import app.ui.listener.FormatDeviceClick;
import app.ui.listener.FreezeToggleListener;
import app.ui.listener.GuideTimerAction;
import app.ui.listener.HomeActionTask;
import app.ui.listener.HomeTouchListener;
import app.ui.listener.HomeVersionCallback;
import app.ui.listener.ModeCheckListener;
import app.ui.listener.ScreenshotClickListener;
import app.ui.listener.ScreenshotTask;
import app.usb.NoOtgDeviceTask;
import app.usb.OtgDetectedTask;
import app.util.ActionRunnable;
import monitor.ActionClickListener;
import permission.PermissionDialog;
import permission.SnackbarHelper;

import org.achartengine.GraphicalView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页（实时心电波形）
 */
public class HomeFragment2 extends ActivityLaunchFragment implements SizeListener {
    /**
     * Zero used to fill the twelve-slot per-lead lists below; it is assigned once in the static
     * block.
     */
    public static final int DEFAULT_ZERO;

    static {
        DEFAULT_ZERO = 0;
    }

    /**
     * Row count of the chart area: row 0 is the pace-marker row and rows 1 to 12 are leads, so
     * every twelve-slot per-lead list is indexed by row minus one. leadCount is how many packet
     * entries drawEcgFrame reads: 13, 4 or 2, as set by applyLeadsNumber.
     */
    public final int maxLeadCount = 13;
    public int leadCount = 13;
    /**
     * Stays -1 until the first status report is parsed, and refreshCollectionInfo does nothing
     * while it is -1. statusHex holds the last raw report; resetDeviceState sets it back to null.
     */
    public int batteryLevel = -1;
    public String statusHex = null;
    /**
     * Mode picked in the lead-recognition dialog: 0, 2 or 3 when preset from the leads argument,
     * and read by the confirm button to choose the stored lead count.
     */
    public int leadMode = 0;
    /**
     * Collected-time text built by refreshCollectionInfo for the format-SD dialog; while null that
     * dialog shows its default string.
     */
    public String collectedTimeString = null;
    public AlertDialog pendingDialog;
    public View rootView;
    /**
     * 顶部设备状态栏
     */
    public LinearLayout deviceStateLayout;
    /**
     * 蓝牙连接状态
     */
    public View bleStateView;
    /**
     * 电池
     */
    public View batteryView;
    /**
     * 心率
     */
    public View bpmView;
    public TextView bpmText;

    /**
     * 心电波形
     */
    public ScrollView ecgScrollView;
    public LinearLayout ecgLayout;
    /**
     * Parallel per-row lists, all cleared and refilled together by initEcgViews so index i always
     * names the same row. dataSeries holds the plotted points, renderers each row's SeriesDataset
     * and chartDataSets each row's renderer. baselineSeries holds unscaled copies (x divided by
     * speedScale, y with the gain undone) that applyScaleRatios redraws from.
     */
    public final ArrayList<RelativeLayout> chartContainers = new ArrayList<>();
    public final ArrayList<DataSeries> dataSeries = new ArrayList<>();
    public final ArrayList<DataSeries> baselineSeries = new ArrayList<>();
    public final ArrayList<SeriesDataset> renderers = new ArrayList<>();
    public final ArrayList<BaseRenderer> chartDataSets = new ArrayList<>();
    public final ArrayList<GraphicalView> graphicalViews = new ArrayList<>();
    /**
     * Lead-name labels, separator lines and bracket layouts exist only for rows 1 to 12, so these
     * lists are indexed by row minus one.
     */
    public final ArrayList<TextView> timeLabels = new ArrayList<>();
    public final ArrayList snapshotBuffers = new ArrayList<>();
    public final ArrayList<View> separatorViews = new ArrayList<>();
    public final ArrayList<LinearLayout> bracketLayouts = new ArrayList<>();
    /**
     * SN
     */
    public TextView snText;
    /**
     * 剩余采集时间
     */
    public TextView surplusTimeText;
    /**
     * 续航
     */
    public TextView enduranceText;
    /**
     * 操作按钮
     */
    public LinearLayout operateLayout;
    /**
     * 操作按钮图标
     */
    public View operateView;
    /**
     * 操作按钮文字说明（连接 or 断开）
     */
    public TextView operateText;
    /* 佩戴指引 */
    public LinearLayout operateWearingLayout;
    public TextView wearingText;
    /* 增益 */
    public TextView sensitivityText;
    /* 走纸速度 */
    public TextView speedText;
    /**
     * Sweep-speed factor: 0.5, 1 or 2 for the 12.5, 25 and 50 mm/s labels. It sets how many
     * packets each tick draws, how far each packet moves the x position and the timer period.
     */
    public float speedScale = 1.0f;
    /* 导联数 */
    public TextView leadsNumText;
    /* 起搏分析 */
    public TextView paceText;
    /* 采集时间 */
    public TextView collectionTimeText;
    public TextView alreadyCollectionTimeText;
    /* 截屏 */
    public TextView screenshotText;
    /* 冻结 */
    public TextView freezeText;
    /* 上传 */
    public TextView uploadText;
    public long lastSdBrokenClickTime = 0L;
    /**
     * Despite its name, the per-lead baseline subtracted from every sample in drawEcgFrame: the
     * mean of that lead's buffer at each screen wrap, zero while the lead is off, and restored
     * from previousValues when the lead returns.
     */
    public final ArrayList<Integer> peakSums = new ArrayList<>(Arrays.asList(DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO));
    /**
     * Largest and smallest baseline-relative sample per lead since the last automatic gain
     * decision. They only change while autoSensitivity is on and are replaced by fresh zero lists
     * after each decision, which is why they are not final.
     */
    public ArrayList<Integer> maxDeltas = new ArrayList<>(Arrays.asList(DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO));
    public ArrayList<Integer> minDeltas = new ArrayList<>(Arrays.asList(DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO));
    /**
     * Raw samples per lead gathered between screen wraps; averaged into peakSums at each wrap and
     * cleared when the device flags the lead as off. How many it keeps is up to BoundedList.
     */
    public final ArrayList<BoundedList<Integer>> leadBuffers = new ArrayList<BoundedList<Integer>>() {
        {
            this.add(new BoundedList<>());
            this.add(new BoundedList<>());
            this.add(new BoundedList<>());
            this.add(new BoundedList<>());
            this.add(new BoundedList<>());
            this.add(new BoundedList<>());
            this.add(new BoundedList<>());
            this.add(new BoundedList<>());
            this.add(new BoundedList<>());
            this.add(new BoundedList<>());
            this.add(new BoundedList<>());
            this.add(new BoundedList<>());
        }
    };
    /**
     * Last baseline seen while the lead was active. Example: an active lead with baseline 800
     * copies 800 here; a lead-off packet zeroes the baseline and marks the lead inactive; when
     * samples return the inactive lead skips the overwrite, so this 800 goes back into the
     * baseline.
     */
    public final ArrayList<Integer> previousValues = new ArrayList<>(Arrays.asList(DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO));
    public final ArrayList<Boolean> leadActive = new ArrayList<>(Arrays.asList(Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE));
    /**
     * Maps a gain label to the bracket's top margin in pixels, filled by fillBracketMargins; a
     * label with no entry makes the bracket centred vertically with zero margin.
     */
    public final HashMap bracketMarginsByLabel;
    /**
     * While true, updateHeartRate treats every reading as invalid and shows dashes.
     */
    public final AtomicBoolean heartRateLocked = new AtomicBoolean(false);
    /**
     * Starts at -2; updateHeartRate stores a rejected reading here only while
     * GlobalState.volumeLevel is 0.
     */
    public int lastHeartRate = -2;
    public View leadsOffView;
    public View raView;
    public View laView;
    public View v1View;
    public View v2View;
    public View v3View;
    public View v4View;
    public View v5View;
    public View v6View;
    public View rl12View;
    public View llView;
    public View lead1NegView;
    public View lead1PosView;
    public View lead2NegView;
    public View lead2PosView;
    public View lead3NegView;
    public View lead3PosView;
    public View rl3View;
    public TextView leadsOffCommitButton;
    public TextView leadOffContentText;
    public TextView checkLeadOffTipText;
    public AlertDialog bleDistanceDialog;
    public AlertDialog leadsNotMatchDialog;
    public AlertDialog versionErrorDialog;
    /**
     * While true the refresh timer draws nothing, and speed or gain changes rescale the still
     * points through applyScaleRatios instead of restarting the timer.
     */
    public boolean frozen = false;
    public AlertDialog endDialog;
    public AlertDialog reimportDialog;
    public OTGUtil otgUtil = null;
    /**
     * Set to true by onFormatResult code 5 and to false by codes 3 and 6; showFormatSdDialog opens
     * only while it is true.
     */
    public boolean formatRequired = false;
    public TextView collectTimeValueText;
    public AlertDialog formatWaitDialog;
    /**
     * When true, a successful format also writes a time-sync command to the device and resets the
     * pace, collection-time and sample-rate prefs.
     */
    public boolean syncRequired = false;
    /**
     * x position at which drawEcgFrame will mark the next pace point, or -1 when none is pending.
     */
    public float pendingScaleValue = -1.0F;
    /**
     * Current x position of the sweep in chart units; each packet adds 0.02 × speedScale, rounded
     * to hundredths, and it returns to 0 once it passes yMax.
     */
    public float plotOffset = 0F;
    public Timer refreshTimer;
    /**
     * Countdown tied to leadsOffDialog; showLeadsOffAlert starts it only when the dialog is newly
     * shown.
     */
    public DialogCountdown leadsOffHelper;
    public AlertDialog leadsOffDialog;
    public AlertDialog sensitivityDialog;
    public RadioButton patchOneRadio;
    public RadioButton patchThreeRadio;
    public RadioButton holterTwelveRadio;
    public AlertDialog leadConfirmDialog;
    public TextView recognizeConfirmText;
    /**
     * Time the lead-off dialog was last dismissed with its button; resetLowBatteryNotice sets it
     * back to 0.
     */
    public long leadOffDismissTime = 0L;
    public AlertDialog abnormalBatteryDialog;
    public AlertDialog sdBrokenDialog;
    public String surplusTimeString;
    public AlertDialog reconnectDialog;
    /**
     * Loaded from the MonitorAutoSensitivity pref and turned off by a pinch. While on,
     * drawEcgFrame tracks per-lead deltas and picks the gain itself.
     */
    public boolean autoSensitivity = false;
    /**
     * Counts screen wraps; the automatic gain is re-evaluated on every fourth one.
     */
    public int tickCounter = 0;
    /**
     * Gain factor, 0.125 to 2, multiplying each sample's distance from its baseline.
     */
    public float sensitivityScale = 1.0f;
    /**
     * Despite its name, the x-axis span in seconds from TitleBarUtils.getDisplaySeconds; the sweep
     * wraps when plotOffset passes it.
     */
    public int yMax = 25;
    public ScaleGestureDetector scaleDetector = null;
    /**
     * Pixel height of the gain bracket's line plus one tick: floor of the one-millivolt height
     * times the gain. refreshSensitivityAndSpeed sets it before initEcgViews reads it.
     */
    public int gridSpan = 25;
    /**
     * Added to MainActivity.touchInterceptors in onCreateView.
     */
    public final HomeTouchListener mainListener = new HomeTouchListener(this);
    public long lastAlertTime = 0L;
    public AlertDialog ecgSaveDialog;
    public AlertDialog formatSdDialog;
    /**
     * Last heartbeat pulse; updateHeartRate starts a new one only after this one has finished.
     */
    public AnimatorSet heartbeatAnimator;
    public FirmwareUpdater updateFailedNotifier;
    public FirmwareLogUploader deviceSyncHelper;

    public HomeFragment2() {
        this.bracketMarginsByLabel = new HashMap();
    }

    /**
     * GET to a path on ServerConfig.gatewayUrl, which fetchH200Profile may replace with a server
     * value, so the target depends on whether that reply arrived first. The bearer header carries
     * GlobalState.patientName, and HomeVersionCallback handles the reply with this fragment and
     * the URL.
     */
    public static void fetchWs300Profile(HomeFragment2 fragment) {
        String fileListUrl = ServerConfig.gatewayUrl + "third/ws300Profile";
        NetworkRequest.GetRequestBuilder builder = AndroidNetworking.get(fileListUrl);
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientName);
        new NetworkRequest<>(builder).getAsJSONObject(new HomeVersionCallback(fragment, fileListUrl));
    }

    /**
     * Runs on the refresh timer's thread. Each call draws up to 14 / speedScale packets (14 at 25
     * mm/s, 28 at 12.5, 7 at 50) from the front of BaseBleActivity.ecgDataQueue, stopping early
     * when the queue is empty or yields null. Packet entry 0 drives the pace row and entries 1 to
     * leadCount-1 the lead rows, so a packet needs at least leadCount entries. Views are refreshed
     * with postInvalidate and label changes go through runOnUiThread because this is not the UI
     * thread.
     */
    public static void drawEcgFrame(HomeFragment2 fragment) {
        ArrayList snapshotBuffers = fragment.snapshotBuffers;
        snapshotBuffers.clear();
        snapshotBuffers.add(new ArrayList(fragment.leadCount));
        int frameCount = (int) (14.0F / fragment.speedScale);
        Integer zero = DEFAULT_ZERO;
        int frame = 0;
        while (frame < frameCount) {
            List<LinkedList<LinkedList<Integer>>> queue = BaseBleActivity.ecgDataQueue;
            if (queue.isEmpty()) {
                break;
            }
            // The packet is consumed here even if the call returns before drawing it. Each one
            // then moves plotOffset by 0.02 × speedScale rounded to hundredths: at speedScale 1 an
            // offset of 3.40 becomes 3.42, so one tick of 14 packets moves 0.28.
            LinkedList<LinkedList<Integer>> packet = queue.remove(0);
            if (packet == null) {
                break;
            }
            // 行进的一小格点
            fragment.plotOffset = Math.round((fragment.speedScale * 0.02F + fragment.plotOffset) * 100.0F) / 100.0F;
            // lead walks packet entries 0 to leadCount-1; the inner loop ends only at the wrap
            // check once lead reaches leadCount or at the empty-packet return.
            int lead = 0;
            while (true) {
                ArrayList<DataSeries> baselineSeriesList = fragment.baselineSeries;
                boolean marked = true;
                // Every row of this packet is drawn. Each row has already cleared its own points
                // below while plotOffset was still past yMax; only then is the shared offset reset
                // here, so the order of the two checks matters.
                if (lead >= fragment.leadCount) {
                    // 每满一屏计数一次，每 4 次根据波形幅度自动调整灵敏度
                    if (fragment.plotOffset > fragment.yMax) {
                        // Every fourth wrap with auto gain on, the gain comes from the extremes of
                        // all twelve leads: any beyond ±2000 gives X1/8, beyond ±1000 X1/4, beyond
                        // ±500 X1/2, all strictly inside ±250 gives X2, and anything else X1.
                        // Example: a peak of 700 and a trough of -100 give X1/2; a peak of 600
                        // with a trough of -1500 gives X1/4.
                        if (++fragment.tickCounter % 4 == 0 && fragment.autoSensitivity) {
                            boolean hasHighPos = false; // 高正伪影
                            boolean hasExtremePos = false; // 极高正伪影
                            boolean hasOverflowPos = false; // 溢出位置
                            boolean isBaseline = true; // 基线稳定

                            Iterator<Integer> maxIterator = fragment.maxDeltas.iterator();

                            while (maxIterator.hasNext()) {
                                Integer delta = maxIterator.next();
                                if (delta > 500) {
                                    hasHighPos = true;
                                    if (delta > 1000) {
                                        hasExtremePos = true;
                                        if (delta > 2000) {
                                            hasOverflowPos = true;
                                        }
                                    }
                                }
                                if (delta >= 250) {
                                    isBaseline = false;
                                }
                            }

                            boolean hasHighNeg = false; // 高负伪影
                            boolean hasExtremeNeg = false; // 极高负伪影
                            boolean hasOverflowNeg = false; // 溢出负位置
                            boolean isBaselineN = true; // 基线稳定

                            Iterator<Integer> minIterator = fragment.minDeltas.iterator();

                            while (minIterator.hasNext()) {
                                Integer delta = minIterator.next();
                                if (delta < -500) {
                                    hasHighNeg = true;
                                }

                                if (delta < -1000) {
                                    hasExtremeNeg = true;
                                }

                                if (delta < -2000) {
                                    hasOverflowNeg = true;
                                }

                                if (delta <= -250) {
                                    isBaselineN = false;
                                }
                            }

                            // Each branch acts only when the gain really changes (tolerance
                            // 0.001): it stores the label's index in MonitorSensitivity and posts
                            // a HomeActionTask coded 3 to 7 by gain to the UI thread. A null
                            // activity skips the post but still keeps the new scale.
                            Activity activity = (MainActivity) fragment.getActivity();
                            if (hasHighPos || hasHighNeg) {
                                if (hasExtremePos || hasExtremeNeg) {
                                    if (hasOverflowPos || hasOverflowNeg) {
                                        if (Math.abs(fragment.sensitivityScale - 0.125F) > 0.001) {
                                            fragment.sensitivityScale = 0.125F;
                                            PrefsUtil.putInt(fragment.getActivity(), "MonitorSensitivity", FilterOptions.gainLabels.indexOf("X1/8"));
                                            if (activity != null) {
                                                activity.runOnUiThread(new HomeActionTask(3, fragment));
                                            }
                                        }
                                    } else if (Math.abs(fragment.sensitivityScale - 0.25F) > 0.001) {
                                        fragment.sensitivityScale = 0.25F;
                                        PrefsUtil.putInt(fragment.getActivity(), "MonitorSensitivity", FilterOptions.gainLabels.indexOf("X1/4"));
                                        if (activity != null) {
                                            activity.runOnUiThread(new HomeActionTask(4, fragment));
                                        }
                                    }
                                } else if (Math.abs(fragment.sensitivityScale - 0.5F) > 0.001) {
                                    fragment.sensitivityScale = 0.5F;
                                    PrefsUtil.putInt(fragment.getActivity(), "MonitorSensitivity", FilterOptions.gainLabels.indexOf("X1/2"));
                                    if (activity != null) {
                                        activity.runOnUiThread(new HomeActionTask(5, fragment));
                                    }
                                }
                            } else if (isBaseline && isBaselineN) {
                                if (Math.abs(fragment.sensitivityScale - 2.0F) > 0.001) {
                                    fragment.sensitivityScale = 2.0F;
                                    PrefsUtil.putInt(fragment.getActivity(), "MonitorSensitivity", FilterOptions.gainLabels.indexOf("X2"));
                                    if (activity != null) {
                                        activity.runOnUiThread(new HomeActionTask(6, fragment));
                                    }
                                }
                            } else if (Math.abs(fragment.sensitivityScale - 1.0F) > 0.001) {
                                fragment.sensitivityScale = 1.0F;
                                PrefsUtil.putInt(fragment.getActivity(), "MonitorSensitivity", FilterOptions.gainLabels.indexOf("X1"));
                                if (activity != null) {
                                    activity.runOnUiThread(new HomeActionTask(7, fragment));
                                }
                            }

                            // Fresh zero lists start the next four-wrap measuring window.
                            fragment.maxDeltas = new ArrayList<>(Arrays.asList(zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero));
                            fragment.minDeltas = new ArrayList<>(Arrays.asList(zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero));
                        }

                        // Wrap: the sweep restarts at x = 0 and the pace markers kept in
                        // baselineSeries row 0 are dropped, since they belong to the screen just
                        // finished.
                        fragment.plotOffset = 0.0F;
                        baselineSeriesList.get(0).clear();

                        // When more than 1000 packets are waiting, the oldest are removed until
                        // 1000 remain and this call ends, so the display jumps ahead instead of
                        // falling further behind.
                        if (BaseBleActivity.ecgDataQueue.size() > 1000) {
                            androidx.activity.j_2.N("[HomeFragment.java] 删除队列中较老的" + (BaseBleActivity.ecgDataQueue.size() - 1000) + "条");
                            while (BaseBleActivity.ecgDataQueue.size() > 1000) {
                                BaseBleActivity.ecgDataQueue.remove(0);
                            }
                            return;
                        }
                    }
                    // frame counts drawn packets; breaking the inner loop moves on to the next
                    // packet.
                    frame++;
                    break;
                }
                // An empty packet ends the whole call, not only this packet.
                if (packet.isEmpty()) {
                    return;
                }
                ArrayList<DataSeries> dataSeriesList = fragment.dataSeries;
                ArrayList<BoundedList<Integer>> leadBuffersList = fragment.leadBuffers;
                ArrayList<Integer> excludeAmps = fragment.peakSums;
                // Pace row: a first value above 1 schedules a marker 111 packets ahead (0.02 ×
                // speedScale × 111 in x), wrapped past yMax. Example at speedScale 1 with yMax 10:
                // offset 9.00 gives 11.22, wrapped to 1.22. A point is marked when the value is
                // exactly 1 or the offset reaches the pending position, which is then cleared to
                // -1.
                if (lead == 0) {
                    if (packet.get(0).get(0).intValue() > 1) {
                        float pending = Math.round((fragment.speedScale * 0.02F * 111.0F + fragment.plotOffset) * 100.0F) / 100.0F;
                        fragment.pendingScaleValue = pending;
                        float maxSeconds = fragment.yMax;
                        if (pending > maxSeconds) {
                            pending = Math.round((pending - maxSeconds) * 100.0F) / 100.0F;
                        }
                        fragment.pendingScaleValue = pending;
                    }
                    if (packet.get(0).get(0).intValue() != 1 && fragment.plotOffset != fragment.pendingScaleValue) {
                        marked = false;
                    }
                    dataSeriesList.get(0).addMarked(fragment.plotOffset, 1.0D, marked);
                    // Row 0's copy keeps the marker at x divided by speedScale with y 1 or 0, so
                    // applyScaleRatios can redraw markers at another speed.
                    baselineSeriesList.get(0).add(fragment.plotOffset / fragment.speedScale, marked ? 1.0D : 0.0D);
                    if (fragment.plotOffset == fragment.pendingScaleValue) {
                        fragment.pendingScaleValue = -1F;
                    }
                } else {
                    // Lead rows: entry lead holds the sample at 0 and an off flag at 1. A flag of
                    // 1 clears the buffer, zeroes the baseline and marks the lead inactive;
                    // otherwise the sample is buffered and the baseline saved in previousValues is
                    // put back.
                    int leadIndex = lead - 1;
                    if (packet.get(lead).get(1).intValue() == 1) {
                        leadBuffersList.get(leadIndex).clear();
                        excludeAmps.set(leadIndex, zero);
                        fragment.leadActive.set(leadIndex, Boolean.FALSE);
                    } else {
                        leadBuffersList.get(leadIndex).add(packet.get(lead).get(0));
                        if (fragment.leadActive.get(leadIndex)) {
                            fragment.previousValues.set(leadIndex, excludeAmps.get(leadIndex));
                        }
                        excludeAmps.set(leadIndex, fragment.previousValues.get(leadIndex));
                        fragment.leadActive.set(leadIndex, Boolean.TRUE);
                    }

                    // Deltas are measured against the baseline in force for this sample, so a lead
                    // just reset to zero baseline reports its raw sample.
                    if (fragment.autoSensitivity) {
                        if (packet.get(lead).get(0).intValue() - excludeAmps.get(leadIndex).intValue() > fragment.maxDeltas.get(leadIndex).intValue()) {
                            fragment.maxDeltas.set(leadIndex, packet.get(lead).get(0).intValue() - excludeAmps.get(leadIndex).intValue());
                        }
                        if (packet.get(lead).get(0).intValue() - excludeAmps.get(leadIndex).intValue() < fragment.minDeltas.get(leadIndex).intValue()) {
                            fragment.minDeltas.set(leadIndex, packet.get(lead).get(0).intValue() - excludeAmps.get(leadIndex).intValue());
                        }
                    }

                    // y = (sample - baseline) × 0.025 × sensitivityScale + 12.5 on the 0 to 25
                    // axis. Example: sample 1200, baseline 1000 gives 17.5 at gain 1 and 15.0 at
                    // gain 0.5. Any negative result is pinned to -0.4, just below the axis.
                    double ampScaled = (packet.get(lead).get(0).intValue() - excludeAmps.get(leadIndex).intValue()) * 0.025F * fragment.sensitivityScale + 12.5F;
                    if (ampScaled < 0.0D) {
                        ampScaled = -0.4D;
                    }
                    dataSeriesList.get(lead).addMarked(fragment.plotOffset, ampScaled, false);
                }

                // postInvalidate is the form of invalidate that may be called from a non-UI thread
                // such as this timer thread.
                fragment.graphicalViews.get(lead).postInvalidate();
                // 满一屏后更新基线均值并清空当前波形
                if (fragment.plotOffset > fragment.yMax) {
                    // Per-row wrap: the lead's new baseline is the integer mean of its buffered
                    // samples, e.g. 990, 1000 and 1010 give 1000; an empty buffer keeps the old
                    // baseline. The row's points are then cleared for the next sweep.
                    if (lead > 0) {
                        int sum = 0;
                        BoundedList<Integer> buffer = leadBuffersList.get(lead - 1);

                        for (int index = 0; index < buffer.size(); ++index) {
                            sum += buffer.get(index).intValue();
                        }

                        if (buffer.size() > 0) {
                            excludeAmps.set(lead - 1, sum / buffer.size());
                        }
                    }
                    dataSeriesList.get(lead).clear();
                }
                lead++;
            }
        }
    }

    /**
     * The way to find a device comes from the per-user MonitorSettingOperate pref, defaulting to 3
     * when GlobalState.waveSpeedIndex is 2 and to 2 when it is 1; any other index forces 3. Mode 1
     * opens the QR scanner, 2 opens the NFC reader when GlobalState.alarmEnabled is set and the
     * BLE list otherwise, 3 the BLE list; any other stored value opens nothing.
     */
    public static void openDeviceSelection(HomeFragment2 fragment) {
        String patientPid = PrefsUtil.getString2(fragment.getActivity(), "MonitorUsername", "");
        int operateMode;
        if (GlobalState.waveSpeedIndex == 2) {
            operateMode = PrefsUtil.getInt2(fragment.getActivity(), "MonitorSettingOperate" + patientPid, 3);
        } else if (GlobalState.waveSpeedIndex == 1) {
            operateMode = PrefsUtil.getInt2(fragment.getActivity(), "MonitorSettingOperate" + patientPid, 2);
        } else {
            operateMode = 3;
        }

        switch (operateMode) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("FROM", 1);
                // Started for its result: the scanned MAC comes back to MainActivity.onActivityResult (1010).
                com.st.app.common.base.BaseActivity.launchForResult(fragment.getActivity(), bundle, QRCodeScanActivity.class, 1010);
                break;
            case 2:
                if (GlobalState.alarmEnabled) {
                    fragment.launchActivity(fragment.getActivity(), NfcReadActivity.class);
                } else {
                    fragment.launchActivity(fragment.getActivity(), BleListActivity.class);
                }
                break;
            case 3:
                fragment.launchActivity(fragment.getActivity(), BleListActivity.class);
        }

    }

    /**
     * Null and non-showing dialogs are ignored, and any exception from dismiss is caught and
     * passed to j_2.o0 so the caller carries on.
     */
    public static void dismissSafely(AlertDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            androidx.activity.j_2.o0("[HomeFragment.java] Failed to dismiss dialog" + e);
        }
    }

    /**
     * Colours and enables a button together, resolving the colour through the current top
     * activity: main_blue when active, c7E7F81 otherwise.
     */
    public static void setTextEnabledColor(TextView targetText, boolean activeState) {
        Activity activity = ActivityCollector.getTopActivity();
        int colorRes = activeState ? R.color.main_blue : R.color.c7E7F81;
        targetText.setTextColor(AppSettings.ColorResolver.getColor(activity, colorRes));
        targetText.setEnabled(activeState);
    }

    /**
     * Built on the top activity, and a dialog already showing is kept rather than stacked. The
     * text puts a model label chosen from GlobalState.deviceModel and the SN stored for
     * GlobalState.serialNumber (default 1) in quotes between two string resources.
     */
    public final void showDeviceErrorDialog() {
        Dialog myDeviceDialog = bleDistanceDialog;
        if (myDeviceDialog == null || !myDeviceDialog.isShowing()) {
            bleDistanceDialog = (new AlertDialog.Builder(ActivityCollector.getTopActivity())).create();
            View dialogView = View.inflate(ActivityCollector.getTopActivity(), R.layout.monitor_dialog_ble_distance, null);
            bleDistanceDialog.setView(dialogView);
            TextView fineButton = (TextView) dialogView.findViewById(R.id.btn_fine);
            TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_monitor_device_content);
            String content1 = getString(R.string.monitor_device_error_content1);
            String sn = PrefsUtil.getString2(BaseApplication.instance, "MonitorSnTitle" + GlobalState.serialNumber, "1");
            String content2 = getString(R.string.monitor_device_error_content2);
            StringBuilder content = new StringBuilder(content1);
            String dialogContent = content.append("\"").append("uMH-H200".equals(GlobalState.deviceModel) ? "H200" : "H400").append(" SN").append(sn).append("\"").append(content2).toString();
            tvContent.setText(TextUtils.isEmpty(dialogContent) ? "" : dialogContent);
            // Width is set after show(), to 95% of the display width and centred; the other
            // dialogs in this class repeat the same sizing.
            bleDistanceDialog.show();
            if (bleDistanceDialog != null) {
                Window window = bleDistanceDialog.getWindow();
                Display d = window.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = window.getAttributes();
                p.width = (int) ((double) d.getWidth() * 0.95D);
                p.gravity = Gravity.CENTER;
                window.setAttributes(p);
            }

            // The button also cancels formatWaitDialog when it is showing, so closing this error
            // does not leave that wait dialog up.
            fineButton.setOnClickListener(new LogClickListener(ActivityCollector.getTopActivity(), "好") {
                @Override
                public final void onClick(View v) {
                    super.onClick(v);
                    bleDistanceDialog.dismiss();
                    Dialog waitDialog = formatWaitDialog;
                    if (waitDialog != null && waitDialog.isShowing()) {
                        formatWaitDialog.cancel();
                    }

                }
            });
        }
    }

    /**
     * Builds the dialog and looks up its electrode views only on first use, non-cancelable so only
     * its button closes it; later calls reuse it and just reset the texts. Every call posts a
     * lead-off log entry through MainActivity.postData. It does not show the dialog;
     * showLeadsOffAlert does that.
     */
    public final void showLeadsOffDialog() {
        if (leadsOffDialog == null) {
            leadsOffDialog = (new AlertDialog.Builder(this.getActivity())).create();
            leadsOffView = View.inflate(this.getActivity(), R.layout.monitor_dialog_alert_leads_off, null);
            raView = leadsOffView.findViewById(R.id.view_ra);
            laView = leadsOffView.findViewById(R.id.view_la);
            v1View = leadsOffView.findViewById(R.id.view_v1);
            v2View = leadsOffView.findViewById(R.id.view_v2);
            v3View = leadsOffView.findViewById(R.id.view_v3);
            v4View = leadsOffView.findViewById(R.id.view_v4);
            v5View = leadsOffView.findViewById(R.id.view_v5);
            v6View = leadsOffView.findViewById(R.id.view_v6);
            rl12View = leadsOffView.findViewById(R.id.view_rl_12);
            llView = leadsOffView.findViewById(R.id.view_ll);
            lead1NegView = leadsOffView.findViewById(R.id.view_1_neg);
            lead1PosView = leadsOffView.findViewById(R.id.view_1_pos);
            lead2NegView = leadsOffView.findViewById(R.id.view_2_neg);
            lead2PosView = leadsOffView.findViewById(R.id.view_2_pos);
            lead3NegView = leadsOffView.findViewById(R.id.view_3_neg);
            lead3PosView = leadsOffView.findViewById(R.id.view_3_pos);
            rl3View = leadsOffView.findViewById(R.id.view_rl_3);
            leadsOffCommitButton = (TextView) leadsOffView.findViewById(R.id.btn_commit);
            leadsOffDialog.setCancelable(false);
            leadsOffDialog.setView(leadsOffView);
            leadsOffHelper = new DialogCountdown(leadsOffDialog);
            leadsOffCommitButton.setOnClickListener(new LogClickListener(getActivity(), "确定") {
                @Override
                public final void onClick(View v) {
                    super.onClick(v);
                    leadOffDismissTime = System.currentTimeMillis();
                    if (leadsOffDialog != null && leadsOffDialog.isShowing()) {
                        leadsOffDialog.cancel();
                    }

                }
            });
        }
        ((TextView) leadsOffView.findViewById(R.id.tv_leads_off_title)).setText(getString(R.string.leads_off));
        leadOffContentText = (TextView) leadsOffView.findViewById(R.id.tv_lead_off_content);
        checkLeadOffTipText = (TextView) leadsOffView.findViewById(R.id.tv_check_lead_off_tip);
        checkLeadOffTipText.setText(getString(R.string.leads_off_tips));
        leadsOffCommitButton.setText(getString(R.string.monitor_ignore));
        ((TextView) leadsOffView.findViewById(R.id.tv_lead_off_ignore_tip)).setText(getString(R.string.monitor_lead_off_ignore));
        String username = PrefsUtil.getString2(this.getActivity(), "MonitorUsername", "");
        ((MainActivity) this.getActivity()).postData(ServerConfig.monitorApiUrl + "api-ws300/message/log", "Bearer " + GlobalState.patientId, GlobalState.serialNumber, username, "Lead off");
    }

    /**
     * Gives the status bar its disconnected look and clears statusHex and collectedTimeString,
     * which makes refreshCollectionInfo a no-op until the next report. When an OTGUtil exists its
     * startUploadFlag is cleared as well.
     */
    public final void resetDeviceState() {
        OTGUtil copyFile = this.otgUtil;
        if (copyFile != null) {
            copyFile.startUploadFlag.set(false);
        }
        this.batteryView.setBackgroundResource(R.mipmap.battery4);
        this.snText.setText(R.string.disconnected2);
        this.bleStateView.setBackgroundResource(R.mipmap.state_ble_disconnect);
        this.alreadyCollectionTimeText.setText(getString(R.string.none_value));
        statusHex = null;
        collectedTimeString = null;
        this.surplusTimeText.setText(getString(R.string.none_value));
        this.enduranceText.setText(getString(R.string.none_value));
        this.enduranceText.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.enduranceText.setTextColor(Color.parseColor("#666666"));
        this.collectionTimeText.setText(getString(R.string.none_value));
        this.bpmText.setText(getString(R.string.none_value));
        this.operateView.setBackgroundResource(R.mipmap.operate_connect);
        this.operateText.setText(R.string.connect);
    }

    /**
     * GET for remote settings with no headers added. On code "200" with non-empty data, each
     * listed field that is non-empty is copied into GlobalState or ServerConfig under another
     * name, e.g. upgradeSoftBottomSwitch into GlobalState.heartRateSource and ws300ServerUrl into
     * ServerConfig.gatewayUrl. Keys are read in order with getString, which throws when a key is
     * absent, so a missing key stops the remaining copies while earlier ones stay.
     */
    public final void fetchH200Profile() {
        String url = ServerConfig.monitorApiUrl + "api-u/h200Profile/";
        NetworkRequest.GetRequestBuilder builder = AndroidNetworking.get(url);
        new NetworkRequest<>(builder).getAsJSONObject(new BaseAuthActivity() {
            @Override
            public final void onFailure(NetworkError response) {
                TextUtil.logAppended(new StringBuilder("[HomeFragment.java] ").append(url).append(" onError: ErrorCode:").append(response.errorCode).append(" ErrorDetail:"), response.errorDetail);
            }

            @Override
            public final void reloadData() {
                int unused = DEFAULT_ZERO;
                fetchH200Profile();
            }

            @Override
            public final void onResponse(JSONObject result) {
                try {
                    if (result.getString("code").equals("200") && LogUtils.isNotEmpty(result.getString("data"))) {
                        JSONObject data = result.getJSONObject("data");
                        if (LogUtils.isNotEmpty(data.getString("upgradeSoftBottomSwitch"))) {
                            GlobalState.heartRateSource = data.getInt("upgradeSoftBottomSwitch");
                        }

                        if (LogUtils.isNotEmpty(data.getString("softBottomVersion"))) {
                            GlobalState.remark = data.getString("softBottomVersion");
                        }

                        if (LogUtils.isNotEmpty(data.getString("ws300Version"))) {
                            GlobalState.bedNo = data.getString("ws300Version");
                        }

                        if (LogUtils.isNotEmpty(data.getString("restartSwitch"))) {
                            GlobalState.sortOrder = data.getInt("restartSwitch");
                        }

                        if (LogUtils.isNotEmpty(data.getString("ws300AuthPrincipal"))) {
                            GlobalState.lastReportPath = data.getString("ws300AuthPrincipal");
                        }

                        if (LogUtils.isNotEmpty(data.getString("ws300AccessVerifier"))) {
                            GlobalState.lastMessage = data.getString("ws300AccessVerifier");
                        }

                        if (LogUtils.isNotEmpty(data.getString("ws300ServerUrl"))) {
                            ServerConfig.gatewayUrl = data.getString("ws300ServerUrl");
                        }

                        if (LogUtils.isNotEmpty(data.getString("firmwareMd5"))) {
                            GlobalState.hospitalName = data.getString("firmwareMd5");
                        }

                        if (LogUtils.isNotEmpty(data.getString("firmwareBpmStartVersion"))) {
                            GlobalState.doctorName = data.getString("firmwareBpmStartVersion");
                        }

                        if (LogUtils.isNotEmpty(data.getString("firmwareBpmSwitch"))) {
                            GlobalState.nurseName = data.getString("firmwareBpmSwitch");
                        }

                        if (LogUtils.isNotEmpty(data.getString("excludeFirmwares"))) {
                            GlobalState.wardName = data.getString("excludeFirmwares");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Pinch gain control. onScale returns false so the detector keeps measuring from the gesture's
     * start, making getScaleFactor at onScaleEnd the total pinch. Spreading steps one label up
     * FilterOptions.gainLabels and pinching steps one down, clamped at both ends; each step turns
     * auto gain off, stores the index, applies the label through onSensitivityPicked and uploads
     * it. Ignored when GlobalState.waveSpeedIndex is 2.
     */
    public final class SensitivityScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
            if (GlobalState.waveSpeedIndex == 2) {
                return;
            }
            float scaleFactor = detector.getScaleFactor();
            androidx.activity.j_2.N("[HomeFragment.java] scale:" + scaleFactor);
            autoSensitivity = false;
            PrefsUtil.putBoolean(HomeFragment2.this.getActivity(), "MonitorAutoSensitivity", false);
            FragmentActivity activity = HomeFragment2.this.getActivity();
            ArrayList labels = FilterOptions.gainLabels;
            int index = PrefsUtil.getInt2(activity, "MonitorSensitivity", labels.indexOf("X1"));
            if (scaleFactor > 1.0F) {
                // 放大
                androidx.activity.j_2.N("[HomeFragment.java] 放大");
                if (index != labels.size() - 1) {
                    index++;
                    PrefsUtil.putInt(HomeFragment2.this.getActivity(), "MonitorSensitivity", index);
                    onSensitivityPicked((String) labels.get(index));
                    WaveParamUploader.uploadSetting(HomeFragment2.this.getActivity(), "toneUp", "" + index, HomeFragment2.this.getString(R.string.sensitivity));
                }
            } else if (scaleFactor < 1.0F) {
                // 缩小
                androidx.activity.j_2.N("[HomeFragment.java] 缩小");
                if (index != 0) {
                    index--;
                    PrefsUtil.putInt(HomeFragment2.this.getActivity(), "MonitorSensitivity", index);
                    onSensitivityPicked((String) labels.get(index));
                    WaveParamUploader.uploadSetting(HomeFragment2.this.getActivity(), "toneUp", "" + index, HomeFragment2.this.getString(R.string.sensitivity));
                }
            }

        }
    }

    /**
     * Freezes the display when the freeze button still shows the freeze label, so the timer stops
     * changing the waveform, then runs ScreenshotTask on a new thread behind a loading dialog.
     */
    public final void saveEcg() {
        if (this.freezeText.getText().toString().equals(getString(R.string.freeze))) {
            frozen = true;
        }

        AlertDialog saveDialog = ToastUtils.showLoadingDialog(this.getActivity(), this.getString(R.string.ecg_save_ing));
        new Thread(new ScreenshotTask(this, saveDialog, 0)).start();
    }

    /**
     * Accepts 15 to 250 bpm while heartRateLocked is clear. A heart pulse lasts one beat, 60000 /
     * bpm ms (75 bpm gives 800 ms), scaling from 1.2 to 1; a new pulse starts only after the last
     * one ends, while the number updates on every call. Other values show dashes.
     */
    public final void updateHeartRate(int bpm) {
        if (!this.heartRateLocked.get() && bpm >= 15 && bpm <= 250) {
            androidx.activity.j_2.N("[HomeFragment.java] heartBeat:" + LogUtils.getCurrentTime());
            AnimatorSet animatorRunning = this.heartbeatAnimator;
            if (animatorRunning == null || !animatorRunning.isRunning()) {
                // 制作心率图标的缩放动画
                View heartIcon = this.bpmView;
                int beatDuration = 60000 / bpm;
                ValueAnimator animator = ObjectAnimator.ofFloat(heartIcon, "scaleX", new float[]{1.2F, 1.0F});
                animator.setRepeatCount(0);
                ValueAnimator animatorY = ObjectAnimator.ofFloat(heartIcon, "scaleY", new float[]{1.2F, 1.0F});
                animatorY.setRepeatCount(0);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(animator).with(animatorY);
                animatorSet.setDuration(Math.max(beatDuration, 0));
                animatorSet.start();
                this.heartbeatAnimator = animatorSet;
            }
            this.bpmText.setText("" + bpm);
        } else {
            this.bpmText.setText("— —");
            if (GlobalState.volumeLevel == 0 && lastHeartRate != bpm) {
                this.lastHeartRate = bpm;
            }
        }
    }

    /**
     * Rebuilds all 13 rows from scratch, clearing every per-row list first so indexes stay
     * aligned. Row 0 is a 20 dp pace row with y range 0 to 5 and no pan or zoom; rows 1 to 12 are
     * rowHeight × 1.058 rounded (200 px gives 212) with y range 0 to 25, plus a gain bracket, lead
     * label and bottom divider. gridSpan and bracketMarginsByLabel must be set before this runs,
     * as onCreateView does.
     */
    public final void initEcgViews() {
        this.ecgLayout.removeAllViews();
        this.chartContainers.clear();
        this.dataSeries.clear();
        this.baselineSeries.clear();
        this.renderers.clear();
        this.chartDataSets.clear();
        this.graphicalViews.clear();
        this.timeLabels.clear();
        this.separatorViews.clear();
        this.bracketLayouts.clear();
        ViewGroup.LayoutParams layoutParamsMatch = new ViewGroup.LayoutParams(-1, -1);

        for (int row = 0; row < this.maxLeadCount; ++row) {
            RelativeLayout container = new RelativeLayout(this.getActivity());
            int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, row == 0 ? 20.0F : 75.0F, this.getResources().getDisplayMetrics());
            if (row != 0) {
                rowHeight = (int) (TitleBarUtils.getRowHeight(this.requireActivity()) * 1.058D + 0.5D);
            }
            container.setLayoutParams(new RelativeLayout.LayoutParams(-1, rowHeight));
            this.ecgLayout.addView(container);
            this.chartContainers.add(container);
            this.dataSeries.add(new DataSeries("" + row));
            this.baselineSeries.add(new DataSeries("" + row));
            this.renderers.add(new SeriesDataset());
            this.renderers.get(row).addSeries(this.dataSeries.get(row));
            // x runs from 0 to yMax with yMax × 5 label divisions, so 10 seconds gives 50.
            this.yMax = TitleBarUtils.getDisplaySeconds(this.requireActivity());
            androidx.activity.j_2.N("BaseBleActivity    ---------------------------------------------maxLeads :       " + this.yMax);
            int maxSeconds = this.yMax;
            int mainBlue = this.getResources().getColor(R.color.main_blue);
            boolean isPaceRow = row == 0;
            BaseRenderer baseRenderer = new XYMultipleSeriesRenderer();
            // 设置图形
            SeriesPointRenderer ptRenderer = new SeriesPointRenderer();
            ptRenderer.itemColor = mainBlue;
            ptRenderer.pointShape = 6;
            ptRenderer.markerSize = 10.0F;
            ptRenderer.fillEnabled = false;
            ptRenderer.lineWidth = 5.0F;
            ptRenderer.highlighted = false;
            ptRenderer.labelOffset = 25.0F;
            ptRenderer.labelSpacing = 20.0F;
            ptRenderer.annotationsSpacing = 25.0F;
            ptRenderer.labelColor = Color.BLACK;
            baseRenderer.addHighlight(ptRenderer);
            // Only row 0's point renderer is flagged as the pace marker.
            ptRenderer.paceMarker = isPaceRow;
            this.chartDataSets.add(baseRenderer);

            XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) this.chartDataSets.get(row);
            double xMax = maxSeconds;
            double yAxisMax = row == 0 ? 5.0D : 25.0D;
            int yLabelUnit = 5;
            if (row == 0) {
                yLabelUnit = 1;
            }
            boolean interactive = row != 0;
            renderer.chartTitle = "";
            renderer.chartTitleTextSize = 30.0F;
            renderer.setXAxisMin(0.0, 0);
            renderer.setXAxisMax(xMax, 0);
            renderer.setYAxisMin(0.0, 0);
            renderer.setYAxisMax(yAxisMax, 0);
            renderer.margins = new int[]{0, 0, 0, 0};
            renderer.axesColor = Color.BLACK;
            renderer.labelTextColor = Color.BLACK;
            renderer.xLabelsColor = Color.BLACK;
            renderer.marginsColor = Color.WHITE;
            renderer.panEnabled = interactive;
            renderer.zoomEnabled = interactive;
            renderer.yTextColors[0] = Color.parseColor("#EE6363");
            renderer.xLabelCount = maxSeconds * 5;
            renderer.yLabelCount = yLabelUnit * 5;
            renderer.showLegend = false;
            renderer.showLabels = false;
            renderer.labelTextSize = 0.0F;
            renderer.title = "";
            renderer.xTitles[0] = "";
            renderer.titleTextSize = 20.0F;
            renderer.setXLabelsAlign(Paint.Align.RIGHT);
            renderer.gridLineWidth = 1.0F;
            renderer.showAxes = false;
            renderer.showGrid = false;
            renderer.legendTextSize = 15.0F;
            renderer.showXGrid = false;
            renderer.showYGrid = false;
            renderer.gridColor = 16250871;

            FragmentActivity activity = this.getActivity();
            SeriesDataset seriesHolder = this.renderers.get(row);
            XYMultipleSeriesRenderer chartRenderer = (XYMultipleSeriesRenderer) this.chartDataSets.get(row);
            NtpState.check(seriesHolder, chartRenderer);
            XYChart chart = new XYChart(seriesHolder, chartRenderer);
            this.graphicalViews.add(new GraphicalView(activity, chart));
            this.chartContainers.get(row).addView(this.graphicalViews.get(row), layoutParamsMatch);
            // Gain bracket for lead rows: the stored gain label, or fixed X1 when
            // GlobalState.waveSpeedIndex is 2, picks the top margin from bracketMarginsByLabel;
            // with no entry the bracket is centred vertically instead.
            if (row != 0) {
                // 默认增益
                String defaultGainLabel = "X1";
                if (GlobalState.waveSpeedIndex != 2) {
                    ArrayList labels = FilterOptions.gainLabels;
                    defaultGainLabel = (String) labels.get(PrefsUtil.getInt2(this.getActivity(), "MonitorSensitivity", labels.indexOf("X1")));
                }

                Context context = this.getActivity();
                int defaultGridHeightPx = this.gridSpan;
                HashMap marginMap = this.bracketMarginsByLabel;

                // 设置圆括号
                LinearLayout bracketLayout = new LinearLayout(context);
                RelativeLayout.LayoutParams bracketParams = new RelativeLayout.LayoutParams(-2, -2);
                bracketParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                int offsetPx;
                if (marginMap != null && marginMap.get(defaultGainLabel) != null) {
                    offsetPx = (Integer) marginMap.get(defaultGainLabel);
                    LogUtils.debug("[ViewUtil.java] bracketMarginTop has " + defaultGainLabel + ": " + offsetPx);
                } else {
                    bracketParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    LogUtils.debug("[ViewUtil.java] bracketMarginTop has no " + defaultGainLabel + ": 0");
                    offsetPx = 0;
                }
                bracketParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, context.getResources().getDisplayMetrics()), offsetPx, 0, 0);
                bracketLayout.setLayoutParams(bracketParams);
                bracketLayout.setOrientation(LinearLayout.VERTICAL);
                container.addView(bracketLayout);
                this.bracketLayouts.add(bracketLayout);

                // 设置刻度
                View topTick = new View(context);
                // The bracket stacks a 5 × 2 dp tick, a 2 dp wide line of gridSpan minus the tick
                // height and another tick, so it is about gridSpan plus one tick tall.
                // onSensitivityPicked later resizes only the middle line, kept in separatorViews.
                int tickWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, context.getResources().getDisplayMetrics());
                int tickHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, context.getResources().getDisplayMetrics());
                topTick.setLayoutParams(new LinearLayout.LayoutParams(tickWidth, tickHeight));
                topTick.setBackgroundColor(mainBlue);
                bracketLayout.addView(topTick);

                View scaleLine = new View(context);
                int lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, context.getResources().getDisplayMetrics());
                scaleLine.setLayoutParams(new LinearLayout.LayoutParams(lineWidth, defaultGridHeightPx - tickHeight));
                scaleLine.setBackgroundColor(mainBlue);
                bracketLayout.addView(scaleLine);

                View bottomTick = new View(context);
                int bottomWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, context.getResources().getDisplayMetrics());
                int bottomHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, context.getResources().getDisplayMetrics());
                bottomTick.setLayoutParams(new LinearLayout.LayoutParams(bottomWidth, bottomHeight));
                bottomTick.setBackgroundColor(mainBlue);
                bracketLayout.addView(bottomTick);
                this.separatorViews.add(scaleLine);

                // 导联名称
                Context labelContext = this.getActivity();
                String leadName = androidx.activity.j_2.Z(row);
                TextView leadLabel = new TextView(labelContext);
                RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
                labelParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, labelContext.getResources().getDisplayMetrics()), 0, 0, 0);
                labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leadLabel.setLayoutParams(labelParams);
                leadLabel.setText(leadName);
                leadLabel.setTextColor(mainBlue);
                leadLabel.setTextSize(1, 12.0F);
                leadLabel.setGravity(Gravity.CENTER);
                container.addView(leadLabel);
                this.timeLabels.add(leadLabel);

                // 分隔线
                Context dividerContext = this.getActivity();
                View divider = new View(dividerContext);
                int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, dividerContext.getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, dividerHeight);
                dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                dividerParams.setMargins(0, 0, 0, 8);
                divider.setLayoutParams(dividerParams);
                divider.setBackgroundResource(R.color.divider_blue);
                container.addView(divider);
            }
        }

    }

    /**
     * Margins scale with row height in fiftieths: X2 5, X1 15, X1/2 20, X1/4 22, X1/8 24. Example:
     * 200 px rows give 20, 60, 80, 88 and 96 px. onResume recomputes them so a changed row height
     * is picked up.
     */
    public final void fillBracketMargins() {
        int marginX1 = (int) (TitleBarUtils.getRowHeight(this.requireActivity()) / 50.0D * 15.0D);
        int marginX2 = (int) (TitleBarUtils.getRowHeight(this.requireActivity()) / 50.0D * 5.0D);
        int marginHalf = (int) (TitleBarUtils.getRowHeight(this.requireActivity()) / 50.0D * 20.0D);
        int marginQuarter = (int) (TitleBarUtils.getRowHeight(this.requireActivity()) / 50.0D * 22.0D);
        int marginEighth = (int) (TitleBarUtils.getRowHeight(this.requireActivity()) / 50.0D * 24.0D);
        HashMap marginMap = this.bracketMarginsByLabel;
        marginMap.put("X2", marginX2);
        marginMap.put("X1", marginX1);
        marginMap.put("X1/2", marginHalf);
        marginMap.put("X1/4", marginQuarter);
        marginMap.put("X1/8", marginEighth);
    }

    /**
     * Reads the per-device MonitorLeadsNum pref (default 12): 3 or 2 draws 4 rows (pace plus three
     * leads), 1 draws 2, anything else 13. Visibility flags come from per-lead prefs defaulting to
     * true, and flags outside the chosen set stay false so those rows are hidden; an unknown value
     * draws 13 rows with every flag false.
     */
    public final void applyLeadsNumber() {
        String leadset = PrefsUtil.getString2(this.getActivity(), GlobalState.serialNumber + "MonitorLeadsNum", "12");
        if (leadset.equals("3") || leadset.equals("2")) {
            this.leadCount = 4;
        } else if (leadset.equals("1")) {
            this.leadCount = 2;
        } else {
            this.leadCount = 13;
        }

        boolean[] leadSelected = new boolean[12];
        if (leadset.equals("12")) {
            this.leadsNumText.setText(R.string.twelve_leads);

            for (int index = 0; index < 12; ++index) {
                leadSelected[index] = PrefsUtil.getBoolean2(this.getActivity(), GlobalState.serialNumber + "MonitorLeadSelect12" + index, true);
            }
        } else if (leadset.equals("3")) {
            this.leadsNumText.setText(R.string.three_leads);

            for (int index = 0; index < 3; ++index) {
                leadSelected[index] = PrefsUtil.getBoolean2(this.getActivity(), GlobalState.serialNumber + "MonitorLeadSelect3" + index, true);
            }
        } else if (leadset.equals("1")) {
            this.leadsNumText.setText(R.string.one_lead);
            leadSelected[0] = PrefsUtil.getBoolean2(this.getActivity(), GlobalState.serialNumber + "MonitorPatchLeadSelect10", true);
        } else if (leadset.equals("2")) {
            this.leadsNumText.setText(R.string.three_leads);

            for (int index = 0; index < 3; ++index) {
                leadSelected[index] = PrefsUtil.getBoolean2(this.getActivity(), GlobalState.serialNumber + "MonitorPatchLeadSelect3" + index, true);
            }
        }
        setLeadVisibility(leadSelected);
    }

    /**
     * Loads auto gain and the gain label from prefs, forced off and X1 when
     * GlobalState.waveSpeedIndex is 2, and sets sensitivityScale and gridSpan to
     * floor(one-millivolt height × gain), e.g. 80 px at X1/4 gives 20. Speed comes from the
     * MonitorSpeed index (default 1) into FilterOptions.sweepSpeedLabels and changes only outside
     * index 2; an unrecognised label leaves the previous factors.
     */
    public final void refreshSensitivityAndSpeed() {
        String toneValue;
        if (GlobalState.waveSpeedIndex != 2) {
            // 1.初始化自动灵敏度开关
            this.autoSensitivity = PrefsUtil.getBoolean2(this.getActivity(), "MonitorAutoSensitivity", false);
            // 2.初始化增益
            ArrayList labels = FilterOptions.gainLabels;
            toneValue = (String) labels.get(PrefsUtil.getInt2(this.getActivity(), "MonitorSensitivity", labels.indexOf("X1")));
        } else {
            this.autoSensitivity = false;
            toneValue = "X1";
        }
        // 3.设置标题文字
        if (this.autoSensitivity) {
            this.sensitivityText.setText(String.format("%s: %s", this.getString(R.string.auto_sensitivity), toneValue));
        } else {
            this.sensitivityText.setText(toneValue);
        }

        // 4.初始化增益标度
        if (toneValue.equals("X1")) {
            this.sensitivityScale = 1.0F;
            this.gridSpan = (int) Math.floor(TitleBarUtils.getMillivoltHeight(this.getActivity()));
        } else if (toneValue.equals("X1/2")) {
            this.sensitivityScale = 0.5F;
            this.gridSpan = (int) Math.floor(TitleBarUtils.getMillivoltHeight(this.getActivity()) / 2.0D);
        } else if (toneValue.equals("X1/4")) {
            this.sensitivityScale = 0.25F;
            this.gridSpan = (int) Math.floor(TitleBarUtils.getMillivoltHeight(this.getActivity()) / 4.0D);
        } else if (toneValue.equals("X1/8")) {
            this.sensitivityScale = 0.125F;
            this.gridSpan = (int) Math.floor(TitleBarUtils.getMillivoltHeight(this.getActivity()) / 8.0D);
        } else if (toneValue.equals("X2")) {
            this.sensitivityScale = 2.0F;
            this.gridSpan = (int) Math.floor(TitleBarUtils.getMillivoltHeight(this.getActivity()) * 2.0D);
        }
        // 5.设置走纸速度
        if (GlobalState.waveSpeedIndex != 2) {
            String speedValue = (String) FilterOptions.sweepSpeedLabels.get(PrefsUtil.getInt2(this.getActivity(), "MonitorSpeed", 1));
            if (speedValue.contains("12.5")) {
                this.speedScale = 0.5F;
            } else if (speedValue.contains("25")) {
                this.speedScale = 1.0F;
            } else if (speedValue.contains("50")) {
                this.speedScale = 2.0F;
            }

            this.speedText.setText(speedValue);
        }
    }

    /**
     * Compares the lead count just chosen with the patient record. A mismatch shows one
     * non-cancelable dialog at a time and reports 0; a match reports 1; an empty patient value
     * reports nothing.
     */
    public final void checkLeadsMatch(String leadsCount) {
        if (LogUtils.isNotEmpty(GlobalState.patient.getLeads()) && !leadsCount.equals(GlobalState.patient.getLeads())) {
            if (this.leadsNotMatchDialog == null || !this.leadsNotMatchDialog.isShowing()) {
                this.leadsNotMatchDialog = (new AlertDialog.Builder(this.getActivity())).create();
                View dialogView = View.inflate(this.getActivity(), R.layout.monitor_dialog_leads_not_match, null);
                this.leadsNotMatchDialog.setView(dialogView);
                leadsNotMatchDialog.setCancelable(false);
                leadsNotMatchDialog.show();
                if (leadsNotMatchDialog != null) {
                    Window window = leadsNotMatchDialog.getWindow();
                    Display display = window.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = (int) ((double) display.getWidth() * 0.95D);
                    attributes.gravity = Gravity.CENTER;
                    window.setAttributes(attributes);
                }

                TextView commitButton = (TextView) dialogView.findViewById(R.id.btn_commit);
                commitButton.setOnClickListener(new DialogDismissListener(this, this.getActivity()));
            }

            this.uploadLeadsMatch(0);
        } else if (LogUtils.isNotEmpty(GlobalState.patient.getLeads()) && leadsCount.equals(GlobalState.patient.getLeads())) {
            this.uploadLeadsMatch(1);
        }

    }

    /**
     * errorType 0 shows the firmware message and any other value the other version message; the
     * dialog is non-cancelable and only its button closes it.
     */
    public final void showVersionErrorDialog(int errorType) {
        Dialog dialog = this.versionErrorDialog;
        if (dialog == null || !dialog.isShowing()) {
            this.versionErrorDialog = (new AlertDialog.Builder(this.getActivity())).create();
            View view = View.inflate(this.getActivity(), R.layout.monitor_dialog_version_error, null);
            TextView contentTextView = (TextView) view.findViewById(R.id.tv_content);
            contentTextView.setText(this.getString(errorType == 0 ? R.string.monitor_not_compatible_firmware_version : R.string.monitor_not_compatible_ws300_version));
            this.versionErrorDialog.setView(view);
            this.versionErrorDialog.setCancelable(false);
            this.versionErrorDialog.show();
            if (this.versionErrorDialog != null) {
                Window window = this.versionErrorDialog.getWindow();
                Display display = window.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = (int) ((double) display.getWidth() * 0.95D);
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }

            TextView commitButton = (TextView) view.findViewById(R.id.btn_commit);
            commitButton.setOnClickListener(new LogClickListener(this.getActivity(), "确认") {
                @Override
                public final void onClick(View v) {
                    super.onClick(v);
                    versionErrorDialog.dismiss();
                }
            });
        }

    }

    /**
     * Works when no timer exists and always leaves refreshTimer null, so startRefreshTimer can be
     * called afterwards.
     */
    public final void cancelRefreshTask() {
        if (this.refreshTimer != null) {
            androidx.activity.j_2.N("[HomeFragment.java] cancelTask: Cancel Task");
            this.refreshTimer.cancel();
        }

        this.refreshTimer = null;
    }

    // 格式化 SD 卡
    public final void showFormatSdDialog() {
        // Acts only when GlobalState.waveSpeedIndex is 1 and formatRequired is set. It shows the
        // collected time or a default, colours each listed keyword red in the warning, starts
        // CodeCountDownTimer on the erase button and wires erase to FormatDeviceClick.
        // collectTimeValueText is kept so refreshCollectionInfo can update the time while the
        // dialog is open.
        if (GlobalState.waveSpeedIndex == 1) {
            if (this.formatRequired) {
                androidx.activity.j_2.N("[HomeFragment.java] 没有格式化");
                if (this.formatSdDialog == null || !this.formatSdDialog.isShowing()) {
                    this.formatSdDialog = (new AlertDialog.Builder(this.getActivity())).create();
                    View dialogView = View.inflate(this.getActivity(), R.layout.monitor_dialog_alert_format_sd, null);
                    this.formatSdDialog.setView(dialogView);
                    this.formatSdDialog.setCancelable(false);
                    this.formatSdDialog.show();
                    this.collectTimeValueText = (TextView) dialogView.findViewById(R.id.monitor_collect_time_value);
                    String defaultTime = this.getString(R.string.monitor_format_collected_time_default);
                    this.collectTimeValueText.setText(LogUtils.isNotEmpty(this.collectedTimeString) ? this.collectedTimeString : defaultTime);
                    TextView formatContentText = (TextView) dialogView.findViewById(R.id.monitor_format_content);
                    String colorKeywords = this.getString(R.string.format_sd_warning);
                    String[] highlights = new String[]{"已有数据", "清除记录仪数据", "Data detected", "clear recorder data"};
                    SpannableString formatWarning = new SpannableString(colorKeywords);

                    // indexOf finds only the first occurrence, and keywords absent from the
                    // current text are skipped by the start check.
                    for (int index = 0; index < 4; ++index) {
                        String keyword = highlights[index];
                        int start = colorKeywords.indexOf(keyword);
                        if (start >= 0) {
                            formatWarning.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), start, keyword.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    formatContentText.setText(formatWarning);
                    if (this.formatSdDialog != null) {
                        Window window = this.formatSdDialog.getWindow();
                        Display display = window.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.width = (int) ((double) display.getWidth() * 0.95D);
                        params.gravity = Gravity.CENTER;
                        window.setAttributes(params);
                    }

                    TextView eraseButton = (TextView) dialogView.findViewById(R.id.btn_commit);
                    TextView cancelButton = (TextView) dialogView.findViewById(R.id.btn_cancel);
                    new CodeCountDownTimer(this, eraseButton).start();
                    eraseButton.setOnClickListener(new FormatDeviceClick(this, this.getActivity()));
                    cancelButton.setOnClickListener(new CancelClickListener2(this, this.getActivity()));
                }
            } else {
                androidx.activity.j_2.N("[HomeFragment.java] 已经格式化");
            }
        }
    }

    /**
     * Writing an old timestamp makes the next low-battery check in parseStatusReport see more than
     * five minutes elapsed, so the notice can fire at once. The disconnected look is then applied
     * through refreshUiState(true).
     */
    public final void resetLowBatteryNotice() {
        PrefsUtil.putString(this.getActivity(), "MonitorLowBatteryLatestNotificationTime", "2020-01-01 00:00:00");
        this.leadOffDismissTime = 0L;
        this.lastSdBrokenClickTime = 0L;
        if (this.updateFailedNotifier != null) {
            this.updateFailedNotifier.showMessage(this.getString(R.string.monitor_device_update_failed_blue));
        }

        this.refreshUiState(true);
    }

    /**
     * Only an upload in progress is stopped, by clearing uploadEnabled.
     */
    public final void cancelOtgUpload() {
        OTGUtil util = this.otgUtil;
        if (util != null && util.isUploadingFiles()) {
            this.otgUtil.uploadEnabled.set(false);
        }
    }

    /**
     * The result code is the byte at hex characters 8 and 9: 2 or 4 failed, 3 succeeded, 5 and 6
     * set or clear formatRequired, other codes are ignored. On success with syncRequired the
     * current time, network time when connected, is written to the device with a checksum and the
     * pace, collection-time and sample-rate prefs are reset; ActionRunnable 18 runs one second
     * later.
     */
    public final void onFormatResult(BleDevice bleDevice, String response) {
        switch (Integer.parseInt(response.substring(8, 10), 16)) {
            case 2:
            case 4:
                if (this.formatWaitDialog != null && this.formatWaitDialog.isShowing()) {
                    this.formatWaitDialog.cancel();
                }

                ToastUtils.showToast(this.getActivity(), this.getString(R.string.format_fail));
                break;
            case 3:
                this.formatRequired = false;
                if (this.formatWaitDialog != null && this.formatWaitDialog.isShowing()) {
                    this.formatWaitDialog.cancel();
                }

                if (this.syncRequired) {
                    ToastUtils.showToast(this.getActivity(), this.getString(R.string.format_suc));
                    String time;
                    if (LogUtils.isNetworkConnected(this.getActivity())) {
                        time = LogUtils.getNetworkTime();
                    } else {
                        time = LogUtils.getCurrentTime();
                    }

                    String timeHex = LogUtils.timeToHex(time);
                    String checksum = LogUtils.checksum("0724" + timeHex);
                    if (bleDevice != null) {
                        androidx.activity.j_2.o0("[HomeFragment.java] 格式化后同步时间: " + time + ", Hex: ff990724" + timeHex + checksum + ", 是否联网：" + LogUtils.isNetworkConnected(this.getActivity()));
                        ((MainActivity) this.getActivity()).writeData(bleDevice, HexUtil.hexStringToBytes("ff990724" + timeHex + checksum));
                    }

                    PrefsUtil.putBoolean(this.getActivity(), "MonitorPace", false);
                    PrefsUtil.putString(this.getActivity(), "MonitorPaceType", "NON");
                    // 采集时长
                    PrefsUtil.putString(this.getActivity(), "MonitorCollectionTime", "0");
                    PrefsUtil.putString(this.getActivity(), "MonitorSampleRate", "250Hz");
                }

                MainHandler.postToMainDelayed(new ActionRunnable(18, this, bleDevice), 1000L);
                break;
            case 5:
                this.formatRequired = true;
                break;
            case 6:
                this.formatRequired = false;
                break;
            default:
                break;
        }

    }

    /**
     * Reads fixed hex positions, so the report must be at least 34 characters; shorter or non-hex
     * input makes the parsing throw. After decoding, the battery icon is set, then either the
     * battery-abnormal or the SD-card dialog (battery first), then the end-of-collection dialog,
     * then refreshCollectionInfo, then the low-battery colour and notification.
     */
    public final void parseStatusReport(String report) {
        this.statusHex = report;
        androidx.activity.j_2.o0("[HomeFragment.java] 底软状态上报值: ".concat(report));
        // SD 卡状态
        String sdHex = report.substring(10, 12);
        // 电量
        String batteryHex = report.substring(12, 14);
        // 电池类型及电压
        String batteryInfoHex = report.substring(14, 18);
        // 电池异常指示
        String abnormalHex = report.substring(18, 22);
        // 已采集时长高位
        String collectedHighHex = report.substring(22, 26);
        // 续航
        String enduranceHex = report.substring(26, 30);
        // 已采集小时
        String hourHex = report.substring(30, 32);
        // 已采集分钟
        String minuteHex = report.substring(32, 34);

        // The first five bits of the SD byte are a status code and bit 5 the fault flag.
        String sdBits = LogUtils.byteToBinary(sdHex);
        String sdState = sdBits.substring(5, 6);
        String sdDes = sdBits.substring(0, 5);
        // The top three bits of this 16-bit field count blocks of 256 hours; of the battery field
        // the first two bits are the type and the rest the voltage; the abnormal flag is the first
        // bit of its field.
        int collectedHigh = Integer.parseInt(LogUtils.hexToBinary(collectedHighHex).substring(0, 3), 2);
        String batteryBits = LogUtils.hexToBinary(batteryInfoHex);
        int batteryType = Integer.parseInt(batteryBits.substring(0, 2), 2);
        int batteryV = Integer.parseInt(batteryBits.substring(2), 2);
        androidx.activity.j_2.N("[HomeFragment.java] batteryType: " + batteryType + ", batteryV:" + batteryV);
        int batteryAbnormal = Integer.parseInt(LogUtils.hexToBinary(abnormalHex).substring(0, 1), 2);
        int parsedBattery = Integer.parseInt(batteryHex, 16);
        this.batteryLevel = parsedBattery;

        // 50 and up shows battery4, 20 to 49 battery2, under 20 battery1; a value outside 0 to 100
        // shows battery4.
        if (parsedBattery <= 100 && parsedBattery >= 0) {
            androidx.activity.j_2.N("[HomeFragment.java] currentBattery:" + batteryLevel);
            int currentBattery = batteryLevel;
            if (currentBattery >= 50) {
                this.batteryView.setBackgroundResource(R.mipmap.battery4);
            } else if (currentBattery >= 20) {
                this.batteryView.setBackgroundResource(R.mipmap.battery2);
            } else {
                this.batteryView.setBackgroundResource(R.mipmap.battery1);
            }
        } else {
            androidx.activity.j_2.o0("[HomeFragment.java] 电量信息异常: " + batteryLevel);
            this.batteryView.setBackgroundResource(R.mipmap.battery4);
        }

        String currentVersion = PrefsUtil.getString2(this.getActivity(), "MonitorFirmwareVersion" + GlobalState.serialNumber, "");
        // The abnormal-battery dialog needs both the flag and a true result from j_2.C on the
        // stored firmware version and V02R01P54B01. Either dialog path sets GlobalState.demoMode.
        boolean versionSupported = androidx.activity.j_2.C(currentVersion, "V02R01P54B01", false);
        if (1 == batteryAbnormal && versionSupported) {
            GlobalState.demoMode = true;
            Dialog dialog = this.abnormalBatteryDialog;
            if (dialog == null || !dialog.isShowing()) {
                this.abnormalBatteryDialog = (new AlertDialog.Builder(this.getActivity())).create();
                View dialogView = View.inflate(this.getActivity(), R.layout.monitor_dialog_abnormal_battery, null);
                this.abnormalBatteryDialog.setView(dialogView);
                this.abnormalBatteryDialog.setCancelable(false);
                this.abnormalBatteryDialog.show();
                if (this.abnormalBatteryDialog != null) {
                    Window window = this.abnormalBatteryDialog.getWindow();
                    Display display = window.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = (int) ((double) display.getWidth() * 0.95D);
                    attributes.gravity = Gravity.CENTER;
                    window.setAttributes(attributes);
                }

                TextView commitButton = (TextView) dialogView.findViewById(R.id.btn_commit);
                commitButton.setOnClickListener(new ConfirmDismissListener(this, this.getActivity()));
            }

            androidx.activity.j_2.o0("[HomeFragment.java] 电池异常检测结果： " + batteryAbnormal + " currentVersion: " + currentVersion + " 底软5-6Byte : " + abnormalHex);
        } else if ("1".equals(sdState)) {  // SD 卡异常
            GlobalState.demoMode = true;
            androidx.activity.j_2.o0("[HomeFragment.java] SD card is damaged! sdDes:" + Integer.parseInt(sdDes, 2) + " sdState:" + sdState + " lastSdBrokenClickTime:" + this.lastSdBrokenClickTime);
            // 空间不足
            boolean storageFull = Integer.parseInt(sdDes, 2) == 31;
            int currentBattery = this.batteryLevel;
            Dialog dialog = this.sdBrokenDialog;
            if (dialog == null || !dialog.isShowing()) {
                this.sdBrokenDialog = (new AlertDialog.Builder(this.getActivity())).create();
                // Storage full (status code 31) uses the storage layout; otherwise the battery
                // level picks one of two broken-card layouts, 30% and up versus lower.
                View dialogView = View.inflate(this.getActivity(), storageFull ? R.layout.monitor_dialog_sd_storage_space : (currentBattery >= 30 ? R.layout.monitor_dialog_sd_broken : R.layout.monitor_dialog_sd_broken_other), null);
                this.sdBrokenDialog.setView(dialogView);
                this.sdBrokenDialog.setCancelable(false);
                this.sdBrokenDialog.show();
                if (this.sdBrokenDialog != null) {
                    Window window = this.sdBrokenDialog.getWindow();
                    Display display = window.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = (int) ((double) display.getWidth() * 0.95D);
                    attributes.gravity = Gravity.CENTER;
                    window.setAttributes(attributes);
                }

                TextView commitButton = (TextView) dialogView.findViewById(R.id.btn_commit);
                commitButton.setOnClickListener(new ConfirmClickListener2(this, this.getActivity()));
            }

            String username = PrefsUtil.getString2(this.getActivity(), "MonitorUsername", "");
            ((MainActivity) this.getActivity()).postData(ServerConfig.monitorApiUrl + "api-ws300/message/log", "Bearer " + GlobalState.patientId, GlobalState.serialNumber, username, "SD card abnormal");
        }

        // 采集时间
        String collectionTime = PrefsUtil.getString2(this.getActivity(), "MonitorCollectionTime", "0");
        if (!LogUtils.isNotEmpty(collectionTime)) {
            collectionTime = "0";
        }

        // 已采集时间（分钟）
        int collectedMinutes = Integer.parseInt(minuteHex, 16) + (Integer.parseInt(hourHex, 16) * 60 + collectedHigh * 256 * 60);
        boolean lowBattery = false;
        // collectedMinutes above counts the high bits as 256-hour blocks: high 1, hours 0x10 and
        // minutes 0x1E give 30 + 960 + 15360 = 16350. The end dialog needs a limited collection
        // time, a non-zero collected time and no minutes left per MacUtil.remainingMinutes; it is
        // skipped while OTGUtil is uploading or once MonitorisAcqAndUploadComplete is set.
        if (!collectionTime.equals("0") && !"0000".equals(this.statusHex.substring(30, 34)) && MacUtil.remainingMinutes(collectedMinutes, collectionTime) <= 0) {
            GlobalState.printEnabled = true;
            boolean isUploadComplete = PrefsUtil.getBoolean2(this.getActivity(), "MonitorisAcqAndUploadComplete", false);
            OTGUtil util = this.otgUtil;
            androidx.activity.j_2.o0("[HomeFragment.java] endDialog - otgUtil == null || !otgUtil.isUploadingFiles(): " + (util == null || !util.isUploadingFiles()) + ", isUploadComplete: " + isUploadComplete);
            OTGUtil currentUtil = this.otgUtil;
            if (currentUtil == null || !currentUtil.isUploadingFiles()) {
                Dialog dialog = this.endDialog;
                if ((dialog == null || !dialog.isShowing()) && !isUploadComplete) {
                    // 弹框提示采集完成
                    this.endDialog = (new AlertDialog.Builder(this.getActivity())).create();
                    View dialogView = View.inflate(this.getActivity(), R.layout.monitor_dialog_end, null);
                    this.endDialog.setView(dialogView);
                    this.endDialog.setCancelable(false);
                    this.endDialog.show();
                    if (this.endDialog != null) {
                        Window window = this.endDialog.getWindow();
                        Display display = window.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.width = (int) ((double) display.getWidth() * 0.95D);
                        attributes.gravity = Gravity.CENTER;
                        window.setAttributes(attributes);
                    }
                    TextView commitButton = (TextView) dialogView.findViewById(R.id.btn_commit);
                    commitButton.setOnClickListener(new DialogConfirmClick2(this, this.getActivity()));
                }
            }
        }

        this.refreshCollectionInfo();

        boolean notificationEnabled = PrefsUtil.getBoolean2(this.getActivity(), "MonitorNotification", true);
        // 当前时间
        String now = LogUtils.getDateTime();
        String lastNotificationTime = PrefsUtil.getString2(this.getActivity(), "MonitorLowBatteryLatestNotificationTime", "2020-01-01 00:00:00");
        int currentBattery = batteryLevel;
        // Low battery is judged only for a valid percent and an endurance other than ffff. For the
        // model string compared here only under 10% counts; otherwise battery type 1 also counts
        // voltage under 2400, type 2 voltage under 1200, and any other type never counts.
        if (currentBattery <= 100 && currentBattery >= 0 && !enduranceHex.equalsIgnoreCase("ffff")) {
            androidx.activity.j_2.o0("[HomeFragment.java] endurance:" + Math.round(Integer.parseInt(enduranceHex, 16) * 0.1F * 10.0F) / 10.0F + " hasCollectedTime:" + Math.round(collectedMinutes / 60.0F * 10.0F) / 10.0F + " batteryV:" + batteryV + " currentBattery:" + batteryLevel);
            if ("uMH-H400".equals(GlobalState.deviceModel) ? batteryLevel < 10
                    : batteryType == 1 ? batteryV < 2400 || batteryLevel < 10
                    : batteryType == 2 && (batteryV < 1200 || batteryLevel < 10)) {
                lowBattery = true;
            }
        }

        // 续航电量适配
        if (lowBattery) {
            this.enduranceText.setBackgroundColor(Color.parseColor("#E36732"));
            this.enduranceText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            this.enduranceText.setBackgroundColor(Color.parseColor("#FFFFFF"));
            this.enduranceText.setTextColor(Color.parseColor("#666666"));
        }
        // 弹消息框提示电量不足
        if (notificationEnabled && LogUtils.minutesBetween(lastNotificationTime, now) >= 5 && lowBattery) {
            // The condition above allows one notice per five minutes; storing the time first
            // starts the next window. The message uses the electrode text only for battery type 1
            // on the model compared here, plus characters 11 to 18 of LogUtils.getDateTime.
            PrefsUtil.putString(this.getActivity(), "MonitorLowBatteryLatestNotificationTime", now);
            boolean vibrate = PrefsUtil.getBoolean2(this.getActivity(), "MonitorVibrate", true);
            boolean bell = PrefsUtil.getBoolean2(this.getActivity(), "MonitorBell", true);
            String appName = this.getString(R.string.app_name);
            String message = this.getString(batteryType == 1 && "uMH-H200".equals(GlobalState.deviceModel) ? R.string.electrode_low : R.string.battery_low) + "-" + LogUtils.getDateTime().substring(11, 19);
            int icon = R.mipmap.icon_app_small;
            NotifyParams params = new NotifyParams(appName, message, icon, icon, 0);
            CommonNotificationUtils.showNotification(this.getActivity(), 10000, vibrate, bell, params, DaemonService.serviceIntent);
        }
    }

    // 根据灵敏度和走纸速度调整波形标度
    public final void applyScaleRatios(float waveHeight, float speed) {
        // Redraws every row from baselineSeries at a new gain and speed. An empty lead copy is
        // first rebuilt from the plotted points by undoing the current factors, so callers change
        // speedScale or sensitivityScale only after calling. Example: a point at x 5.0, y 17.5
        // drawn at speed 2, gain 1 is stored as 2.5, 17.5 and redrawn at speed 0.5, gain 2 as
        // 1.25, 22.5. Row 0 is never rebuilt here and relies on the markers drawEcgFrame stores; a
        // filled copy is reused by later calls.
        androidx.activity.j_2.N("[HomeFragment.java] Can changeParas：senRatio:" + waveHeight + " speRatio:" + speed);
        for (int i = 0; i < maxLeadCount; i++) {
            DataSeries dataSerie = dataSeries.get(i);
            int valueCount = dataSerie.getItemCount();
            androidx.activity.j_2.N("[HomeFragment.java] valueCount:" + valueCount);
            DataSeries baselineSerie = baselineSeries.get(i);
            if (baselineSerie.getItemCount() == 0) {
                for (int index = 0; index < valueCount; ++index) {
                    if (i != 0) {
                        baselineSerie.add(dataSerie.getX(index) / this.speedScale, (dataSerie.getY(index) - 12.5D) / this.sensitivityScale + 12.5D);
                    }
                }
            }

            dataSerie.clear();

            for (int index = 0; index < baselineSerie.getItemCount(); ++index) {
                if (i == 0) {
                    // 根据坐标数据与比例尺缩放波形显示
                    dataSerie.addMarked(baselineSerie.getX(index) * speed, 1.0D, baselineSerie.getY(index) == 1.0D);
                } else {
                    dataSerie.addMarked(baselineSerie.getX(index) * speed, (baselineSerie.getY(index) - 12.5D) * waveHeight + 12.5D, false);
                }
            }

            this.graphicalViews.get(i).postInvalidate();
        }

    }

    /**
     * Runs only after a status report (statusHex set, batteryLevel not -1) and re-reads statusHex
     * instead of taking arguments, so both parseStatusReport and refreshUiState can call it. Shown
     * hours are the hour byte plus high bits × 256, and a collected value of 0000 shows the empty
     * value.
     */
    public final void refreshCollectionInfo() {
        String status = this.statusHex;
        if (status != null && this.batteryLevel != -1) {
            // 续航时间
            String enduranceStr = status.substring(26, 30);
            String hourStr = this.statusHex.substring(30, 32);
            String minuteStr = this.statusHex.substring(32, 34);
            // 采集时间
            String collectionTime = PrefsUtil.getString2(this.getActivity(), "MonitorCollectionTime", "0");
            int collectedHigh = Integer.parseInt(LogUtils.hexToBinary(this.statusHex.substring(22, 26)).substring(0, 3), 2);

            if (!LogUtils.isNotEmpty(collectionTime)) {
                collectionTime = "0";
            }

            int highPart = collectedHigh * 256;
            int collectedMinutes = Integer.parseInt(minuteStr, 16) + (Integer.parseInt(hourStr, 16) * 60 + highPart * 60);
            if ("0000".equals(this.statusHex.substring(30, 34))) {
                alreadyCollectionTimeText.setText(getString(R.string.none_value));
            } else {
                int hours = Integer.parseInt(hourStr, 16) + highPart;
                int minutes = Integer.parseInt(minuteStr, 16);
                String collectedSentence = getString(R.string.collected, Integer.valueOf(hours), Integer.valueOf(minutes));
                alreadyCollectionTimeText.setText(collectedSentence);
                collectedTimeString = getString(R.string.monitor_format_collected_time_value, Integer.valueOf(hours), Integer.valueOf(minutes));
                Dialog dialog = formatSdDialog;
                if (dialog != null && dialog.isShowing()) {
                    TextView timeValueText = this.collectTimeValueText;
                    if (timeValueText != null) {
                        timeValueText.setText(collectedTimeString);
                    }
                }
            }

            // Unlimited when the collection time is "0" and something was collected; dashes before
            // any collection; otherwise remaining minutes split into hours and minutes, e.g. 135
            // gives 2 h 15 min and clears MonitorisAcqAndUploadComplete, or the end text once none
            // remain.
            if (collectionTime.equals("0") && !"0000".equals(this.statusHex.substring(30, 34))) {
                surplusTimeString = getString(R.string.collection_time_unlimited);
            } else if ("0000".equals(this.statusHex.substring(30, 34))) {
                this.surplusTimeString = "— —";
            } else {
                int remaining = MacUtil.remainingMinutes(collectedMinutes, collectionTime);
                if (remaining > 0) {
                    PrefsUtil.putBoolean(this.getActivity(), "MonitorisAcqAndUploadComplete", false);
                    this.surplusTimeString = getString(R.string.surplus) + "\n" + remaining / 60 + getString(R.string.monitor_hour) + remaining % 60 + getString(R.string.monitor_minute);
                } else {
                    this.surplusTimeString = getString(R.string.monitor_end);
                }
            }
            int currentBattery = batteryLevel;
            if (currentBattery <= 100 && currentBattery >= 0) {
                if (enduranceStr.equalsIgnoreCase("ffff")) {
                    this.enduranceText.setText(getString(R.string.monitor_device) + batteryLevel + "%\n" + getString(R.string.endurance) + getString(R.string.none_value));
                } else {
                    // Endurance is counted in tenths of an hour: 0x0064 = 100 gives 10.0 h.
                    float endurance = Math.round(Integer.parseInt(enduranceStr, 16) * 0.1F * 10.0F) / 10.0F;
                    this.enduranceText.setText(getString(R.string.monitor_device) + batteryLevel + "%\n" + getString(R.string.endurance) + endurance + getString(R.string.monitor_hour));
                }
            } else {
                this.enduranceText.setText(getString(R.string.none_value));
            }

            this.surplusTimeText.setText(surplusTimeString);
            FileExporter.postFrameData("[" + LogUtils.getTimestamp() + "]:" + this.statusHex + ", 采集时间: " + collectionTime + ", 剩余采集时间: " + surplusTimeString + ", 电量: " + this.batteryLevel + ", 续航: " + this.enduranceText.getText());
        }
    }

    /**
     * Re-applies every control label from prefs and current fields. isDisconnect true, or no
     * connected device, falls back to resetDeviceState; otherwise the serial number, connected
     * icons, collection time and collection info are shown. Speed text follows the current
     * speedScale.
     */
    public final void refreshUiState(boolean isDisconnect) {
        String gain;
        if (GlobalState.waveSpeedIndex != 2) {
            boolean auto = PrefsUtil.getBoolean2(this.getActivity(), "MonitorAutoSensitivity", false);
            ArrayList labels = FilterOptions.gainLabels;
            gain = (String) labels.get(PrefsUtil.getInt2(this.getActivity(), "MonitorSensitivity", labels.indexOf("X1")));
            if (auto) {
                this.sensitivityText.setText(this.getString(R.string.auto_sensitivity) + ": " + gain);
            } else {
                this.sensitivityText.setText(gain);
            }
        } else {
            this.sensitivityText.setText("X1");
        }
        this.screenshotText.setText(R.string.screenshot);
        // 导联数目默认为12
        this.applyLeadsNumber();
        boolean paceOn = PrefsUtil.getBoolean2(this.getActivity(), "MonitorPace", false);
        this.paceText.setText(this.getString(paceOn ? R.string.monitor_pace_on : R.string.monitor_pace_off));
        // Row 0 is made INVISIBLE rather than GONE, so it keeps its space and the lead rows keep
        // their positions.
        if (paceOn) {
            this.ecgLayout.getChildAt(0).setVisibility(View.VISIBLE);
        } else {
            this.ecgLayout.getChildAt(0).setVisibility(View.INVISIBLE);
        }

        if (frozen) {
            this.freezeText.setText(R.string.unfreeze);
        } else {
            this.freezeText.setText(R.string.freeze);
        }
        showUploadState(GlobalState.screenIndex, GlobalState.recordIndex);
        this.wearingText.setText(R.string.wearing_guidance);
        if (isDisconnect) {
            this.resetDeviceState();
        } else {
            BleDevice bleDevice = MacUtil.getConnectedDevice(this.getActivity(), false);
            if (bleDevice != null) {
                this.snText.setText(MacUtil.toSerialNumber(bleDevice.getMac()));
                this.bleStateView.setBackgroundResource(R.mipmap.state_ble_connect);
                this.operateView.setBackgroundResource(R.mipmap.operate_disconnect);
                this.operateText.setText(R.string.disconnect);
                String collectionTime = PrefsUtil.getString2(this.getActivity(), "MonitorCollectionTime", "0");
                // "0" shows the unlimited text; otherwise each h is replaced by the hour word.
                this.collectionTimeText.setText("0".equals(collectionTime) ? this.getString(R.string.collection_time_unlimited) : collectionTime.replace("h", this.getString(R.string.monitor_hour)));
                this.refreshCollectionInfo();
            } else {
                this.resetDeviceState();
            }
        }
        // An unmatched speedScale leaves the speed text as it was.
        if (Math.abs(this.speedScale - 0.5F) < 0.001) {
            this.speedText.setText("12.5mm/s");
        } else if (Math.abs(this.speedScale - 1.0F) < 0.001) {
            this.speedText.setText("25mm/s");
        } else if (Math.abs(this.speedScale - 2.0F) < 0.001) {
            this.speedText.setText("50mm/s");
        }

    }

    /**
     * Built once and reused. Re-import clears the stored booking and record ids for this device
     * and starts a new OTG transfer; continue resumes the previous upload through otgUtil, which
     * must already exist.
     */
    public final void showReimportDialog() {
        if (this.reimportDialog == null) {
            this.reimportDialog = (new AlertDialog.Builder(this.requireContext())).create();
            View dialogView = View.inflate(this.requireContext(), R.layout.monitor_dialog_reimport_files, null);
            this.reimportDialog.setView(dialogView);
            reimportDialog.setCancelable(false);
            TextView commitButton = (TextView) dialogView.findViewById(R.id.btn_commit);
            TextView cancelButton = (TextView) dialogView.findViewById(R.id.btn_cancel);
            commitButton.setOnClickListener(new LogClickListener(this.getActivity(), "重新导入") {
                @Override
                public final void onClick(View v) {
                    super.onClick(v);
                    reimportDialog.dismiss();
                    PrefsUtil.putString(getActivity(), "MonitorBookingId" + GlobalState.serialNumber, "");
                    PrefsUtil.putString(getActivity(), "MonitorFileRecordId" + GlobalState.serialNumber, "");
                    startOtgTransfer();
                }
            });
            cancelButton.setOnClickListener(new LogClickListener(this.getActivity(), "继续上传") {
                @Override
                public final void onClick(View v) {
                    super.onClick(v);
                    reimportDialog.dismiss();
                    OTGUtil util = otgUtil;
                    util.uploadListener = new SizeListener() {
                        @Override
                        public final void onSizeChanged(int state, int progress) {
                            showUploadState(state, progress);
                        }
                    };
                    String configKey = "MonitorConfigUploadStatus" + GlobalState.serialNumber;
                    Context context = util.context;
                    boolean configUploaded = PrefsUtil.getBoolean2(context, configKey, false);
                    String chunkStatus = PrefsUtil.getString2(context, "MonitorECGUploadChunkStatus" + GlobalState.serialNumber, "0");
                    String bookingId = PrefsUtil.getString2(context, "MonitorBookingId" + GlobalState.serialNumber, "");
                    String recordId = PrefsUtil.getString2(context, "MonitorFileRecordId" + GlobalState.serialNumber, "");
                    if (LogUtils.isNotEmpty(bookingId) || LogUtils.isNotEmpty(recordId)) {
                        File file = new File(OTGUtil.algFilePath + "ecgraw.dat");
                        util.startUploadFlag.set(true);
                        // Resuming by chunk needs the config uploaded, a stored chunk count and
                        // the raw file. Chunks are 2 MiB and the count is length / 2097152 + 1, so
                        // 5,000,000 bytes gives 3; when the stored count equals it the upload is
                        // reported done, otherwise it continues from the next chunk. Without those
                        // the upload restarts from collection, and when both ids are empty nothing
                        // happens.
                        if (configUploaded && LogUtils.isNotEmpty(chunkStatus) && file.exists()) {
                            long length = file.length();
                            // 每片 2MB
                            int chunkCount = (int) (length / 2097152L + 1L);
                            int uploadedChunks = Integer.parseInt(chunkStatus);
                            util.updateUploadStatus(3, Integer.parseInt(PrefsUtil.getString2(context, "MonitorECGUploadProgress" + GlobalState.serialNumber, "0")));
                            if (uploadedChunks == chunkCount) {
                                util.notifyUploadResult(1, 0);
                            } else {
                                util.splitEcgFileUpload(file.getName(), uploadedChunks + 1, chunkCount, length, bookingId, recordId);
                            }
                        } else {
                            util.updateUploadStatus(2, 0);
                            util.startCollectDataUpload(bookingId, recordId);
                        }
                    }
                }
            });
        }

        this.reimportDialog.show();
        if (this.reimportDialog != null) {
            Window window = this.reimportDialog.getWindow();
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (int) ((double) display.getWidth() * 0.95D);
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }

    }

    /**
     * Request codes: 3 saves the ECG, 4 and 5 open the USB dialog. It proceeds when the permission
     * is granted or, on API 30 and up, all-files access is held; otherwise it shows a snackbar and
     * asks, with the answer arriving in onRequestPermissionsResult.
     */
    public final void checkStoragePermission(int request, String permission) {
        if (AppSettings.checkPermission(this.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            if (3 == request) {
                this.saveEcg();
            } else if (5 == request || 4 == request) {
                this.showUsbConnectDialog();
            }
        } else if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            if (3 == request) {
                this.saveEcg();
            } else if (5 == request || 4 == request) {
                this.showUsbConnectDialog();
            }
        } else {
            SnackbarHelper.showPermissionSnackbar(this.getActivity(), permission);
            FragmentActivity activity = this.getActivity();
            Objects.requireNonNull(activity);
            PermissionCompat.requestPermissions((Activity) activity, new String[]{permission}, request);
        }
    }

    /**
     * Acts only once initEcgViews has built all 13 rows. Row i shows when visible[i-1] is true and
     * is GONE otherwise, so hidden leads give up their space; labels are reset from j_2.Z(i).
     */
    public final void setLeadVisibility(boolean[] visible) {
        androidx.activity.j_2.N("[HomeFragment.java] llEcg.getChildCount():" + this.ecgLayout.getChildCount());
        if (this.ecgLayout.getChildCount() == 13) {
            for (int i = 1; i <= 12; i++) {
                this.timeLabels.get(i - 1).setText(androidx.activity.j_2.Z(i));
                this.ecgLayout.getChildAt(i).setVisibility((visible[i - 1]) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per fragment instance and later calls return it, so none of the
        // setup below repeats.
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = inflater.inflate(R.layout.monitor_fragment_home, container, false);
        this.fillBracketMargins();

        this.deviceStateLayout = (LinearLayout) this.rootView.findViewById(R.id.monitor_device_state);
        this.bleStateView = this.rootView.findViewById(R.id.view_state_ble);
        this.batteryView = this.rootView.findViewById(R.id.iv_battery);
        this.bpmView = this.rootView.findViewById(R.id.view_bpm);
        this.bpmText = (TextView) this.rootView.findViewById(R.id.tv_bpm);
        this.ecgScrollView = (ScrollView) this.rootView.findViewById(R.id.sv_ecg);
        this.snText = (TextView) this.rootView.findViewById(R.id.tv_sn);
        this.surplusTimeText = (TextView) this.rootView.findViewById(R.id.tv_surplus_time);
        this.enduranceText = (TextView) this.rootView.findViewById(R.id.tv_endurance);
        this.operateLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_operate);
        this.operateView = this.rootView.findViewById(R.id.view_operate);
        this.operateText = (TextView) this.rootView.findViewById(R.id.tv_operate);
        this.operateWearingLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_operate_wearing);
        this.rootView.findViewById(R.id.view_operate_wearing);
        this.wearingText = (TextView) this.rootView.findViewById(R.id.tv_operate_wearing);
        this.sensitivityText = (TextView) this.rootView.findViewById(R.id.tv_sensitivity);
        this.speedText = (TextView) this.rootView.findViewById(R.id.tv_speed);
        this.leadsNumText = (TextView) this.rootView.findViewById(R.id.tv_leads_num);
        this.paceText = (TextView) this.rootView.findViewById(R.id.tv_pace);
        this.ecgLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_ecg);
        FragmentActivity activity = this.getActivity();
        // Centres the chart band: it is rowHeight × displaySeconds / 5 wide and half the leftover
        // screen width goes on each side. Example: a 2400 px screen, 200 px rows and 10 seconds
        // give (2400 - 400) / 2 = 1000 px of padding.
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        double screenWidth = point.x;
        double displaySeconds = TitleBarUtils.getDisplaySeconds(activity);
        // 波形区域水平居中
        int padding = (int) ((screenWidth - TitleBarUtils.getRowHeight(activity) * displaySeconds / 5.0D) / 2.0D + 0.5D);
        this.ecgLayout.setPadding(padding, 0, padding, 0);
        // Pinch detection for gain uses SensitivityScaleListener; mainListener is then added to
        // MainActivity.touchInterceptors.
        this.scaleDetector = new ScaleGestureDetector(this.getActivity(), new SensitivityScaleListener());
        ((MainActivity) this.getActivity()).touchInterceptors.add(this.mainListener);
        this.collectionTimeText = (TextView) this.rootView.findViewById(R.id.tv_collection_time);
        this.screenshotText = (TextView) this.rootView.findViewById(R.id.tv_screenshot);
        this.freezeText = (TextView) this.rootView.findViewById(R.id.tv_freeze);
        this.uploadText = (TextView) this.rootView.findViewById(R.id.tv_upload);
        // When GlobalState.waveSpeedIndex is 2, the freeze and collection-time buttons get a fixed
        // 84 × 30 dp size with a 10 dp top margin and the upload button is shown.
        if (GlobalState.waveSpeedIndex == 2) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 84.0F, getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics()), 0, 0);
            this.freezeText.setLayoutParams(params);
            this.collectionTimeText.setLayoutParams(params);
            this.uploadText.setVisibility(View.VISIBLE);
        }

        this.alreadyCollectionTimeText = (TextView) this.rootView.findViewById(R.id.tv_already_collection_time);
        // The chart area gets the touch listener only when GlobalState.waveSpeedIndex is 1.
        if (GlobalState.waveSpeedIndex == 1) {
            this.ecgLayout.setOnTouchListener(new DelegatingTouchListener(1, this));
        }

        this.screenshotText.setOnClickListener(new ScreenshotClickListener(this, this.getActivity()));
        this.freezeText.setOnClickListener(new FreezeToggleListener(this, this.getActivity()));
        this.uploadText.setOnClickListener(new DataUploadClickListener(this, this.getActivity()));
        this.operateLayout.setOnClickListener(new BluetoothConnectClickListener(this, this.getActivity()));
        this.operateWearingLayout.setOnClickListener(new GuideTimerAction(this, this.getActivity()));
        // Order matters: gain and speed are loaded before initEcgViews sizes brackets from
        // gridSpan, and the timer starts only when refreshTimer is still null.
        this.refreshSensitivityAndSpeed();
        this.initEcgViews();
        if (this.refreshTimer == null) {
            this.startRefreshTimer();  // 开始根据波形设置值绘图
        }

        if (this.updateFailedNotifier == null) {
            this.updateFailedNotifier = new FirmwareUpdater(this.getActivity());
        }

        if (this.deviceSyncHelper == null) {
            this.deviceSyncHelper = new FirmwareLogUploader(this.getActivity());
        }

        return this.rootView;
    }

    /**
     * Stops the draw timer and unregisters otgUtil as a receiver from its own context when both
     * exist.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.refreshTimer != null) {
            androidx.activity.j_2.N("[HomeFragment.java] onDestroy: Cancel Task");
            this.refreshTimer.cancel();
        }

        this.refreshTimer = null;
        OTGUtil util = this.otgUtil;
        if (util != null) {
            Context context = util.context;
            if (context != null) {
                context.unregisterReceiver(util);
            }
        }

        androidx.activity.j_2.N("HomeFragment onDestroy");
    }

    /**
     * Only the first permission and result are checked. When granted, the snackbar is dismissed
     * and the action for the request code runs; when denied and no rationale should be shown, a
     * dialog points the user to settings; otherwise the request goes through
     * checkStoragePermission again.
     */
    @Override
    public final void onRequestPermissionsResult(int request, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(request, permissions, results);
        // 请求被中断时结果为空
        if (permissions.length == 0 || results.length == 0) {
            return;
        }
        androidx.activity.j_2.N(new StringBuilder("[HomeFragment.java]  onRequestPermissionsResult: requestCode=").append(request).append(" permission=").append(permissions[0]).append(" grantResult=").append(results[0]).toString());
        if (results[0] == PackageManager.PERMISSION_GRANTED) {
            SnackbarHelper.dismissSnackbar();
            if (3 == request) {
                this.saveEcg();
            } else if (5 == request || 4 == request) {
                this.showUsbConnectDialog();
            }
        } else {
            FragmentActivity activity = this.getActivity();
            Objects.requireNonNull(activity);
            Activity hostActivity = (Activity) activity;
            if (!PermissionCompat.shouldShowRationale(hostActivity, permissions[0])) {
                if (3 == request) {
                    PermissionDialog.showPermissionDialog(this.getActivity(), this.getString(R.string.title_access_photo), this.getString(R.string.content_access_photo));
                } else if (4 == request) {
                    PermissionDialog.showPermissionDialog(this.getActivity(), "", this.getString(R.string.access_in_settings, this.getString(R.string.read_write_permission)));
                } else if (5 == request) {
                    PermissionDialog.showPermissionDialog(this.getActivity(), "", this.getString(R.string.access_in_settings, this.getString(R.string.read_write_permission)));
                }
            } else {
                this.checkStoragePermission(request, permissions[0]);
            }
        }

    }

    /**
     * Margins are recomputed before refreshUiState so brackets use the current row height; remote
     * settings are then fetched again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.fillBracketMargins();
        this.refreshUiState(false);
        this.fetchH200Profile();
    }

    /**
     * Applies a gain label. The title shows newValue, or the stored label with the auto prefix
     * when auto gain is on, while margins and scale come from the stored label, so callers store
     * the index first. Each lead's bracket is repositioned and its middle line sized to
     * floor(one-millivolt height × gain) minus 2 dp, as in initEcgViews. The waveform is rescaled
     * at once only when disconnected or frozen, before sensitivityScale changes, because
     * applyScaleRatios reads the old value.
     */
    public final void onSensitivityPicked(String newValue) {
        androidx.activity.j_2.N("[HomeFragment.java] pickResult：" + newValue);
        this.autoSensitivity = PrefsUtil.getBoolean2(this.getActivity(), "MonitorAutoSensitivity", false);
        ArrayList labels = FilterOptions.gainLabels;
        String value = (String) labels.get(PrefsUtil.getInt2(this.getActivity(), "MonitorSensitivity", labels.indexOf("X1")));
        // 更新标题
        if (this.autoSensitivity) {
            this.sensitivityText.setText(this.getString(R.string.auto_sensitivity) + ": " + value);
        } else {
            this.sensitivityText.setText(newValue);
        }
        // 2dp
        int px2dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, this.getActivity().getResources().getDisplayMetrics());
        // 更新每个 View
        for (int i = 0; i < this.separatorViews.size(); ++i) {
            // 获取刻度 View
            View scaleView = this.separatorViews.get(i);
            ViewGroup.LayoutParams params = scaleView.getLayoutParams();
            BleDevice bleDevice = MacUtil.getConnectedDevice(this.getActivity(), false);
            LinearLayout bracketLayout = this.bracketLayouts.get(i);
            RelativeLayout.LayoutParams bracketParams = new RelativeLayout.LayoutParams(-2, -2);
            bracketParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            HashMap marginMap = this.bracketMarginsByLabel;
            int marginTop;
            if (marginMap.get(value) != null) {
                marginTop = (Integer) marginMap.get(value);
            } else {
                bracketParams.addRule(RelativeLayout.CENTER_VERTICAL);
                marginTop = 0;
            }

            bracketParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, this.getActivity().getResources().getDisplayMetrics()), marginTop, 0, 0);
            bracketLayout.setLayoutParams(bracketParams);
            bracketLayout.setOrientation(LinearLayout.VERTICAL);
            // 更新刻度高度
            switch (value) {
                case "X1":
                    if (bleDevice == null || frozen) {
                        applyScaleRatios(1.0F, this.speedScale);
                    }

                    // Example: a one-millivolt height of 80 px with 2 dp equal to 4 px gives a
                    // line of 76 px at X1 and 156 px at X2.
                    params.height = (int) Math.floor(TitleBarUtils.getMillivoltHeight(this.getActivity())) - px2dp;
                    this.sensitivityScale = 1.0F;
                    break;
                case "X2":
                    if (bleDevice == null || frozen) {
                        applyScaleRatios(2.0F, this.speedScale);
                    }

                    params.height = (int) Math.floor(TitleBarUtils.getMillivoltHeight(this.getActivity()) * 2.0D) - px2dp;
                    this.sensitivityScale = 2.0F;
                    break;
                case "X1/2":
                    if (bleDevice == null || frozen) {
                        applyScaleRatios(0.5F, this.speedScale);
                    }

                    params.height = (int) Math.floor(TitleBarUtils.getMillivoltHeight(this.getActivity()) / 2.0D) - px2dp;
                    this.sensitivityScale = 0.5F;
                    break;
                case "X1/4":
                    if (bleDevice == null || frozen) {
                        applyScaleRatios(0.25F, this.speedScale);
                    }

                    params.height = (int) Math.floor(TitleBarUtils.getMillivoltHeight(this.getActivity()) / 4.0D) - px2dp;
                    this.sensitivityScale = 0.25F;
                    break;
                case "X1/8":
                    if (bleDevice == null || frozen) {
                        applyScaleRatios(0.125F, this.speedScale);
                    }

                    params.height = (int) Math.floor(TitleBarUtils.getMillivoltHeight(this.getActivity()) / 8.0D) - px2dp;
                    this.sensitivityScale = 0.125F;
                    break;
                default:
                    break;
            }
            scaleView.setLayoutParams(params);
        }

    }

    /**
     * Empty input is ignored; "0" shows the unlimited text and each h is replaced by the hour
     * word.
     */
    public final void setCollectionTimeText(String newValue) {
        if (!LogUtils.isNotEmpty(newValue)) {
            return;
        }

        this.collectionTimeText.setText("0".equals(newValue) ? this.getString(R.string.collection_time_unlimited) : newValue.replace("h", this.getString(R.string.monitor_hour)));
    }

    /**
     * While frozen, only the still image is rescaled. Otherwise the label and speedScale change
     * and the timer is restarted, because its period, 56 / speedScale ms, is fixed when scheduled:
     * 56 ms at 25 mm/s, 112 at 12.5, 28 at 50.
     */
    public final void changeSpeed(float newValue) {
        if (this.frozen) {
            this.changeSpeedWhileFrozen(newValue);
        } else {
            if (Math.abs(newValue - 0.5F) < 0.001) {
                this.speedText.setText("12.5mm/s");
            } else if (Math.abs(newValue - 1.0F) < 0.001) {
                this.speedText.setText("25mm/s");
            } else if (Math.abs(newValue - 2.0F) < 0.001) {
                this.speedText.setText("50mm/s");
            }

            this.speedScale = newValue;
            if (this.refreshTimer != null) {
                androidx.activity.j_2.N("[HomeFragment.java] changeSpeed: Cancel Task");
                this.refreshTimer.cancel();
            }

            this.refreshTimer = null;
            this.startRefreshTimer();
        }

    }

    /**
     * Row 0 is hidden with INVISIBLE so the lead rows keep their positions.
     */
    public final void setPaceState(boolean newValue) {
        this.paceText.setText(this.getString(newValue ? R.string.monitor_pace_on : R.string.monitor_pace_off));
        if (newValue) {
            this.ecgLayout.getChildAt(0).setVisibility(View.VISIBLE);
        } else {
            this.ecgLayout.getChildAt(0).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Remote settings are fetched again each time the hint turns visible.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            this.fetchH200Profile();
        }

    }

    /**
     * States 0 and 1 show fixed texts, 2 and 3 the progress string formatted with progress; any
     * other state leaves the text unchanged.
     */
    public final void showUploadState(int uploadScene, int progress) {
        androidx.activity.j_2.o0("[HomeFragment.java] 上传状态 state: " + uploadScene + " progress: " + progress);
        switch (uploadScene) {
            case 0:
                this.uploadText.setText(R.string.ecgfile_upload);
                break;
            case 1:
                this.uploadText.setText(R.string.ecg_data_process);
                break;
            case 2:
            case 3:
                this.uploadText.setText(String.format(this.getResources().getString(R.string.ecg_data_upload_progress), Integer.valueOf(progress)));
        }

    }

    /**
     * Skipped unless GlobalState.calibrationDone is set. Leads 0, 2 and 3 pre-select twelve-lead,
     * one-patch and three-patch and enable confirm; any other value leaves every radio unchecked
     * and confirm disabled until a choice is made through ModeCheckListener.
     */
    public final void showLeadRecognizeDialog(int leads) {
        if (!GlobalState.calibrationDone) {
            androidx.activity.j_2.o0("[HomeFragment.java] 蓝牙已经断开不显示导联确认弹框");
            return;
        }
        Dialog dialog = this.leadConfirmDialog;
        if (dialog == null || !dialog.isShowing()) {
            this.leadConfirmDialog = (new AlertDialog.Builder(ActivityCollector.getTopActivity())).create();
            View view = View.inflate(ActivityCollector.getTopActivity(), R.layout.monitor_dialog_lead_recognize_confirm, null);
            this.recognizeConfirmText = (TextView) view.findViewById(R.id.btn_recognize_confirm_commit);
            this.patchOneRadio = (RadioButton) view.findViewById(R.id.rb_patch_one);
            this.patchThreeRadio = (RadioButton) view.findViewById(R.id.rb_patch_three);
            this.holterTwelveRadio = (RadioButton) view.findViewById(R.id.rb_holter_twelve);
            this.patchOneRadio.setChecked(false);
            this.patchThreeRadio.setChecked(false);
            this.holterTwelveRadio.setChecked(false);
            setTextEnabledColor(this.recognizeConfirmText, false);
            if (leads == 0 || leads == 2 || leads == 3) {
                setTextEnabledColor(this.recognizeConfirmText, true);
                this.leadMode = leads;
                if (leads == 0) {
                    this.holterTwelveRadio.setChecked(true);
                } else if (leads == 2) {
                    this.patchOneRadio.setChecked(true);
                } else {
                    this.patchThreeRadio.setChecked(true);
                }
            }

            this.patchOneRadio.setOnCheckedChangeListener(new ModeCheckListener(0, this));
            this.patchThreeRadio.setOnCheckedChangeListener(new ModeCheckListener(1, this));
            this.holterTwelveRadio.setOnCheckedChangeListener(new ModeCheckListener(2, this));
            this.leadConfirmDialog.setView(view);
            this.leadConfirmDialog.setCancelable(false);
            this.leadConfirmDialog.show();
            if (this.leadConfirmDialog != null) {
                Window window = this.leadConfirmDialog.getWindow();
                Display display = window.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = (int) ((double) display.getWidth() * 0.95D);
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }

            this.recognizeConfirmText.setOnClickListener(new LogClickListener(ActivityCollector.getTopActivity(), "确认") {
                @Override
                public final void onClick(View v) {
                    super.onClick(v);
                    // Confirm passes leadMode to JniUtil.algSetLeadMode and re-sends the stored
                    // pace flag, then maps modes 0, 2 and 3 to stored lead counts 12, 1 and 2 and
                    // volumeLevel 0, 2 and 3, checking against the patient when
                    // GlobalState.waveSpeedIndex is 2. For those modes it sends a local
                    // UpdateLeadsNum broadcast, redraws rows through applyLeadsNumber, writes a
                    // fixed command to the connected device and posts HomeActionTask 8 after one
                    // second.
                    int mode = leadMode;
                    JniUtil.algSetLeadMode(mode);
                    int paceFlag = PrefsUtil.getBoolean2(getActivity(), "MonitorPace", false) ? 1 : 0;
                    androidx.activity.j_2.o0(new StringBuilder("[HomeFragment.java] H200设置导联后设置起搏分析参数:").append(paceFlag).append(" AlgParameterSet Result:").append(JniUtil.algSetPaceAnaly(paceFlag)).toString());
                    if (mode != 0) {
                        if (mode != 2) {
                            if (mode == 3) {
                                PrefsUtil.putString(HomeFragment2.this.getActivity(), GlobalState.serialNumber + "MonitorLeadsNum", "2");
                                GlobalState.volumeLevel = 3;
                                if (GlobalState.waveSpeedIndex == 2) {
                                    checkLeadsMatch("2");
                                }
                            }
                        } else {
                            PrefsUtil.putString(HomeFragment2.this.getActivity(), GlobalState.serialNumber + "MonitorLeadsNum", "1");
                            GlobalState.volumeLevel = 2;
                            if (GlobalState.waveSpeedIndex == 2) {
                                checkLeadsMatch("1");
                            }
                        }
                    } else {
                        PrefsUtil.putString(HomeFragment2.this.getActivity(), GlobalState.serialNumber + "MonitorLeadsNum", "12");
                        GlobalState.volumeLevel = 0;
                        if (GlobalState.waveSpeedIndex == 2) {
                            checkLeadsMatch("12");
                        }
                    }

                    if (mode == 0 || mode == 2 || mode == 3) {
                        GlobalState.alarmMuted = false;
                        androidx.activity.j_2.o0("[HomeFragment.java] 算法识别导联类型，发送更新导联数广播");
                        Intent intent = new Intent();
                        intent.setAction("UpdateLeadsNum");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        androidx.activity.j_2.N("[HomeFragment.java] 通过设备信息刷新界面导联数");
                        applyLeadsNumber();
                        BleDevice device = MacUtil.getConnectedDevice(BaseApplication.appContext, false);
                        if (device != null) {
                            ((MainActivity) getActivity()).writeData(device, HexUtil.hexStringToBytes("ff990210ffed"));
                        }

                        MainHandler.postToMainDelayed(new HomeActionTask(8, HomeFragment2.this), 1000L);
                    }

                    leadConfirmDialog.cancel();
                }
            });
        }
    }

    /**
     * The two ints are passed straight to showUploadState as state and progress.
     */
    @Override
    public final void onSizeChanged(int width, int height) {
        this.showUploadState(width, height);
    }

    /**
     * Shows the general multi-lead text with both electrode diagrams and the check tip hidden. The
     * countdown starts only when the dialog was not already showing, so repeated alerts do not
     * restart it.
     */
    public final void showLeadsOffAlert() {
        this.showLeadsOffDialog();
        this.leadsOffView.findViewById(R.id.view_leads_off_12).setVisibility(View.GONE);
        this.leadsOffView.findViewById(R.id.view_leads_off_3).setVisibility(View.GONE);
        this.checkLeadOffTipText.setVisibility(View.GONE);
        this.leadOffContentText.setText(this.getString(R.string.monitor_more_lead_off_tip));
        if (!this.leadsOffDialog.isShowing()) {
            this.leadsOffDialog.show();
            DialogCountdown helper = this.leadsOffHelper;
            if (helper != null) {
                helper.start();
            }
        }

    }

    /**
     * Needs otgUtil. Shows a loading dialog, writes a fixed command to the connected device if
     * there is one, sets mediaPending and starts two OTGUtil timers: NoOtgDeviceTask every 10 s
     * after 20 s and OtgDetectedTask every 100 ms after 18 s.
     */
    public final void startOtgTransfer() {
        OTGUtil util = this.otgUtil;
        int connectSd = R.string.connect_sd;
        Context context = util.context;
        util.promptDialog = ToastUtils.showLoadingDialog(context, context.getString(connectSd));
        BleDevice device = MacUtil.getConnectedDevice(context, true);
        if (device != null) {
            androidx.activity.j_2.N("[UsbUtil.java] 向设备发送读写指令");
            ((MainActivity) util.appCompatActivity).writeData(device, HexUtil.hexStringToBytes("ff9905221000000037"));
        }

        util.scanTimer = new Timer();
        util.pollTimer = new Timer();
        util.mediaPending = true;
        util.scanTimer.scheduleAtFixedRate(new NoOtgDeviceTask(util), 20000L, 10000L);
        util.pollTimer.scheduleAtFixedRate(new OtgDetectedTask(util), 18000L, 100L);
    }

    /**
     * speedScale is updated only after rescaling because applyScaleRatios divides by the old value
     * when it first fills baselineSeries; the timer is not restarted here.
     */
    public final void changeSpeedWhileFrozen(float newValue) {
        if (Math.abs(newValue - 0.5F) < 0.001) {
            this.applyScaleRatios(this.sensitivityScale, 0.5F);
            this.speedText.setText("12.5mm/s");
        } else if (Math.abs(newValue - 1.0F) < 0.001) {
            this.applyScaleRatios(this.sensitivityScale, 1.0F);
            this.speedText.setText("25mm/s");
        } else if (Math.abs(newValue - 2.0F) < 0.001) {
            this.applyScaleRatios(this.sensitivityScale, 2.0F);
            this.speedText.setText("50mm/s");
        }

        this.speedScale = newValue;
    }

    /**
     * Runs on the Timer's own thread every 56 / speedScale ms. It draws only when not frozen and
     * the queue holds at least 140 / speedScale packets (140 at 25 mm/s), which is ten batches of
     * drawEcgFrame. Exceptions are caught because one thrown out of a TimerTask would end the
     * Timer and stop all later drawing.
     */
    public final void startRefreshTimer() {
        this.refreshTimer = new Timer();
        // 开始绘制波形数据
        this.refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public final void run() {
                if (!frozen && BaseBleActivity.ecgDataQueue.size() >= (int) (140.0F / speedScale)) {
                    try {
                        drawEcgFrame(HomeFragment2.this);
                    } catch (Exception e) {
                        androidx.activity.j_2.N("心电数据绘制失败： " + e.getMessage());
                    }

                    System.currentTimeMillis();
                }

                long now = System.currentTimeMillis();
                long lastTime = lastAlertTime;
                if (now - lastTime > 1800000L && now - lastTime > 1805000L) {
                    lastAlertTime = now;
                }
            }
        }, 0L, (int) (56.0F / speedScale));
    }

    /**
     * Does nothing when the patient's sync value is 0. PUTs the match flag (0 or 1) with the
     * device id and the stored user-centre token; a JSON error still sends the body filled so far.
     * reloadData repeats the call with the same flag.
     */
    public final void uploadLeadsMatch(final int leadsMatched) {
        androidx.activity.j_2.o0("[HomeFragment.java] 更新患者导联匹配状态(0：导联数不匹配,1：导联数匹配):" + leadsMatched + ",同步状态:" + GlobalState.patient.getSync());
        if (GlobalState.patient.getSync() == 0) {
            return;
        }

        JSONObject body = new JSONObject();

        try {
            body.put("userId", GlobalState.serialNumber);
            body.put("deviceId", GlobalState.patient.getDeviceId());
            body.put("isLeads", leadsMatched);
            body.put("userCenterToken", PrefsUtil.getString2(BaseApplication.instance, "spKeyAccessToken", ""));
            body.put("userCenterType", "userManage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String url = ServerConfig.monitorApiUrl + "api-ws300/user/updatePatient";
        NetworkRequest.PutRequestBuilder builder = AndroidNetworking.put(url);
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        builder.addJSONObjectBody(body);
        new NetworkRequest<>(builder).getAsJSONObject(new BaseAuthActivity() {
            @Override
            public final void onFailure(NetworkError response) {
                androidx.activity.j_2.o0("[HomeFragment.java] [更新失败]" + url + " onError: ErrorCode:" + response.errorCode + " ErrorDetail:" + response.errorDetail);
            }

            @Override
            public final void reloadData() {
                int unused = DEFAULT_ZERO;
                uploadLeadsMatch(leadsMatched);
            }

            @Override
            public final void onResponse(JSONObject result) {
                androidx.activity.j_2.o0("[HomeFragment.java] [更新成功]" + url + " onResponse:" + result.toString());
            }
        });
    }

    /**
     * An OTGUtil with uploadEnabled off is re-attached and reset first; an upload in progress
     * shows a toast and stops here. A new non-cancelable dialog is built on every call, with
     * confirm handled by ActionClickListener code 4 and close by DialogClickListener code 1.
     */
    public final void showUsbConnectDialog() {
        OTGUtil util = this.otgUtil;
        if (util != null && !util.uploadEnabled.get()) {
            this.otgUtil.attachListenerAndReset(this);
        }

        OTGUtil currentUtil = this.otgUtil;
        if (currentUtil != null && currentUtil.isUploadingFiles()) {
            ToastUtils.showLongToast(this.requireContext(), this.getString(R.string.uploading));
            return;
        }
        View dialogView = View.inflate(this.requireContext(), R.layout.monitor_dialog_usb_connect, null);
        AlertDialog dialog = (new AlertDialog.Builder(this.requireContext())).setView(dialogView).setCancelable(false).create();
        dialog.show();
        Window window = dialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) ((double) display.getWidth() * 0.95D);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        ((Button) dialogView.findViewById(R.id.btn_confirm)).setOnClickListener(new ActionClickListener(this, dialog, 4));
        ((TextView) dialogView.findViewById(R.id.tv_close)).setOnClickListener(new DialogClickListener(dialog, 1));
    }
}
