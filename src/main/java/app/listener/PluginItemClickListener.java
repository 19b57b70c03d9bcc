/*
 * Starts loading the chosen plugin when an item in the main screen's plugin list is tapped.
 */
package app.listener;

import android.view.View;

import app.adapter.BaseAdapter2;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.MainActivity;
import com.st.app.common.entity.MainPluginResult;
import com.brivibex.bp.util.BpToastUtils;

public final class PluginItemClickListener implements BaseAdapter2.OnItemClickListener<MainPluginResult.PluginResult> {
    public final MainActivity activity;

    public PluginItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onItemClick(int pos, View view, MainPluginResult.PluginResult item) {
        MainPluginResult.PluginResult pluginResult = (MainPluginResult.PluginResult) item;
        int i = MainActivity.zeroCode;
        MainActivity a = activity;
        // Clears pending toasts and shows a 120 by 120 loading indicator with empty text before
        // loadUserInfo is called with the item's type.
        BpToastUtils.cancel();
        HttpRequestHelper.getInstance().showLoading(a, "", 120, 120);
        a.loadUserInfo(pluginResult.getItemType());
    }
}
