/*
 * Binds each saved search row to its word and forwards taps anywhere on the row through
 * RowClickListener2 kind 1 to the adapter's item listener.
 */
package app.adapter;

import android.content.Context;

import com.brivibex.bp.R;
import com.brivibex.bp.db.Search;

import java.util.List;

public final class SearchHistoryAdapter extends BaseAdapter2 {
    public SearchHistoryAdapter(Context context, List list, int i) {
        super(context, list, i);
    }

    @Override // app.adapter.BaseAdapter2
    public final void convert(ViewHolder viewHolder, int i, Object obj) {
        Search search = (Search) obj;
        viewHolder.setText2(R.id.tv_record, search.getWord());
        viewHolder.itemView.setOnClickListener(new RowClickListener2(this, viewHolder, search, i, 1));
    }
}
