/*
 * Runs one of 29 short jobs on a single target object, picked by the integer index given at
 * construction. Index and object are fixed once built, so each run of an instance repeats the same
 * job. Each branch first casts the stored object to the type that job needs, so a mismatched index
 * and object fail with a ClassCastException. The jobs include resetting table-sync flags, UI
 * updates, toasts, dialogs, relaunching the app, and ending the process. Several jobs read or
 * write shared static fields in GlobalState and VitalsConfig, or hand work to services and
 * fragments.
 */
package androidx.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.clj.fastble.BleManager;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.slide.SwipeHorizontalMenuLayout;
import com.brivibex.bp.ui.acitivity.LanguageActivity;
import com.brivibex.bp.ui.acitivity.SearchActivity;
import com.brivibex.bp.ui.fragmentcustomers.datamonitor.DataFragment;
import com.brivibex.covid.service.PlayerMusicService;
import com.brivibex.covid.ui.MainActivity;
import com.brivibex.monitor.R;
import com.brivibex.monitor.service.MonitorPlayerMusicService;
import com.brivibex.monitor.ui.AddPatientActivity;
import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.BleListActivity;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.MonitorBaseActivity;
import com.brivibex.monitor.ui.PersonInfoActivity;
import com.brivibex.monitor.ui.SettingActivity;
import com.brivibex.monitor.ui.SuggestionActivity;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.covid.callback.BaseDialogActivity;
import app.covid.callback.UiRefreshTask;
import app.data.TableTracker;
import app.filelog.FirmwareUpdater;
import app.bp.history.DayFragment;
import app.ui.listener.RecordFragment;
import app.ui.listener.ChangePhoneCallback;
import app.ui.listener.CollectTimeClickListener;
import app.ui.listener.DeviceNotifyCallback;
import app.ui.listener.PersonInfoUpdateCallback;
import app.ui.listener.FragmentFactory;
import app.ui.listener.SampleRateClickListener;
import app.picker.PickerDialogFragment;
import app.search.SearchRepository;
import app.usb.NoOtgDeviceTask;
import ble.MacUtil;
import app.vitals.VitalsConfig;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

/**
 * Runs one of several short tasks on a target object; the task is chosen
 * by the index passed to the constructor.
 */
public final class b_2 implements Runnable {

    // index of the task to run
    public final int a;

    // object the task works on
    public final Object b_4;

    /**
     * @param whatToDo index of the task to run
     * @param instance the object the task works on
     */
    public b_2(final int whatToDo, final Object instance) {
        a = whatToDo;
        b_4 = instance;
    }

