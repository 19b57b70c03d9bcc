/*
 * Keeps the help screen's step counter and tip text in step with the selected ViewPager page;
 * scrolling callbacks are ignored.
 */
package app.covid.callback;

import androidx.viewpager.widget.ViewPager;

import com.brivibex.covid.R;
import com.brivibex.covid.ui.UseHelpVLActivity;

public final class HelpPageChangeListener implements ViewPager.OnPageChangeListener {

    private final UseHelpVLActivity activity;

    public HelpPageChangeListener(UseHelpVLActivity useHelpVLActivity) {
        this.activity = useHelpVLActivity;
    }

    /**
     * Intermediate scroll positions need no handling; only the settled page matters.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        UseHelpVLActivity vLActivity = this.activity;
        // Positions are zero-based, so position 2 shows "3/6"; the total is fixed at six.
        vLActivity.tvStep.setText((position + 1) + "/6");
        switch (position) {
            case 0:
                vLActivity.tvTips.setText(R.string.vl_step_1);
                return;
            case 1:
                vLActivity.tvTips.setText(R.string.vl_step_2);
                return;
            case 2:
                vLActivity.tvTips.setText(R.string.vl_step_3);
                return;
            case 3:
                vLActivity.tvTips.setText(R.string.vl_step_4);
                return;
            case 4:
                vLActivity.tvTips.setText(R.string.vl_step_5);
                return;
            case 5:
                vLActivity.tvTips.setText(R.string.vl_step_6);
                return;
            // For a position outside 0 to 5 the counter still updates, but the previous tip text
            // stays.
            default:
                return;
        }
    }
}
