/*
 * Handles a request to switch the POS into training mode by forwarding the input JSON to the EPOS
 * server's /changePosMode endpoint. Two checks run first and in order: the configured route mode
 * must be "0", and the Redis key "offline:mode" must not hold "0". A refused request never reaches
 * the remote server. On success the remote ServiceResponse is logged and returned converted to
 * JSON.
 */
package com.calnotor.adapter.component.auto.syn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.utils.HttpUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

/**
 * 功能描述: 培训模式接口
 */
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing=true)
@Service(value = "CHANGEPOSMODE")
public class ChangePosModeServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {

    private static Logger logger = LoggerFactory.getLogger(ChangePosModeServiceImpl.class);

    /**
     * Route mode from the server.route.mode property; only "0" lets process go past its first
     * check.
     */
    @Value("${server.route.mode}")
    private String routeMode;

    /**
     * Redis string operations, used here only to read the "offline:mode" key.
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
        // Any route mode other than "0" fails at once with code 10000, before Redis is read.
        if (!"0".equals(routeMode)) {
            ServiceSession session = new ServiceSession();
            // This branch returns the ServiceResponse object itself, while the other two branches
            // return it converted by JSONObject.toJSON.
            return ServiceResponse.buildFailure(session,"10000","直连模式不支持培训模式");
        }
        // Only a stored "0" blocks the switch; a missing key (null) or any other value lets the
        // request through.
        if ("0".equals(opsForValue.get("offline:mode"))){
            ServiceResponse resp = ServiceResponse.buildFailure(null, "10000", "本地Jetty服务未启动，不能切换到POS模式！");
            return JSONObject.toJSON(resp);
        }
        String url = httpUtils.getRemoteUrl(ServerSign.EPOS);
        // The input JSON is sent unchanged as the body of the call.
        ServiceResponse resp = HttpUtils.execControllerApi(url + "/changePosMode", inParam);
        logger.info("培训模式切换接口返回：" + JSON.toJSONString(resp));
        return JSONObject.toJSON(resp);
    }
}
