/*
 * Moves payment statistics in two calls to the POS_SPECIAL service. UPLOADPAYSTATISTICSINFO,
 * posted with the caller's input, returns the local summary. That summary's data, cast to a
 * JSONObject, is posted unchanged as the body of ADDSTATISTICSINFO. A failure at either step
 * yields returncode "10000" with that step's reply data and skips anything after it; success
 * returns "0" with the upload reply's data. Every reply carries command_id
 * UPLOADPAYSTATISTICSINFO.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 	获取信息	：	本地 - 	UPLOADPAYSTATISTICSINFO
 * 	传输信息	：	在线 - 	ADDSTATISTICSINFO
 *</p>
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service("UPLOADPAYSTATISTICSINFO")
public class UPLOADPAYSTATISTICSINFO extends AbstractAutoDiscoveryCallServiceImpl {
    private static final Logger logger = LoggerFactory.getLogger(UPLOADPAYSTATISTICSINFO.class);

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
        // 第一步 获取本地信息
        ServiceResponse statisticsResp = httpUtils.doPost(ServerSign.POS_SPECIAL, null, new PosMethod(MethodName.UPLOADPAYSTATISTICSINFO), inParam, "");
        JSONObject out = new JSONObject();
        // 第二步 传递信息
        if(!"0".equals(statisticsResp.getReturncode())) {
            logger.info("... 调用获取本地汇总数据接口失败 ...");
            out.put("returncode", "10000");
            out.put("data", statisticsResp.getData());
        } else {
        	JSONObject jsonParam = (JSONObject) statisticsResp.getData();
            logger.info("... 调用获取本地汇总数据接口成功，result = " + jsonParam );
            // statisticsResp is reused for the upload reply, so the local summary survives only in
            // jsonParam, which is also logged in full.
            statisticsResp = httpUtils.doPost(ServerSign.POS_SPECIAL, null, new PosMethod(MethodName.ADDSTATISTICSINFO), jsonParam, "");
            if(!"0".equals(statisticsResp.getReturncode())) {
                logger.info("... 调用上传本地汇总数据接口失败 ...");
                out.put("returncode", "10000");
                out.put("data", statisticsResp.getData());
            } else {
                logger.info("... 调用上传本地汇总数据接口成功 ...");
                out.put("returncode", "0");
                out.put("data", statisticsResp.getData());
            }
        }
        out.put("command_id", "UPLOADPAYSTATISTICSINFO");
        return out;
    }

}
