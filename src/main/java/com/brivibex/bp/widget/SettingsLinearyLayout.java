/*
 * A settings row inflated from bp_item_setting: a left label, an optional right label, and either
 * a check box switch or an enter arrow, configured from BpSettingsLineary attributes. Only the
 * two-argument constructor inflates the row and finds its views. Instances made by the other two
 * constructors keep null view fields, so the methods here depend on that constructor.
 */
package com.brivibex.bp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.bp.R;

import app.listener.CheckChangeHandler;

/**
 *
 * 设置界面，按钮，公用部件
 */
public class SettingsLinearyLayout extends LinearLayout {

    /** 默认值 */
    public static final int DEFAULT_VALUE = 0;


    public TextView tvLeft;
    public TextView tvRight;
    public CheckBox switchView;

    public SettingsLinearyLayout(Context context) {
        super(context);
    }

    public SettingsLinearyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.bp_item_setting, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BpSettingsLineary);

        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
        switchView = findViewById(R.id.switch_view);
        ImageView imgEnter = findViewById(R.id.img_enter);

        //获取XML自定义参数
        int rightViewVisibility =  ta.getInt(R.styleable.BpSettingsLineary_rightVisibility, DEFAULT_VALUE);
        int switchVisibility =  ta.getInt(R.styleable.BpSettingsLineary_switchVisibility, 1);
        String leftText = ta.getString(R.styleable.BpSettingsLineary_leftText);
        String rightText = ta.getString(R.styleable.BpSettingsLineary_rightText);

        // 设置各属性的值
        if (rightViewVisibility == DEFAULT_VALUE) {
            tvRight.setVisibility(VISIBLE);
        } else {
            tvRight.setVisibility(GONE);
        }
        // Empty or missing text attributes leave the layout's own text in place.
        if (!TextUtils.isEmpty(leftText)) {
            tvLeft.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
        }
        if (switchVisibility == DEFAULT_VALUE) {
            switchView.setVisibility(VISIBLE);
            imgEnter.setVisibility(GONE);
        } else {
            switchView.setVisibility(GONE);
            imgEnter.setVisibility(VISIBLE);
        }

        ta.recycle();
    }

    public SettingsLinearyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextView getTvRightView() {
        return tvRight;
    }

    /**
     * Ignored while the switch is hidden, so a row showing the arrow keeps its check state.
     */
    public void setChecked(boolean checked) {
        if (switchView.getVisibility() == VISIBLE) {
            switchView.setChecked(checked);
        }
    }

    public void setOnCheckedChangeListener(CheckedListener listener) {
        // The listener is wrapped in a CheckChangeHandler, and each call replaces the check
        // listener set before on the switch.
        CheckChangeHandler handler = new CheckChangeHandler(1, listener);
        switchView.setOnCheckedChangeListener(handler);
    }

    public void setTvLeftView(String value) {
        tvLeft.setText(value);
    }

    public void setTvRightView(String value) {
        tvRight.setText(value);
    }

    public void setTvRightViewShow(boolean isShow) {
        int show = isShow ? VISIBLE : GONE;
        tvRight.setVisibility(show);
    }

    public interface CheckedListener {
        void onCheckedChanged(SettingsLinearyLayout mSettings, boolean isChecked);
    }
}
