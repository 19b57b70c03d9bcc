/*
 * Callback pair for an auth step: onSuccess when it completes, onFailure with the NetworkError
 * otherwise.
 */
package app.auth;

import error.NetworkError;

/**
* 认证回调
* */
public interface AuthCallback {

	void onSuccess();

	void onFailure(NetworkError error);
}
