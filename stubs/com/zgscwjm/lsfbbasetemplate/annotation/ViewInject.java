// Stand-in for the base library's ViewInject annotation, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段由 ViewInjectUtils 以 findViewById(value) 赋值
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();
}
