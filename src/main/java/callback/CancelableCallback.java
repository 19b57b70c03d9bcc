/*
 * Callback with two outcomes: finish or cancel.
 */
package callback;

public interface CancelableCallback {
    void onFinish();

    void onCancel();
}
