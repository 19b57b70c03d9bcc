package app.toast;

import android.content.Context;

/**
 * Holds the context whose application context shows the long toasts that
 * app.ui.listener.BleUiTask (its kind 1) posts for this owner.
 */
public class ToastHelper {

    public final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }
}
