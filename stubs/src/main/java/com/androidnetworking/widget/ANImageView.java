// Stand-in for Fast Android Networking's ANImageView: an ImageView that fetches its picture from
// a URL through okhttp3 on a background thread and shows it on the main thread; the default image
// stands in while nothing (or nothing loadable) is at the URL.
package com.androidnetworking.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.androidnetworking.internal.InternalNetworking;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANImageView extends ImageView {

    private String url;
    private int defaultImageResId;
    private boolean loaded;
    private Call call;

    public ANImageView(Context context) {
        super(context);
    }

    public ANImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ANImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts loading the picture at url; an empty url shows the default image. */
    public void setImageUrl(String url) {
        if (call != null) {
            call.cancel();
            call = null;
        }
        this.url = url;
        this.loaded = false;
        showDefault();
        if (url == null || url.isEmpty()) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        Call newCall = InternalNetworking.getClient().newCall(request);
        call = newCall;
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
            }

            @Override
            public void onResponse(Call done, Response response) throws IOException {
                Bitmap bitmap = null;
                try (Response closing = response) {
                    ResponseBody body = closing.body();
                    if (closing.isSuccessful() && body != null) {
                        byte[] bytes = body.bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                }
                Bitmap result = bitmap;
                if (result != null) {
                    InternalNetworking.runOnMain(() -> {
                        if (call == done && url.equals(ANImageView.this.url)) {
                            loaded = true;
                            setImageBitmap(result);
                        }
                    });
                }
            }
        });
    }

    /** The image shown while the URL's picture is missing or still loading. */
    public void setDefaultImageResId(int resId) {
        this.defaultImageResId = resId;
        if (!loaded) {
            showDefault();
        }
    }

    private void showDefault() {
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else {
            setImageBitmap(null);
        }
    }
}
