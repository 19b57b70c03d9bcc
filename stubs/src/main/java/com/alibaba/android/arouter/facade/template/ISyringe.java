// Stand-in for ARouter's ISyringe: a "<Class>$$ARouter$$Autowired" class fills the @Autowired
// fields of its target.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
