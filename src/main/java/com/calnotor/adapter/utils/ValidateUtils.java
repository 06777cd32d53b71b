/*
 * Runs Bean Validation on any object through one shared Validator and turns a violation into a
 * checked Exception.
 */
package com.calnotor.adapter.utils;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * @Description : 入参校验工具类
 */
public class ValidateUtils {

    private static Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * 按模型上的校验注解（如 @NotNull）校验，不通过时抛出带注解提示信息的异常
     */
    public static void checkFieldNotNull(Object obj) throws Exception {
        // Only one message is reported even when there are several violations, and a Set gives no
        // order, so which message appears is not fixed.
        Set<ConstraintViolation<Object>> violations = validator.validate(obj);
        if (!violations.isEmpty()) {
            throw new Exception(violations.iterator().next().getMessage());
        }
    }
}
