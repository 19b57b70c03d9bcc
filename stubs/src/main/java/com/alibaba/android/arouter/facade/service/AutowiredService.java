// Stand-in for ARouter's AutowiredService, the service at "/arouter/service/autowired": autowire
// runs the target's "$$ARouter$$Autowired" ISyringe (and those of its superclasses).
package com.alibaba.android.arouter.facade.service;

public interface AutowiredService {
    void autowire(Object instance);
}
