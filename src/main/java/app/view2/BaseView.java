package app.view2;

import com.st.app.common.base.BaseApplication;

import app.common.ToastUtils;

/**
 * Root contract: every view interface here extends it to report errors. Screens that do not
 * show errors their own way get the error as a toast.
 */
public interface BaseView
{
    default void showError(final String errorMessage) {
        ToastUtils.showToast(BaseApplication.instance, errorMessage);
    }
}
