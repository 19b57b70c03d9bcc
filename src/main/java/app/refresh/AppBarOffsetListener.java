/*
 * Receives AppBarLayout offset changes and records two flags on an AppBarState. An offset of 0 or
 * more marks it expanded. An offset that cancels the total scroll range marks it at the bottom;
 * for example, range 300 with offset -300 gives 0.
 */
package app.refresh;

import app.refresh.state.AppBarState;
import app.refresh2.RefreshState;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.c_2 {
    /**
     * Typed as RefreshState but always holding the AppBarState from the constructor, which the
     * casts in the callback rely on.
     */
    public final RefreshState state;

    public AppBarOffsetListener(AppBarState state) {
        this.state = state;
    }

    @Override
    public void a(AppBarLayout appBarLayout, int verticalOffset) {
        boolean isExpanded = verticalOffset >= 0;
        boolean isAtBottom = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;
        ((AppBarState) this.state).isExpanded = isExpanded;
        ((AppBarState) this.state).isAtBottom = isAtBottom;
    }
}
