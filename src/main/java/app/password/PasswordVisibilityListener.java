/*
 * Toggles password masking on a VerifyFragment. Mode 0 acts on passwordEdit and any other mode on
 * passwordConfirmEdit, so one class serves both fields. Checked shows the text through
 * HideReturnsTransformationMethod; unchecked masks it again with PasswordTransformationMethod.
 */
package app.password;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.brivibex.bp.ui.fragmentcustomers.forget.VerifyFragment;

/**
 * 密码可见性监听
 * */
public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	public final VerifyFragment fragment;
	public final int mode;

	public PasswordVisibilityListener(VerifyFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// mode is fixed at construction, so each field needs its own listener, e.g. new
		// PasswordVisibilityListener(fragment, 0) for passwordEdit.
		switch (mode) {
			case 0:
				if (isChecked) {
					fragment.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					fragment.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				break;
			default:
				if (isChecked) {
					fragment.passwordConfirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					fragment.passwordConfirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
		}
	}
}
