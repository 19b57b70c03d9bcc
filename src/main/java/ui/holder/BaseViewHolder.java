/*
 * Base holder that pairs an item view with a position fixed at -1 and a fresh mutable ViewState
 * holding the scroll offset, last index and selection flag.
 */
package ui.holder;

import android.view.View;

public abstract class BaseViewHolder {

    public final int position;

    public final View itemView;

    public final ViewState state;

    public final static class ViewState {
        public int scrollOffset;
        public int lastIndex;
        public boolean selected;
    }

    public BaseViewHolder(View holder) {
        this.position = -1;
        this.itemView = holder;
        this.state = new ViewState();
    }
}
