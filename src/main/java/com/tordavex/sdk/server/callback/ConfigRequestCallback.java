package com.tordavex.sdk.server.callback;

import java.util.HashMap;

/**
 * Receives the outcome of a config request: either a failure or the config map sent by the server.
 */
public interface ConfigRequestCallback {
    /**
     * call when the request failed
     * @param e throwable exception
     */
    void onFail(Exception e);

    /**
     * call when the request success
     * @param config config map from server
     */
    void onSuccess(HashMap<String, String> config);

}
