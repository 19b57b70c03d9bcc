package com.st.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * A text line that changes by switching its text view (TextSwitcher); each new text is shown in
 * a fresh single-line TextView.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public static final int DEFAULT_FLAG = 0;

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setMaxLines(1);
        return textView;
    }
}
