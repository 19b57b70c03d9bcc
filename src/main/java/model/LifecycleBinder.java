package model;

import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.entity.WorkRowsBean;

import app.network.ApiServices;
import io.reactivex.Observable;

/**
 * The model half of a bp presenter: presenters create one with themselves and only go to the
 * server while it is set (a presenter whose model is null does nothing). Each request goes to
 * the bp server through {@link ApiServices#bpApi}; the caller binds it to its lifecycle.
 */
public class LifecycleBinder {

    /** Patient (with its device) that the scanned order code / SN belongs to. */
    public Observable<BaseResponseEntity<RowsBean>> loadDoctorInstitution(String sn) {
        return ApiServices.bpApi.getPatientBySn(sn);
    }

    /** Work order of the device with this SN. */
    public Observable<BaseResponseEntity<WorkRowsBean>> queryBySn(String sn) {
        return ApiServices.bpApi.getWorkOrderBySn(sn);
    }

    /** Patient bound to the device with this SN. */
    public Observable<BaseResponseEntity<RowsBean>> searchPatientBySn(String sn) {
        return ApiServices.bpApi.getPatientBySn(sn);
    }

    // SMS codes, by the type SendSmsCodeHelper passes: 0 login, 1 register, 2 password,
    // 3 change of phone, 4 account cancellation.
    public Observable<BaseResponseEntity> sendDefaultSmsCode(String phone) {
        return ApiServices.bpApi.sendLoginSms(phone);
    }

    public Observable<BaseResponseEntity> sendTypeOneSmsCode(String phone) {
        return ApiServices.bpApi.sendRegisterSms(phone);
    }

    public Observable<BaseResponseEntity> sendTypeTwoSmsCode(String phone) {
        return ApiServices.bpApi.sendPasswordSms(phone);
    }

    public Observable<BaseResponseEntity> sendTypeThreeSmsCode(String phone) {
        return ApiServices.bpApi.sendChangeSms(phone);
    }

    public Observable<BaseResponseEntity> sendTypeFourSmsCode(String phone) {
        return ApiServices.bpApi.logout(phone);
    }
}
