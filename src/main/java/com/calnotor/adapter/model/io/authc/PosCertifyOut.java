/*
 * Output model whose real data is whatever the inherited initForCommon builds for the POSCERTIFY
 * command name.
 */
package com.calnotor.adapter.model.io.authc;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.model.io.OutData;

/**
 * 获取流水号出参
 */
public class PosCertifyOut extends OutData {
    private static final long serialVersionUID = 1L;

    @Override
    public JSONObject buildRealData() {
        return initForCommon("POSCERTIFY");
    }
}
