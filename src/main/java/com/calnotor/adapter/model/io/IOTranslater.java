/*
 * Declares buildRealData, which every concrete InData or OutData subclass must implement.
 */
package com.calnotor.adapter.model.io;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * @description: 转换参数
 **/

public interface IOTranslater extends Serializable {
    JSONObject buildRealData();
}
