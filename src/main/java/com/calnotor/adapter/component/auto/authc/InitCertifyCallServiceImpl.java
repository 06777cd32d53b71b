/*
 * Adapts the POS initialization call by posting the incoming parameters to the POS_SPECIAL server
 * and reshaping a successful reply. On return code "0", the nested "paymode" groups in the reply
 * are flattened into one list of payment methods with renamed keys, and that list replaces the
 * original "paymode" value. A "posmode" value is added too: it is read from Redis when the route
 * mode is "0" and is fixed at "1" otherwise. Any other return code passes the server response
 * through unchanged.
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
import com.product.model.ServiceResponse;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service("INITCERTIFY")
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing = true)
public class InitCertifyCallServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {

    /**
     * One static PosMethod for INITCERTIFY is shared by every instance and every call to process.
     */
    private static PosMethod method = new PosMethod(MethodName.INITCERTIFY);

    /**
     * Redis value operations, read only when routeMode is "0" to fetch the "train:mode" value.
     */
    @Resource(name = "stringRedisTemplate")
    private ValueOperations<String, String> opsForValue;

    /**
     * Route mode taken from configuration; only the exact string "0" selects the Redis lookup for
     * posmode.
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
        // Sets the JVM-wide "user.timezone" system property on every call, so the change applies
        // to the whole process and not just this request.
        System.setProperty("user.timezone","Asia/Shanghai");
        // Sends inParam to POS_SPECIAL using the shared INITCERTIFY method; the reply's return
        // code decides whether it gets reshaped.
        ServiceResponse resp = httpUtils.doPost(ServerSign.POS_SPECIAL, null, method, inParam, "");
        String code = resp.getReturncode();
        // Only "0" counts as success here; every other code, including null, falls through and
        // returns resp untouched.
        if ("0".equals(code)) {
            //重新封装format
            JSONObject out = (JSONObject)JSONObject.toJSON(resp.getData());
            //支付方式数据
            out.put("paymode", changeInitOut(out));
            // When the key is absent, the Redis GET returns null, and posmode is then stored as
            // null.
            if("0".equals(routeMode)){
                out.put("posmode",opsForValue.get("train:mode"));
            }else {
                out.put("posmode","1");
            }
             // Wraps the reshaped object as a new success response; the original resp is not
             // returned on this path.
             return ServiceResponse.buildSuccess(out);
        }      
        return resp;
    }

    /**
     * Builds one flat array from every "paymentMethod" entry of every "paymode" group. For
     * example, groups holding 2 and 3 methods give an array of 5. A missing or empty "paymode", or
     * a group with no methods, adds nothing, so the result can be an empty array but never null.
     */
    private JSONArray changeInitOut(JSONObject out) {
        //按照约定的格式构造支付方式列表
        JSONArray paymodes = out.getJSONArray("paymode");
        JSONArray newPaymentMethods = new JSONArray();
        if (CollectionUtils.isNotEmpty(paymodes)) {
            for (Object object : paymodes) {
                // Each group, and each method on the line below, is cast to JSONObject, so an
                // element of any other type throws ClassCastException.
                JSONObject paymode = (JSONObject) object;
                JSONArray paymentMethods = paymode.getJSONArray("paymentMethod");

                if (CollectionUtils.isNotEmpty(paymentMethods)) {
                    for (Object paymentMethod : paymentMethods) {
                        JSONObject oldPayMethod = (JSONObject) paymentMethod;
                        JSONObject newPayMethod = new JSONObject();
                        // Null entries in a method list are skipped and leave no placeholder in
                        // the output.
                        if (null != oldPayMethod) {
                            // Each output key is copied from the source key named on its line; a
                            // source key that is absent yields a null value.
                            newPayMethod.put("cardPayType", oldPayMethod.get("cardPayType"));
                            newPayMethod.put("code", oldPayMethod.get("payCode"));
                            newPayMethod.put("name", oldPayMethod.get("payName"));
                            newPayMethod.put("ph_key", oldPayMethod.get("pmid"));
                            newPayMethod.put("sjcode", oldPayMethod.get("parentCode"));
                            newPayMethod.put("levelclass", oldPayMethod.get("payLevel"));
                            newPayMethod.put("paytype", oldPayMethod.get("payType"));
                            newPayMethod.put("virtualPayType", oldPayMethod.get("virtualPayType"));
                            newPayMethod.put("paysimplecode", oldPayMethod.get("paySCode"));
                            newPayMethod.put("paypattern", oldPayMethod.get("payPattern"));
                            newPayMethod.put("pyhl", oldPayMethod.get("rate"));
                            newPayMethod.put("zlhl", oldPayMethod.get("changeRate"));
                            newPayMethod.put("parentid", oldPayMethod.get("parentId"));
                            newPayMethod.put("maxval", oldPayMethod.get("maxAmount"));
                            newPayMethod.put("sswrfs", oldPayMethod.get("roundType"));
                            newPayMethod.put("sswrjd", oldPayMethod.get("roundPrecision"));
                            newPayMethod.put("statu", oldPayMethod.get("status"));
                            newPayMethod.put("level", oldPayMethod.get("level"));
                            newPayMethod.put("minval", oldPayMethod.get("minAmount"));
                            newPayMethod.put("leafflag", oldPayMethod.get("leafFlag")); //末级标记
                            newPayMethod.put("isyy", oldPayMethod.get("overflowFlag"));
                            newPayMethod.put("iszl", oldPayMethod.get("changeFlag"));
                            newPayMethod.put("recordFlag", oldPayMethod.get("recordFlag"));//本地区间记录标志 1

                            // This invoiceFlag is replaced further down by pModeInvoiceFlag,
                            // because the later put on the same key wins.
                            newPayMethod.put("invoiceFlag", oldPayMethod.get("invoiceFlag"));//允许开票标记 1
                            // Same key and source as the virtualPayType put above, so the stored
                            // value stays the same.
                            newPayMethod.put("virtualPayType", oldPayMethod.get("virtualPayType"));//是否虚收支付标记 1
                            newPayMethod.put("returnPayFlag", oldPayMethod.get("returnPayFlag"));//允许退费标记 1
                            newPayMethod.put("employeeShopFlag", oldPayMethod.get("employeeShopFlag"));//允许员工购物标记 1
                            newPayMethod.put("overReturnFlag", oldPayMethod.get("overReturnFlag"));//钱箱不足时可退费标记 1
                            newPayMethod.put("cashBoxFlag", oldPayMethod.get("cashBoxFlag"));//钱箱现金标记 1
                            newPayMethod.put("noBillReturnFlag", oldPayMethod.get("noBillReturnFlag"));//无票退标记 1
                            newPayMethod.put("posAbleFlag", oldPayMethod.get("posAbleFlag"));//允许使用标记 1
                            newPayMethod.put("mCreditsFlag", oldPayMethod.get("mCreditsFlag"));//积分标志 1
                            newPayMethod.put("mInvoiceFlag", oldPayMethod.get("mInvoiceFlag"));//是否可开票标志 1
                            newPayMethod.put("mName", oldPayMethod.get("mName"));//第三方支付平台名称
                            newPayMethod.put("merchantsCode", oldPayMethod.get("merchantsCode"));//商户号 1
                            newPayMethod.put("merchantsId", oldPayMethod.get("merchantsId"));//商户主键 1
                            newPayMethod.put("creditsFlag", oldPayMethod.get("pModeCreditsFlag"));//是否计入积分标记 1
                            // Overwrites the invoiceFlag set earlier, so the output carries
                            // pModeInvoiceFlag's value.
                            newPayMethod.put("invoiceFlag", oldPayMethod.get("pModeInvoiceFlag"));//允许开票标记 1

                            //以下字段与聚合支付平台相关
                            newPayMethod.put("pfCreditsFlag", oldPayMethod.get("pfCreditsFlag"));//是否计入积分 1
                            newPayMethod.put("pfInvoiceFlag", oldPayMethod.get("pfInvoiceFlag"));//是否可开票  1
                            newPayMethod.put("pfName", oldPayMethod.get("pfName"));//平台全局标识 1
                            newPayMethod.put("platformCode", oldPayMethod.get("platformCode"));//平台编码 1
                            newPayMethod.put("platformId", oldPayMethod.get("platformId"));//平台主键 1
                            newPayMethod.put("empowerFlag", oldPayMethod.get("empowerFlag"));
                            // Only non-null methods reach this add, so output order follows group
                            // order and then method order within each group.
                            newPaymentMethods.add(newPayMethod);
                        }
                    }
                }
            }
        }
        return newPaymentMethods;
    }

}
