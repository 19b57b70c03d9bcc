/*
 * Shows a non-cancelable loading dialog with an optional message and a WLoadingView whose
 * visibility the caller chooses. Views are set up in onCreate, and the window size is applied in
 * onStart from dialogWidth and dialogHeight. Those public fields must therefore be set before the
 * dialog is shown.
 */
package app.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivibex.bp.R;
import com.brivibex.bp.util.DensityUtil;
import com.brivibex.bp.widget.loading.WLoadingView;

public final class LoadingDialog extends Dialog {
    public final Context context;
    public final String message;
    /**
     * A View visibility constant such as View.VISIBLE or View.GONE, passed straight to the loading
     * view.
     */
    public final int loadingVisibility;
    public TextView messageView;
    public WLoadingView loadingView;
    /**
     * Size in dp; 0 selects the 120 dp default.
     */
    public int dialogWidth = 0;
    public int dialogHeight = 0;

    public LoadingDialog(Context context, String message, int visibility) {
        super(context);
        this.context = context;
        this.message = message;
        this.loadingVisibility = visibility;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.bp_w_loading_view);

        messageView = findViewById(R.id.tv_message);
        loadingView = findViewById(R.id.empty_view_loading);

        // A null or empty message hides the text view entirely.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(loadingVisibility);
        // Neither back press nor outside touch closes it, so code must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent background and zero dim leave the screen behind it fully visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // For example, width 0 becomes 120 dp and height 200 stays 200 dp, each converted to
        // pixels by DensityUtil.dip2px.
        getWindow().setLayout(
                DensityUtil.dip2px(dialogWidth == 0 ? 120f : (float) dialogWidth, this.context),
                DensityUtil.dip2px(dialogHeight == 0 ? 120f : (float) dialogHeight, this.context));
    }
}
