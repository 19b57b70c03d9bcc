/*
 * Runs a ten-second wear calibration screen that feeds converted pressure readings into the shared
 * WearPressureUtil collector and shows the collector's result on a dashboard against the absolute
 * first standard pressure. initView binds the views and registers for connection events; initData
 * starts the collector and the countdown. When the countdown ends, it fixes the allowed deviation
 * and swaps in the result layout. Each long incoming message updates the dashboard, arrows, tip
 * text and finish button. onDestroy cancels the timer, stops and releases the collector and
 * unregisters the observer.
 */
package com.brivibex.bp.ui.acitivity;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.SpannableTextBean;
import com.st.app.common.util.SpannableBuilder;
import com.st.app.common.view.DashboardView;
import com.brivibex.bp.R;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.CalibrationPresenterIml;
import com.brivibex.bp.util.BleCalUtils;
import com.brivibex.bp.util.BleUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.LogToFileUtil;
import com.brivibex.bp.util.WearPressureUtil;

import app.task.DelayedRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WearCalibrationActivityNew extends BaseActivity implements View.OnClickListener, ConnectionObserver, BaseView {

	public ImageView backButton,okImage;
	public TextView bottomButton;
	public TextView remainingTimeLabel,calibrationPressureText,dashboardPressureText,remainingTimeText,tipText,wearTipsText;
	public ProgressBar progressBar;
	public LinearLayout resultLayout;
	public ConstraintLayout calibratingLayout;
	public DashboardView dashboardView;

	public CountDownTimer countDownTimer = new CalibrationCountDownTimer(10000, 1000);
	public ImageView leftArrow;
	public ImageView rightArrow;

	public List<Long> bmPressures;
	/**
	 * Absolute value of the first standard pressure, or 0 when none was loaded.
	 */
	public long bmPressure;
	/**
	 * Allowed distance between the collector result and bmPressure. It stays 0.0 until the
	 * countdown finishes, so until then any nonzero difference counts as out of range.
	 */
	public double maxDeviation;
	/**
	 * Set from the collector when the countdown finishes; it is only written to the log.
	 */
	public long averageValue;
	/**
	 * Constant 0 that is logged as the wearResult value.
	 */
	public final static int INITIAL_VALUE;

	static {
		INITIAL_VALUE=0;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.bp_activity_wear_layout;
	}

	@Override
	public final void initData() {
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

		DcbManager.getInstance().getDcbMacAddressList();
		BleUtils.getInstance().setDebugInstruction();

		// Starts the shared collector; onDestroy later stops and releases it.
		WearPressureUtil.getInstance().startPressure();

		bmPressures = DcbManager.getInstance().getDcbBmList();
		if (bmPressures != null && !bmPressures.isEmpty()) {
			// Takes the magnitude, so the comparisons in onMessageReceived and onFinish always
			// work with a non-negative standard.
			bmPressure = Math.abs(bmPressures.get(0));
			calibrationPressureText.setText(getString(R.string.bp_press_value, bmPressure));
		} else
			calibrationPressureText.setText(R.string.bp_no_data_text);
		// Started here rather than in initView, so the countdown begins after the collector has
		// been started.
		countDownTimer.start();
		remainingTimeLabel.setText(R.string.bp_is_collecting);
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
		tipText = findViewById(R.id.tv_include2);

		remainingTimeLabel = findViewById(R.id.tv_remainingTime_text);

		centerTitle.setText(R.string.bp_wear_calibration);
		bottomButton.setText(getString(R.string.bp_complete_calibration));
		calibrationPressureText = findViewById(R.id.tv_calibration_pressure);
		dashboardPressureText = findViewById(R.id.tv_dashboard_pressure);

		dashboardView = findViewById(R.id.dashboard_view);

		okImage = findViewById(R.id.iv_wear_ok);
		leftArrow = findViewById(R.id.iv_wear_arrow_left);
		rightArrow = findViewById(R.id.iv_wear_arrow_right);
		wearTipsText = findViewById(R.id.tv_wear_tips);

		remainingTimeText.setText("10");
		progressBar.setProgress(10);
		progressBar.setVisibility(View.VISIBLE);
		calibratingLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		// Registers for callbacks for deviceId; onDestroy removes the same registration.
		ConnectionEventSubject.getInstance().addObserver(this, deviceId);
		LogToFileUtil.d("WearCalibrationActivityNew","进入到校准界面");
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
	public final void onMessageReceived(String mac, String bytes) {

		LogToFileUtil.d("WearCalibrationActivityNew", "  === dispatchChange === , mac: " + mac + " , bytes: " + bytes);

		// Messages of 12 characters or fewer are ignored. A longer one is converted and added to
		// the collector, and the collector's current queue is shown in braces in
		// calibrationPressureText, replacing the standard pressure that initData put there.
		if (bytes.length()>12){
			long pressureValue = BleCalUtils.calculatePressureValue(CommonUtils.getPressure(bytes));
			Log.d("WearCalibrationActivityNew", "=== dispatchChange ===  pressureValue == " + pressureValue);

			WearPressureUtil.getInstance().addPressure(pressureValue);
			calibrationPressureText.setText("{"+WearPressureUtil.getInstance().getNowQueue()+"}");
			// While the collector reports isEnd, nothing beyond the queue display changes;
			// otherwise the collector is started again and its current result is compared.
			if (WearPressureUtil.getInstance().isEnd()){
				return;
			}

			LogToFileUtil.d("WearCalibrationActivityNew",", wearResult = "+ INITIAL_VALUE+", mAverageValue = "+averageValue+", mBmPressure = "+bmPressure);
			WearPressureUtil.getInstance().startPressure();
			int mWearResult = WearPressureUtil.getInstance().getNowResult();
			LogToFileUtil.d("WearCalibrationActivityNew",", nowResult = "+ mWearResult);

			if (dashboardView != null) {
				// The last flag tells the dashboard whether the standard is 20 or less, the same
				// split that picks the deviation ratio in onFinish.
				dashboardView.setDegree(mWearResult,bmPressure,maxDeviation,bmPressure<=20);
			}
			dashboardPressureText.setText(mWearResult + "");

			boolean isGoodPressure = false;
				if (bmPressures != null) {

					// A negative value means the result is below the standard and the tip asks to
					// tighten; a positive one asks to loosen. A difference within maxDeviation
					// either way, or an exact match, counts as good. Example: standard 120 gives
					// maxDeviation 18, so a result of 100 (difference -20) asks to tighten and 105
					// (difference -15) is good.
					float degreediff =mWearResult-bmPressure;
					Animation leftAnim = AnimationUtils.loadAnimation(this,R.anim.anim_wear_arrow_left);
					Animation rightAnim =  AnimationUtils.loadAnimation(this,R.anim.anim_wear_arrow_right);
					String wearStr;
					if (degreediff < 0){
						if (Math.abs(degreediff)>maxDeviation){
							wearStr = getString(R.string.bp_wear_sob_tighten);
						}else {
							isGoodPressure = true;
							wearStr = getString(R.string.bp_directly_completed_calibration);
						}
						okImage.setVisibility(View.GONE);
						leftArrow.setVisibility(View.VISIBLE);
						leftArrow.setImageResource(R.mipmap.bp_ic_arrow_right);
						// An animation starts only when none is attached, so repeated messages do
						// not restart it. The two out-of-range branches swap the arrow images,
						// while each arrow keeps the same animation.
						if (leftArrow.getAnimation()==null)leftArrow.startAnimation(rightAnim);

						rightArrow.setVisibility(View.VISIBLE);
						rightArrow.setImageResource(R.mipmap.bp_ic_arrow_left);
						if (rightArrow.getAnimation()==null)rightArrow.startAnimation(leftAnim);
					}else if (degreediff == 0){
						isGoodPressure = true;
						wearStr = getString(R.string.bp_directly_completed_calibration);
						// An exact match shows the OK image and clears both arrow animations, so
						// the next out-of-range message can start them again.
						okImage.setVisibility(View.VISIBLE);
						leftArrow.setVisibility(View.GONE);
						rightArrow.setVisibility(View.GONE);
						leftArrow.clearAnimation();
						rightArrow.clearAnimation();
					}else {
						if (Math.abs(degreediff)>maxDeviation){
							wearStr = getString(R.string.bp_wear_sob_loosen);
						}else {
							isGoodPressure = true;
							wearStr = getString(R.string.bp_directly_completed_calibration);
						}
						okImage.setVisibility(View.GONE);
						leftArrow.setVisibility(View.VISIBLE);
						leftArrow.setImageResource(R.mipmap.bp_ic_arrow_left);
						if (leftArrow.getAnimation()==null)leftArrow.startAnimation(rightAnim);

						rightArrow.setVisibility(View.VISIBLE);
						rightArrow.setImageResource(R.mipmap.bp_ic_arrow_right);
						if (rightArrow.getAnimation()==null)rightArrow.startAnimation(leftAnim);
					}
					// When the character 调 appears after the first position, the two characters
					// starting there are passed to SpannableBuilder with attribute maps for text
					// size 21 and bold. Otherwise the tip is set as plain text.
					int loc = wearStr.indexOf("调");
					if (loc > 0) {
						ArrayList<SpannableTextBean> list1 = new ArrayList<>();

						HashMap<String, Object> haspMap1 = new HashMap<>();
						haspMap1.put("textSize", 21);
						SpannableTextBean spannableTextBean1 = new SpannableTextBean("",haspMap1);
						list1.add(spannableTextBean1);

						HashMap<String, Object> haspMap2 = new HashMap<>();
						haspMap2.put("textStyleType", Typeface.BOLD);
						SpannableTextBean spannableTextBean2 = new SpannableTextBean("",haspMap2);
						list1.add(spannableTextBean2);

						SpannableStringBuilder spannableBuilder = SpannableBuilder.buildSpannableRange(BaseApplication.instance, wearStr, loc, loc + 2, list1);

						wearTipsText.setText(spannableBuilder);

					} else {
						wearTipsText.setText(wearStr);
					}
				} else {
					// Only a null list clears the tip; an empty list still compares against a
					// bmPressure of 0.
					wearTipsText.setText("");
				}
			// The button is re-evaluated on every long message that gets past the isEnd check.
			if (!isGoodPressure){
				bottomButton.setAlpha(0.5f);
				bottomButton.setClickable(false);
				bottomButton.setEnabled(false);
			}else {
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
		if (status == -1 || status == 2) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			// Status -1 or 2 stops the countdown and, after 500 ms, runs DelayedRunnable with this
			// activity and code 3.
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
		CalibrationCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Adds one because millisUntilFinished falls below whole seconds. Example: 3200 ms
			// gives 3 + 1 = 4, shown as "04".
			int alreadyCount = (int) (millisUntilFinished / 1000) + 1;
			progressBar.setProgress(alreadyCount);
			remainingTimeText.setText(alreadyCount < 10 ? "0" + alreadyCount : alreadyCount + "");
		}

		@Override
		public final void onFinish() {
			// The allowed deviation is 0.3 of a standard of 20 or less, otherwise 0.15, rounded to
			// hundredths. Example: standard 120 gives 120 x 0.15 = 18.0; standard 15 gives 15 x
			// 0.3 = 4.5.
			if (bmPressure <= 20){
				maxDeviation = 0.3;
			}else {
				maxDeviation = 0.15;
			}
				maxDeviation = Math.round(bmPressure * maxDeviation * 100) / 100.0;

				// Copied from the collector once, when the countdown ends.
				averageValue = WearPressureUtil.getInstance().getAverageValue();
			progressBar.setVisibility(View.GONE);
			calibratingLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		int mId = v.getId();
		if (mId == R.id.ivLeft || mId == R.id.tv_bottom) {
			LogToFileUtil.d("WearCalibrationActivityNew","点击了返回按钮或点击了完成校准");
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
		// Cancels the timer first, then stops and releases the shared collector.
		WearPressureUtil.getInstance().stopPressure();
		WearPressureUtil.getInstance().release();
		ConnectionEventSubject.getInstance().removeObserver(deviceId);
	}

	@Override
	public final void onStop() {
		super.onStop();
		ListenerHub.getInstance().dispatchMessage("eventTypeSobNormalOrder");
	}

}
