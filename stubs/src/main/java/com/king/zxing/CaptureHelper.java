// Stand-in for zxing-lite's CaptureHelper: drives a scan screen. It opens the camera while the
// screen is resumed, decodes preview frames (NV21) on a worker thread with zxing core's
// MultiFormatReader, and on a result beeps/vibrates as configured and hands the text to the
// screen's OnCaptureCallback; when that does not keep it, the text goes back to the screen's caller
// as the "SCAN_RESULT" extra with RESULT_OK and the screen finishes.
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class CaptureHelper implements OnCaptureListener, Camera.PreviewCallback {
    private static final String TAG = "CaptureHelper";
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final Activity activity;
    private final CameraManager cameraManager = new CameraManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCaptureCallback onCaptureCallback;
    private boolean playBeep = true;
    private boolean vibrate;
    private boolean supportVerticalCode;
    private boolean continuousScan;
    private final Set<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private volatile boolean decoding;
    private volatile boolean running;
    private volatile boolean finished;

    public CaptureHelper(Activity activity) {
        this.activity = activity;
        decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        if (activity instanceof OnCaptureCallback) {
            onCaptureCallback = (OnCaptureCallback) activity;
        }
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.onCaptureCallback = callback;
        return this;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** Also tries each frame turned by 90 degrees, for codes held sideways. */
    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
        return this;
    }

    public CaptureHelper decodeFormats(Collection<BarcodeFormat> formats) {
        decodeFormats.clear();
        if (formats != null) {
            decodeFormats.addAll(formats);
        }
        return this;
    }

    /** When false (the default) scanning stops after the first result. */
    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void onCreate() {
        decodeThread = new HandlerThread("CaptureHelper.decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    public void onResume() {
        finished = false;
        running = true;
        if (cameraManager.openDriver()) {
            cameraManager.startPreview(this);
        }
    }

    public void onPause() {
        running = false;
        cameraManager.closeDriver();
    }

    public void onDestroy() {
        running = false;
        cameraManager.closeDriver();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || camera == null || decoding || !running || finished || decodeHandler == null) {
            return;
        }
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        if (size == null) {
            return;
        }
        final byte[] frame = data.clone();
        final int width = size.width;
        final int height = size.height;
        decoding = true;
        decodeHandler.post(() -> {
            try {
                decodeFrame(frame, width, height);
            } finally {
                decoding = false;
            }
        });
    }

    /**
     * Decodes one NV21/YUV frame of width x height; a found code goes to onHandleDecode on the main
     * thread. Returns the result, or null.
     */
    public Result decodeFrame(byte[] yuv, int width, int height) {
        Result result = null;
        PlanarYUVLuminanceSource source = null;
        try {
            source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
            result = decode(source);
            if (result == null && supportVerticalCode) {
                byte[] rotated = new byte[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        rotated[x * height + height - y - 1] = yuv[x + y * width];
                    }
                }
                source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
                result = decode(source);
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Bad frame", e);
        }
        if (result != null) {
            final Result found = result;
            final PlanarYUVLuminanceSource from = source;
            Bitmap thumbnail = Bitmap.createBitmap(from.renderThumbnail(), from.getThumbnailWidth(),
                    from.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            final float scale = (float) from.getThumbnailWidth() / from.getWidth();
            mainHandler.post(() -> onHandleDecode(found, thumbnail, scale));
        }
        return result;
    }

    private synchronized Result decode(PlanarYUVLuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : EnumSet.copyOf(decodeFormats));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public void onHandleDecode(Result result, Bitmap barcode, float scaleFactor) {
        a(this, result, barcode, scaleFactor);
    }

    /** A decoded result on the main thread: beep and vibrate as set, then deliver its text. */
    public static void a(CaptureHelper helper, Result result, Bitmap barcode, float scaleFactor) {
        if (helper.finished) {
            return;
        }
        if (!helper.continuousScan) {
            helper.finished = true;
        }
        helper.beepAndVibrate();
        b(helper, result.getText());
    }

    /** Hands the text to the screen's callback; if that does not keep it, returns it to the caller. */
    public static void b(CaptureHelper helper, String text) {
        OnCaptureCallback callback = helper.onCaptureCallback;
        if (callback != null && callback.onResultCallback(text)) {
            return;
        }
        Activity activity = helper.activity;
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, text);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private void beepAndVibrate() {
        if (playBeep) {
            try {
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
                mainHandler.postDelayed(tone::release, 200);
            } catch (RuntimeException | LinkageError e) {
                Log.w(TAG, "No beep", e);
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                try {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } catch (SecurityException e) {
                    Log.w(TAG, "No vibrate permission", e);
                }
            }
        }
    }
}
