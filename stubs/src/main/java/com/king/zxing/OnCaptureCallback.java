// Stand-in for zxing-lite's OnCaptureCallback: gets the decoded text first; returning true keeps it,
// false lets CaptureHelper hand it back to the caller of the scan screen as "SCAN_RESULT".
package com.king.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
