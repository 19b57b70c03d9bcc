/*
 * Shows a read-only list of ECG file records, one row per EcgFile, with time, name, sex, age,
 * phone and status text. Rows reuse an inflated layout through a view holder stored in the view's
 * tag. No row is enabled for selection.
 */
package app.monitor.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.st.app.common.base.BaseActivity;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.EcgFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询心电文件列表适配器
 */

public final class EcgFileAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    public final List<EcgFile> ecgFiles;
    public final LayoutInflater inflater;

    public EcgFileAdapter(BaseActivity activity, ArrayList ecgFiles) {
        this.inflater = LayoutInflater.from(activity);
        this.ecgFiles = ecgFiles;
    }

    public final int getCount() {
        return this.ecgFiles.size();
    }

    public final Object getItem(int i) {
        return this.ecgFiles.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        EcgFileViewHolder ecgFileViewHolder;
        // A recycled row already carries its holder in the tag, so inflation and the six view
        // lookups run only for new rows.
        if (view == null) {
            view = this.inflater.inflate(R.layout.monitor_item_ecgfile, viewGroup, false);
            ecgFileViewHolder = new EcgFileViewHolder();
            ecgFileViewHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
            ecgFileViewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            ecgFileViewHolder.sexView = (TextView) view.findViewById(R.id.tv_sex);
            ecgFileViewHolder.ageView = (TextView) view.findViewById(R.id.tv_age);
            ecgFileViewHolder.phoneView = (TextView) view.findViewById(R.id.tv_phone);
            ecgFileViewHolder.statusView = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(ecgFileViewHolder);
        } else {
            ecgFileViewHolder = (EcgFileViewHolder) view.getTag();
        }
        // Every field is rewritten on each bind, so a reused row never keeps text from the record
        // it showed before.
        ecgFileViewHolder.timeView.setText(((EcgFile) this.ecgFiles.get(i)).getTime());
        ecgFileViewHolder.nameView.setText(((EcgFile) this.ecgFiles.get(i)).getName());
        ecgFileViewHolder.sexView.setText(((EcgFile) this.ecgFiles.get(i)).getSex());
        ecgFileViewHolder.ageView.setText(((EcgFile) this.ecgFiles.get(i)).getAge());
        ecgFileViewHolder.phoneView.setText(((EcgFile) this.ecgFiles.get(i)).getPhone());
        ecgFileViewHolder.statusView.setText(((EcgFile) this.ecgFiles.get(i)).getStatus());
        return view;
    }

    /**
     * Together with isEnabled, this makes every row non-clickable and non-selectable in the list.
     */
    public final boolean areAllItemsEnabled() {
        return false;
    }

    public final boolean isEnabled(int i) {
        return false;
    }

    // 心电文件列表ViewHolder
    public final class EcgFileViewHolder {
        public TextView ageView;
        public TextView nameView;
        public TextView phoneView;
        public TextView sexView;
        public TextView statusView;
        public TextView timeView;
    }
}
