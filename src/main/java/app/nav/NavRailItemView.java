/*
 * Material navigation item for a vertical rail: it supplies rail-specific margin and layout
 * resources to the base item and changes height measurement only when the parent leaves height
 * unconstrained.
 */
package app.nav;

import android.content.Context;
import android.view.View;

import com.google.android.material.R$dimen;
import com.google.android.material.R$layout;
import com.google.android.material.navigation.NavigationBarItemView;

public final class NavRailItemView extends NavigationBarItemView {
    @Override // com.google.android.material.navigation.NavigationBarItemView
    public int getItemDefaultMarginResId() {
        // The base item reads this resource id to size the margin around the icon.
        return R$dimen.mtrl_navigation_rail_icon_margin;
    }

    @Override // com.google.android.material.navigation.NavigationBarItemView
    public int getItemLayoutResId() {
        return R$layout.mtrl_navigation_rail_item;
    }

    public NavRailItemView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Mode 0 is UNSPECIFIED. Here the height becomes the larger of the measured height and the
        // spec size. For example, measured 56 with spec size 80 gives 80. Width and its state stay
        // as the base class set them.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == 0) {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int height = Math.max(getMeasuredHeight(), heightSize);
            setMeasuredDimension(getMeasuredWidthAndState(), resolveSizeAndState(height, heightMeasureSpec, 0));
        }
    }
}
