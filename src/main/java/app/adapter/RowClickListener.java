/*
 * Forwards a tap on a row, or on its reject or approve button, to the adapter's listener with the
 * position and bean captured at bind time. All three branches do the same thing, so only the
 * passed view tells the receiver which control was tapped.
 */
package app.adapter;

import android.view.View;

import com.brivibex.bp.entity.RowsBean;

/**
 * 通用点击事件处理器
 */
public final class RowClickListener implements View.OnClickListener {
    public final BpPatientAdapter adapter;
    public final RowsBean bean;
    public final int position;
    /**
     * BpPatientAdapter passes 0 for the row, 1 for reject and 2 for approve. The value does not
     * change what onClick does.
     */
    public final int type;

    public RowClickListener(BpPatientAdapter adapter, RowsBean bean, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BaseAdapter2.OnItemClickListener listener;
        switch (this.type) {
            case 0:
                listener = this.adapter.listener;
                if (listener != null) listener.onItemClick(position, view, this.bean);
                break;
            case 1:
                listener = this.adapter.listener;
                if (listener != null) listener.onItemClick(position, view, this.bean);
                break;
            default:
                listener = this.adapter.listener;
                if (listener != null) listener.onItemClick(position, view, this.bean);
                break;
        }
    }
}
