/*
 * Screen for switching the app between Chinese and English. initData marks the current language
 * with a check icon, and picking a row opens a confirmation dialog. Cancelling hides the dialog;
 * confirming saves the chosen locale with LocaleUtils, shows a loading toast, sets the GlobalVars
 * refresh flag and, 2100 ms later, runs a b_2 task of kind 7 on the main thread.
 */
package com.brivibex.bp.ui.acitivity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.common.LogClickListener;
import app.common.ToastUtils;
import app.locale.LocaleUtils;
import app.task2.LanguageClickListener;

import com.brivibex.bp.R;
import com.brivibex.bp.util.GlobalVars;

import java.util.Locale;

public class LanguageActivity extends BaseNormalActivity {

  public RelativeLayout enLayout, zhLayout;
  public TextView enOkIcon, zhOkIcon;
  public Locale selectedLocale;

  @Override
  public final int getLayoutId() {
    return R.layout.activity_language;
  }

  @Override
  public final void initData() {
    // Locale.equals compares every part, so only a plain zh or en locale matches; a locale with a
    // country, such as zh_CN, matches neither branch and both icons keep their layout visibility.
    if (getApplicationContext().getResources().getConfiguration().getLocales().get(0).equals(Locale.CHINESE)) {
      zhOkIcon.setVisibility(View.VISIBLE);
      enOkIcon.setVisibility(View.INVISIBLE);
    } else if (getApplicationContext().getResources().getConfiguration().getLocales().get(0).equals(Locale.ENGLISH)) {
      zhOkIcon.setVisibility(View.INVISIBLE);
      enOkIcon.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void initView() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(new LanguageClickListener(this, 2));
    TextView titleView = findViewById(R.id.tvTitle);
    titleView.setText(R.string.bp_language_settings);
    enLayout = findViewById(R.id.bp_language_en);
    zhLayout = findViewById(R.id.bp_language_zh);
    enOkIcon = findViewById(R.id.bp_language_en_ok);
    zhOkIcon = findViewById(R.id.bp_language_zh_ok);
  }

  @Override
  public final void initListener() {
    zhLayout.setOnClickListener(new LanguageClickListener(this, 0));
    enLayout.setOnClickListener(new LanguageClickListener(this, 1));
  }

  /**
   * Dispatches by the clicked view's id: the zh row asks for Chinese, the en row for English, and
   * any other view does nothing.
   */
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.bp_language_zh) {
      showLanguageDialog(true);
    } else if (id == R.id.bp_language_en) {
      showLanguageDialog(false);
    }
  }

  public final void showLanguageDialog(boolean isZh) {
    AlertDialog dialog = new AlertDialog.Builder(this).create();
    View root = View.inflate(this, R.layout.bp_language_select_dialog, null);
    // Set the custom content view without spacing
    dialog.setView(root, 0, 0, 0, 0);
    dialog.show();
    // The transparent window background leaves only the inflated layout's own drawing visible.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int screenWidth = displayMetrics.widthPixels;
    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
    // The dialog is 400 px narrower than the screen: on a 1080 px wide display it is 680 px wide.
    layoutParams.width = screenWidth - 400;
    dialog.getWindow().setAttributes(layoutParams);
    // Back presses and outside taps no longer close it; cancel hides it, and confirm leaves it
    // open while the restart is pending.
    dialog.setCancelable(false);
    TextView cancel = root.findViewById(R.id.dialog_cancel);
    TextView confirm = root.findViewById(R.id.dialog_restart);
    cancel.setOnClickListener(new CancelDialogListener(this, dialog));
    confirm.setOnClickListener(new RestartCallback("取消") {
      @Override
      public void onClick(View v) {
        super.onClick(v);
        // isZh is captured from the method argument, so each dialog keeps the choice of the row
        // that opened it.
        if (isZh) {
          selectedLocale = Locale.CHINESE;
        } else {
          selectedLocale = Locale.ENGLISH;
        }
        LocaleUtils.saveLocale(getApplicationContext(), selectedLocale);
        ToastUtils.showLoadingToast(LanguageActivity.this, getString(R.string.bp_now_setting));
        GlobalVars.setReflash(true);
        // The task is posted on the main looper to run 2100 ms after the toast is shown; this
        // inside the listener is the RestartCallback, not the activity.
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(7, this), 2100L);
      }
    });
  }

  /** The restart button's listener; b_2 kind 7 restarts the app through outer. */
  public abstract class RestartCallback extends LogClickListener {
    public final LanguageActivity outer = LanguageActivity.this;

    /**
     * The label is passed with the enclosing activity to LogClickListener, as CancelDialogListener
     * does.
     */
    public RestartCallback(String label) {
      super(LanguageActivity.this, label);
    }
  }
}
