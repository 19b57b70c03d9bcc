// Stand-in for Glide's RequestManager: load(model) starts a RequestBuilder for a Drawable.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /**
     * model may be a String (file path, file://, content://, android.resource:// or http(s) URL),
     * a Uri, a File, an Integer resource id, a Bitmap, a Drawable or a byte[].
     */
    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(context, model);
    }
}
