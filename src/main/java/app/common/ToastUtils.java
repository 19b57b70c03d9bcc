/*
 * Shows short messages as custom-layout toasts, a loading dialog or a snackbar. The toast methods
 * share the static toast field: each cancels the current toast, inflates its layout with the
 * application context, sets the text, centres the toast and shows it, so only the latest toast
 * stays visible.
 */
package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import com.st.app.common.R;

/**
 * 该类是 Toast 统一管理类
 *
 */
public final class ToastUtils {

    /** 吐司. */
    public static Toast toast;

    /** 取消吐司显示. */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /** 显示吐司信息. */
    public static void showToast(Context context, String text) {
        cancelToast();

        final Context appContext = context.getApplicationContext();

        ToastUtils.toast = new Toast(appContext);

        // 设置 Toast 显示文本.
        final View view = View.inflate(appContext, R.layout.lay_toast_bar, null);
        final TextView tvMessage = view.findViewById(R.id.tv_msg1);
        tvMessage.setText(text);
        ToastUtils.toast.setView(view);

        // 设置 Toast 显示位置，基于屏幕中间
        ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.toast.show();
    }

    /** 显示带成功图标的吐司信息. */
    public static void showSuccessToast(Activity activity, String text) {
        ToastUtils.cancelToast();

        final Context appContext = activity.getApplicationContext();

        ToastUtils.toast = new Toast(appContext);

        // 设置 Toast 显示文本.
        final View view = View.inflate(appContext, R.layout.lay_toast_square1, null);
        final View viewImage = view.findViewById(R.id.view_img);
        final TextView tvMessage = view.findViewById(R.id.tv_msg1);
        // Unlike the other toasts, this one also sets the success image as the background of
        // view_img in the square layout.
        viewImage.setBackground(appContext.getDrawable(R.mipmap.toast_suc));
        tvMessage.setText(text);
        ToastUtils.toast.setView(view);

        // 设置 Toast 显示位置，基于屏幕中间
        ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);

        ToastUtils.toast.show();
    }

    /** 显示长时间吐司信息. */
    public static void showLongToast(Context context, String text) {
        cancelToast();

        final Context appContext = context.getApplicationContext();

        ToastUtils.toast = new Toast(appContext);

        // 设置 Toast 显示文本.
        final View view = View.inflate(appContext, R.layout.lay_toast_long_bar, null);
        final TextView tvMessage = view.findViewById(R.id.tv_msg1);
        tvMessage.setText(text);
        ToastUtils.toast.setView(view);

        // 设置 Toast 显示位置，基于屏幕中间
        ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.toast.show();
    }

    /** 显示正在加载的弹出框. */
    public static AlertDialog showLoadingDialog(Context context, String text) {

        if (toast != null) {
            toast.cancel();//结束上一个提示
            toast = null;
        }

        // The context must be an Activity: it is cast to Activity below, so any other Context
        // throws ClassCastException.
        final AlertDialog dialogB = new AlertDialog.Builder(context).create();
        dialogB.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明背景
        @SuppressWarnings("UnsafeOptInUsageError") final View view2 = View.inflate(context, R.layout.lay_toast_bar_loading, null);
        final TextView textView2 = view2.findViewById(R.id.tv_msg1);
        textView2.setText(text);
        dialogB.setView(view2);

        // The back key cannot close this dialog, so the caller must keep the returned dialog and
        // close it, for example with DialogDismissTask.
        dialogB.setCancelable(false);//不允许返回键取消
        // When the activity is finishing, the dialog is built but not shown, and it is still
        // returned.
        if (!((Activity) context).isFinishing()) {
            dialogB.show();
            final Window window = dialogB.getWindow();
            final Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            final WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            // Width is 95% of the display width, truncated: 1080 px gives 1026 px. It is set on
            // the window after show.
            p.width = (int) (d.getWidth() * 0.95); //宽度设置为屏幕的0.95
            p.gravity = Gravity.CENTER; //设置位置到中间
            window.setAttributes(p);
        }
        return dialogB;
    }

    /** 显示正在加载吐司信息. */
    public static void showLoadingToast(FragmentActivity context, String text) {
        cancelToast();

        final Context appContext = context.getApplicationContext();

        toast = new Toast(appContext);

        // 设置 Toast 显示文本.
        @SuppressWarnings("UnsafeOptInUsageError") final View view = View.inflate(appContext, R.layout.lay_toast_bar_loading, null);
        final TextView tvMessage = view.findViewById(R.id.tv_msg1);
        tvMessage.setText(text);
        toast.setView(view);

        // 设置 Toast 显示位置，基于屏幕中间
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Uses the same loading layout as showLoadingDialog, but as a toast it closes on its own
        // and is replaced by the next toast call.
        toast.show();
    }

    /** 在页面底部显示提示条. */
    public static void showSnackbar(Context context, String text) {
        // context must be the Activity whose content view hosts the bar.
        final View content = ((Activity) context).findViewById(android.R.id.content);
        // The snackbar stays up for the LENGTH_LONG duration; it does not use the static toast
        // field, so cancelToast does not affect it.
        Snackbar.make(content, text, Snackbar.LENGTH_LONG).show();
    }
}
