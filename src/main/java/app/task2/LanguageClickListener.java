/*
 * Click listener for the language screen: modes 0 and 1 both forward the click to the activity's
 * onClick, and any other mode closes the screen.
 */
package app.task2;

import android.view.View;

import com.brivibex.bp.ui.acitivity.LanguageActivity;

public final class LanguageClickListener implements View.OnClickListener {
    public final int mode;
    public final LanguageActivity activity;

    public LanguageClickListener(LanguageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onClick(v);
                break;
            case 1:
                activity.onClick(v);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
