/*
 * Switches the POS offline by calling ZUUL's /configOffline, after first reading the Redis key
 * "offline:mode". A stored "0" refuses at once, without any remote call. Otherwise the remote
 * reply's data is replaced by an object with an offline flag: "0" on success, "1" on failure.
 * Failure codes are rewritten to 10000, and an exception from the call produces a hand-built error
 * reply. Every path adds command_id "OFFLINE".
 */
package com.calnotor.adapter.component.auto.syn;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.utils.HttpUtils;
import com.product.model.ServiceResponse;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

/**
 * 功能描述:离线服务
 */
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing=true)
@Service(value = "OFFLINE")
public class OffLineServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {

    private static final Logger logger = LoggerFactory.getLogger(OffLineServiceImpl.class);

    /**
     * Redis string operations; only the offline:mode key is read.
     */
    @Resource(name = "stringRedisTemplate")
    private ValueOperations<String,String> opsForValue;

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
        //无需访问zuul，如果Jetty未启动，直接提示离线失败
        if ("0".equals(opsForValue.get("offline:mode"))){
            // In this refusal the data is a plain message string rather than an object, and no
            // offline flag is set.
            ServiceResponse zuulResp = new ServiceResponse();
            zuulResp.setData("本地服务Jetty未启动，不允许脱机");
            zuulResp.setReturncode("10000");
            JSONObject res = (JSONObject) JSONObject.toJSON(zuulResp);
            res.put("command_id", "OFFLINE");
            return res;
        }
        String url = httpUtils.getRemoteUrl(ServerSign.ZUUL);
        ServiceResponse zuulResp = null;
        JSONObject out;
        // Exceptions from the remote call are caught here. The response handling below is not
        // guarded.
        try {
            zuulResp = HttpUtils.execControllerApi(url + "/configOffline", null);
        }catch (Exception e) {
            logger.error("脱机异常--->>>>"+e.getMessage(),e);
            // The error reply is built by hand, so offline, returncode and data all sit at the top
            // level rather than offline sitting inside data.
            out = new JSONObject();
            out.put("offline","1");
            out.put("returncode", "10000");
            out.put("data", "脱机异常");
            out.put("command_id","OFFLINE");
            return out;
        }
        // Unlike the half-offline service, the remote data is discarded and the reply data starts
        // empty.
        out = new JSONObject();
        if ("0".equals(zuulResp.getReturncode())) {
            out.put("offline","0");
            out.put("retmsg", "脱机成功");
        } else {
            out.put("offline","1");
            // Any non-"0" code, for example "5", is reported as "10000".
            zuulResp.setReturncode("10000");
        }
        zuulResp.setData(out);
        JSONObject res = (JSONObject) JSONObject.toJSON(zuulResp);
        res.put("command_id","OFFLINE");
        return res;
    }
}
