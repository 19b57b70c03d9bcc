/*
 * Binds a WorkRowsBean to a work-order row: order id, brace serial, patient name, a VIP marker and
 * a status line in tv_database. Statuses 1 to 6 each set their own start drawable and text. Any
 * other status sets only the bp_employee_data text. A tap on the row goes to TicketClickListener,
 * which reads the status text back from this same row.
 */
package app.adapter;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.fragment.callback.AppSettings;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.WorkRowsBean;

import java.util.ArrayList;

public final class WorkAdapter extends BaseAdapter2 {
    public WorkAdapter(FragmentActivity activity, ArrayList data, int 层) {
        super(activity, data, 层);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, Object bean) {
        WorkRowsBean rowsBean = (WorkRowsBean) bean;
        viewHolder.setText2(R.id.tv_number, rowsBean.getId());
        viewHolder.setText2(R.id.tv_brace_id, rowsBean.getSnNumber());
        viewHolder.setText2(R.id.tv_client_name, rowsBean.getPatientName());
        // The marker is made visible on every bind. A recycled row that showed status 3 would
        // otherwise keep it hidden.
        viewHolder.setGone(R.id.img_sign, false);


        // For example, status 3 hides img_sign and shows the making icon with
        // bp_brace_is_being_maked.
        int i2 = rowsBean.getStatus();
        if (i2 == 1) {
            ((TextView) viewHolder.findView(R.id.tv_database)).setCompoundDrawablesRelativeWithIntrinsicBounds(AppSettings.DrawableProvider.getDrawable(context,R.drawable.bp_ic_upload_1), null, null, null);
            viewHolder.setText2(R.id.tv_database, context.getString(R.string.bp_data_to_be_uploaded));
        } else if (i2 == 2) {
            ((TextView) viewHolder.findView(R.id.tv_database)).setCompoundDrawablesRelativeWithIntrinsicBounds(AppSettings.DrawableProvider.getDrawable(context,R.drawable.bp_ic_makesure_1), null, null, null);
            viewHolder.setText2(R.id.tv_database, context.getString(R.string.bp_solution_to_be_determined));
        } else if (i2 == 3) {
            viewHolder.setGone(R.id.img_sign, true);
            ((TextView) viewHolder.findView(R.id.tv_database)).setCompoundDrawablesRelativeWithIntrinsicBounds(AppSettings.DrawableProvider.getDrawable(context,R.drawable.bp_ic_making_1), null, null, null);
            viewHolder.setText2(R.id.tv_database, context.getString(R.string.bp_brace_is_being_maked));
        } else if (i2 == 4) {
            ((TextView) viewHolder.findView(R.id.tv_database)).setCompoundDrawablesRelativeWithIntrinsicBounds(AppSettings.DrawableProvider.getDrawable(context,R.drawable.bp_ic_ok_1), null, null, null);
            viewHolder.setText2(R.id.tv_database, context.getString(R.string.bp_order_is_closed));
        } else if (i2 == 5) {
            ((TextView) viewHolder.findView(R.id.tv_database)).setCompoundDrawablesRelativeWithIntrinsicBounds(AppSettings.DrawableProvider.getDrawable(context,R.drawable.bp_ic_fail_1), null, null, null);
            viewHolder.setText2(R.id.tv_database, context.getString(R.string.bp_plan_has_been_failed));
        } else if (i2 == 6) {
                ((TextView) viewHolder.findView(R.id.tv_database)).setCompoundDrawablesRelativeWithIntrinsicBounds(AppSettings.DrawableProvider.getDrawable(context,R.drawable.bp_ic_confirm), null, null, null);
                viewHolder.setText2(R.id.tv_database, context.getString(R.string.bp_plan_has_been_confirmed));
        } else {
            // This branch sets only the text; the start drawable is not changed here.
            viewHolder.setText2(R.id.tv_database, context.getString(R.string.bp_employee_data));
        }
        // The VIP marker shows only when getVip() returns exactly 1.
        viewHolder.setGone(R.id.imageView4, rowsBean.getVip() != 1);
        // The listener captures this holder, so its text is read from whatever the row shows when
        // tapped.
        viewHolder.itemView.setOnClickListener(new TicketClickListener(this, viewHolder, rowsBean));
    }
}
