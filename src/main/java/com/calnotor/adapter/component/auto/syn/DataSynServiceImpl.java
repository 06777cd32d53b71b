/*
 * Starts a data sync by posting the input JSON to the DATA_SYN server with the DATASYNSTART
 * method. The reply is converted to JSON and tagged with command_id "DATASYN".
 */
package com.calnotor.adapter.component.auto.syn;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.MethodName;
import com.calnotor.adapter.model.PosMethod;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.product.model.ServiceResponse;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * 功能描述: 数据同步服务
 */
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing=true)
@Service(value = "DATA")
public class DataSynServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {
    /**
     * Built once when the class loads and shared by every call.
     */
    private static PosMethod method = new PosMethod(MethodName.DATASYNSTART);
    @Override
    protected JSONObject getRealOutData(OutData out) {
        return out.buildRealData();
    }

    @Override
    protected JSONObject getRealInData(InData in) {
        return in.buildRealData();
    }

    @Override
    protected Object process(JSONObject inParam) {
        // The input JSON is forwarded unchanged; the null and "" arguments match those of the sync
        // progress query.
        ServiceResponse resp = httpUtils.doPost(ServerSign.DATA_SYN, null, method,inParam, "");
        // Conversion to a JSONObject is needed so command_id can be added at the top level next to
        // the response fields.
        JSONObject out = (JSONObject)JSONObject.toJSON(resp);
        out.put("command_id","DATASYN");
        return out;
    }
}
