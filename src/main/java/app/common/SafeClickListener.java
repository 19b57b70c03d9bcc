/*
 * Click handler that logs every click through LogClickListener, then calls onAllowedClick only
 * when more than intervalMillis have passed since the last allowed click.
 */
package app.common;

import android.app.Activity;
import android.view.View;

/**
 * 防止多次快速点击，设置一次点击后冷却一定的时间
 *
 */
public class SafeClickListener extends LogClickListener {
    public final Activity activity;
    public final long intervalMillis;
    public long lastClickTime = 0;
    public final String label;

    public SafeClickListener(Activity activity, String label, long intervalMillis) {
        super(activity, label);
        this.activity = activity;
        this.intervalMillis = intervalMillis;
        this.label = label;
    }

    /**
     * 在允许点击时调用，子类可重写以执行点击操作
     */
    public void onAllowedClick() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);//记录点击

        long now = System.currentTimeMillis();

        long distanceMillis = now - lastClickTime;

        // With an interval of 1000 ms, a click at t is allowed, a click at t+800 is refused
        // without moving lastClickTime, and a click at t+1001 is allowed. Starting from 0 lets the
        // first click through.
        if (Math.abs(distanceMillis) > intervalMillis) {
            lastClickTime = System.currentTimeMillis();
            onAllowedClick();
        } else {
            // This label is the constructor argument, separate from the parent's field that
            // onClick may fill from the view text, so it can be null here.
            LogUtils.log(LogUtils.getActivityTag(activity) + "防暴力措施，无法点击: " + label);
        }
    }
}
