/*
 * Reports order sync progress by asking the POS_MIDDLEGROUND server, via the GETSYNTRADENO method,
 * for the trades still waiting to sync. The remaining trades are counted against
 * SynVariable.TOTAL_ORDER_NUM, which is read here but not set here. Success returns
 * ServiceResponse.buildSuccess with isSyn, totalSyn and unSyn. Failure returns a plain JSONObject
 * with returncode and data.
 */
package com.calnotor.adapter.component.auto.syn;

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

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * 功能描述: 订单数据同步进度查询
 */
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing=true)
@Service(value = "ORDERSYNQUERY")
public class OrderSynQueryServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {

    /**
     * Built once when the class loads and shared by every call.
     */
    private static PosMethod getSynTradeNo = new PosMethod(MethodName.GETSYNTRADENO);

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
        // An empty JSON body is sent, so inParam has no effect on the query.
        ServiceResponse synTradeNoResp = httpUtils.doPost(ServerSign.POS_MIDDLEGROUND, null, getSynTradeNo,
                new JSONObject(), "");
        if ("0".equals(synTradeNoResp.getReturncode())){
            // This requires the data to be a JSONObject with a tradeList key; a missing key makes
            // toString throw.
            JSONObject json = (JSONObject) synTradeNoResp.getData();
            List<Trade> tradeList = JSONObject.parseArray(json.get("tradeList").toString(), Trade.class);
            // Example: 3 pending trades give isSyn "1" and unSyn 3, while an empty list gives
            // isSyn "0" and unSyn 0. totalSyn is the same value in both cases.
            if (tradeList.isEmpty()){
                out.put("isSyn", "0");//结束
                out.put("totalSyn", SynVariable.TOTAL_ORDER_NUM);//本次同步总订单数
                out.put("unSyn", 0);//待同步订单数
            }else{
                out.put("isSyn", "1");//进行中
                out.put("totalSyn",SynVariable.TOTAL_ORDER_NUM);//本次同步总订单数
                out.put("unSyn",tradeList.size());//待同步订单数量
            }
            return ServiceResponse.buildSuccess(out);
        }else{
            out.put("returncode", synTradeNoResp.getReturncode());
            // Null remote data is reported as an empty string.
            out.put("data", synTradeNoResp.getData()==null?"":synTradeNoResp.getData().toString());
            return out;
        }
    }
}
