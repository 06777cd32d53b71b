/*
 * Login response that carries user info, system parameters and payment modes. buildRealData starts
 * from OutData's common block tagged "LONGININFO" and adds each of the three parts as
 * fastjson-converted JSON.
 */
package com.calnotor.adapter.model.io.authc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.model.common.out.User;
import com.calnotor.adapter.model.io.OutData;

import java.util.List;

/**
 * 签入出参
 */
public class LoginOut extends OutData {
    private static final long serialVersionUID = 1L;
    private User userinfo;//登录成功后的场景信息
    private List<SystemParamsOut> syspara;//签到成功后的系统参数
    private List<PayModuleOut> paymode;//签到成功后的支付信息

    public LoginOut() {

    }

    public User getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(User userinfo) {
        this.userinfo = userinfo;
    }

    public List<SystemParamsOut> getSyspara() {
        return syspara;
    }

    public void setSyspara(List<SystemParamsOut> syspara) {
        this.syspara = syspara;
    }

    public List<PayModuleOut> getPaymode() {
        return paymode;
    }

    public void setPaymode(List<PayModuleOut> paymode) {
        this.paymode = paymode;
    }


    @Override
    public JSONObject buildRealData() {
        JSONObject obj = initForCommon("LONGININFO");//初始化公共数据
        // A part that is null is left out entirely rather than written as a null key, so the
        // consumer sees an absent key.
        if (null != syspara) {
            obj.put("syspara", JSON.toJSON(syspara));
        }
        if (null != paymode) {
            obj.put("paymode", JSON.toJSON(paymode));
        }
        if (null != userinfo) {
            obj.put("userinfo", JSON.toJSON(userinfo));
        }
        return obj;
    }
}
