/*
 * Confirmation dialog with a title and cancel and confirm views, sized from 300 by 200 dp values.
 * The layout resource is fixed in the constructor and returned by getLayoutId. bindViews wires
 * cancel to CancelClickListener and confirm to ConfirmClickListener. Each of those calls the
 * matching ConfirmListener method when the public listener field is set, then dismisses the
 * dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog2.BaseDialog;

import com.brivibex.bp.util.DensityUtil;

public final class ConfirmDialog extends BaseDialog {
   public final Context context;
   public final int layoutRes;
   public TextView titleText;
   public TextView cancelText;
   public TextView confirmText;
   public ConfirmListener listener;

   public ConfirmDialog(Context context) {
      super(context, 2131952370);
      this.context = context;
      this.layoutRes = 2131492903;
      this.create();
   }

   /**
    * Callback for the two buttons. It is read when a click happens, so it must be assigned before
    * then, or clicks only dismiss.
    */
   public interface ConfirmListener {
      void onConfirm();

      void onCancel();
   }

   @Override
   public final int getLayoutId() {
      return this.layoutRes;
   }

   @Override
   public final void bindViews(View decorView) {
      this.titleText = decorView.findViewById(2131297578);
      this.cancelText = decorView.findViewById(2131297576);
      this.confirmText = decorView.findViewById(2131297577);
      this.cancelText.setOnClickListener(new CancelClickListener(this));
      this.confirmText.setOnClickListener(new ConfirmClickListener(this));
   }

   // Texts of the dialog's views, set after create() has bound them.
   public final void setTitleText(CharSequence text) {
      this.titleText.setText(text);
   }

   public final void setConfirmText(CharSequence text) {
      this.confirmText.setText(text);
   }

   public final void setCancelText(CharSequence text) {
      this.cancelText.setText(text);
   }

   @Override
   public final int getDialogHeight() {
      return DensityUtil.dip2px(200.0F, this.context);
   }

   @Override
   public final int getDialogWidth() {
      return DensityUtil.dip2px(300.0F, this.context);
   }
}
