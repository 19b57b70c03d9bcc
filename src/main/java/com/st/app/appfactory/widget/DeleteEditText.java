/*
 * An edit text that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. It reports text and focus changes to one listener,
 * together with an integer id. The focus and text callbacks both recompute the icon through
 * setClearIconVisible, which swaps only the right compound drawable and keeps the other three.
 * Suggestions and long-press are turned off.
 */
package com.st.app.appfactory.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.st.app.appfactory.R;

import app.dialog.ActionModeCallback;

public class DeleteEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    public Drawable clearIcon;
    public OnTextChangeListener listener;
    /**
     * When false, the icon stays hidden regardless of focus or text; a change here only shows on
     * the next focus or text change.
     */
    public boolean showClearImage = true;
    public boolean focused;
    /**
     * Stays -1 until setOnChangeListener is called, and is passed back unchanged in every
     * callback.
     */
    public int listenerId = -1;

    public interface OnTextChangeListener {
        /**
         * The id given to setOnChangeListener comes back with the text; by default only the text
         * is handed on.
         */
        default void onTextChange(int id, String text) {
            onTextChanged2(text);
        }

        default void onTextChanged2(String text) {
        }

        /**
         * The only abstract member, so every listener must handle focus changes while the text
         * callbacks may keep their defaults.
         */
        void onFocusChanged(int id, boolean focused);
    }

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // The defStyleAttr argument is ignored; the platform edit text style attribute is passed
        // instead.
        super(context, attrs, android.R.attr.editTextStyle);
        setCustomSelectionActionModeCallback(new ActionModeCallback());
        setLongClickable(false);
        clearIcon = getCompoundDrawables()[2];      // 获取右侧图标；0123 表示 左上右下
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_delete_text);
        }
        // Bounds must be set by hand because setCompoundDrawables draws each drawable with the
        // bounds it already has.
        clearIcon.setBounds(0, 0, 70, 70);      // 设置图标大小
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    // 禁用输入建议
    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean focusHas) {
        focused = focusHas;
        if (focused) {
            // Regaining focus with existing text brings the icon back.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (listener != null) {
            listener.onFocusChanged(listenerId, focusHas);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Without focus the icon is left as it is, since losing focus has already hidden it.
        if (focused) {
            setClearIconVisible(text.length() > 0);
        }
        if (listener != null) {
            listener.onTextChange(listenerId, text.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    // 点击右侧清除图标时清空文本
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();
            if (getCompoundDrawables()[2] != null) {
                // Hit test for the icon: x must lie between the start of the right padding area
                // and the inner padding edge, and y within a band of the icon's height centred
                // vertically. With a 120 px tall view and the 70 px icon, distance is 25, so y
                // must fall strictly between 25 and 95.
                Rect rect = getCompoundDrawables()[2].getBounds();
                int height = rect.height();
                int distance = (getHeight() - height) / 2;
                boolean isInnerWidth;
                isInnerWidth = eventX > getWidth() - getTotalPaddingRight() && eventX < getWidth() - getPaddingRight();
                boolean isInnerHeight;
                isInnerHeight = eventY > distance && eventY < (distance + height);
                if (isInnerWidth && isInnerHeight) {
                    // Clearing runs through the normal text change path, so the icon hides and the
                    // listener receives an empty string; the event still reaches super afterwards.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnChangeListener(int id, OnTextChangeListener listener) {
        listenerId = id;
        this.listener = listener;
    }

    public void setShowClearImage(boolean show) {
        showClearImage = show;
    }

    private void setClearIconVisible(boolean visible) {
        // The icon is shown only when both the request and showClearImage allow it; otherwise the
        // right drawable is set to null.
        Drawable rightImage = (showClearImage && visible) ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightImage, getCompoundDrawables()[3]);
    }
}
