/*
 * Fallback reply for requests with no matching service: always returns retflag 1 with a not-found
 * message.
 */
package com.calnotor.adapter.component;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.service.Callable;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * Created only when epos.run is yes or unset, under the same condition as COMMON.
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service("NOTFOUND")
public class NotFoundCallServiceImpl implements Callable {
    @Override
    public String invoke(JSONObject inParam) {
        JSONObject nullRequestResult = new JSONObject();
        nullRequestResult.put("retflag", "1");
        nullRequestResult.put("retmsg", "尚未找到该接口！");
        // command_id is left empty rather than echoing the request's id.
        nullRequestResult.put("command_id", "");
        return nullRequestResult.toJSONString();
    }
}
