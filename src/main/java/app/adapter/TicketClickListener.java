/*
 * Opens TicketDetailActivity for a tapped work-order row. It passes the status line shown in the
 * row as the description, along with the bean's id, status and VIP value.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.ui.acitivity.TicketDetailActivity;

/**
 * 工单点击事件处理器
 */
public final class TicketClickListener implements View.OnClickListener {
    public final WorkAdapter adapter;
    public final BaseAdapter2.ViewHolder holder;
    public final WorkRowsBean bean;

    public TicketClickListener(WorkAdapter adapter, BaseAdapter2.ViewHolder viewHolder, WorkRowsBean bean) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, TicketDetailActivity.class);
        // Read at click time, so the text WorkAdapter set for the status becomes
        // "ticketDescription" (for status 1, the bp_data_to_be_uploaded string).
        intent.putExtra("ticketDescription", ((TextView) this.holder.findView(R.id.tv_database)).getText().toString());
        intent.putExtra("id", this.bean.getId());
        intent.putExtra("tvStatus", this.bean.getStatus());
        intent.putExtra("isVip", this.bean.getVip());
        // The context is the FragmentActivity given to WorkAdapter, so an activity context starts
        // the new screen.
        this.adapter.context.startActivity(intent);
    }
}
