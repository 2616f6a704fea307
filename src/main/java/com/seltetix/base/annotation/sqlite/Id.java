package com.seltetix.base.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Id注解，连接数据库生成table的时候，会被加入到属性中
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /**
     * 数据库中生成table后列的字段名
     *
     * @return
     */
    String column() default "";
}
