/*
 * Annotation kept at run time so reflection can read it from a class or method, naming the target
 * ServerSign, the MethodName, and the InData and OutData subtypes it declares.
 */
package com.calnotor.adapter.model;

import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 适配器注解
 * <p>
 * 在service方法上注释，标注适配器类型
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Adapter {

    ServerSign server();

    MethodName method();

    Class<? extends InData> inClass();

    Class<? extends OutData> outClass();


}
