/*
 * Registers POS parameters in two steps. It posts to the URL given in "initUrl", then, if that
 * returns "0", sends the returned remoteURL and marketURL to the zuul service's /updateConfig
 * endpoint. A failure at either step yields returncode "10000" with the failing reply's data. Full
 * success returns a message and the "posConfig" object serialized as a JSON string. Every reply is
 * tagged with command_id POSPARAMSINIT.
 */
package com.calnotor.adapter.component.auto.syn;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.utils.HttpUtils;
import com.product.model.ServiceResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 网关 、 key编码初始化
 *</p>
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service("POSPARAMSINIT")
public class PosParamsInitServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {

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
	    //第四步 ： 前置接口 - 调用初始化参数双平台注册接口
	    if(StringUtils.isBlank(inParam.getString("initUrl"))) {
	        
	    }
	    // The URL is used exactly as the caller sent it; no ServerSign lookup is done for this
	    // first call.
	    ServiceResponse initResp = httpUtils.doPost(inParam.getString("initUrl"), null, "", "");
		// 第五步： 调用zuul接口， 修改提供服务网关的路由
		JSONObject out = new JSONObject();
		JSONObject res = new JSONObject();
		if (!"0".equals(initResp.getReturncode())) {
			out.put("returncode", "10000");
			out.put("data", initResp.getData());
		} else {
		    // The init reply data must be a JSONObject; its "posConfig" member is read only after
		    // zuul accepts the update.
		    JSONObject initJson = (JSONObject)initResp.getData();
		    String url = httpUtils.getRemoteUrl(ServerSign.ZUUL);
		    JSONObject zuulParams = new JSONObject();
		    zuulParams.put("remoteURL",  initJson.getString("remoteURL"));
		    zuulParams.put("marketURL",  initJson.getString("marketURL"));
	        ServiceResponse zuulResp = HttpUtils.execControllerApi(url+"/updateConfig", zuulParams);
	        if (!"0".equals(zuulResp.getReturncode())) {
	            out.put("returncode", "10000");
	            out.put("data", zuulResp.getData());
	        } else {
	            res.put("retmsg", "初始化信息返回成功");
	            res.put("posConfig", initJson.getJSONObject("posConfig").toJSONString());
	            out.put("returncode", "0");
	            out.put("data", res);
	        }
		}
		out.put("command_id", "POSPARAMSINIT");
		return out;
	}

}
