/*
 * Decides whether the POS may go online and answers with a JSON reply tagged command_id "ONLINE".
 * When the route mode is "1" it reports success without contacting anything. Otherwise it asks
 * ZUUL /checkPosOnline for a net type and accepts only "1" or "2". It then checks the license for
 * that net type, and on success asks /getShopType to decide centerFlag. A successful reply's data
 * holds online "0", retmsg, centerFlag and date. Failures return code 10000, with either a message
 * string or the license check's data.
 */
package com.calnotor.adapter.component.auto.syn;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.utils.HttpUtils;
import com.product.model.ServiceResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * 功能描述:联网
 */
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing=true)
@Service(value = "ONLINE")
public class OnLineServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {

    private static Logger logger = LoggerFactory.getLogger(OnLineServiceImpl.class);

    /**
     * Route mode from the server.route.mode property. "1" short-circuits to success; any other
     * value goes through the remote checks.
     */
    @Value("${server.route.mode}")
    private String routeMode;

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
        JSONObject res = new JSONObject();
        // This branch makes no network call, and its data carries neither centerFlag nor date.
        if ("1".equals(routeMode)) {
            logger.info(".............. "+" 总部模式下直接返回联线成功 ..........");
            res.put("online","0");
            res.put("retmsg", "联线成功");
            out.put("returncode", "0");
            out.put("data", res);
            out.put("command_id","ONLINE");
            return out;
        }
        String url = httpUtils.getRemoteUrl(ServerSign.ZUUL);
        ServiceResponse netStatusResp = HttpUtils.execControllerApi(url + "/checkPosOnline", null);
        logger.info(" ....."+" getReturncode = "+netStatusResp.getReturncode()+
                ", getData="+netStatusResp.getData());
        // A non-"0" status, or a net type other than "1" or "2", falls through to the generic
        // failure at the end.
        if ("0".equals(netStatusResp.getReturncode())){
            // This requires non-null data whenever the code is "0"; null data would make toString
            // throw.
            String netType = netStatusResp.getData().toString();
            if ("1".equals(netType) || "2".equals(netType)) {
                //校验许可证信息
                netStatusResp = HttpUtils.execControllerApi(url + "/checkLicense?from=pos&netType=" + netType, null);
                logger.info("许可证校验结果：{}", JSONObject.toJSONString(netStatusResp));
                // On a license failure, the reply data is the license response's own data, passed
                // through unchanged.
                if (!"0".equals(netStatusResp.getReturncode())) {
                    //0-联网成功；1-联网失败
                    res.put("online", "1");
                    res.put("date", this.getNowDate());
                    out.put("returncode", "10000");
                    out.put("data", netStatusResp.getData());
                    out.put("command_id", "ONLINE");
                    return out;
                }
                // centerFlag defaults to "0" and stays "0" if /getShopType returns a non-"0" code.
                res.put("online", "0");
                res.put("retmsg", "联线成功");
                res.put("centerFlag", "0");
                ServiceResponse shopTypeResp = HttpUtils.execControllerApi(url + "/getShopType", null);
                // centerFlag becomes "1" for shop type "Y" with net type "2", or for any other
                // shop type with net type "1". Example: "N" with "1" gives "1", while "Y" with "1"
                // gives "0".
                if ("0".equals(shopTypeResp.getReturncode())){
                    String isLargeShop = shopTypeResp.getData().toString();
                    if ("Y".equals(isLargeShop)){
                        if ("2".equals(netType)){
                            res.put("centerFlag", "1");
                        }
                    }else{
                        if ("1".equals(netType)){
                            res.put("centerFlag", "1");
                        }
                    }
                }
                res.put("date", this.getNowDate());
                out.put("data", res);
                out.put("returncode", "0");
                out.put("command_id", "ONLINE");
                return out;
            }
        }
        //0-联网成功；1-联网失败
        res.put("online", "1");
        res.put("date", this.getNowDate());
        out.put("returncode", "10000");
        out.put("data","联网失败!");
        out.put("command_id", "ONLINE");
        return out;
    }


    /**
     * Creates a new SimpleDateFormat on each call, so concurrent calls share no formatter state.
     * Returns the current local time with 24-hour hours.
     */
    public String getNowDate() {
        //HH表示24小时制
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
