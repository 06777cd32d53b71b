/*
 * Login request a POS client sends, holding the cashier card, store, register, password and
 * machine code; buildRealData copies these plus the inherited operators value into a flat
 * JSONObject under keys that match the field names.
 */
package com.calnotor.adapter.model.io.authc;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.model.io.InData;

import javax.validation.constraints.NotNull;

/**
 * @Description :  登录入参
 */
public class LoginIn extends InData {
    private static final long serialVersionUID = 1L;
    @NotNull(message = "收银员卡号不能为空")
    private String cardno;  //收银员号码
    @NotNull(message = "门店号不能为空")
    private String mkt; //登录门店
    @NotNull(message = "收银机号不能为空")
    private String syjh; //收银机号
    private String pwd;//员工卡的密码（无须）
    private String cdkey;//机器码

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    /**
     * These getMkt, setMkt, getSyjh and setSyjh methods override InData's accessors, so code that
     * works through the base type reads and writes this class's fields.
     */
    @Override
    public String getMkt() {
        return mkt;
    }

    @Override
    public void setMkt(String mkt) {
        this.mkt = mkt;
    }

    @Override
    public String getSyjh() {
        return syjh;
    }

    @Override
    public void setSyjh(String syjh) {
        this.syjh = syjh;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCdkey() {
        return cdkey;
    }

    public void setCdkey(String cdkey) {
        this.cdkey = cdkey;
    }

    @Override
    public JSONObject buildRealData() {
        JSONObject realData = new JSONObject();
        // operators is inherited from InData and is not set anywhere in this class.
        realData.put("operators", operators);
        realData.put("cardno", cardno);
        realData.put("mkt", mkt);
        realData.put("syjh", syjh);
        realData.put("pwd", pwd);
        realData.put("cdkey", cdkey);
        return realData;
    }
}
