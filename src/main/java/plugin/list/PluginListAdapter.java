/*
 * Binds plugin entries to list rows for BaseAdapter2, using the row layout resource passed to the
 * constructor. For each row, convert picks Chinese or English texts from the saved locale, sets
 * the row background by item type, and attaches a PluginClickListener carrying that row's result
 * and position so taps reach the adapter's listener.
 */
package plugin.list;

import android.annotation.SuppressLint;
import android.content.Context;

import app.adapter.BaseAdapter2;
import app.locale.LocaleUtils;

import com.st.app.R;
import com.st.app.common.entity.MainPluginResult;

import java.util.List;
import java.util.Locale;

public final class PluginListAdapter extends BaseAdapter2<MainPluginResult.PluginResult> {

    /**
     * Kept to read the saved locale on every bind.
     */
    public final Context context2;

    public PluginListAdapter(final Context context2, final List<MainPluginResult.PluginResult> results) {
        super(context2, results, 2131492905);
        this.context2 = context2;
    }

    @Override
    public final void convert(BaseAdapter2.ViewHolder holder, @SuppressLint("RecyclerView") int position, MainPluginResult.PluginResult result) {
        Locale locale = LocaleUtils.getSavedLocale(context2);

        // Only these two branches set the title, subtitle and content; for any other saved locale,
        // those three views keep the texts they already had.
        if (LocaleUtils.isSameLocale(locale, Locale.CHINA)) {
            holder.setText2(R.id.title, result.getPluginName());
            holder.setText2(R.id.subtitle, result.getSubtitle());
            holder.setText2(R.id.content, result.getContent());
        } else if (LocaleUtils.isSameLanguage(locale, Locale.ENGLISH)) {
            holder.setText2(R.id.title, result.getPluginNameEn());
            holder.setText2(R.id.subtitle, result.getSubtitleEn());
            holder.setText2(R.id.content, result.getContentEn());
        }

        // Background resource per plugin item type
        switch (result.getItemType()) {
            // Item types 1, 2, 4, 6 and 7 each get their own background resource, and every type,
            // unlisted ones included, calls setGone on indicator1 with true.
            case 1:
                holder.setGone(R.id.indicator1, true);
                holder.itemView.findViewById(R.id.viewItem).setBackgroundResource(2131623938);
                break;
            case 2:
                holder.setGone(R.id.indicator1, true);
                holder.itemView.findViewById(R.id.viewItem).setBackgroundResource(2131623944);
                break;
            case 4:
                holder.setGone(R.id.indicator1, true);
                holder.itemView.findViewById(R.id.viewItem).setBackgroundResource(2131623937);
                break;
            case 6:
                holder.setGone(R.id.indicator1, true);
                holder.itemView.findViewById(R.id.viewItem).setBackgroundResource(2131623945);
                break;
            case 7:
                holder.setGone(R.id.indicator1, true);
                holder.itemView.findViewById(R.id.viewItem).setBackgroundResource(2131623946);
                break;
            // Other types leave the row's current background as it is.
            default:
                holder.setGone(R.id.indicator1, true);
                break;
        }

        // A fresh listener is made on each bind, so a click passes the result and position from
        // this row's latest bind.
        holder.setOnClick(R.id.viewItem, new PluginClickListener(this, result, position));
    }
}
