/*
 * Asks the ZUUL server to go half-offline through /configHalfOffline, sending no body and ignoring
 * the input. The reply's data is rewritten to carry a halfOffline flag, with a message on success.
 * Any failure code is replaced by 10000. The whole response is then returned as JSON with
 * command_id "HALFOFFLINE".
 */
package com.calnotor.adapter.component.auto.syn;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.utils.HttpUtils;
import com.product.model.ServiceResponse;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * 功能描述:离线服务
 */
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing=true)
@Service(value = "HALFOFFLINE")
public class HalfOffLineServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {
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
        String url = httpUtils.getRemoteUrl(ServerSign.ZUUL);
        // Exceptions from this call are not caught here, so they leave process unhandled.
        ServiceResponse zuulResp = HttpUtils.execControllerApi(url + "/configHalfOffline", null);
        // The remote data, or an empty object when it is no object, is reused as the reply body.
        // Any failure code is rewritten to 10000, while halfOffline "0" means success and "1"
        // means failure.
        JSONObject out = zuulResp.getData() instanceof JSONObject ? (JSONObject) zuulResp.getData() : new JSONObject();
        if ("0".equals(zuulResp.getReturncode())) {
            out.put("halfOffline","0");
            // The success message is added only on success; on failure, any message fields the
            // remote data already held are kept as they are.
            out.put("retmsg", "离线成功");
        } else {
            out.put("halfOffline","1");
            zuulResp.setReturncode("10000");
        }
        // The modified object must replace the data before conversion, or the flag would be
        // missing from the reply. Example: code "0" with data {"a":1} gives data
        // {"a":1,"halfOffline":"0","retmsg":...}.
        zuulResp.setData(out);
        JSONObject res = (JSONObject) JSONObject.toJSON(zuulResp);
        res.put("command_id","HALFOFFLINE");
        return res;
    }
}
