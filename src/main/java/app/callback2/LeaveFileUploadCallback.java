/*
 * Second step of sending a leave message with attachments. It receives the file-upload reply and,
 * on code "200", joins the returned visit paths into one comma-separated string. That string is
 * passed with the stored form values to presenter.updateLeave. The form values are captured at
 * construction so they are still available when the asynchronous upload returns. Other codes go to
 * onFail with the leave-message failure text.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.UpdateFileBean;
import com.brivibex.bp.presenter.UpdateLeavePresenterImp;

import java.util.List;

public final class LeaveFileUploadCallback extends ResponseObserver<List<UpdateFileBean>> {
    public final UpdateLeavePresenterImp presenter;
    /**
     * Form values copied from the caller and forwarded unchanged to updateLeave once the upload
     * succeeds.
     */
    public final String name;
    public final String phone;
    public final String content;
    public final String extra;
    public final String remark;

    public LeaveFileUploadCallback(UpdateLeavePresenterImp presenter, String name, String phone, String content, String extra, String remark) {
        this.presenter = presenter;
        this.name = name;
        this.phone = phone;
        this.content = content;
        this.extra = extra;
        this.remark = remark;
    }

    @Override
    public void onSuccess( BaseResponseEntity<List<UpdateFileBean>> baseResponseEntity) {
        if (baseResponseEntity.getCode().equals("200")) {
            StringBuilder files = new StringBuilder();
            List<UpdateFileBean> data = baseResponseEntity.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    // A comma goes before every path except the first, so paths "a.jpg" and
                    // "b.jpg" give "a.jpg,b.jpg". Null data leaves the string empty, and
                    // updateLeave is still called with it.
                    if (files.length() > 0) {
                        files.append(",");
                    }
                    files.append(data.get(i).getVisitPath());
                }
            }

            this.presenter.updateLeave(this.name, this.phone, this.content, this.extra, this.remark, files.toString());
        } else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_leave_message_failed));
        }
    }

}
