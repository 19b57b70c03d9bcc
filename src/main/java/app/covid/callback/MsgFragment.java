/*
 * Shows the stored messages for the logged-in user. Each time the fragment becomes visible, it
 * sends a GET to daily/management/getDailyInfo. DailyReportCallback handles the reply and then
 * calls queryMessages to rebuild the list adapter from the local Msg box. The fragment also
 * registers itself in FragmentCache at index 1.
 */
package app.covid.callback;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.activity.j_2;
import androidx.fragment.app.Fragment;

import api.ApiConfig;
import app.vitals.VitalsConfig;
import base.ActivityLaunchFragment;
import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.Msg;
import com.st.app.common.entity.Msg_;
import com.brivibex.covid.R;
import network.NetworkRequest;
import app.common.LogUtils;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.List;

// 消息
public class MsgFragment extends ActivityLaunchFragment {
    /**
     * Assigned in onCreateView, and given a new adapter by DailyReportCallback after each
     * successful reply.
     */
    public ListView listView;

    // 在数据库中按时间条件查询当前登录用户下各患者的消息
    public static List<Msg> queryMessages(MsgFragment fragment, String yesterday) {
        final Box<Msg> boxUser = BaseApplication.boxStore.c(Msg.class);
        final QueryBuilder<Msg> queryBuilder = boxUser.query();
        queryBuilder.d(Msg_.loginId, VitalsConfig.modelTag);
        queryBuilder.e(Msg_.time, yesterday);
        // toArray(new String[0]) turns the current id values into an array, and an empty map gives
        // an empty array.
        queryBuilder.f(Msg_.patientId, VitalsConfig.tempHistory.values().toArray(new String[0]));
        queryBuilder.i(Msg_.time, 1);
        final List<Msg> msgList = queryBuilder.a().b();
        j_2.M("MsgFragment.java msgList size:" + msgList.size());
        return msgList;
    }

    @Override
    // 本方法是 Fragment 生命周期中的一个回调方法，当 Fragment 所属的 Activity 对象已经创建并执行完该 Activity 的 onCreate() 方法后调用。
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //加入缓存
        SparseArray<Fragment> fragments = FragmentCache.fragments;
        // The slot is filled only when empty, so a later instance does not replace the one already
        // cached at index 1.
        if (fragments.get(1) == null) {
            fragments.put(1, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.covid_fragment_msg, container, false);

        listView = view.findViewById(R.id.lv_msg);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Checked after super, so only becoming visible sends a request and hiding sends nothing.
        // loginId carries VitalsConfig.modelTag, the same value queryMessages filters on.
        if (getUserVisibleHint()) {
            Log.v("MsgFragment.java ", "requestTempReport");
            final Box<Msg> boxUser = BaseApplication.boxStore.c(Msg.class);
            ApiConfig.getInstance();
            final String url = LogUtils.appendToString(new StringBuilder(), ApiConfig.baseUrl, "daily/management/getDailyInfo");
            final NetworkRequest.GetRequestBuilder build = AndroidNetworking.get(url);
            build.addHeaders("Authorization", VitalsConfig.deviceTag);
            build.addQueryParameter("loginId", VitalsConfig.modelTag);
            final NetworkRequest<?> networkRequest = new NetworkRequest<>(build);
            networkRequest.getAsJSONObject(new DailyReportCallback(this, url, boxUser));
        }
    }
}
