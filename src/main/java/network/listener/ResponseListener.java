package network.listener;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import error.NetworkError;

/**
 * Result of a JSON request (NetworkRequest.getAsJSONObject), called on the main thread: the
 * answer's body, or the failure as a NetworkError.
 */
public interface ResponseListener extends JSONObjectRequestListener {

    void onError(NetworkError error);

    @Override
    default void onError(ANError anError) {
        onError(NetworkError.of(anError));
    }
}
