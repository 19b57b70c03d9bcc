/*
 * Adapts an RxJava Observer of BaseResponseEntity into onSuccess, onFail, onException and onFinish
 * hooks for subclasses. onNext picks a string resource for seven specific failure codes, and
 * onError sorts the throwable into an ErrorType. The default onFail and onException show toasts
 * through the application instance.
 */
package app.network;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import app.common.LogUtils;
import app.common.ToastUtils;

import android.net.ParseException;
import android.util.Log;

import org.json.JSONException;

import com.google.gson.JsonParseException;

/**
 * Turns known server codes into failure messages before onSuccess is reached. onFinish runs after
 * onSuccess, after every error, and after a failure code or an empty 200.
 */
public abstract class ResponseObserver<T> implements Observer<BaseResponseEntity<T>> {

    public enum ErrorType {
        PARSE_ERROR,
        BAD_NETWORK,
        CONNECT_ERROR,
        CONNECT_TIMEOUT,
        UNKNOWN_ERROR
    }



    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponseEntity<T> response) {
        // Compared with equals on this value, so a response whose code is null throws
        // NullPointerException here.
        String code = response.getCode();
        // A 200 with null data only shows a toast. onSuccess does not run, but onFinish still
        // does.
        if(code.equals("200") && response.getData() == null) {
            ToastUtils.showToast(BaseApplication.instance,BaseApplication.instance.getString(R.string.bp_no_data_available));
        }else if(code.equals("100006")){
            onFail(BaseApplication.instance.getString(R.string.bp_validate_code_fail));
        }else if(code.equals("88889")){
            onFail(BaseApplication.instance.getString(R.string.bp_account_not_exist));
        }else if(code.equals("88888")){
            onFail(BaseApplication.instance.getString(R.string.bp_account_exist));
        }else if(code.equals("100001")){
            onFail(BaseApplication.instance.getString(R.string.common_verify_code_invalid));
        }else if(code.equals("100000")){
            onFail(BaseApplication.instance.getString(R.string.bp_account_password_error));
        }else if(code.equals("500004")){
            onFail(BaseApplication.instance.getString(R.string.bp_bind_fail1));
        }else if(code.equals("500009")){
            onFail(BaseApplication.instance.getString(R.string.bp_organ_is_bind));
        }else {
            // Reached by every code not matched above, including a 200 with data and any unlisted
            // error code, so onSuccess can receive failure codes.
            onSuccess(response);
        }
        // Runs after whichever branch ran; if onSuccess or onFail throws, it is skipped.
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.log(e.getMessage());
        // String.valueOf turns a null message into the text null.
        Log.d("DefaultObserver",String.valueOf(e.getMessage()));
        if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(ErrorType.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ErrorType.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof android.net.ParseException) {
            onException(ErrorType.PARSE_ERROR);
        } else {
            onException(ErrorType.UNKNOWN_ERROR);
        }
        onFinish();
    }

    /**
     * onFinish is called only from onNext and onError, so a stream that completes without an item
     * never reaches it.
     */
    @Override
    public void onComplete() {

    }


    public abstract void onSuccess(BaseResponseEntity<T> response);

    /**
     * Overriding replaces the toast unless the override calls super.
     */
    public void onFail(String message) {
            ToastUtils.showToast(BaseApplication.instance,message);
    }

    public void onFinish(){
    }
    /**
     * Shows the same no-network message for every ErrorType; a subclass must override to tell them
     * apart.
     */
    public void onException(ResponseObserver.ErrorType type) {
        ToastUtils.showToast(BaseApplication.instance,BaseApplication.instance.getString(R.string.bp_no_have_network));
    }
}