    @Override
    public final void run() {
        // Every branch ends in break, so no case falls into the next. The default label sits
        // mid-switch, but its position does not change matching: it runs only for indices below 0
        // or above 28.
        switch (a)
        {
            case 2:
                TableTracker db = (TableTracker) b_4;
                // Takes the tracker's lock first and then its table states' lock, so the pending
                // flag and the per-table flags change together under both locks.
                synchronized (db) {
                    db.pendingRefresh = false;
                    TableTracker.TableStates w = db.tableStates;
                    synchronized (w) {
                        // Clears every per-table flag and marks the states as needing a sync, so
                        // the next sync pass treats all tables afresh.
                        Arrays.fill(w.states, false);
                        w.needsSync = true;
                    }
                }
                break;
            case 0:
                ComponentActivity ca = (ComponentActivity) b_4;
                ca.invalidateOptionsMenu();
                break;
            case 5:
                SwipeHorizontalMenuLayout sl = (SwipeHorizontalMenuLayout) b_4;
                sl.openMenu(sl.scrollerDuration);
                break;
            case 1:
                g_2.a((g_2) b_4);
                break;
            case 19:
                BleListActivity.ScanListener v = (BleListActivity.ScanListener) b_4;
                // Cancels only a dialog that exists and is showing. The null check covers a scan
                // that ends before any connect attempt has created the dialog.
                if(v.outer.connectingDialog != null &&  v.outer.connectingDialog.isShowing()){
                    v.outer.connectingDialog.cancel();
                }
                break;
            case 6:
                SearchRepository sr = (SearchRepository) b_4;
                sr.dao.deleteAll();
                break;
            case 8:
                SearchActivity.QueryListener listener = (SearchActivity.QueryListener) b_4;
                // Publishes the activity's last query on the "search_word" channel; any observer
                // of that key gets the text.
                LiveEventBus.get("search_word").post(listener.outer.lastQuery);
                break;
            case 12:
                UiRefreshTask fi = (UiRefreshTask) b_4;
                Set<String> keySet = VitalsConfig.tempHistory.keySet();
                Iterator<String> it = keySet.iterator();
                boolean hadPersonOpen = false;
                // Stops at the first patient whose preference "Covid" + id is true. For example,
                // with ids "7" and "9" and only Covid9 set, the flag becomes true on the second
                // pass. With no ids it stays false.
                while (it.hasNext()) {
                    String patientIdTemp = it.next();
                    boolean isOpen = PrefsUtil.getBoolean(fi.fragment.getActivity(), "Covid" + patientIdTemp, false);
                    if (isOpen) {
                        hadPersonOpen = true;
                        break;
                    }
                }

                // The fragment's loading field is reused to mean "some patient has monitoring on".
                fi.fragment.loading = hadPersonOpen;
                // The elapsed time since the last refresh is only logged here; it plays no part in
                // the decision.
                long tempTime = System.currentTimeMillis() - fi.fragment.lastRefreshTime ;
                // A refresh needs both conditions: the fragment is visible to the user and at
                // least one patient is open.
                boolean canRefresh = fi.fragment.userVisible && fi.fragment.loading;
                Log.d("HistoryFragment.java ", "canRefreshUI:" +fi.fragment.userVisible+ " hasPersonOpen:"+fi.fragment.loading+" interval:"+tempTime);
                if (canRefresh) {
                    Log.d("HistoryFragment.java ", "Query scheduleAtFixedRate");
                    fi.fragment.queryHistory(fi.fragment.dataType, "1");
                }
                break;
            case 15:
                Context acontext = (AddPatientActivity) b_4;
                ToastUtils.showToast(acontext, acontext.getString(R.string.monitor_lead_not_match));
                break;
            case 28:
                FirmwareUpdater fu = (FirmwareUpdater) b_4;
                String message = BaseApplication.appContext.getString(R.string.monitor_device_updating);

                // The dialog is created first because its window exists only after create(). That
                // window is then given a transparent background so only the inflated layout shows.
                AlertDialog dialog = new AlertDialog.Builder(fu.activity).create();
                final Drawable background = new ColorDrawable(Color.TRANSPARENT);
                dialog.getWindow().setBackgroundDrawable(background);
                View inflate = View.inflate(fu.activity, R.layout.lay_toast_bar_loading_vertical, null);
                TextView msg = (TextView) inflate.findViewById(com.st.app.common.R.id.tv_msg1);
                msg.setText(message);
                dialog.setView(inflate);
                dialog.setCancelable(false);
                // Shows the dialog only while the activity is alive, since showing a dialog on a
                // finishing activity can throw.
                if (!fu.activity.isFinishing()) {
                    dialog.show();
                }
                // The dialog is stored even when it was not shown, so the logged isShowing value
                // can be false.
                fu.dialog = dialog;
                j_2.o0("[FirmwareUpdateUtil.java] showFirmwareUpdateDialog.isShowing:" + fu.dialog.isShowing());
                break;
            case 27:
                SuggestionActivity sa = (SuggestionActivity) b_4;
                // load the chosen image into the preview
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(sa);
                Uri uri = sa.imageUri;
                com.bumptech.glide.RequestBuilder<Drawable> builder = requestManager.load(uri);
                // dontAnimate turns off Glide's default transition, so the chosen image replaces
                // the preview at once.
                builder.dontAnimate().into(sa.photoView);
                break;
            default:
                NoOtgDeviceTask oft = (NoOtgDeviceTask) b_4;
                Context context = oft.otgUtil.context;
                ToastUtils.showLongToast(context, context.getString(R.string.no_device));
                break;
            case 3:
                Jzvd.b_2 task = (Jzvd.b_2) b_4;
                Jzvd player = task.this$0;
                long position = player.getCurrentPositionWhenPlaying();
                long duration = player.getDuration();
                // progress in percent, guarding against a zero duration
                int progress = (int) (100L * position / (duration == 0L ? 1L : duration));
                // The multiplication happens in long arithmetic before the division, so small
                // ratios are not lost. For example, position 30000 and duration 120000 give
                // 3000000 / 120000 = 25.
                task.this$0.i(position, progress, duration);
                break;
            case 4:
                JzvdStd jzvd = (JzvdStd) b_4;
                jzvd.q.setVisibility(View.INVISIBLE);
                jzvd.p.setVisibility(View.INVISIBLE);
                jzvd.h.setVisibility(View.INVISIBLE);
                // The three views above are always hidden; g0 is shown only when b is not 2.
                if (jzvd.b != 2)
                    jzvd.g0.setVisibility(View.VISIBLE);
                break;
            case 13:
                Fragment f = (app.covid.callback.HomeFragment2) b_4;
                // Switch to the first page.
                ((MainActivity) f.getActivity()).viewPager.setCurrentItem(0);
                ((MainActivity) f.getActivity()).setPatientMode(true);
                MainActivity ma = (MainActivity) f.getActivity();
                TabLayout.Tab tab;
                // Relabels each tab with the patient-mode title at the same position. Each tab
                // needs a custom view holding tv_tab, and the string array needs at least as many
                // entries as there are tabs.
                for (int i = 0; i < ma.tabLayout.getTabCount(); i++) {
                    tab = ma.tabLayout.getTabAt(i);
                    if (tab != null) {
                        TextView title = (TextView) tab.getCustomView().findViewById(com.brivibex.covid.R.id.tv_tab);
                        title.setText(ma.getResources().getStringArray(R.array.covid_tab_title_patient)[i]);
                    }
                }
                break;
            case 14:
                MonitorPlayerMusicService pms = (MonitorPlayerMusicService) b_4;
                // Start background play
                pms.startPlayMusic();
                break;
            case 10:
                PlayerMusicService mp =  (PlayerMusicService) b_4;
                if(mp.player != null) {
                    j_2.M("PlayerMusicService.java 启动后台播放音乐");
                    mp.player.start();
                }
                break;
            case 11:
                BaseActivity activity = (BaseDialogActivity) b_4;
                Log.v(activity.tag, "onTrimMemory - kill progress");
                // Ends the app's own process at once; System.exit below is a further stop if
                // control ever returns.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
            case 21:
                BaseActivity ba = (MonitorBaseActivity) b_4;
                j_2.o0(ba.tag + "onTrimMemory - kill progress");
                // Unlike index 11, this branch kills the process without calling System.exit.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case 9:
                DataFragment df = (DataFragment) b_4;
                // reset the view to the current day
                if(df.dayFragment == null && df.monthFragment == null &&
                   df.weekFragment == null)
                {
                    // Builds the tabs only when none of the day, week or month child fragments
                    // exists, so repeated runs do not create them again.
                    df.initTabs();
                }
                // The calendar is reset to now before the display update and the data load, so
                // both work on today; index 0 selects the first tab, matching the day fragment
                // shown next.
                df.calendar = Calendar.getInstance();
                df.tabIndex = 0;
                df.tabLayout.getTabAt(df.tabIndex).select();
                df.tabManager.showChildFragment(DayFragment.class.getSimpleName());
                df.updateDateDisplay();
                df.loadCalendarData(true);
                break;
            case 23:
                RecordFragment.RecordCallback aa = (RecordFragment.RecordCallback) b_4;
                aa.outer.refreshRecords();
                break;
            case 25:
                CollectTimeClickListener listener1 = (CollectTimeClickListener) b_4;
                // Stores 7 in the shared GlobalState.waveGainIndex before the picker opens; the
                // sample-rate job stores 8. Both open the picker through the same resultHandler
                // under the tag "dialog".
                GlobalState.waveGainIndex = 7;
                SettingActivity settingActivity = listener1.settingActivity;
                // The picker starts from the time currently shown in the setting row.
                PickerDialogFragment.newInstance(settingActivity.tvSettingTime.getText().toString(), settingActivity.resultHandler).show(settingActivity.getSupportFragmentManager(), "dialog");
                break;
            case 20:
                ChangePhoneCallback callback = (ChangePhoneCallback) b_4;
                Context context_a = callback.activity;
                ToastUtils.showToast(context_a, context_a.getString(R.string.connect_server_error));
                break;
            case 22:
                PersonInfoUpdateCallback holder = (PersonInfoUpdateCallback) b_4;
                ToastUtils.showToast(holder.activity, holder.activity.getString(R.string.connect_server_error));
                break;
            case 24:
                SettingActivity sat = (SettingActivity) b_4;
                // Acts only when auto-report was on: it turns the setting off and shows the
                // failure toast. If it was already off, nothing happens.
                if (GlobalState.autoReport) {
                    GlobalState.autoReport = false;
                    ToastUtils.showToast(sat, sat.getString(R.string.collect_setting_fail));
                }
                break;
            case 26:
                SampleRateClickListener listener_a = (SampleRateClickListener) b_4;
                GlobalState.waveGainIndex = 8;
                SettingActivity activity1 = listener_a.settingActivity;
                PickerDialogFragment.newInstance(activity1.tvSettingSampleRate.getText().toString(), activity1.resultHandler).show(activity1.getSupportFragmentManager(), "dialog");
                break;
            case 18:
                BleListActivity blea = (BleListActivity) b_4;
                // The code dialog closes whatever the outcome. A device with a null name gets no
                // check and no message.
                blea.codeDialog.dismiss();
                if (blea.currentDevice.getName() != null) {
                    // Compares the two characters just before the last one of the formatted MAC
                    // with inputCode. For the 6-character serial these are indices 3 and 4. The
                    // serial must have at least 3 characters.
                    if (MacUtil.toSerialNumber(blea.currentDevice.getMac()).substring(MacUtil.toSerialNumber(blea.currentDevice.getMac()).length()-3,MacUtil.toSerialNumber(blea.currentDevice.getMac()).length()-1).equals(blea.inputCode)) {
                        // On a match this shows the loading dialog, kept in connectingDialog (the
                        // same dialog index 19 cancels). It then stops scanning, resets the retry
                        // count to 0, and connects.
                        blea.connectingDialog = ToastUtils.showLoadingDialog(blea, blea.getString(R.string.tips_sn_ok));
                        BleManager.getInstance().cancelScan();
                        blea.retryCount = 0;
                        blea.connectToDevice(blea.currentDevice);
                    } else {
                        ToastUtils.showToast(blea, blea.getString(R.string.tips_sn_error));
                    }
                }
                break;
            case 16:
                BaseBleActivity bba =(BaseBleActivity) b_4;
                // The third argument depends only on GlobalState.spo2Enabled; the first two are
                // always "00".
                bba.applyEcgSettings("00", "00", GlobalState.spo2Enabled ? "03" : "D7");
                break;
            case 17:
                DeviceNotifyCallback dna = (DeviceNotifyCallback) b_4;
                // Expects the first cached fragment to be a HomeFragment2; when that slot is null,
                // nothing happens.
                HomeFragment2 HF2 = (HomeFragment2) FragmentFactory.fragments.get(0);
                if (HF2 != null) {
                    // Acquisition is marked inactive before the firmware-log query starts.
                    dna.activity.acquisitionActive.set(false);
                    HF2.deviceSyncHelper.queryLastFirmwareLogIndex();
                }
                break;
            case 7:
                LanguageActivity.RestartCallback ya = (LanguageActivity.RestartCallback) b_4;
                // Finishes the current screen, then relaunches the app through its launcher
                // intent. The package must have a launch intent, since a null result would fail at
                // setFlags.
                ya.outer.finish();
                PackageManager packageManager = ya.outer.getBaseContext().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(ya.outer.getBaseContext().getPackageName());
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top of the stack
                // instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ya.outer.startActivity(intent);
                break;
        }
    }
}
