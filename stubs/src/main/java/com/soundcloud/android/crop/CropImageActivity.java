// Stand-in for SoundCloud's android-crop CropImageActivity. The caller starts it with the source
// image as the intent data, an "output" Uri extra and the "aspect_x"/"aspect_y" ratio (optional
// "max_x"/"max_y" bounds). This stand-in has no crop frame to drag: it takes the largest centred
// region of the source with that ratio, scales it down to the bounds when they are given, writes it
// as JPEG to the output Uri and returns RESULT_OK with "output" set; on any failure it returns
// Activity.RESULT_FIRST_USER (404 in the library's terms) with the "error" extra set.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    static final String EXTRA_OUTPUT = "output";
    static final String EXTRA_ERROR = "error";
    static final int RESULT_ERROR = 404;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getData();
        Bundle extras = intent.getExtras();
        Uri output = extras == null ? null : (Uri) extras.getParcelable(EXTRA_OUTPUT);
        int aspectX = extras == null ? 0 : extras.getInt("aspect_x");
        int aspectY = extras == null ? 0 : extras.getInt("aspect_y");
        int maxX = extras == null ? 0 : extras.getInt("max_x");
        int maxY = extras == null ? 0 : extras.getInt("max_y");
        try {
            if (source == null || output == null) {
                throw new IOException("Crop needs a source and an output Uri");
            }
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + source);
            }
            Bitmap cropped = crop(bitmap, aspectX, aspectY, maxX, maxY);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Cannot write " + output);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            Log.e("CropImageActivity", "Crop failed", e);
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, e));
        }
        finish();
    }

    static Bitmap crop(Bitmap bitmap, int aspectX, int aspectY, int maxX, int maxY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = (int) ((long) height * aspectX / aspectY);
            } else {
                cropHeight = (int) ((long) width * aspectY / aspectX);
            }
        }
        cropWidth = Math.max(1, cropWidth);
        cropHeight = Math.max(1, cropHeight);
        Bitmap result = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        if (maxX > 0 && maxY > 0 && (cropWidth > maxX || cropHeight > maxY)) {
            float scale = Math.min((float) maxX / cropWidth, (float) maxY / cropHeight);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
        }
        return result;
    }
}
