/*
 * Copies intent extras into a LoginActivity when ARouter autowiring runs: the "type" string
 * becomes loginType, and the "mIsLoginOut" boolean becomes isLoginOut. If that extra is absent,
 * the field keeps its current value.
 */
package com.brivibex.bp.ui.acitivity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    substitute.loginType = substitute.getIntent().getStringExtra("type");
    substitute.isLoginOut = substitute.getIntent().getBooleanExtra("mIsLoginOut", substitute.isLoginOut);
  }
}
