/*
 * Triggers a full promotion data recalculation on the promotion service when the route mode is
 * local. It first asks the zuul service for the POS mode and stops with returncode "10000" when
 * posMode is 0, which the code logs as training mode. If the mode lookup fails, it logs and
 * carries on. It then posts the RECALC method with billno "ALL" and calc_mode "SEND" and maps the
 * reply's code into the result. Any exception becomes returncode "10000" with the exception
 * message.
 */
package com.calnotor.adapter.component.auto.syn;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.MethodName;
import com.calnotor.adapter.model.PosMethod;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.utils.HttpUtils;
import com.product.model.ServiceResponse;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 从在线获取营销信息
 *</p>
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service("PROMOTIONSYN")
public class PromotionSynServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {
	
    private static final Logger LOGGER = LoggerFactory.getLogger(PromotionSynServiceImpl.class);
    private static PosMethod method = new PosMethod(MethodName.RECALC);
    @Value("${server.route.mode}")
    private String routeMode;
    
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
        JSONObject out = new JSONObject();
        try {
            // Only mode "0" proceeds; other modes return success with empty data without calling
            // any service.
            if(!"0".equals(this.routeMode)) {
                // 0 - 前置   不需要转发的
                LOGGER.info("..............  请求在线或前置接口 - PROMOTIONSYN（未经过本地路由），无需同步数据..........");
                out.put("returncode","0");
                out.put("data", "");
                return out;
            }
            String url = httpUtils.getRemoteUrl(ServerSign.ZUUL);
            ServiceResponse posModeResp = HttpUtils.execControllerApi(url+"/getPosMode",null);
            if("0".equals(posModeResp.getReturncode())) {
                // out is replaced by the mode reply's data, so its fields, such as posMode, stay
                // in the reply on the training-mode path and on the 60003 path below.
                out = (JSONObject) JSONObject.toJSON(posModeResp.getData());
                if(out.getIntValue("posMode") == 0) {// 0 为培训模式
                    LOGGER.info("..............  PROMOTIONSYN，当前是培训模式无需同步数据..........");
                    out.put("returncode","10000");
                    out.put("data", "当前是培训模式无需同步数据");
                    return out;
                }
            }else {
                LOGGER.info(".............. PROMOTIONSYN -- 未获取到当前营业模式(销售模式还是培训模式)");
            }
            
            JSONObject in = new JSONObject();
            // 查询全部
            in.put("billno", "ALL");
            // 上传类型 - 前置发其它系统
            in.put("calc_mode", "SEND");
            // 下载营销数据  -营销
            ServiceResponse resp = httpUtils.doPost(ServerSign.PROMOTION, null, method, in, "");
            String code = resp.getReturncode();
            if("0".equals(code)) {
                // On success, the promotion reply's data becomes the result, with returncode "0"
                // and an empty data field added on top.
                out =(JSONObject) JSONObject.toJSON(resp.getData());
                out.put("returncode","0");
                out.put("data", "");
                return out;
            }else if("60003".equals(code)) {
            	LOGGER.info(".............. PROMOTIONSYN -- 网络状态脱机不支持业务【营销订单全量接收】");
            	out.put("returncode","0");
            	out.put("data", "网络状态脱机不支持业务【营销订单全量接收】");
            	return out;
            }else{
            	// Other codes start from a fresh object, so no mode fields carry over, and the
            	// data is passed as text, empty when null.
            	out = new JSONObject();
                out.put("returncode",code);
                out.put("data",resp.getData() == null ? "" : resp.getData().toString());
                return out;
            }
        }catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            out.put("returncode","10000");
            out.put("data",e.getMessage());
            return out;
        }
    }
}
