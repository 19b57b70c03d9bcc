/*
 * Agreement dialog with a title, a content text whose links respond to taps, and cancel and
 * confirm views, sized from 320 by 400 dp values. Both buttons report to the public listener
 * field, which callers assign directly and which is read at click time. If it stays null, a click
 * only dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.dialog2.BaseDialog;

import callback.CancelableCallback;

import com.brivibex.bp.util.DensityUtil;

public final class AgreementDialog extends BaseDialog {
   public final Context context;
   public TextView titleText;
   public TextView contentText;
   public TextView cancelText;
   public TextView confirmText;
   public CancelableCallback listener;

   public AgreementDialog(Context context) {
      super(context, 2131952370);
      this.context = context;
      this.create();
   }

   @Override
   public final int getLayoutId() {
      return 2131492952;
   }

   @Override
   public final void bindViews(View decorView) {
      // Title and content are looked up through the dialog itself, while the two buttons are
      // looked up through the decor view passed in.
      this.titleText = this.findViewById(2131297580);
      this.contentText = this.findViewById(2131297578);
      this.cancelText = decorView.findViewById(2131297576);
      this.confirmText = decorView.findViewById(2131297577);
      // LinkMovementMethod makes link spans in the content respond to taps. Without it, links
      // would show but could not be followed.
      this.contentText.setMovementMethod(new LinkMovementMethod());
      this.cancelText.setOnClickListener(new AgreementCancelListener(this));
      this.confirmText.setOnClickListener(new AgreementConfirmListener(this));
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
      return DensityUtil.dip2px(400.0F, this.context);
   }

   @Override
   public final int getDialogWidth() {
      return DensityUtil.dip2px(320.0F, this.context);
   }
}
