/*
 * Fills SplashActivity.subPlugin from the intent's "subPlugin" int extra when inject is called,
 * keeping the field's current value when the extra is absent; it also looks up the
 * SerializationService.
 */
package com.brivibex.covid.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
    SplashActivity substitute = (SplashActivity)target;
    substitute.subPlugin = substitute.getIntent().getIntExtra("subPlugin", substitute.subPlugin);
  }
}
