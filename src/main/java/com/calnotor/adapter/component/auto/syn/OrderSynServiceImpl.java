/*
 * Runs one order sync pass: it asks the POS middle-ground service for pending trades, sends them
 * all in one batch to the online SYNCLOCALORDER method, then asks the middle ground to delete the
 * trade numbers the online side accepted. A Redis string under the caller's uuid tracks progress.
 * It is set to "start" first and to "finish" on every exit after that, and STOPSYNOFFLINEDATA
 * polls it. The static SynVariable counters are reset on each run and shared by all callers.
 */
package com.calnotor.adapter.component.auto.syn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.MethodName;
import com.calnotor.adapter.model.PosMethod;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.model.io.possvcenter.Trade;
import com.calnotor.adapter.model.syn.SynVariable;
import com.product.model.ServiceResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 订单同步
 *</p>
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service("ORDERSYN")
public class OrderSynServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {
    private static final Logger LOGGER = LoggerFactory.getLogger(OrderSynServiceImpl.class);
    private static PosMethod getSynTradeNo = new PosMethod(MethodName.GETSYNTRADENO);
    private static PosMethod delSynTradeNo = new PosMethod(MethodName.DELTRADENO);
    private static PosMethod SYNCLOCALORDER = new PosMethod(MethodName.SYNCLOCALORDER);
    /**
     * Only the value "0" lets process run the sync; any other mode answers success with empty data
     * and touches neither Redis nor the remote services.
     */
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
        // 0 - 前置   不需要转发的
        if (!"0".equals(this.routeMode)) {
            LOGGER.info("..............  请求在线或前置接口-ORDERSYN（未经过本地路由），无需同步数据..........");
            out.put("returncode", "0");
            out.put("data", "");
            return out;
        }
        String uuid = inParam.getString("uuid");
        LOGGER.info(".............. ORDERSYN --> uuid =" + uuid);
        // A missing uuid falls back to the fixed key "upload:test", the same fallback
        // STOPSYNOFFLINEDATA uses, so both sides agree on one key when no uuid is passed.
        if(StringUtils.isEmpty(uuid)) {
            uuid = "upload:test";
        }
        // Only "start" gets the 1800-second expiry; the later plain set calls store "finish" with
        // no expiry.
        opsForValue.set(uuid, "start", 1800, TimeUnit.SECONDS);
        // 第一步：查询待同步数据
        ServiceResponse synTradeNoResp = httpUtils.doPost(ServerSign.POS_MIDDLEGROUND, null, getSynTradeNo, new JSONObject(), "");
        // A failed lookup still marks the key "finish" so a waiting stop request is released.
        // Returncode 60003, which the log reports as offline, becomes returncode 0 with a message,
        // and other codes are passed through with the data as text.
        if(!"0".equals(synTradeNoResp.getReturncode())) {
            opsForValue.set(uuid,"finish");
        	if(synTradeNoResp.getReturncode().equals("60003")) {
        		LOGGER.info(".............. ORDERSYN -- 网络状态脱机不支持业务【订单全量接收】");
        		out.put("data", "网络状态脱机不支持业务【订单全量接收】");
        		out.put("returncode", "0");
        		return out;
        	}
            out.put("data", synTradeNoResp.getData() == null ? "" : synTradeNoResp.getData().toString());
            out.put("returncode", synTradeNoResp.getReturncode());
            return out;
        }
        
