/*
 * Forwards a data-sync progress query to the DATA_SYN server using the DATASYNQUERY method. The
 * remote ServiceResponse is converted to JSON and tagged with command_id "DATASYNQUERY".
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
 * 功能描述:数据同步服务
 */
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing=true)
@Service(value = "DATAQUERY")
public class DataSynQueryServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {

    /**
     * Built once when the class loads and shared by every call.
     */
    private static PosMethod method = new PosMethod(MethodName.DATASYNQUERY);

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
        // The input JSON is passed through unchanged. The null and "" arguments are passed exactly
        // as in the other sync service.
        ServiceResponse resp = httpUtils.doPost(ServerSign.DATA_SYN, null,method, inParam, "");
        // Converting to a JSONObject lets command_id sit beside the response's own fields.
        JSONObject out = (JSONObject)JSONObject.toJSON(resp);
        out.put("command_id", "DATASYNQUERY");
        return out;
    }
}
