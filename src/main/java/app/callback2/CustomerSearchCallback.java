/*
 * Receives the customer search response and, when its code is "200", passes the CustomerBean
 * payload to the CustomerView held by the presenter; any other code goes to the inherited onFail
 * with the parse-error string.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.CustomerView;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.CustomerBean;
import com.brivibex.bp.presenter.SearchPresenterImp;

/**
 * 搜索病人列表的回调监听
 */
public final class CustomerSearchCallback extends ResponseObserver<CustomerBean> {

    public final SearchPresenterImp presenter;

    public CustomerSearchCallback(SearchPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity<CustomerBean> entity) {
        // The constant comes first, so a null code takes the else branch instead of throwing.
        if ("200".equals(entity.getCode())) {
            CustomerBean data = entity.getData();
            CustomerView customerView = (CustomerView) presenter.view.get();
            customerView.showCustomerList(data);
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_parse_error));
        }
    }
}
