/*
 * Template for fixed-size dialogs. onCreate inflates getLayoutId() and passes the view to
 * bindViews, and onStart sizes the window from getDialogWidth and getDialogHeight. Both lifecycle
 * methods are final, so subclasses shape the dialog only through the four abstract methods.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

public abstract class BaseDialog extends AppCompatDialog {

	public BaseDialog(Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With a null parent, the root layout params from the XML are dropped; the window size set
		// in onStart decides the size instead.
		View contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
		setContentView(contentView);
		bindViews(contentView);
	}

	@Override
	public final void onStart() {
		super.onStart();
		getWindow().setLayout(getDialogWidth(), getDialogHeight());
	}

	public abstract int getDialogHeight();

	public abstract int getDialogWidth();

	@LayoutRes
	public abstract int getLayoutId();

	public abstract void bindViews(View contentView);
}
