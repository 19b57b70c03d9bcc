/*
 * AuthCallback for HomeFragment2: on success it calls HomeFragment2.fetchWs300Profile again for
 * the fragment, and on failure it shows an upload_failed toast with BaseApplication.instance as
 * the context, not the fragment.
 */
package app.ui.listener;

import app.auth.AuthCallback;
import app.common.ToastUtils;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.HomeFragment2;

public final class HomeFragmentCallback implements AuthCallback {

    public final HomeFragment2 fragment;

    public HomeFragmentCallback(HomeFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess() {
        HomeFragment2.fetchWs300Profile(this.fragment);
    }

    @Override
    public void onFailure(error.NetworkError error) {
        ToastUtils.showToast(BaseApplication.instance, BaseApplication.instance.getString(R.string.upload_failed));
    }
}
