// Stand-in for zxing-lite's CaptureActivity: a scan screen. It shows getLayoutId()'s layout (or, when
// that is 0, a plain frame with a ViewfinderView), runs a CaptureHelper along its lifecycle and gets
// each decoded text through onResultCallback (false: the text is returned to the caller as
// "SCAN_RESULT" and the screen finishes).
package com.king.zxing;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.king.zxing.camera.CameraManager;

public class CaptureActivity extends AppCompatActivity implements OnCaptureCallback {
    private CaptureHelper captureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            FrameLayout root = new FrameLayout(this);
            root.addView(new ViewfinderView(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(root);
        }
        captureHelper = new CaptureHelper(this);
        captureHelper.setOnCaptureCallback(this);
        captureHelper.onCreate();
    }

    /** The screen's layout; 0 gives the plain viewfinder. */
    public int getLayoutId() {
        return 0;
    }

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    public CameraManager getCameraManager() {
        return captureHelper.getCameraManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureHelper.onResume();
    }

    @Override
    protected void onPause() {
        captureHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        captureHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onResultCallback(String result) {
        return false;
    }
}
