/*
 * Shows the about screen: the app name, the stored version name and whether a newer build exists.
 * initView starts the version request through the VersionUpdatePresenterImp that createPresenter
 * returns. hideRefresh then copies the presenter's versionCode comparison and update URL into
 * hasNewVersion and latestVersionUrl. onClick reads those fields: with no update it only shows a
 * toast, otherwise it builds a non-cancelable dialog whose confirm listener receives the stored
 * URL. The second row resets some stored state and routes to "/app/main".
 */
package com.brivibex.bp.ui.acitivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.callback2.VersionUpdateCallback;

import com.st.app.common.GlobalVars;
import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.VersionUpdatePresenterImp;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.ProgressUtils;

import app.common.LogUtils;
import app.common.PrefsUtil;
import app.common.ToastUtils;

import app.view2.RefreshView;

import app.task2.AboutButtonListener;
import app.task2.AboutCancelListener;
import app.task2.AboutDownloadListener;

import app.network.ApiServices;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, RefreshView {
    /**
     * Assigned in initView and read in initData; the base onCreate runs initView first, so the
     * field is set before initData uses it.
     */
    public TextView tvPluginName;
    public RelativeLayout rlAppUpdate;
    public RelativeLayout rlSelectNext;
    public LinearLayout rlAppUpdateText2;
    public TextView dialogConfirm;
    //当前的版本信息
    public String versionName;
    public String latestVersionName;
    public String appVersionNameCache;
    public AlertDialog updateDialog;
    public static final int DEFAULT_FLAG = 0;
    //是否需要更新
    public boolean hasNewVersion = false;
    /**
     * Null until hideRefresh copies the presenter's updateUrl; onClick captures the current value
     * when it builds the dialog.
     */
    public String latestVersionUrl = null;
    //下载进度条
    public LinearLayout operateLayout;
    public ProgressBar downloadProgressBar;
    public TextView dialogText1;
    public TextView dialogText2;
    public TextView dialogText3;
    public TextView downloadResult;

    // 根据最新版本号判断是否需要更新
    @Override
    public final void hideRefresh() {
        // An update exists only when the installed version code is lower than the presenter's
        // versionCode; it stays false until the version check has returned.
        hasNewVersion = LogUtils.getVersionCode(this) < ((VersionUpdatePresenterImp) presenter).versionCode;
        if (hasNewVersion) {
            rlAppUpdateText2.setVisibility(View.VISIBLE);
        } else {
            rlAppUpdateText2.setVisibility(View.INVISIBLE);
        }
        latestVersionUrl = ((VersionUpdatePresenterImp) presenter).updateUrl;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_about;
    }

    @Override
    public final void initData() {
        tvPluginName.setText(getString(R.string.bp_app_name));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Index 2 marks the toolbar navigation; the two rows use 0 and 1 in initListener.
        toolbar.setNavigationOnClickListener(new AboutButtonListener(this, 2));
        TextView tv_title = findViewById(R.id.tvTitle);
        tv_title.setText(R.string.bp_about_version);
        tvPluginName = findViewById(R.id.tv_plugin_name);
        TextView tvVersion = findViewById(R.id.tv_version);
        rlAppUpdate = findViewById(R.id.rl_app_update);
        rlSelectNext = findViewById(R.id.rl_select_next);
        TextView logIdText = findViewById(R.id.tv_log_select_id);
        TextView tvRlAppUpdateText3 = findViewById(R.id.rl_app_update_text3);
        rlAppUpdateText2 = findViewById(R.id.rl_app_update_text2);
        // When the key is missing, the label shows an empty string.
        logIdText.setText(PrefsUtil.getString2(BaseApplication.instance, "spKeyAppLogSelectId", ""));

        // 查询最新版本信息
        VersionUpdatePresenterImp imp = (VersionUpdatePresenterImp) presenter;
        // The request is sent only when the network check passes, the presenter still holds the
        // view and requestServer is set; otherwise hasNewVersion keeps its default of false.
        if (imp.checkNetworkWithToast() && imp.view.get() != null && imp.requestServer != null) {
            // bindToLifecycle ties the subscription to this activity's lifecycle, and the progress
            // transformer is applied to the same activity; VersionUpdateCallback receives the
            // presenter, not the activity.
            ApiServices.bpApi.getAppVersion("0").compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle())
                    .compose(ProgressUtils.applyProgressBar((Activity) imp.view.get()))
                    .subscribe(new VersionUpdateCallback(imp));
        }
        // Falls back to the literal default when no version name is stored; the value is shown
        // after the version-number label and reused as the current version in the update dialog.
        versionName = PrefsUtil.getString2(this, "spKeyBpVersionName", "R001.0.0.01");
        tvRlAppUpdateText3.setText(getString(R.string.bp_version_number) + versionName);
    }

    @Override
    public final void initListener() {
        rlAppUpdate.setOnClickListener(new AboutButtonListener(this, 0));
        rlSelectNext.setOnClickListener(new AboutButtonListener(this, 1));
    }

    @Override
    public final void bindPresenter() {
        // Registers the presenter as a lifecycle observer; BaseActivity.onCreate calls this before
        // the layout is built, and unbindPresenter undoes it from onDestroy.
        getLifecycle().addObserver(presenter);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_app_update) {  // 版本更新
            // hasNewVersion is false both when no newer version exists and when hideRefresh has
            // not run yet, so an early tap also gets the latest-version toast.
            if (!hasNewVersion) {
                ToastUtils.showLongToast(AboutActivity.this, getString(R.string.bp_version_is_lastest_version));
            } else {
                String url = latestVersionUrl;
                // A new dialog is built only when none exists or the previous one is no longer
                // showing, so repeated taps do not stack dialogs.
                if (updateDialog == null || !updateDialog.isShowing()) {
                    updateDialog = new android.app.AlertDialog.Builder(AboutActivity.this).create();
                    View view = View.inflate(AboutActivity.this, R.layout.bp_about_update_dialog, null);
                    //去掉dialog四个角为白色带圆角的效果顺便去掉了padding效果避免显示对象很小
                    updateDialog.setView(view, 0, 0, 0, 0);
                    updateDialog.show();
                    updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    //取得手机屏幕分辩率得到width,height
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int width = dm.widthPixels;
                    //固定dialog的宽度
                    WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
                    // A fixed 400 pixels is subtracted from the screen width; on a 1080-pixel-wide
                    // screen the dialog is 680 pixels wide.
                    params.width = width - 400; // 宽度为屏幕宽度-400
                    updateDialog.getWindow().setAttributes(params);
                    // Back presses and touches outside the dialog do not dismiss it.
                    updateDialog.setCancelable(false);
                    operateLayout = view.findViewById(R.id.bp_ll_operate);
                    downloadProgressBar = view.findViewById(R.id.bp_pb_download);
                    TextView cancelText = view.findViewById(R.id.dialog_cancel);
                    View view_bottom = view.findViewById(R.id.view_bottom);
                    dialogConfirm = view.findViewById(R.id.dialog_confirm);
                    dialogText1 = view.findViewById(R.id.dialog_text1);
                    dialogText2 = view.findViewById(R.id.dialog_text2);
                    dialogText3 = view.findViewById(R.id.dialog_text3);
                    downloadResult = view.findViewById(R.id.bp_download_result);
                    //升级提示文本设置
                    dialogText1.setText(String.format(getString(R.string.bp_dialog_text1), versionName));
                    dialogText2.setText(String.format(getString(R.string.bp_dialog_text2), ((VersionUpdatePresenterImp) presenter).latestVersion));
                    dialogText3.setText(getString(R.string.bp_dialog_text3));
                    // With updateMandatory 1 the cancel button and its divider are hidden, so the only
                    // way out is download/install.
                    if (((VersionUpdatePresenterImp) presenter).updateMandatory == 1) {  //强制升级
                        cancelText.setVisibility(View.GONE);
                        view_bottom.setVisibility(View.GONE);
                    } else {
                        cancelText.setVisibility(View.VISIBLE);
                        view_bottom.setVisibility(View.VISIBLE);
                    }
                    // Both listeners get this activity in their first two arguments; the confirm
                    // listener also gets the combined download/install label and the URL captured
                    // when the dialog was built.
                    cancelText.setOnClickListener(new AboutCancelListener(AboutActivity.this, this, getString(R.string.cancel)));
                    dialogConfirm.setOnClickListener(new AboutDownloadListener(AboutActivity.this, this, getString(R.string.download) + "/" + getString(R.string.install), url));
                }
            }
        } else if (viewId == R.id.rl_select_next) {
            // These steps all run before navigation: a refresh flag is raised, the stored
            // "spKeyRecordPlugin" value is reset to 0 and destroyDcb is called on the DcbManager
            // singleton.
            GlobalVars.setRefreshForChangeLanguage(true);
            PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 0);
            DcbManager.getInstance().destroyDcb();
            ARouter.getInstance().build("/app/main").navigation(AboutActivity.this);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // Every presenter cast in this class assumes this concrete type.
        return new VersionUpdatePresenterImp<>();
    }

    @Override
    public final void unbindPresenter() {
        getLifecycle().removeObserver(presenter);
    }
}
