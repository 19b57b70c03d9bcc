/*
 * Runs a ten-second wear calibration screen that compares a rolling average of live pressure
 * readings with the first stored standard pressure, and enables the finish button only when the
 * two are close enough. initView binds the views, registers for connection events and starts the
 * countdown. initData then fills in the tip text and the standard pressure. Each incoming message
 * updates pressureRecords and the difference display, the timer swaps the collecting layout for
 * the result layout, and onDestroy cancels the timer and unregisters the observer.
 */
package com.brivibex.bp.ui.acitivity;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fragment.callback.AppSettings;
import app.connect.ConnectionEventSubject;
import app.connect.ConnectionObserver;
import app.event.ListenerHub;
import app.view2.BaseView;
import com.brivibex.bp.R;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.CalibrationPresenterIml;
import com.brivibex.bp.util.BleCalUtils;
import com.brivibex.bp.util.BleUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.DcbManager;

import app.task.DelayedRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class WearCalibrationActivity extends BaseActivity implements View.OnClickListener, ConnectionObserver, BaseView {
	/**
	 * Runs for 10000 ms and ticks every 1000 ms; it is set to null once cancelled, so later
	 * cleanup skips it.
	 */
	public CountDownTimer countDownTimer = new CalibrationCountDownTimer(10000, 1000);
	public ImageView backButton;
	public TextView bottomButton;
	public ConstraintLayout calibratingLayout,resultLayout;
	public TextView remindNoText,remindOkText;
	public ProgressBar progressBar;
	public TextView remainingTimeText, pressureDiffText, calibrationPressureText;
	/**
	 * Standard pressures from DcbManager; only element 0 is ever read, and a null or empty list
	 * means no comparison is made.
	 */
	public List<Long> bmPressures;
	public LinearLayout multipleLayout, singleLayout;

	/**
	 * Reading history per device: the MAC string maps to an insertion-ordered map from arrival
	 * time in ms to converted pressure. Two readings in the same millisecond share a key, so the
	 * later one replaces the earlier.
	 */
	public final HashMap<String, LinkedHashMap<Long, Long>> pressureRecords = new HashMap<>();
	/**
	 * Device MACs from DcbManager; only readings from element 0 drive the difference display.
	 */
	public List<String> macAddresses;

	public TextView tipText;


	@Override
	public final int getLayoutId() {
		return R.layout.bp_wear_activity_layout;
	}

	@Override
	public final void initData() {
		// Colours the first occurrence of "10" in the tip text blue and bold, covering exactly
		// those two characters; if the text has no "10", tipText is left as the layout sets it.
		// tipText is bound in initView, so that must run first.
		String mBlueDescriptionFourTxt = getResources().getString(R.string.bp_blue_description_four);
		int tenLoc = mBlueDescriptionFourTxt.indexOf("10");

		if (tenLoc != -1) {
			SpannableString spanString = new SpannableString(mBlueDescriptionFourTxt);
			ForegroundColorSpan span = new ForegroundColorSpan(AppSettings.ColorResolver.getColor(this, R.color.main_blue));
			int endLo = tenLoc + 2;
			spanString.setSpan(span, tenLoc, endLo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			spanString.setSpan(new StyleSpan(Typeface.BOLD), tenLoc, endLo,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			tipText.setText(spanString);
		}

		macAddresses = DcbManager.getInstance().getDcbMacAddressList();

		BleUtils.getInstance().setDebugInstruction();
		singleLayout.setVisibility(View.VISIBLE);
		multipleLayout.setVisibility(View.GONE);
		bmPressures = DcbManager.getInstance().getDcbBmList();
		// Only element 0 is shown; an absent or empty list shows the no-data text instead.
		if (bmPressures != null && !bmPressures.isEmpty()) {
			calibrationPressureText.setText(getString(R.string.bp_press_value, bmPressures.get(0)));
		} else
			calibrationPressureText.setText(R.string.bp_no_data_text);
	}

	@Override
	public final void initView() {
		backButton = findViewById(R.id.ivLeft);

		TextView centerTitle = findViewById(R.id.tvTitle);
		bottomButton = findViewById(R.id.tv_bottom);
		calibratingLayout = findViewById(R.id.include5);
		resultLayout = findViewById(R.id.include1);
		progressBar = findViewById(R.id.progressBar);
		remainingTimeText = findViewById(R.id.tv_remainingTime_number);
		remindNoText = findViewById(R.id.tv_remind_no);
		remindOkText = findViewById(R.id.tv_remind_ok);
		tipText = findViewById(R.id.tv_include2);

		TextView remainingTimeTextLabel = findViewById(R.id.tv_remainingTime_text);

		centerTitle.setText(R.string.bp_wear_calibration);
		bottomButton.setText(getString(R.string.bp_complete_calibration));
		multipleLayout = findViewById(R.id.layout_patient_wear_multiple);
		singleLayout = findViewById(R.id.layout_patient_wear_single);
		calibrationPressureText = findViewById(R.id.tv_calibration_pressure);
		pressureDiffText = findViewById(R.id.tv_pressure_diff);

		// Seeds the display at the full 10 so it matches the timer before the first tick.
		remainingTimeText.setText("10");
		progressBar.setProgress(10);
		progressBar.setVisibility(View.VISIBLE);
		calibratingLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);

		// Registers for connection and message callbacks for deviceId; onDestroy removes the same
		// registration.
		ConnectionEventSubject.getInstance().addObserver(this, deviceId);

		countDownTimer.start();

		remainingTimeTextLabel.setText(R.string.bp_is_collecting);
	}

	@Override
	public final void initListener() {
		backButton.setOnClickListener(this);
		bottomButton.setOnClickListener(this);
	}

	@Override
	public final void bindPresenter() {
		getLifecycle().addObserver(presenter);
	}

	@Override
	public final BasePresenter createPresenter() {
		return new CalibrationPresenterIml<>();
	}

	@Override
	public final void unbindPresenter() {
		getLifecycle().removeObserver(presenter);
	}

	@Override
	public final void onMessageReceived(String mac, final String bytes) {

		// Messages of 12 characters or fewer are ignored and leave the UI untouched. Longer ones
		// are converted to a pressure value, stored with the current time and averaged over the
		// last 9000 ms.
		if (bytes.length()>12){
			long pressureValue = BleCalUtils.calculatePressureValue(CommonUtils.getPressure(bytes));

			if (!pressureRecords.containsKey(mac))
				pressureRecords.put(mac, new LinkedHashMap<>());
			HashMap<Long, Long> longLongHashMap = pressureRecords.get(mac);
			longLongHashMap.put(System.currentTimeMillis(), pressureValue);

			long averageValue;
			// time is read after the put, so the reading just stored always falls inside the
			// window and the average never divides by zero.
			long time = System.currentTimeMillis();
			LinkedHashMap<Long, Long> longLongHashMap1 = pressureRecords.get(mac);
			List<Long> keysWithinTheLast9Milliseconds = new ArrayList<>();
			if (longLongHashMap1 == null) {
				averageValue = 0;
			} else {
				// Scans every stored reading for this MAC and keeps those less than 9000 ms old.
				for (Long key : longLongHashMap1.keySet()) {

					if ((time - key) < 9 * 1000) {
						keysWithinTheLast9Milliseconds.add(key);
					}
				}

				double valueSum = 0;
				for (int i = 0; i < keysWithinTheLast9Milliseconds.size(); i++) {
					valueSum += longLongHashMap1.get(keysWithinTheLast9Milliseconds.get(i));
				}
				// Rounds the mean to hundredths, then to a whole number. Example: readings 101 and
				// 102 give 203 / 2 = 101.5; times 100 rounds to 10150, times 0.01 gives 101.5,
				// which rounds to 102.
				averageValue = Math.round(Math.round((valueSum / keysWithinTheLast9Milliseconds.size()) * 100) * 0.01);
			}
			float wearResult = averageValue;

			// Starts false, so a reading from any MAC other than the first, or a missing standard
			// pressure, leaves the finish button disabled.
			boolean isGoodPressure = false;
			if (mac.equals(macAddresses.get(0))) {
				int pressure = CommonUtils.getPressure(bytes);
				if (bmPressures != null && !bmPressures.isEmpty()) {
					pressureDiffText.setText(getString(R.string.bp_press_value, Math.round(wearResult - bmPressures.get(0))));
					Log.d("WearCalibrationActivity", "bm = " + bmPressures.get(0) + ", actualPressure = " + wearResult + ", 差值 = " + (wearResult - bmPressures.get(0)) + ", 标压10% = " + Math.abs(bmPressures.get(0)) * 0.3 + ", 原始压力值 = " + pressure + ", 压力换算后 " + BleCalUtils.calculatePressureValue(pressure));
					// The allowed difference is 0.3 of the standard pressure's magnitude. Example:
					// a standard of 100 allows 30, so an average of 125 (difference 25) is good
					// and shown grey, while 135 (difference 35) is shown red.
					if (Math.abs(wearResult - bmPressures.get(0)) > Math.abs(bmPressures.get(0)) * 0.3) {
						pressureDiffText.setTextColor(AppSettings.ColorResolver.getColor(this, R.color.EB7374));
					} else {
						isGoodPressure = true;
						pressureDiffText.setTextColor(AppSettings.ColorResolver.getColor(this, R.color.c949494));
					}
				} else {
					pressureDiffText.setText(R.string.bp_no_data_text);
					pressureDiffText.setTextColor(AppSettings.ColorResolver.getColor(this, R.color.c949494));
				}
			}
			// The button is re-evaluated on every long message, so a single out-of-range reading
			// disables it again.
			if (!isGoodPressure){
				remindOkText.setVisibility(View.GONE);
				remindNoText.setVisibility(View.VISIBLE);
				bottomButton.setAlpha(0.5f);
				bottomButton.setClickable(false);
				bottomButton.setEnabled(false);
			}else {
				remindOkText.setVisibility(View.VISIBLE);
				remindNoText.setVisibility(View.GONE);
				bottomButton.setAlpha(1f);
				bottomButton.setClickable(true);
				bottomButton.setEnabled(true);
			}
		}
	}

	@Override
	public final void onDataReceived(String mac, String data) {
	}

	@Override
	public final void onConnectStatus(int status) {
		// Status -1 or 2 stops the countdown and, after 500 ms, runs DelayedRunnable with this
		// activity and code 3.
		if (status == -1 || status == 2) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
				// Cleared so that onDestroy does not cancel it a second time.
				countDownTimer = null;
			}
			new Handler().postDelayed(new DelayedRunnable(this,3), 500);
		}

	}

	class CalibrationCountDownTimer extends CountDownTimer {

		/**
		 * 毫秒为单位
		 * millisInFuture    表示以毫秒为单位 倒计时的总数
		 * <p>
		 * 例如 millisInFuture=1000 表示1秒
		 * <p>
		 * countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
		 * <p>
		 * 例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
		 */
		public CalibrationCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Adds one because millisUntilFinished falls below whole seconds. Example: 9500 ms
			// gives 9 + 1 = 10, shown as "10"; 3200 ms gives 4, shown padded as "04".
			int alreadyCount = (int) (millisUntilFinished / 1000) + 1;
			progressBar.setProgress(alreadyCount);
			remainingTimeText.setText(alreadyCount < 10 ? "0" + alreadyCount : alreadyCount + "");

		}

		@Override
		public final void onFinish() {

			// Only swaps layouts; onMessageReceived is not tied to the timer, so it keeps updating
			// the result views after the countdown ends.
			progressBar.setVisibility(View.GONE);
			calibratingLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// Both the back arrow and the finish button just close the screen; the finish button is
		// disabled unless the last check was in range.
		int mId = v.getId();
		if (mId == R.id.ivLeft) {
			finish();
		} else if (mId == R.id.tv_bottom) {
			finish();
		}

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		// Undoes the addObserver call made in initView for the same deviceId.
		ConnectionEventSubject.getInstance().removeObserver(deviceId);
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Sends the eventTypeSobNormalOrder message through ListenerHub every time the screen
		// stops.
		ListenerHub.getInstance().dispatchMessage("eventTypeSobNormalOrder");
	}
}
