/*
 * Runtime field annotation naming a table column; column must be given, while type and
 * defaultValue fall back to defaults.
 */
package com.seltetix.base.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Property注解,连接数据库生成table的时候，是属性中的一个
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
    /**
     * 数据库中生成table后列的字段名
     *
     * @return
     */
    String column();

    /**
     * Raw SQL type text, used when the annotation omits type.
     */
    String type() default "varchar(60)";

    String defaultValue() default "";
}
