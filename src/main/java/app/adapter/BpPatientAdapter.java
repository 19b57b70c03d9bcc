/*
 * Binds a RowsBean to a patient row: name, decoded diagnosis date, serial number, age, an avatar
 * icon, and either a pending-review strip or a formatted Cobb value. A row counts as pending when
 * its bind status or institution status is 1. Such a row shows the review controls and turns swipe
 * off; other rows can swipe to open the edit, connect, plan and delete menu. Clicks go through
 * RowClickListener or MenuClickListener to the adapter's listener, with the clicked view and the
 * captured position and bean.
 */
package app.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.slide.SwipeHorizontalMenuLayout;
import com.brivibex.bp.util.CommonUtils;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import monitor.ActionClickListener;

public final class BpPatientAdapter extends BaseAdapter2 {
    /**
     * While true, each bind closes the row's swipe menu at once with closeMenu(0).
     */
    public boolean menuOpen = false;

    public BpPatientAdapter(FragmentActivity activity, ArrayList data, int 层) {
        super(activity, data, 层);

    }

    @Override
    public void convert(ViewHolder viewHolder, int position, Object bean) {
        int r;
        boolean x;
        RowsBean rowsBean = (RowsBean) bean;
        viewHolder.setText2(R.id.tv_username, rowsBean.getName());
        String s2 = CommonUtils.decodeDate(rowsBean.getFtDiag());
        viewHolder.setText2(R.id.tv_date, s2);
        viewHolder.setText2(R.id.tv_number, rowsBean.getSnNumber());
        String s;
        // A negative age gives empty text; age 0 is still formatted.
        if (rowsBean.getAge() >= 0) {
            s = String.format(this.context.getResources().getString(R.string.bp_patinet_age), rowsBean.getAge());
        } else {
            s = "";
        }
        viewHolder.setText2(R.id.tv_age, s);
        // Type 0 is a tap on the whole row.
        viewHolder.itemView.setOnClickListener(new RowClickListener(this, rowsBean, position, 0));

        String s1 = "";
        // Both statuses 1 gives both strings joined by "、". Only bind status 1 gives bp_sn_bind.
        // Only institution status 1 gives bp_new_patient_bind.
        if (rowsBean.getBindStatus() == 1 || rowsBean.getInstitutionIdStatus() == 1) {
            if (rowsBean.getBindStatus() == 1 && rowsBean.getInstitutionIdStatus() == 1) {
                s1 = this.context.getString(R.string.bp_new_patient_bind) + "、" + this.context.getString(R.string.bp_sn_bind);
            } else if (rowsBean.getBindStatus() == 1 && rowsBean.getInstitutionIdStatus() != 1) {
                s1 = this.context.getString(R.string.bp_sn_bind);
            } else {
                s1 = this.context.getString(R.string.bp_new_patient_bind);
            }
            r = R.mipmap.bp_ic_patient_new;
            x = true;
            // s2 already went into tv_date above, so here it is reused for the tv_cobb_value text.
            s2 = "New";
        } else {
            r = R.mipmap.bp_ic_patient_def;
            x = false;
            // -1.0 marks a missing Cobb value and shows empty text.
            if (rowsBean.getCobb() == -1.0D) {
                s2 = "";
            } else if (Double.valueOf(rowsBean.getCobb()).intValue() - rowsBean.getCobb() == 0.0D) {
                s2 = String.format(this.context.getResources().getString(R.string.bp_patient_celsius_Int), (int)rowsBean.getCobb());
            } else {
                s2 = String.format(this.context.getResources().getString(R.string.bp_patient_celsius), rowsBean.getCobb());
            }
        }
        // Avatar request whose signature follows the app version and the night mode
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
        // Boxing to Integer makes Glide's load treat r as a resource id.
        Integer model = r;
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = requestManager.load(model);
        // The signature keys on the app's version code (cached per package name for the whole
        // process; a random UUID when package info is missing, so the key differs on each launch)
        // and on the night bits of uiMode, so switching night and day gives a new signature.
        requestBuilder.apply(new com.bumptech.glide.request.RequestOptions().signature(
                com.bumptech.glide.signature.AndroidResourceSignature.obtain(this.context)))
                .placeholder(R.drawable.bp_ic_default_portrait).dontAnimate()
                .error(R.drawable.bp_ic_default_portrait).into((ImageView) viewHolder.findView(R.id.circleImageView));
        viewHolder.setText2(R.id.tv_cobb_value, s2);
        // Pending rows show the review strip, the divider and the small icon. Other rows hide
        // them.
        viewHolder.setGone(R.id.layout_examine, !x);
        viewHolder.setGone(R.id.view_divider, !x);
        viewHolder.setGone(R.id.small_icon, !x);
        ((SwipeHorizontalMenuLayout)viewHolder.findView(R.id.sml)).setSwipeEnable(!x);
        viewHolder.setText2(R.id.tv_examine_content, s1);
        // The wearing-no block shows only when status equals 3.
        viewHolder.setGone(R.id.bp_ll_wearing_no, rowsBean.getStatus() != 3);
        // RowClickListener acts the same for both types, so the receiver tells reject from approve
        // by the clicked view.
        viewHolder.setOnClick(R.id.tv_examine_reject, new RowClickListener(this, rowsBean, position, 1));
        viewHolder.setOnClick(R.id.tv_examine_approved, new RowClickListener(this, rowsBean, position, 2));
        // Edit and delete are made visible on every bind, which resets any earlier state of a
        // recycled row.
        viewHolder.setGone(R.id.btn_edit, false);
        viewHolder.setGone(R.id.btn_delete, false);
        SwipeHorizontalMenuLayout layout = (SwipeHorizontalMenuLayout)viewHolder.findView(R.id.sml);
        if (this.menuOpen){
            layout.closeMenu(0);
        }
        viewHolder.setOnClick(R.id.btn_edit, new MenuClickListener(this, rowsBean, position, layout, 0));
        // This constructor fixes type 1, so the menu closes before the listener runs.
        viewHolder.setOnClick(R.id.btn_disconnect, new MenuClickListener(this, layout, rowsBean, position));
        // The icon shows the opposite action: disconnect while connected, connect otherwise.
        if (rowsBean.isBlueConnected()) {
            viewHolder.setImageResource2(R.id.btn_disconnect, R.drawable.bp_ic_disconnect);
        } else {
            viewHolder.setImageResource2(R.id.btn_disconnect, R.drawable.bp_ic_connect);
        }

        viewHolder.setOnClick(R.id.btn_plan, new MenuClickListener(this, rowsBean, position, layout, 2));
        // Type 3 takes the default branch, which closes the menu with no delay.
        viewHolder.setOnClick(R.id.ll_confirm_delete, new MenuClickListener(this, rowsBean, position, layout, 3));
        viewHolder.setOnClick(R.id.btn_delete, new ActionClickListener(viewHolder, layout, 2));
        layout.setSwipeListener(new SwipeListener(viewHolder));
    }
}
