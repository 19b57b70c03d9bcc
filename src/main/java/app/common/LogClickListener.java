/*
 * Click handler base that logs each click with the activity tag and a label. Any exception is
 * caught and reported as an error log instead of escaping onClick.
 */
package app.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 本类功能为Button 的 OnClickListener接口实现，第一时间记录click及click上的文字
 * 如果有需要在OnClick的时候作更多的事情，可以在这个类里重写OnClick
 * 并且在重写的OnClick方法中第一行加上super.onClick(view);即可
 *
 */
public class LogClickListener implements View.OnClickListener {
    /**
     * 包含了这个组件的Activity
     */
    public final Activity activity;
    /**
     * 此组件上显示的文字，对于TextView/button等可以有文字显示的，应优先使用自动获取的方式
     * 适用于：imageButton等无法获取文字的，需要手动输入label来描述的
     */
    public String label;

    public LogClickListener(Activity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View view) {

        try {
            // The label is resolved on the first click and kept in the field: the TextView's text
            // at that moment, otherwise "未知". Later clicks log that same value even if the view's
            // text has changed.
            if (label == null && view instanceof TextView) {
                label = ((TextView) view).getText().toString();
            }

            if (label == null) {
                label = "未知";
            }

            LogUtils.log(LogUtils.getActivityTag(activity) + label);
        } catch (Exception e) {
            LogUtils.logError("LogClickListener.java onClick exception!" + e.getMessage());
        }
    }
}
