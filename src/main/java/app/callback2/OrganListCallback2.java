package app.callback2;

import app.network.ResponseObserver;
import app.view2.DeviceListView;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.OrganBean;
import com.brivibex.bp.presenter.UnbindSnPresenterImp;

import java.util.List;

/**
 * 获取机构列表的回调监听
 */
public final class OrganListCallback2 extends ResponseObserver<List<OrganBean>> {

    public final UnbindSnPresenterImp presenter;

    public OrganListCallback2(UnbindSnPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity<List<OrganBean>> entity) {
        if (entity.getCode().equals("200")) {
            DeviceListView deviceListView = (DeviceListView) presenter.view.get();
            List<OrganBean> organBeans = entity.getData();
            deviceListView.showDeviceOrgans(organBeans);
        } else {
            // On a code other than "200" an error message is shown. The view is put back into its
            // loading state, and no organs are shown.
            DeviceListView deviceListView = (DeviceListView) presenter.view.get();
            String message = BaseApplication.instance.getString(R.string.bp_no_have_network);
            onFail(message);
            deviceListView.showDeviceListLoading();
        }
    }
}
