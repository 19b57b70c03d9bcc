/*
 * Click handler that submits feedback from SuggestionActivity. After hiding the keyboard it
 * requires either non-empty text or a chosen image; without either it shows an empty-suggestion
 * toast. With content it shows a loading dialog unless one is already showing. It then uploads the
 * image if there is one, or sends the text directly with an empty second argument.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.common.LogClickListener;
import app.common.LogUtils;
import app.common.ToastUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.SuggestionActivity;

public final class SubmitFeedbackClickListener extends LogClickListener
{
    public final SuggestionActivity suggestionActivity;

    public SubmitFeedbackClickListener(final SuggestionActivity suggestionActivity, final Activity activity) {
        super(activity, "\u63d0\u4ea4\u5efa\u8bae\u4e0e\u53cd\u9988");
        this.suggestionActivity = suggestionActivity;
    }

    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        final SuggestionActivity suggestionActivity = this.suggestionActivity;
        LogUtils.hideSoftInput(suggestionActivity.suggestionInput);
        if (LogUtils.isNotEmpty(suggestionActivity.suggestionInput.getText().toString()) || suggestionActivity.imageUri != null) {
            final Dialog alertDialog = suggestionActivity.alertDialog;
            // A new loading dialog is created only when none exists or the last one is not
            // showing, so repeated taps reuse the visible one.
            if (alertDialog == null || !alertDialog.isShowing()) {
                suggestionActivity.alertDialog = ToastUtils.showLoadingDialog(suggestionActivity, "");
            }
            // An image takes the upload path even when text is also present; text alone goes
            // straight to uploadSuggestionAndFeedback.
            if (suggestionActivity.imageUri != null) {
                SuggestionActivity.uploadImage(suggestionActivity);
            }
            else {
                SuggestionActivity.uploadSuggestionAndFeedback(suggestionActivity, "");
            }
        }
        else {
            ToastUtils.showToast(suggestionActivity, suggestionActivity.getString(R.string.monitor_suggestion_empty));
        }
    }
}
