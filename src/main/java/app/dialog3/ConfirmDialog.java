/*
 * Fixed-size confirmation dialog with a message and cancel/confirm buttons, built on BaseDialog.
 * The constructor calls create() itself, and the overridden getters supply the layout and a
 * 280×180 dp size converted to pixels for the given context. bindViews looks up the three text
 * views and wires each button to a listener that reports to callback and then dismisses the
 * dialog.
 */
package app.dialog3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog2.BaseDialog;

import com.brivibex.bp.R;
import com.brivibex.bp.util.DensityUtil;

public final class ConfirmDialog extends BaseDialog {

    public final Context context;
    /**
     * Optional; it can be assigned any time before a button is clicked, and while it is null the
     * buttons only dismiss.
     */
    public ConfirmCallback callback;
    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.commonDialog);
        this.context = context;
        create();
    }

    @Override
    public final int getDialogHeight() {
        return DensityUtil.dip2px(180.0f, context);
    }

    @Override
    public final int getDialogWidth() {
        return DensityUtil.dip2px(280.0f, context);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bp_dialog_common;
    }

    @Override
    public final void bindViews(View view) {
        messageView = view.findViewById(R.id.tv_dialog_msg);
        cancelButton = view.findViewById(R.id.tv_dialog_cancel);
        confirmButton = view.findViewById(R.id.tv_dialog_confirm);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
}
