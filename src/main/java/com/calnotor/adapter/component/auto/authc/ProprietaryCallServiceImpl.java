/*
 * Routes many POS commands through a single bean by looking up the "command_id" value in a fixed
 * table of PosMethods and posting the request to POS_SPECIAL. Six cash and log commands treat
 * return code "1" as success, and four of them, after success in route mode "0", post a follow-up
 * UPDATESYNSTATUS call built from the reply. HBCERTIFY also works out a netType, from the route
 * mode or from a GETNETTYPE call and a gateway check, and writes it into the reply. The static
 * table is filled once at class load and then only read, by process, synPosOfflineDataStatus and
 * isProper.
 */
package com.calnotor.adapter.component.auto.authc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.MethodName;
import com.calnotor.adapter.model.PosMethod;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.utils.HttpUtils;
import com.calnotor.adapter.utils.ResultBuilder;
import com.product.model.ServiceResponse;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service("PROPRIETARY")
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing = true)
public class ProprietaryCallServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {

    private static final Logger logger = LoggerFactory.getLogger(ProprietaryCallServiceImpl.class);
    /**
     * Maps each accepted command_id string to its PosMethod; each key matches the name of the
     * MethodName constant it wraps.
     */
    private static Map<String, PosMethod> map = new HashMap<>();
    /**
     * Key in the incoming parameters that selects which entry of the map is called.
     */
    private static final String COMMAND_ID = "command_id";

    /**
     * Route mode from configuration: "1" makes HBCERTIFY skip network probing, and "0" enables the
     * post-success status sync.
     */
    @Value("${server.route.mode}")
    private String routeMode;

