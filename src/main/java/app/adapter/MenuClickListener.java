/*
 * Forwards a click on a swipe-menu button to the adapter's listener with the row's captured
 * position and bean, then closes that row's menu. The type sets the close delay and whether the
 * close comes before or after the callback. With no listener set, nothing runs and the menu stays
 * open.
 */
package app.adapter;

import android.view.View;

import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.slide.SwipeHorizontalMenuLayout;

/**
 * 菜单点击事件处理器
 */
public final class MenuClickListener implements View.OnClickListener {
    public final BpPatientAdapter adapter;
    public final RowsBean bean;
    public final int position;
    public final SwipeHorizontalMenuLayout layout;
    public final int type;

    /**
     * Used for the connect/disconnect button. It always sets type 1.
     */
    public MenuClickListener(BpPatientAdapter adapter, SwipeHorizontalMenuLayout layout, RowsBean bean, int position) {
        this.type = 1;
        this.adapter = adapter;
        this.layout = layout;
        this.bean = bean;
        this.position = position;
    }

    public MenuClickListener(BpPatientAdapter adapter, RowsBean bean, int position, SwipeHorizontalMenuLayout layout, int type) {
        this.type = type;
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        BaseAdapter2.OnItemClickListener listener;
        // Types 0 and 2 call the listener, then close over 500 ms. Type 1 closes over 100 ms
        // first, then calls the listener. Any other type calls the listener, then closes at once.
        switch (this.type) {
            case 0:
                listener = this.adapter.listener;
                if (listener != null) {
                    listener.onItemClick(position, view, this.bean);
                    this.layout.closeMenu(500);
                }
                break;
            case 1:
                listener = this.adapter.listener;
                if (listener != null) {
                    this.layout.closeMenu(100);
                    listener.onItemClick(position, view, this.bean);
                }
                break;
            case 2:
                listener = this.adapter.listener;
                if (listener != null) {
                    listener.onItemClick(position, view, this.bean);
                    this.layout.closeMenu(500);
                }
                break;
            default:
                listener = this.adapter.listener;
                if (listener != null) {
                    listener.onItemClick(position, view, this.bean);
                    this.layout.closeMenu(0);
                }
                break;
        }
    }
}
