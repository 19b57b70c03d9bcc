/*
 * Extends JzvdStd so that the field p is made visible after the parent's C runs, and the field k
 * is made invisible after the parent's g runs.
 */
package com.st.app.common.util;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class VideoUtil extends JzvdStd {

    public VideoUtil(Context context) {
        super(context);
    }

    public VideoUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void C() {
        super.C();
        this.p.setVisibility(VISIBLE);
    }

    @Override
    public final void g(Context context) {
        super.g(context);
        this.k.setVisibility(INVISIBLE);
    }
}
