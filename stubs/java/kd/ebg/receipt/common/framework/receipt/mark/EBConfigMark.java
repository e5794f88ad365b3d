package kd.ebg.receipt.common.framework.receipt.mark;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kd.ebg.receipt.common.framework.receipt.constant.ConfigDataType;

/** Stands in for the host's EBConfigMark: the bank login parameter that fills a field. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EBConfigMark {

    String name();

    String configName() default "";

    ConfigDataType dataType() default ConfigDataType.TEXT;

    String defaultValue() default "";

    String desc() default "";

    boolean required() default false;
}
