package response;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import error.NetworkError;

/**
 * Base of the JSON request listeners: subclasses read the answer in onResponse and may take
 * failures in onFailure (by default the failure is only logged). kind is the number the subclass
 * passes up to tell its handlers apart in the logs.
 */
public abstract class JsonResponseHandler implements JSONObjectRequestListener {

    private static final String TAG = "JsonResponseHandler";

    public final int kind;

    public JsonResponseHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onError(ANError anError) {
        onFailure(NetworkError.of(anError));
    }

    /** A request that failed: no answer, an HTTP error, or a body that is not JSON. */
    public void onFailure(NetworkError error) {
        Log.w(TAG, "[" + kind + "] onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
    }
}
