/*
 * Empty Serializable type that declares only its serialization version, with no fields.
 */
package com.calnotor.adapter.model.io.authc;

import java.io.Serializable;

/**
 * 签到成功后的系统参数
 */
public class SystemParamsOut implements Serializable {
    private static final long serialVersionUID = 1L;
}
