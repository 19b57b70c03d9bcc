/*
 * Click handler that PluginListAdapter attaches to each row's viewItem. It captures the adapter,
 * the plugin result and the position at bind time and forwards them to the adapter's item-click
 * listener on tap. The listener is read at click time, so one set after binding is still used, and
 * a click does nothing while it is null.
 */
package plugin.list;

import android.view.View;

import app.adapter.BaseAdapter2;

import com.st.app.common.entity.MainPluginResult;

public final class PluginClickListener implements View.OnClickListener {
    public final PluginListAdapter adapter;
    public final MainPluginResult.PluginResult result;
    public final int position;

    public PluginClickListener(
            final PluginListAdapter adapter,
            final MainPluginResult.PluginResult result,
            final int position
    ) {
        this.adapter = adapter;
        this.result = result;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        final PluginListAdapter adapter = this.adapter;
        final BaseAdapter2.OnItemClickListener<MainPluginResult.PluginResult> listener = adapter.listener;
        if(listener != null) {
            final int position = this.position;
            final MainPluginResult.PluginResult result = this.result;
            listener.onItemClick(position, v, result);
        }
    }
}
