/*
 * Binds organization rows, colouring the current search keyword inside each name, and forwards
 * taps anywhere on the row through RowClickListener2 kind 0 to the adapter's item listener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.st.app.common.entity.SpannableTextBean;
import com.st.app.common.util.SpannableBuilder;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.OrganBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class OrganAdapter extends BaseAdapter2 {
    /**
     * Keyword to highlight; when it is null or empty, names are shown without styling.
     */
    public String keyword;

    public OrganAdapter(Context context, List list, int i) {
        super(context, list, i);
    }

    @Override // app.adapter.BaseAdapter2
    public final void convert(ViewHolder viewHolder, int i, Object obj) {
        OrganBean organBean = (OrganBean) obj;
        String name = organBean.getName();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(this.keyword)) {
            viewHolder.setText2(R.id.tv_organ_name, name);
        } else {
            // A single span rule is built, pairing the keyword with the main_blue text colour, and
            // SpannableBuilder applies it to the name.
            ArrayList arrayList = new ArrayList();
            HashMap hashMap = new HashMap();
            Context context = this.context;
            hashMap.put("textColor", Integer.valueOf(context.getResources().getColor(R.color.main_blue)));
            arrayList.add(new SpannableTextBean(this.keyword, hashMap));
            viewHolder.setText2(R.id.tv_organ_name, SpannableBuilder.buildSpannable(context, name, arrayList, null));
        }
        // The listener sits on the whole item view, so a tap anywhere on the row counts.
        viewHolder.itemView.setOnClickListener(new RowClickListener2(this, viewHolder, organBean, i, 0));
    }
}
