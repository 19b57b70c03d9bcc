/*
 * Passes a row click to one of three adapters' item listeners, chosen by kind: 0 for OrganAdapter
 * with an OrganBean, 1 for SearchHistoryAdapter with a Search, and anything else for
 * PatientAdapter with a RowsBean. The listener gets the position captured at bind time, the
 * holder's item view and the row data. Nothing happens when the adapter has no listener.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.db.Search;
import com.brivibex.bp.entity.OrganBean;
import com.brivibex.bp.entity.RowsBean;

public final class RowClickListener2 implements View.OnClickListener {
    public final int kind;
    public final BaseAdapter2 adapter;
    public final BaseAdapter2.ViewHolder holder;
    public final Object data;
    public final int position;

    public RowClickListener2(BaseAdapter2 adapter, BaseAdapter2.ViewHolder holder, Object data, int position, int kind) {
        this .kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // This is the position from when the row was bound; after inserts or removals without a
        // rebind, it can differ from the row's current place.
        int position = this.position;
        RecyclerView.ViewHolder holder = this.holder;
        Object data = this.data;
        BaseAdapter2 adapter = this.adapter;
        switch (this.kind) {
            case 0:
                // The adapter and data must be the types that match the kind, or these casts throw
                // ClassCastException.
                OrganAdapter organAdapter = (OrganAdapter) adapter;
                OrganBean organBean = (OrganBean) data;
                BaseAdapter2.OnItemClickListener onItemClickListener = organAdapter.listener;
                if (onItemClickListener != null) {
                    // The holder's item view is reported rather than v; the two are the same view,
                    // because every adapter shown sets this listener on itemView.
                    onItemClickListener.onItemClick(position, holder.itemView, organBean);
                }
                break;
            case 1:
                SearchHistoryAdapter searchHistoryAdapter = (SearchHistoryAdapter) adapter;
                Search search = (Search) data;
                BaseAdapter2.OnItemClickListener onItemClickListener2 = searchHistoryAdapter.listener;
                if (onItemClickListener2 != null) {
                    onItemClickListener2.onItemClick(position, holder.itemView, search);
                }
                break;
            default:
                PatientAdapter patientAdapter = (PatientAdapter) adapter;
                RowsBean rowsBean = (RowsBean) data;
                BaseAdapter2.OnItemClickListener onItemClickListener3 = patientAdapter.listener;
                if (onItemClickListener3 != null) {
                    onItemClickListener3.onItemClick(position, holder.itemView, rowsBean);
                }
                break;
        }
    }
}
