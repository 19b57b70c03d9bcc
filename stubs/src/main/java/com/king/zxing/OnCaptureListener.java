// Stand-in for zxing-lite's OnCaptureListener: hears a decoded barcode with the frame's thumbnail
// and the thumbnail's scale against the frame.
package com.king.zxing;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface OnCaptureListener {
    void onHandleDecode(Result result, Bitmap barcode, float scaleFactor);
}
