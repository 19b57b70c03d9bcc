/*
 * Final step of a leave-message submission for UpdateLeavePresenterImp. A "200" reply shows the
 * success text through the presenter's SubtitleView via showSubtitle. Any other code calls the
 * inherited onFail with the leave-message failure text. Only the response code is read, which is
 * why the response is left raw-typed.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.SubtitleView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.UpdateLeavePresenterImp;

public final class LeaveMessageCallback extends ResponseObserver {
    public final UpdateLeavePresenterImp<?> presenter;

    public LeaveMessageCallback(UpdateLeavePresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity t) {
        if (t.getCode().equals("200")){
            SubtitleView subtitleView=this.presenter.view.get();
            subtitleView.showSubtitle(BaseApplication.instance.getString(R.string.bp_leave_message_success));
        }else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_leave_message_failed));
        }
    }
}