        JSONObject json = (JSONObject) synTradeNoResp.getData();
        // The reply data must be a JSONObject whose "tradeList" parses into Trade objects; these
        // lines sit outside the try blocks below, so a failure here does not produce the "网络异常"
        // reply.
        List<Trade> tradeList = JSONObject.parseArray(json.get("tradeList").toString(), Trade.class);
        SynVariable.SYN_ORDER_NUM = 0;
        SynVariable.TOTAL_ORDER_NUM = tradeList.size();
        if(tradeList.isEmpty()) {
            opsForValue.set(uuid,"finish");
            out.put("data", "");
            out.put("returncode", "0");
            return out;
        }
        // 第二步：调用在线接口，获取同步结果（成功、失败的流水号）
        List<String> delList = new ArrayList<>();
        List<Trade> failList = new ArrayList<>();
        try {
            if (tradeList.size() > 0) {
                List<Trade> list = new ArrayList<Trade>();
                for (Trade trade : tradeList) {
                    list.add(trade);
                }
                
                // The batch is wrapped as {"syncOrder":[...]} and round-tripped through a JSON
                // string so the Trade objects become plain JSON before posting.
                Map<String, Object> map = new HashMap<>();
                map.put("syncOrder", list);
                JSONObject in = JSONObject.parseObject(JSON.toJSONString(map));
                // 请求在线接口
                if (!in.isEmpty()) {
                    ServiceResponse synSalesResp = httpUtils.doPost(ServerSign.POS_SPECIAL, null, SYNCLOCALORDER, in, "");
                    // 上传成功的流水号，放入待删除集合
                    if ("0".equals(synSalesResp.getReturncode())) {
                        // Only returncode "0" reads the success and fail lists; any other code
                        // ends the run with that code and nothing is deleted from the middle
                        // ground.
                        doResult((JSONObject) synSalesResp.getData(), delList, failList);
                    } else {
                        opsForValue.set(uuid,"finish");
                        out.put("data", synSalesResp.getData() == null ? "" : synSalesResp.getData().toString());
                        out.put("returncode", synSalesResp.getReturncode());
                        return out;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            opsForValue.set(uuid,"finish");
            out.put("data", "网络异常");
            out.put("returncode", "1");
            return out;
        }
        try {
            // 第三步：调用前置接口，清除待同步数据
            if (!delList.isEmpty()) {
                JSONObject delSynTradeNoList = new JSONObject();
                delSynTradeNoList.put("tradeNoList", delList);
                // The delete call's reply is not checked; only a thrown exception changes the
                // outcome.
                httpUtils.doPost(ServerSign.POS_MIDDLEGROUND, null, delSynTradeNo, delSynTradeNoList, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            opsForValue.set(uuid,"finish");
            out.put("data", "网络异常");
            out.put("returncode", "1");
            return out;
        }
        
        opsForValue.set(uuid,"finish");
        // 第四步：构建json赋值出参返回
        JSONObject res = new JSONObject();
        // 总共待同步订单数量
        res.put("toalSyn", SynVariable.TOTAL_ORDER_NUM);
        if (failList.isEmpty()) {
            res.put("isSyn", "0");
            res.put("unSyn", 0);
            res.put("failList", new JSONObject());
        } else {
            res.put("isSyn", "1");
            res.put("unSyn", failList.size());
            res.put("failList", failList);
        }
        
        out.put("returncode", "0");
        out.put("data", res);
        return out;
    }

    /**
     * Fills the caller's lists from the online reply: each "success" entry is a trade number added
     * to delList, and each "fail" entry becomes a Trade with only tradeNo set; a missing or empty
     * array adds nothing. For {"success":["A","B"],"fail":["C"]}, delList gets A and B and
     * failList one Trade for C.
     */
    private void doResult(JSONObject resultData, List<String> delList, List<Trade> failList) {
        JSONArray success = resultData.getJSONArray("success");
        JSONArray fail = resultData.getJSONArray("fail");
        if (success != null && success.size() > 0) {
            for (int m = 0; m < success.size(); m++) {
                String obj = (String) success.get(m);
                delList.add(obj);
            }
        }
        if (fail != null && fail.size() > 0) {
            for (int m = 0; m < fail.size(); m++) {
                String obj = (String) fail.get(m);
                Trade t = new Trade();
                t.setTradeNo(obj);
                failList.add(t);
            }
        }
    }
}
