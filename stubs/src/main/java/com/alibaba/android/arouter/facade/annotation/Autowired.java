// Stand-in for ARouter's @Autowired: marks a field filled from the launching intent's extras
// (under name, or the field's own name) by the class's "$$ARouter$$Autowired" ISyringe.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {
    String name() default "";
}
