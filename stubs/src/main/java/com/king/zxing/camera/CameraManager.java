// Stand-in for zxing-lite's CameraManager: opens the back camera (android.hardware.Camera), runs its
// preview into an off-screen texture and hands each preview frame to a PreviewCallback.
package com.king.zxing.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.king.zxing.camera.open.OpenCamera;

public final class CameraManager {
    private static final String TAG = "CameraManager";
    private OpenCamera openCamera;
    private SurfaceTexture texture;
    private boolean previewing;

    public synchronized boolean isOpen() {
        return openCamera != null;
    }

    public synchronized OpenCamera getOpenCamera() {
        return openCamera;
    }

    /** Opens the first back-facing camera (or camera 0); false when there is none or it can't open. */
    public synchronized boolean openDriver() {
        if (openCamera != null) {
            return true;
        }
        int count = Camera.getNumberOfCameras();
        int index = 0;
        int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        int orientation = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                index = i;
                break;
            }
        }
        if (count > 0) {
            Camera.getCameraInfo(index, info);
            facing = info.facing;
            orientation = info.orientation;
        }
        try {
            Camera camera = Camera.open(index);
            if (camera == null) {
                return false;
            }
            openCamera = new OpenCamera(index, camera, facing, orientation);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "Camera " + index + " could not be opened", e);
            return false;
        }
    }

    public synchronized void startPreview(Camera.PreviewCallback callback) {
        if (openCamera == null || previewing) {
            return;
        }
        Camera camera = openCamera.getCamera();
        try {
            texture = new SurfaceTexture(10);
            camera.setPreviewTexture(texture);
        } catch (Exception | LinkageError e) {
            Log.w(TAG, "No preview texture", e);
        }
        camera.setPreviewCallback(callback);
        camera.startPreview();
        previewing = true;
    }

    public synchronized void stopPreview() {
        if (openCamera != null && previewing) {
            Camera camera = openCamera.getCamera();
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        stopPreview();
        if (openCamera != null) {
            openCamera.getCamera().release();
            openCamera = null;
        }
        if (texture != null) {
            try {
                texture.release();
            } catch (Exception | LinkageError ignored) {
                // nothing was attached
            }
            texture = null;
        }
    }
}
