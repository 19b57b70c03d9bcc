/*
 * Binds patient rows with name, age, diagnosis date, serial number and portrait, and forwards taps
 * anywhere on the row through RowClickListener2 kind 2 to the adapter's item listener.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.util.CommonUtils;

import java.util.ArrayList;

public final class PatientAdapter extends BaseAdapter2 {
    public PatientAdapter(Context context, ArrayList arrayList, int i) {
        super(context, arrayList, i);
    }

    @Override // app.adapter.BaseAdapter2
    public final void convert(ViewHolder viewHolder, int i, Object obj) {
        RowsBean rowsBean = (RowsBean) obj;
        viewHolder.setText2(R.id.tv_username, rowsBean.getUserName());
        Context context = this.context;
        String string = context.getResources().getString(R.string.bp_patinet_age);
        // A negative age leaves the age text empty; any other value, zero included, fills the
        // bp_patinet_age format string.
        if (rowsBean.getAge() >= 0) {
            viewHolder.setText2(R.id.tv_age, String.format(string, Integer.valueOf(rowsBean.getAge())));
        } else {
            viewHolder.setText2(R.id.tv_age, "");
        }
        viewHolder.setText2(R.id.tv_date, CommonUtils.subDateTime(rowsBean.getFtDiag()));
        viewHolder.setText2(R.id.tv_brace_id, rowsBean.getSnNumber());
        // The default portrait is shown while loading and when the load fails. dontAnimate turns
        // off Glide's transition, so recycled rows swap images without a fade.
        com.bumptech.glide.Glide.with(context).load(rowsBean.getLogoUrl()).placeholder(R.drawable.bp_ic_default_portrait).dontAnimate().error(R.drawable.bp_ic_default_portrait).into((ImageView) viewHolder.findView(R.id.circle_img));
        viewHolder.itemView.setOnClickListener(new RowClickListener2(this, viewHolder, rowsBean, i, 2));
    }
}
