// Stand-in for ARouter's Postcard: the route path plus the extras and intent flags to launch it
// with; navigation() hands it to ARouter, which starts the activity registered for the path.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {

    private final String path;
    private Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    /** Replaces the extras gathered so far with bundle. */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            this.extras = bundle;
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    /** Sets the intent's flags (a later call replaces an earlier one). */
    public Postcard withFlags(int flag) {
        this.flags = flag;
        return this;
    }

    /** Navigates from the application context. */
    public Object navigation() {
        return navigation(null);
    }

    /** Navigates from context (an Activity keeps the new screen in its task). */
    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }
}
