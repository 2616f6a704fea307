/*
 * Marks methods with a runtime-visible annotation carrying one action string, addAction, which
 * defaults to empty.
 */
package com.seltetix.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Action注解，给监听action的广播类添加
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BroadCastInject {
    public String addAction() default "";

}
