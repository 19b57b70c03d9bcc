/*
 * Passes a row click to an item listener: kind 0 goes to a ChartRecordAdapter's listener with a
 * ChartDataBean, and any other kind goes to a MessageAdapter's listener with a
 * MessageResult.RowsResult. The listener receives the bound position, the clicked view and the row
 * data. The adapter and data must match the kind, or the casts throw.
 */
package app.adapter;

import android.view.View;

import com.brivibex.bp.entity.ChartDataBean;
import com.brivibex.bp.entity.MessageResult;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseAdapter2 adapter;
    public final Object data;
    public final int position;

    /**
     * Unlike ActionClickListener, kind is the last argument; ChartRecordAdapter passes 0 and
     * MessageAdapter passes 1.
     */
    public ItemClickListener(BaseAdapter2 adapter, Object data, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int position = this.position;
        Object data = this.data;
        BaseAdapter2 adapter = this.adapter;
        switch (this.kind) {
            case 0:
                ChartRecordAdapter chartRecordAdapter = (ChartRecordAdapter) adapter;
                ChartDataBean chartDataBean = (ChartDataBean) data;
                BaseAdapter2.OnItemClickListener onItemClickListener = chartRecordAdapter.listener;
                // With no listener registered, the click is simply dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, chartDataBean);
                }
                break;
            default:
                MessageAdapter messageAdapter = (MessageAdapter) adapter;
                MessageResult.RowsResult rowsResult = (MessageResult.RowsResult) data;
                BaseAdapter2.OnItemClickListener onItemClickListener2 = messageAdapter.listener;
                if (onItemClickListener2 != null) {
                    onItemClickListener2.onItemClick(position, v, rowsResult);
                }
                break;
        }
    }
}
