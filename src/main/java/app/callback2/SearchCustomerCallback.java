/*
 * Handles keyword search results for patients and drops responses that no longer match what is
 * being searched. The keyword sent is stored at construction. On success, on error and on a failed
 * code, it is compared with the presenter's current keyword, and the callback acts only when that
 * keyword is empty or equal, so a late reply to an older query is ignored.
 */
package app.callback2;

import android.text.TextUtils;
import android.util.Log;

import app.network.ResponseObserver;
import app.view2.CustomerView;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.CustomerBean;
import com.brivibex.bp.presenter.SearchPresenterImp;

/**
 * 按关键字搜索病人的回调监听，只处理与当前搜索内容一致的结果
 */
public final class SearchCustomerCallback extends ResponseObserver<CustomerBean> {

    public final SearchPresenterImp presenter;
    public final String searchValue;

    public SearchCustomerCallback(SearchPresenterImp presenter, String searchValue) {
        this.presenter = presenter;
        this.searchValue = searchValue;
    }

    @Override
    public void onError(Throwable e) {
        // Example: a search for "ab" is sent, then the keyword becomes "abc"; when the error for
        // "ab" arrives, it is silently swallowed.
        if (TextUtils.isEmpty(presenter.keyword) || presenter.keyword.equals(searchValue)) {
            super.onError(e);
        }
    }

    @Override
    public void onSuccess(BaseResponseEntity<CustomerBean> entity) {
        if ("200".equals(entity.getCode())) {
            Log.d(
                    "SearchPresenterImp",
                    "searchText = " + presenter.keyword + ", searchValue" + searchValue
            );
            if (TextUtils.isEmpty(presenter.keyword) || presenter.keyword.equals(searchValue)) {
                CustomerBean customerBean = entity.getData();
                CustomerView customerView = (CustomerView) presenter.view.get();
                customerView.showCustomerDetail(customerBean);
            }
        } else {
            if (TextUtils.isEmpty(presenter.keyword) || presenter.keyword.equals(searchValue)) {
                onFail(BaseApplication.instance.getString(R.string.bp_parse_error));
            }
        }
    }
}
