/*
 * Chooses the SMS code request for a verification type: 1 to 4 use their own endpoints, and any
 * other value, such as 0 or 5, uses the default one.
 */
package com.brivibex.bp.util;

import com.brivibex.bp.entity.BaseResponseEntity;

import io.reactivex.Observable;

import model.LifecycleBinder;

public class SendSmsCodeHelper {

    private SendSmsCodeHelper() {}

    public static Observable<BaseResponseEntity> sendSmsCode(LifecycleBinder api, int type, String phone) {
        // 按验证码类型选择对应的发送接口
        return type != 1 ? type != 2 ? type != 3 ? type != 4 ? api.sendDefaultSmsCode(phone) : api.sendTypeFourSmsCode(phone) : api.sendTypeThreeSmsCode(phone) : api.sendTypeTwoSmsCode(phone) : api.sendTypeOneSmsCode(phone);
    }
}
