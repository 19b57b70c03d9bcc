package com.brivibex.covid.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import i1.RouteNavigator;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    RouteNavigator.getInstance();
    serializationService = (SerializationService) RouteNavigator.provide(SerializationService.class);
    SplashActivity substitute = (SplashActivity)target;
    // A missing extra keeps the field's current value as the fallback.
    substitute.subPlugin = substitute.getIntent().getIntExtra("subPlugin", substitute.subPlugin);
  }
}
