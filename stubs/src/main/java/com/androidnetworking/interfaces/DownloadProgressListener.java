// Stand-in for Fast Android Networking's DownloadProgressListener: bytes written to the file so
// far and the response's length (-1 when the server gives none), called on the main thread.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
