package app.listener;

import com.androidnetworking.error.ANError;

import error.NetworkError;

/**
 * Result of a file download (NetworkRequest.startDownload), called on the main thread once the
 * file is written, or with the failure as a NetworkError.
 */
public interface DownloadListener extends com.androidnetworking.interfaces.DownloadListener {

    void onError(NetworkError error);

    @Override
    default void onError(ANError anError) {
        onError(NetworkError.of(anError));
    }
}
