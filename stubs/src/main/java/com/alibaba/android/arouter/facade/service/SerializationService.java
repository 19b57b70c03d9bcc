// Stand-in for ARouter's SerializationService: the service type that generated ISyringe classes
// look up (ARouter.navigation(SerializationService.class)) to turn objects into extras. The app
// registers no implementation, so the lookup gives null, as it does in ARouter.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
