/*
 * Replaces a URLSpan's tap handling with a callback that reports the span's position, and draws
 * the span in its own color without an underline.
 */
package com.st.app.common.util;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

//自定义文本可点击
public class SpannableUrl extends URLSpan {

    public final SpanClickListener listener;

    public final int color;

    public final int position;

    public SpannableUrl(String url, int color, int position, SpanClickListener listener) {
        super(url);
        this.color = color;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public final void onClick(View widget) {
        // super.onClick is never called, so the URL is not opened, and without a listener a tap
        // has no effect.
        if (listener != null)
            listener.onSpanClick(position);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The parent runs first, so the color and underline set after it take effect.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    /**
     * 局部文本点击事件
     */
    public interface SpanClickListener{
        void onSpanClick(int position);
    }
}
