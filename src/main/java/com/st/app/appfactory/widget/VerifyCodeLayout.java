/*
 * Lays out a row of equal-width code cells, one per code digit, beside an EditText inflated from
 * the same panel layout. Each cell's text and underline are styled from VerifyCode attributes. The
 * input's text watcher and key listener are both handed this layout, and getPhoneCode joins
 * whatever codeList holds into the entered code.
 */
package com.st.app.appfactory.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.st.app.appfactory.R;

import app.dialog.VerifyCodeKeyListener;
import app.dialog.VerifyCodeTextWatcher;

import java.util.ArrayList;

public class VerifyCodeLayout extends RelativeLayout {
    public LinearLayout codeContainer;
    public EditText codeInput;
    public int codeLength;
    /**
     * Raw list: getPhoneCode appends each element through its string form, so elements of any type
     * are accepted.
     */
    public final ArrayList codeList = new ArrayList();
    public int backgroundColor;
    public int textColor;
    public float textSize;
    public OnInputListener inputListener;

    /**
     * Declares no methods, so the stored listener carries no callbacks through this type.
     */
    public interface OnInputListener {
    }

    public VerifyCodeLayout(Context context) {
        this(context, null);
    }

    public VerifyCodeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the panel directly to the layout, and the lookups
        // below search the panel's views.
        View v = LayoutInflater.from(context).inflate(R.layout.inputpanel_phone, this);
        codeContainer = v.findViewById(R.id.layout_container);
        this.codeInput = v.findViewById(R.id.tv_codeinput);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.VerifyCode);
        // Attributes are read by position in the VerifyCode styleable: 3 is the text colour, 4 the
        // text size, 0 the underline colour and 2 the cell count, which defaults to 4. Each falls
        // back to a resource value when absent.
        textColor = arr.getColor(3, getResources().getColor(R.color.colorPrimary));
        textSize = arr.getDimension(4, getResources().getDimension(R.dimen.smallTextSize));
        backgroundColor = arr.getColor(0, getResources().getColor(R.color.colorDes));
        arr.getColor(1, getResources().getColor(R.color.colorDplPrimary));
        // A length of 0 or less adds no cells.
        codeLength = arr.getInt(2, 4);
        for (int i = 0; i < codeLength; i++) {
            // 每一位平分宽度，右侧留间距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // 获取 code/inputpanel 视图
            View codeView = LayoutInflater.from(context).inflate(R.layout.dialog_verify_code_item, null);
            TextView codeText = codeView.findViewById(R.id.tv_phoneCode);
            View underline = codeView.findViewById(R.id.view_underline);
            codeText.setTextSize(textSize);
            codeText.setTextColor(textColor);
            underline.setBackgroundColor(backgroundColor);
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.middlePadding);
            codeContainer.addView(codeView, layoutParams);
        }
        // Both listeners receive this layout, so they can reach its public fields such as
        // codeList, codeContainer and inputListener.
        codeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
        codeInput.setOnKeyListener(new VerifyCodeKeyListener(this));
    }

    public String getPhoneCode() {
        StringBuilder sb = new StringBuilder();
        // An empty list yields the empty string.
        for (Object object : codeList) {
            sb.append(object);
        }
        return sb.toString();
    }

    public void setOnInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }
}
