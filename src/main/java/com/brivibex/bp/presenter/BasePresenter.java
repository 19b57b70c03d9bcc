/*
 * Base class for the presenters. It holds a weak reference to the view and offers the network
 * checks that subclasses run before each request. The lifecycle callbacks are final and empty
 * except onDestroy, which drops the view reference. After that, checkNetworkWithToast returns
 * false, so the isReady guards in subclasses stop any new request.
 */
package com.brivibex.bp.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.util.NetUtil;

import app.callback2.PresenterLifecycleObserver;

import java.lang.ref.WeakReference;

import app.common.ToastUtils;

import app.view2.BaseView;

public class BasePresenter<T extends BaseView> implements PresenterLifecycleObserver {
    /**
     * Being weak, it does not keep a destroyed screen alive while a request is pending. The shown
     * code only ever clears it to null, so it may be null here.
     */
    public WeakReference<T> view;
    public BasePresenter() {

    }
    @Override
    public final void onStart(LifecycleOwner owner) {
    }
    @Override
    public final void onStop(LifecycleOwner owner) {
    }
    @Override
    public final void onCreate(LifecycleOwner owner) {
    }
    @Override
    public final void onResume(LifecycleOwner owner) {
    }
    @Override
    public final void onPause(LifecycleOwner owner) {
    }
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        if (view != null) {
            view.clear();
            view = null;
        }
    }

    /**
     * 判断网络状态是否可用
     * @return 有网为true, 无网为false
     */
    public static boolean isNetworkAvailable() {
        int netWorkState = NetUtil.getNetWorkState(BaseApplication.instance);

        // Only states 0 and 1 from NetUtil count as available; any other value is treated as
        // offline.
        if (netWorkState == 1
                || netWorkState == 0) {
            return true;
        }

        return false;
    }

    /**
     * 检查网络，如果网络不可用就吐司提示
     * @return 网络可用true，不可用false
     */
    public final boolean checkNetworkWithToast() {
        if (view == null) {
            return false;
        }
        // A view that is neither an Activity nor a Fragment, or whose referent has been cleared,
        // falls through and returns false with no toast, and callers then skip their request.
        if (view.get() instanceof Activity) {
            boolean hasNetWork = isNetworkAvailable();
            if (!hasNetWork){
                ToastUtils.showToast((Activity) view.get(), BaseApplication.instance.getString(R.string.bp_no_have_network));
            }
            return hasNetWork ;
        } else if (view.get() instanceof Fragment) {
            boolean hasNetWork = isNetworkAvailable();
            if (!hasNetWork) {
                ToastUtils.showToast((((Fragment) view.get()).getContext()), BaseApplication.instance.getString(R.string.bp_no_have_network));
            }
            return hasNetWork ;
        }
        return false;
    }

}
