// Stand-in for Glide's RequestBuilder: into(ImageView) shows the placeholder, then loads the model
// and sets it on the view. Local files, content/resource Uris, resource ids, bitmaps, drawables
// and byte arrays are decoded at once on the calling thread; http(s) URLs are fetched through
// okhttp on a worker thread (kept on disk when the disk cache strategy allows it) and set on the
// main thread, unless the view was given another load meanwhile. A failed or empty load shows the
// error drawable (or the placeholder when none was set).
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private static final String TAG = "Glide";
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService SOURCE_EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "glide-source");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The load each view waits for; a result for an older load is dropped. */
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final Object model;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public void into(ImageView view) {
        final Object token = new Object();
        synchronized (CURRENT) {
            CURRENT.put(view, token);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        final int targetWidth = Math.max(1, width);
        final int targetHeight = Math.max(1, height);

        if (model == null) {
            showError(view);
            return;
        }
        if (isRemote(model)) {
            if (placeholderId != 0) {
                view.setImageResource(placeholderId);
            } else {
                view.setImageDrawable(null);
            }
            final String url = model.toString();
            SOURCE_EXECUTOR.execute(() -> {
                Bitmap bitmap = null;
                try {
                    byte[] data = fetch(url);
                    bitmap = decode(data, targetWidth, targetHeight);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "Load failed for " + url, e);
                }
                final Bitmap result = bitmap;
                MAIN.post(() -> {
                    synchronized (CURRENT) {
                        if (CURRENT.get(view) != token) {
                            return;
                        }
                        CURRENT.remove(view);
                    }
                    if (result == null) {
                        showError(view);
                    } else {
                        setBitmap(view, result);
                    }
                });
            });
            return;
        }
        synchronized (CURRENT) {
            CURRENT.remove(view);
        }
        try {
            if (model instanceof Drawable) {
                view.setImageDrawable((Drawable) model);
                return;
            }
            if (model instanceof Integer) {
                view.setImageResource((Integer) model);
                return;
            }
            Bitmap bitmap = model instanceof Bitmap ? (Bitmap) model : decode(readLocal(model), targetWidth, targetHeight);
            if (bitmap == null) {
                showError(view);
            } else {
                setBitmap(view, bitmap);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Load failed for " + model, e);
            showError(view);
        }
    }

    private void showError(ImageView view) {
        if (errorId != 0) {
            view.setImageResource(errorId);
        } else if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }
    }

    private void setBitmap(ImageView view, Bitmap bitmap) {
        if (centerCrop) {
            int width = view.getWidth();
            int height = view.getHeight();
            if (width > 0 && height > 0) {
                bitmap = cropToAspect(bitmap, width, height);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    /** Cuts the middle part of bitmap that has the aspect ratio width:height. */
    private static Bitmap cropToAspect(Bitmap bitmap, int width, int height) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        if ((long) srcWidth * height > (long) srcHeight * width) {
            int cropWidth = Math.max(1, (int) ((long) srcHeight * width / height));
            return Bitmap.createBitmap(bitmap, (srcWidth - cropWidth) / 2, 0, cropWidth, srcHeight);
        }
        int cropHeight = Math.max(1, (int) ((long) srcWidth * height / width));
        return Bitmap.createBitmap(bitmap, 0, (srcHeight - cropHeight) / 2, srcWidth, cropHeight);
    }

    private static boolean isRemote(Object model) {
        String text = model instanceof String || model instanceof Uri || model instanceof java.net.URL ? model.toString() : null;
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    private byte[] readLocal(Object model) throws IOException {
        if (model instanceof byte[]) {
            return (byte[]) model;
        }
        if (model instanceof File) {
            return readAll(new java.io.FileInputStream((File) model));
        }
        Uri uri = model instanceof Uri ? (Uri) model : null;
        if (uri == null) {
            String text = model.toString();
            if (text.startsWith("/")) {
                return readAll(new java.io.FileInputStream(text));
            }
            uri = Uri.parse(text);
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            if (path != null && path.startsWith("/android_asset/")) {
                return readAll(context.getAssets().open(path.substring("/android_asset/".length())));
            }
            return readAll(new java.io.FileInputStream(path));
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No stream for " + uri);
        }
        return readAll(in);
    }

    private byte[] fetch(String url) throws IOException {
        File cached = diskCacheStrategy.isCacheRemoteSource() ? cacheFile(url) : null;
        if (cached != null && cached.isFile()) {
            return readAll(new java.io.FileInputStream(cached));
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = HTTP.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            byte[] data = body.bytes();
            if (cached != null) {
                File dir = cached.getParentFile();
                if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
                    try (OutputStream out = new FileOutputStream(cached)) {
                        out.write(data);
                    } catch (IOException e) {
                        Log.w(TAG, "Could not keep " + url + " on disk", e);
                    }
                }
            }
            return data;
        }
    }

    private File cacheFile(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(url.getBytes(com.bumptech.glide.load.Key.CHARSET));
            if (signature != null) {
                signature.updateDiskCacheKey(digest);
            }
            StringBuilder name = new StringBuilder();
            for (byte b : digest.digest()) {
                name.append(String.format("%02x", b));
            }
            return new File(new File(context.getCacheDir(), "image_manager_disk_cache"), name.toString());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    /** Decodes data, sampled down by powers of two while it stays at least the target size. */
    private static Bitmap decode(byte[] data, int targetWidth, int targetHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sample = 1;
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= targetWidth && bounds.outHeight / (sample * 2) >= targetHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
