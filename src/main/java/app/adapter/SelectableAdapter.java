/*
 * Binds a single-choice patient list: each row shows name, diagnosis date, serial number, age and
 * portrait, and its checkbox is checked only on the row at selectedPosition. Tapping a checkbox
 * runs ActionClickListener kind 0, which stores that row's position and redraws the list, so at
 * most one box ends up checked.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.GlobalVars;

import java.util.ArrayList;

public final class SelectableAdapter extends BaseAdapter2 {
    /**
     * -1 means nothing is selected, since no row has that position.
     */
    public int selectedPosition;

    public SelectableAdapter(Context context, ArrayList arrayList, int i) {
        super(context, arrayList, i);
        this.selectedPosition = -1;
    }

    @Override // app.adapter.BaseAdapter2
    public final void convert(ViewHolder viewHolder, int i, Object obj) {
        RowsBean rowsBean = (RowsBean) obj;
        boolean z = true;
        viewHolder.setText2(R.id.tv_username, rowsBean.getName());
        int i2 = R.id.tv_date;
        viewHolder.setText2(i2, CommonUtils.decodeDate(rowsBean.getFtDiag()));
        viewHolder.setText2(R.id.tv_number, rowsBean.getSnNumber());
        // The VIP mark shows only when the patient is VIP and the current doctor type is
        // DOCTOR_ENGINEER; in every other case it is hidden.
        viewHolder.setGone(R.id.img_vip, !rowsBean.isVip() || !GlobalVars.getDoctorType().equals(GlobalVars.DoctorType.DOCTOR_ENGINEER));
        Context context = this.context;

        if (rowsBean.getAge() >= 0) {
            viewHolder.setText2(R.id.tv_age, context.getString(R.string.bp_patinet_age, Integer.valueOf(rowsBean.getAge())));
        } else {
            viewHolder.setText2(R.id.tv_age, "");
        }
        // The logo is loaded when a URL is present; otherwise the default portrait is shown.
        if (!TextUtils.isEmpty(rowsBean.getLogoUrl())) {
            com.bumptech.glide.Glide.with(context).load(rowsBean.getLogoUrl()).placeholder(R.drawable.bp_ic_default_portrait).dontAnimate().error(R.drawable.bp_ic_default_portrait).into((ImageView) viewHolder.findView(R.id.circleImageView));
        } else {
            com.bumptech.glide.Glide.with(context).load(R.drawable.bp_ic_default_portrait).dontAnimate().into((ImageView) viewHolder.findView(R.id.circleImageView));
        }
        CheckBox checkBox = (CheckBox) viewHolder.findView(R.id.check_select);
        // Every rebind sets the box from selectedPosition, which also clears any checked state a
        // recycled view carried over from another row.
        if (this.selectedPosition != i) {
            z = false;
        }
        checkBox.setChecked(z);
        viewHolder.setOnClick(R.id.check_select, new ActionClickListener(i, 0, this));
    }
}
