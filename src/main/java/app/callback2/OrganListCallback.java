/*
 * Loads the organ list. On code "200" it stores the returned list in the presenter's organs field
 * and then shows that same list in the view. Other codes pass a localized parse-error message to
 * onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.OrganBean;
import com.brivibex.bp.presenter.OrganPresenterImp;

import java.util.List;

public final class OrganListCallback extends ResponseObserver<List<OrganBean>> {
    public final OrganPresenterImp<?> presenter;

    public OrganListCallback(OrganPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<List<OrganBean>> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            // The list is stored on the presenter before it is shown, so presenter.organs and the
            // displayed list are the same object.
            presenter.organs = baseRespose.getData();
            presenter.view.get().showOrgans(presenter.organs);
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_parse_error));
        }
    }
}
