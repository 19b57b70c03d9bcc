/*
 * Relative layout that inflates a title and value text view pair and offers setters for their text
 * and visibility, each followed by postInvalidate to schedule a redraw.
 */
package com.brivibex.bp.widget.dcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivibex.bp.R;

public class DcbRelativeLayout extends RelativeLayout {

    public TextView valueView;
    public TextView titleView;

    public DcbRelativeLayout(Context context) {
        this(context, null);
    }

    public DcbRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DcbRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bp_layout_dcb, this);

        titleView = findViewById(R.id.tv_dcb_title);
        valueView = findViewById(R.id.tv_dcb_value);
    }

    /**
     * The int overloads take a string resource id and load its text from the context, keeping any
     * styling; the String overloads set text as given.
     */
    public void setDcbTitle(int t) {
        titleView.setText(getContext().getText(t));
        postInvalidate();
    }

    public void setDcbTitle(String t) {
        titleView.setText(t);
        postInvalidate();
    }

    /**
     * Visibility takes the View constants VISIBLE, INVISIBLE or GONE and applies only to the
     * title; setDcbValueVisible does the same for the value.
     */
    public void setDcbTitleVisible(int visibility) {
        titleView.setVisibility(visibility);
        postInvalidate();
    }

    public void setDcbValue(int t) {
        valueView.setText(getContext().getText(t));
        postInvalidate();
    }

    public void setDcbValue(String t) {
        valueView.setText(t);
        postInvalidate();
    }

    public void setDcbValueVisible(int visibility) {
        valueView.setVisibility(visibility);
        postInvalidate();
    }
}
