// Stand-in for SmartRefreshLayout's ClassicsAbstract: a header/footer row with a title TextView whose
// text follows the refresh state.
package com.scwang.smart.refresh.classics;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public abstract class ClassicsAbstract extends LinearLayout {
    protected final TextView mTitleText;
    protected int mFinishDuration = 500;

    public ClassicsAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return this;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public void setFinishDuration(int delay) {
        mFinishDuration = delay;
    }

    public abstract void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    public int onFinish(RefreshLayout layout, boolean success) {
        return mFinishDuration;
    }
}
