/*
 * Binds message rows with creation time and content text, and sends clicks on the row layout
 * through ItemClickListener kind 1 to the adapter's item listener.
 */
package app.adapter;

import android.content.Context;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.MessageResult;

import java.util.ArrayList;

public final class MessageAdapter extends BaseAdapter2 {
    public MessageAdapter(Context context, ArrayList arrayList, int i) {
        super(context, arrayList, i);
    }

    @Override // app.adapter.BaseAdapter2
    public final void convert(ViewHolder viewHolder, int i, Object obj) {
        MessageResult.RowsResult rowsResult = (MessageResult.RowsResult) obj;
        viewHolder.setText2(R.id.tv_create_time, rowsResult.getCreateDatetime());
        viewHolder.setText2(R.id.tv_message_title, rowsResult.getContent());
        // setGone with true hides the view, so the read icon disappears when status is 1 and the
        // jump arrow disappears when jumpStatus is 3.
        viewHolder.setGone(R.id.iv_message_read, rowsResult.getStatus() == 1);
        viewHolder.setGone(R.id.iv_message_jump, rowsResult.getJumpStatus() == 3);
        viewHolder.setOnClick(R.id.layout_message, new ItemClickListener(this, rowsResult, i, 1));
    }
}
