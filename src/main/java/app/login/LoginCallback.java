/*
 * Contract that the login handlers call after their own work succeeds or fails.
 */
package app.login;

/**
 * login网络请求回调接口
 */
public interface LoginCallback {
    void onFail(String error);
    void onLoginSuccess();
}
