/*
 * Touch interceptor for MainActivity that passes each motion event to the HomeFragment2's
 * scaleDetector and returns the detector's result unchanged as the interception decision.
 */
package app.ui.listener;

import android.view.MotionEvent;

import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.MainActivity;

// HomeFragment 触摸拦截：将触摸事件交给缩放手势检测器处理。
public final class HomeTouchListener implements MainActivity.TouchInterceptor {
    public final HomeFragment2 fragment;

    public HomeTouchListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean intercept(MotionEvent motionEvent) {
        return fragment.scaleDetector.onTouchEvent(motionEvent);
    }
}
