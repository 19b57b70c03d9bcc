/*
 * Login prompt dialog built for a LoginActivity, sized from 300 by 280 dp values. bindViews finds
 * four views in the decor view and hides the fourth. It wires the login view to
 * DialogCloseListener and the forgot-password view to ForgotPasswordClickListener. Both handlers
 * read the public listener field at click time, so it can be assigned any time before a click.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog2.BaseDialog;

import com.st.app.appfactory.ui.LoginActivity;
import com.brivibex.bp.util.DensityUtil;

public final class LoginDialog extends BaseDialog {
   public final Context context;
   public final int layoutRes;
   public TextView titleView;
   public TextView loginButton;
   public TextView forgotPasswordView;
   public TextView hiddenView;
   public LoginDialogListener listener;

   /**
    * Declares no methods. ForgotPasswordClickListener casts the instance to LoginActivityHolder.
    */
   public interface LoginDialogListener {
   }

   public LoginDialog(LoginActivity context) {
      super(context, 2131952370);
      this.context = context;
      this.layoutRes = 2131492901;
      this.create();
   }

   @Override
   public final int getLayoutId() {
      return this.layoutRes;
   }

   @Override
   public final void bindViews(View decorView) {
      this.titleView = decorView.findViewById(2131297578);
      this.loginButton = decorView.findViewById(2131297576);
      this.forgotPasswordView = decorView.findViewById(2131297577);
      this.hiddenView = decorView.findViewById(2131297579);
      this.hiddenView.setVisibility(View.GONE);
      this.loginButton.setOnClickListener(new DialogCloseListener(this));
      this.forgotPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));
   }

   @Override
   public final int getDialogHeight() {
      return DensityUtil.dip2px(280.0F, this.context);
   }

   @Override
   public final int getDialogWidth() {
      return DensityUtil.dip2px(300.0F, this.context);
   }
}
