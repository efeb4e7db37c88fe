// Stand-in for the base library's OnClick annotation, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法 (参数 View) 由 ViewInjectUtils 设为这些 id 的点击事件
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
