/*
 * Shows short centred messages through one shared custom Toast and builds a small loading dialog.
 * Every toast method first calls cancel(), so a new message replaces any toast still on screen
 * instead of queueing behind it. Each one then inflates its own layout with the application
 * context, fills in the text (and an icon for the rectangle and square styles), centres it and
 * shows it. The loading dialog uses the caller's Activity instead and is returned, so the caller
 * owns dismissing it; there sToast is only cancelled, never set.
 */
package com.brivibex.bp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.st.app.common.R;
import com.st.app.common.base.BaseApplication;

/**
 * toast 工具
 */
public class BpToastUtils {
    /**
     * The toast last shown, or null after cancel(); it is static so the next call can cancel it
     * before showing its own.
     */
    private static Toast sToast;

    private BpToastUtils() {
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            // Cleared so calling cancel() again does nothing.
            sToast = null;
        }
    }

    public static void showLongToast(String message) {
        cancel();
        // BaseApplication.instance is used so callers need no Context; it has to be set before any
        // toast is shown.
        sToast = new Toast(BaseApplication.instance);
        View inflate = View.inflate(BaseApplication.instance, R.layout.lay_toast_bar, null);
        // The bar layouts (lay_toast_bar and lay_toast_bar_white) hold their text in tv_msg1,
        // while the rectangle and square layouts use tv_msg.
        TextView tvMsg = inflate.findViewById(R.id.tv_msg1);
        tvMsg.setText(message);
        sToast.setView(inflate);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setDuration(Toast.LENGTH_LONG);
        sToast.show();
    }

    /**
     * resId is any drawable resource shown beside the text; the square variant picks between two
     * fixed icons instead.
     */
    public static void showRectangleToast(String message, int resId) {
        cancel();
        sToast = new Toast(BaseApplication.instance);
        View inflate = View.inflate(BaseApplication.instance, R.layout.toast_rectangle_layout, null);
        TextView tvMsg = inflate.findViewById(R.id.tv_msg);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_res);
        tvMsg.setText(message);
        imageView.setImageResource(resId);
        sToast.setView(inflate);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showSquareToast(String message, boolean success) {
        cancel();
        sToast = new Toast(BaseApplication.instance);
        View inflate = View.inflate(BaseApplication.instance, R.layout.lay_toast_square, null);
        TextView tvMsg = inflate.findViewById(R.id.tv_msg);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_res);
        tvMsg.setText(message);
        if (success) {
            imageView.setImageResource(R.mipmap.app_ic_success);
        } else {
            imageView.setImageResource(R.mipmap.app_ic_fail);
        }
        sToast.setView(inflate);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showToast(String msg) {
        cancel();
        sToast = new Toast(BaseApplication.instance);
        View inflate = View.inflate(BaseApplication.instance, R.layout.lay_toast_bar, null);
        TextView tvMsg = inflate.findViewById(R.id.tv_msg1);
        tvMsg.setText(msg);
        sToast.setView(inflate);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * text is a string resource id. context must be an Activity because it is cast to one below;
     * any other Context throws ClassCastException.
     */
    public static AlertDialog showToastLoading(Context context, int text, boolean cancelable) {
        cancel();
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        Window window = alertDialog.getWindow();
        // The transparent window background keeps the dialog's default frame from showing behind
        // the inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = View.inflate(context, com.brivibex.bp.R.layout.bp_lay_toast_loading, null);
        TextView tvMsg = inflate.findViewById(com.brivibex.bp.R.id.tv_msg1);
        tvMsg.setText(text);
        alertDialog.setView(inflate);
        alertDialog.setCancelable(cancelable);
        // Nothing is shown for a finishing Activity, but the dialog is still returned unshown, so
        // callers can dismiss it without a null check.
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
            // These sizes are applied after show() so they replace the size the window takes while
            // showing; the width stays fixed whatever the message length.
            WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.width = DensityUtil.dip2px(166f, context);
            alertDialog.getWindow().setAttributes(attributes);
        }
        return alertDialog;
    }

    /**
     * Same as showToast(String) but with the lay_toast_bar_white layout.
     */
    public static void showToastNew(String message) {
        cancel();
        sToast = new Toast(BaseApplication.instance);
        View inflate = View.inflate(BaseApplication.instance, R.layout.lay_toast_bar_white, null);
        TextView tvMsg = inflate.findViewById(R.id.tv_msg1);
        tvMsg.setText(message);
        sToast.setView(inflate);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * Resource-id variant, where getText keeps any styling in the string resource. Setting the
     * text after setView is fine because the toast holds this same view object.
     */
    public static void showLongToast(int text) {
        cancel();
        sToast = new Toast(BaseApplication.instance);
        View inflate = View.inflate(BaseApplication.instance, R.layout.lay_toast_bar, null);
        TextView tvMsg = inflate.findViewById(R.id.tv_msg1);
        sToast.setView(inflate);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        tvMsg.setText(BaseApplication.instance.getText(text));
        sToast.setDuration(Toast.LENGTH_LONG);
        sToast.show();
    }

    public static void showToast(int text) {
        cancel();
        sToast = new Toast(BaseApplication.instance);
        View inflate = View.inflate(BaseApplication.instance, R.layout.lay_toast_bar, null);
        TextView tvMsg = inflate.findViewById(R.id.tv_msg1);
        tvMsg.setText(BaseApplication.instance.getText(text));
        sToast.setView(inflate);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showRectangleToast(int textId, int resId) {
        cancel();
        sToast = new Toast(BaseApplication.instance);
        View inflate = View.inflate(BaseApplication.instance, R.layout.toast_rectangle_layout, null);
        TextView tvMsg = inflate.findViewById(R.id.tv_msg);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_res);
        tvMsg.setText(BaseApplication.instance.getText(textId));
        imageView.setImageResource(resId);
        sToast.setView(inflate);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.show();
    }
}
