/*
 * Concrete holder that adds nothing to BaseViewHolder, so its position stays -1.
 */
package ui.holder;

import android.view.View;

public final class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
