/*
 * Loading dialog on BaseDialog with a fixed layout. Its size defaults to 240 by 120 dp unless
 * width or height is set to a positive value.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.st.app.common.R;

import app.common.LogUtils;

public final class LoadingDialog extends BaseDialog {

	public final Context context;

	public final int layoutId;

	public TextView messageView;

	public int width;

	public int height;

	public LoadingDialog(Context context) {
		super(context, R.style.commonDialog);
		this.context = context;
		layoutId = R.layout.app_common_dialog_loading;
		// layoutId must be assigned before create(), because create runs onCreate, which reads
		// getLayoutId() and binds messageView.
		create();
	}

	@Override
	public int getDialogHeight() {
		// Example: height 0 gives dpToPx(context, 120), while height 80 gives dpToPx(context, 80).
		return LogUtils.dpToPx(context, height > 0 ? height : 120);
	}

	@Override
	public int getDialogWidth() {
		return LogUtils.dpToPx(context, width > 0 ? width : 240);
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	public void bindViews(View contentView) {
		messageView = contentView.findViewById(R.id.tv_dialog_msg);
	}
}
