/*
 * Click handler that opens a bottom popup on SuggestionActivity with two choices: pick an image or
 * take a photo. It hides the keyboard and inflates the popup layout. It stores the two text views
 * and the PopupWindow in the activity's fields and gives each view its own listener. Then it dims
 * the window, shows the popup and attaches SuggestionDismissListener.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.LogClickListener;
import app.common.LogUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.SuggestionActivity;

public final class PickPhotoPopupListener extends LogClickListener
{
    public final SuggestionActivity suggestionActivity;

    public PickPhotoPopupListener(final SuggestionActivity suggestionActivity, final Activity activity) {
        super(activity, "\u9009\u62e9\u7167\u7247");
        this.suggestionActivity = suggestionActivity;
    }

    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        final SuggestionActivity suggestionActivity = this.suggestionActivity;
        LogUtils.hideSoftInput(suggestionActivity.suggestionInput);
        final View inflate = LayoutInflater.from(suggestionActivity).inflate(R.layout.monitor_lay_popup_bottom, null);
        // tipText is bound to the pick-image view and hintText to the take-photo view; each
        // receives a listener further down.
        suggestionActivity.tipText = (TextView) inflate.findViewById(R.id.tv_pick_image);
        suggestionActivity.hintText = (TextView) inflate.findViewById(R.id.tv_take_photo);
        suggestionActivity.hintText.setVisibility(View.VISIBLE);
        suggestionActivity.tipText.setVisibility(View.VISIBLE);
        suggestionActivity.tipText.setOnClickListener(new ChoosePhotoClick(suggestionActivity, suggestionActivity));
        suggestionActivity.hintText.setOnClickListener(new TakePhotoClickListener(suggestionActivity, suggestionActivity));
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; true makes the popup focusable.
        suggestionActivity.popupWindow = new PopupWindow(inflate, -1, -2, true);
        // A new copy of the activity layout is inflated only to serve as the anchor for
        // showAtLocation. Gravity 80 is BOTTOM, so the popup sits at the bottom edge with no
        // offset.
        final View inflate2 = LayoutInflater.from(suggestionActivity).inflate(R.layout.monitor_activity_suggestion, null);
        suggestionActivity.setWindowAlpha(0.7f);
        suggestionActivity.popupWindow.showAtLocation(inflate2, 80, 0, 0);
        // A new popup is built and stored on each click, and the dismiss listener is attached
        // after it is shown.
        suggestionActivity.popupWindow.setOnDismissListener(new SuggestionDismissListener(suggestionActivity));
    }
}
