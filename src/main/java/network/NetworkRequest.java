package network;

import com.androidnetworking.common.ANRequest;

/**
 * A request built with AndroidNetworking's builders (get, post, put, delete, patch, upload,
 * download). Send it with getAsJSONObject (a JSON answer) or startDownload (a file); the
 * builders are reached as NetworkRequest.GetRequestBuilder, NetworkRequest.PostRequestBuilder, ...
 */
public class NetworkRequest<T> extends ANRequest<T> {

    public NetworkRequest(ANRequest.Builder<?> builder) {
        super(builder);
    }
}
