// Stand-in for Fast Android Networking's UploadProgressListener: request-body bytes sent so far
// and the body's length, called on the main thread.
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
