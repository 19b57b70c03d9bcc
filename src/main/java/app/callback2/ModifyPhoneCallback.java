/*
 * Completes a phone-number change for ModifyPrivacyImp. The new number is held from construction
 * because only the reply code is read. On "200" the number is stored in preferences and the
 * AccountView shows the success text through showAccountPhone. Code "20003" gets its own
 * registered-number message, and every other code gets the generic failure text, both through
 * onFail.
 */
package app.callback2;

import app.common.PrefsUtil;
import app.network.ResponseObserver;
import app.view2.AccountView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.ModifyPrivacyImp;

public final class ModifyPhoneCallback extends ResponseObserver {
    public final ModifyPrivacyImp<?> presenter;
    public final String phone;

    public ModifyPhoneCallback(ModifyPrivacyImp presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onSuccess(BaseResponseEntity t) {
        if (t.getCode().equals("200")) {
            // The same number is written under four preference keys, so code reading any of them
            // sees the change. Preferences are changed only on success.
            PrefsUtil.putString(BaseApplication.instance, "spKeyPhoneNumber", phone);
            PrefsUtil.putString(BaseApplication.instance, "Bptelephone", phone);
            PrefsUtil.putString(BaseApplication.instance, "spKeyLoginAccount", phone);
            PrefsUtil.putString(BaseApplication.instance, "BpdoctorPhone", phone);
            AccountView accountView = this.presenter.view.get();
            accountView.showAccountPhone(BaseApplication.instance.getString(R.string.bp_modify_telephone_success));
        } else if (t.getCode().equals("20003")) {
            this.onFail(BaseApplication.instance.getString(R.string.bp_modify_registered_telephone));
        } else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_modify_telephone_fail));
        }
    }
}