    static {
        map.put("LOGINCERTIFY", new PosMethod(MethodName.LOGINCERTIFY));
        map.put("PREMONEYCERTIFY", new PosMethod(MethodName.PREMONEYCERTIFY));
        map.put("SENDLOGCERTIFY", new PosMethod(MethodName.SENDLOGCERTIFY));
        map.put("ACCEPTMSGCERTIFY", new PosMethod(MethodName.ACCEPTMSGCERTIFY));
        map.put("CHANGEPSDCERTIFY", new PosMethod(MethodName.CHANGEPSDCERTIFY));
        map.put("UPDATECASHIERSTATUSCERTIFY", new PosMethod(MethodName.UPDATECASHIERSTATUSCERTIFY));
        map.put("UPDATEJKHZCERTIFY", new PosMethod(MethodName.UPDATEJKHZCERTIFY));
        map.put("BINDTEMPORARYCARD", new PosMethod(MethodName.BINDTEMPORARYCARD));
        map.put("HBCERTIFY", new PosMethod(MethodName.HBCERTIFY));
        map.put("TEMPORARYPAYIN", new PosMethod(MethodName.TEMPORARYPAYIN));
        map.put("CLEARSYJ", new PosMethod(MethodName.CLEARSYJ));
        map.put("SYJLOGOUT", new PosMethod(MethodName.SYJLOGOUT));
        map.put("SYJUNLOCK", new PosMethod(MethodName.SYJUNLOCK));
        map.put("RYCLEARSYJ", new PosMethod(MethodName.RYCLEARSYJ));
        map.put("UPLOADFILE", new PosMethod(MethodName.UPLOADFILE));
        map.put("BDTLOGUPLOAD", new PosMethod(MethodName.BDTLOGUPLOAD));
        map.put("GETTEMPORARYPAYLOG", new PosMethod(MethodName.GETTEMPORARYPAYLOG));
        map.put("GETINSERTCASHLOG", new PosMethod(MethodName.GETINSERTCASHLOG));
        map.put("RECEIVECALLINFO", new PosMethod(MethodName.RECEIVECALLINFO));
        map.put("POSCLEARREPORT", new PosMethod(MethodName.POSCLEARREPORT));
        map.put("POSCLEARBYMANREPORT",new PosMethod(MethodName.POSCLEARBYMANREPORT));
        map.put("POSCLOSE", new PosMethod(MethodName.POSCLOSE));
        map.put("UPDATESYNSTATUS", new PosMethod(MethodName.UPDATESYNSTATUS));
        map.put("GETSYNCOUNT", new PosMethod(MethodName.GETSYNCOUNT));
        map.put("CLEARININITIALIZATION", new PosMethod(MethodName.CLEARININITIALIZATION));
        map.put("SENDBANKLOG", new PosMethod(MethodName.SENDBANKLOG));
        map.put("SALESSTATISTICS", new PosMethod(MethodName.SALESSTATISTICS));
        map.put("SALESRATESTATISTICS", new PosMethod(MethodName.SALESRATESTATISTICS));
        map.put("SENDPAYIN", new PosMethod(MethodName.SENDPAYIN));
        map.put("GETPAYINHEADLIST", new PosMethod(MethodName.GETPAYINHEADLIST));
        map.put("GETPAYINDETAIL", new PosMethod(MethodName.GETPAYINDETAIL));
        map.put("SENDWHTLOG", new PosMethod(MethodName.SENDWHTLOG));
        map.put("SEARCHPAYINDETAIL", new PosMethod(MethodName.SEARCHPAYINDETAIL));
        map.put("CASHMIDCHECK", new PosMethod(MethodName.CASHMIDCHECK));
        map.put("PRECASHLOGDETAIL", new PosMethod(MethodName.PRECASHLOGDETAIL));
        map.put("CHANGCASH", new PosMethod(MethodName.CHANGCASH));
        map.put("CNAEONSYYCLEAR", new PosMethod(MethodName.CNAEONSYYCLEAR));
        map.put("CNAEONNEWSYYCLEAR", new PosMethod(MethodName.CNAEONNEWSYYCLEAR));
        map.put("CNAEONPOSCLEAR", new PosMethod(MethodName.CNAEONPOSCLEAR));
        map.put("RELOADSELFTEMPLATE", new PosMethod(MethodName.RELOADSELFTEMPLATE));
        map.put("CGPOSCLEARREPORT", new PosMethod(MethodName.CGPOSCLEARREPORT));
        map.put("CHANGEPASSWORD", new PosMethod(MethodName.CHANGEPASSWORD));

    }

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
        // A missing command_id gives null, and HashMap.get(null) returns null, so the failure
        // result below is returned before any HTTP call is made.
        String commandId = inParam.getString(COMMAND_ID);
        PosMethod method = map.get(commandId);
        if (null == method) {
            return ResultBuilder.buildFailedData("找不到对应的接口！");
        }
        ServiceResponse resp = httpUtils.doPost(ServerSign.POS_SPECIAL, null, method, inParam, "");
        String code = resp.getReturncode();
        // Default netType, reported for HBCERTIFY when GETNETTYPE fails or is not "2" and no other
        // value has been read.
        String netType = "0";
        // For these six commands a reply code of "1" is also accepted as success. Only four of
        // them (not GETINSERTCASHLOG or GETTEMPORARYPAYLOG) trigger the sync, and only when code
        // is "0" and routeMode is "0".
        if ("PREMONEYCERTIFY".equals(commandId) || "TEMPORARYPAYIN".equals(commandId)
                || "GETINSERTCASHLOG".equals(commandId) || "GETTEMPORARYPAYLOG".equals(commandId)
                || "SENDLOGCERTIFY".equals(commandId) || "CHANGCASH".equals(commandId)) {
            //成功后对本地数据及总部做一次置位操作
            if (("PREMONEYCERTIFY".equals(commandId) || "TEMPORARYPAYIN".equals(commandId) || "SENDLOGCERTIFY".equals(commandId) || "CHANGCASH".equals(commandId))
                    && "0".equals(code) && "0".equals(routeMode)) {
                synPosOfflineDataStatus(commandId, inParam, resp);
            }
            // Only the local code is changed, so the response's own returncode still reads "1"
            // when resp is returned below.
            if ("1".equals(code)) {
                code = "0";
            }
        } else if ("HBCERTIFY".equals(commandId)) {
            // In route mode "1" the result is always netType "3", unless the server reports
            // netType "1" along with posnews, in which case those are passed on.
            if ("1".equals(routeMode)) { //总部直接强行返回 全联网
                if ("0".equals(resp.getReturncode())) {
                    JSONObject responseJson = (JSONObject) resp.getData();
                    netType = responseJson.getString("netType");
                    JSONArray posnews = responseJson.getJSONArray("posnews");
                    // A reply with netType "1" but no posnews array falls through to the forced
                    // netType "3".
                    if ("1".equals(netType) && posnews != null) { //单店收银系统模式，出现公告消息，则直接按公告消息进行处理
                        out.put("netType", netType);
                        out.put("posnews", posnews);
                        return ServiceResponse.buildSuccess(out);
                    }
                }
                logger.info("..............  总部模式下直接返回全联网状态 ..........");
                out.put("netType", "3");
                return ServiceResponse.buildSuccess(out);
            }
            //校验网络状态
            ServiceResponse netStatusResp = httpUtils.doPost(ServerSign.POS_SPECIAL, null, new PosMethod(MethodName.GETNETTYPE), new JSONObject(), "");
            if ("0".equals(netStatusResp.getReturncode())) { //获取网络状态成功时，读取当前netType
                JSONObject responseJson = (JSONObject) netStatusResp.getData();
                netType = responseJson.getString("netType");

                //调用gateway的接口，判断是跳转单店收银模式，还是仅支持门店模式
                if ("2".equals(netType)) {
                    String url = httpUtils.getRemoteUrl(ServerSign.ZUUL);
                    ServiceResponse centerStatusResp = null;
                    try {
                        centerStatusResp = HttpUtils.execControllerApi(url + "/checkCenterNet", null);
                    } catch (Exception e) {
                        logger.error("检查网络异常：---->>>>" + e.getMessage(), e);
                        out.put("retflag", "50000");
                        out.put("retmsg", "checkCenterNet异常:" + e.getMessage());
                        // On a gateway exception a plain JSONObject carrying retflag "50000" is
                        // returned instead of a ServiceResponse.
                        return out;
                    }
                    if ("0".equals(centerStatusResp.getReturncode())) {
                        String centerStatus = centerStatusResp.getData().toString();
                        if ("1".equals(centerStatus)) {//门店模式状态
                            netType = "3";
                        } //其他情况 仍然是单店模式状态
                    }
                }
            }
            // The computed netType is written into the reply data only when that data is a
            // JSONObject; it is applied on both success and failure paths.
            if (resp != null && resp.getData() instanceof JSONObject) {
                logger.info(".....  Hbcertify nettype = " + netType);
                JSONObject json = (JSONObject) resp.getData();
                json.put("netType", netType);
                resp.setData(json);
            }
        }
        // After the "1"-to-"0" remap above, this success check also covers those six commands.
        if ("0".equals(code)) {
            return resp;
        }
        out = new JSONObject();
        // The error text is the reply data's string form, or "" when the data is null.
        String errMsg = resp.getData() == null ? "" : resp.getData().toString();
        out.put("retmsg", errMsg);
        // Only HBCERTIFY replaces the reply data with retmsg and netType; every other command
        // returns resp with its data unchanged.
        if ("HBCERTIFY".equals(commandId)) {
            logger.info("..... call doupdate failue,  Hbcertify nettype = " + netType);
            out.put("netType", netType);
            resp.setData(out);
        }
        return resp;
    }

    /**
     * Posts UPDATESYNSTATUS with the command name and the ids taken from the successful reply. Any
     * failure, such as a missing key, a non-numeric id or a wrong cast, is logged and swallowed,
     * so process still returns the original response.
     */
    private void synPosOfflineDataStatus(String commandId, JSONObject inParam, ServiceResponse resp) {
        JSONObject inJson = new JSONObject();
        try {
            PosMethod method = map.get("UPDATESYNSTATUS");
            inJson.put("methodName", commandId);
            if (resp.getData() instanceof JSONObject) {
                JSONObject respJson = (JSONObject) resp.getData();
                if ("PREMONEYCERTIFY".equals(commandId)) {
                    // The id is converted through its string form, so a value of "123" or 123 is
                    // sent as the Long 123.
                    inJson.put("ph_key", Long.valueOf(respJson.get("ph_key").toString()));
                    httpUtils.doPost(ServerSign.POS_SPECIAL, null, method, inJson, "");
                } else if ("TEMPORARYPAYIN".equals(commandId)) {
                    // TEMPORARYPAYIN takes its id from "ph_key1" and its pay-in ids from the
                    // echoed "requstParam" object, not from the top level of the reply.
                    JSONObject requstParam = (JSONObject) respJson.get("requstParam");
                    inJson.put("ph_key", Long.valueOf(respJson.get("ph_key1").toString()));
                    JSONObject payinhead = (JSONObject) requstParam.get("payinhead");
                    inJson.put("payInId", Long.valueOf(payinhead.get("payInId").toString()));
                    JSONArray payindetails = requstParam.getJSONArray("payindetail");
                    JSONArray newDetailArray = new JSONArray();
                    // Each detail is reduced to its payInDetailId alone, so 3 details give 3
                    // one-field entries in the same order.
                    for (int i = 0; i < payindetails.size(); i++) {
                        JSONObject json = payindetails.getJSONObject(i);
                        JSONObject newJson = new JSONObject();
                        newJson.put("payInDetailId", Long.valueOf(json.get("payInDetailId").toString()));
                        newDetailArray.add(newJson);
                    }
                    inJson.put("payindetail", newDetailArray);
                    httpUtils.doPost(ServerSign.POS_SPECIAL, null, method, inJson, "");
                } else if ("CHANGCASH".equals(commandId)) {
                    inJson.put("ph_key", Long.valueOf(respJson.get("ph_key").toString()));
                    httpUtils.doPost(ServerSign.POS_SPECIAL, null, method, inJson, "");
                } else if ("SENDLOGCERTIFY".equals(commandId)) {
                    if(!respJson.containsKey("delOrder")){
                        inJson.put("ph_key", Long.valueOf(respJson.get("ph_key").toString()));
                    }else{//使用返回结果集data作为参数
                        // Replacing inJson drops the "methodName" put earlier, so the request
                        // carries only the fields in the reply data.
                        inJson = respJson;
                    }
                    httpUtils.doPost(ServerSign.POS_SPECIAL, null, method, inJson, "");
                }
                // This log runs only when the reply data is a JSONObject; in any other case
                // nothing is posted or logged.
                logger.info("....  本地和总部操作-》" + commandId + "成功， 更新参数:-->" + inJson);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            logger.error("....  本地和总部操作-》" + commandId + "成功， 更新参数:-->" + inJson);
        }
    }

    /**
     * Returns true exactly when command_id is one of the keys registered in the static block; null
     * returns false.
     */
    public static boolean isProper(String command_id) {
        if (map.containsKey(command_id)) {
            return true;
        }
        return false;
    }
}
