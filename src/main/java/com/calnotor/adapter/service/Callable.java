/*
 * Single-method contract taking a JSONObject and returning any Object.
 */
package com.calnotor.adapter.service;

import com.alibaba.fastjson.JSONObject;

public interface Callable {
    Object invoke(JSONObject obj);
}
