/*
 * Empty Serializable type that declares only its serialization version.
 */
package com.calnotor.adapter.model.io.authc;

import java.io.Serializable;

/**
 * 签到成功后的支付方式
 */
public class PayModuleOut implements Serializable {
    private static final long serialVersionUID = 1L;
}
