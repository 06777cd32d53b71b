/*
 * Carries one coupon's description, amounts, validity dates and payment details as a serializable
 * bean, and transFer turns it into a fastjson JSONObject. Every instance field is package-private,
 * so code in the same package can read or write it directly without going through the setters.
 * transFer reads the fields at the moment it is called and writes each one under a snake_case key,
 * so its output reflects whatever was last assigned. No field has a default value, so the boxed
 * Double, String and List fields all start null.
 */
package com.calnotor.adapter.model.common;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券Coupon对象
 */
public class Coupon implements Serializable {

    /**
     * Fixed at 1 so Java serialization treats streams from a compatible class layout as readable;
     * changing it makes previously serialized coupons fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    //优惠券唯一码
    String guid;
    //优惠券名称
    String couponName;
    //优惠券描述
    String couponExp;
    //优惠券促销名称
    String eventName;
    //优惠券优惠描述
    String eventExp;
    //优惠券面额
    Double faceValue;
    //优惠券有效天数
    Double restNumDay;
    //优惠券总数
    Double totNum;
    //优惠券额
    Double cash;
    //优惠券说明
    String couponDesc;
    //优惠券使用规则
    String couponRule;
    //优惠券类型
    String mode;
    //优惠券组
    String couponGroup;
    //优惠券分类
    String couponType;
    //优惠券使用是否需要验证密码
    String couponNeedPwd;
    //优惠券对应的促销活动单号
    String couponEventScd;
    //优惠券对应的促销编码
    String couponPolicyId;
    //优惠券对应的计算方式
    String couponIsCash;
    //优惠券互斥
    List<String> couponMutex;

    //支付编码
    String payCode;
    //优惠券余款
    Double account;
    //优惠券可用余额
    String available;
    //优惠券余额
    Double balance;
    //优惠券所限制的单张使用额度
    Double limit;
    //优惠券可用额度百分比
    Double rate;
    //积分可兑换额度
    Double pointExchange;
    //积分兑换基础额度
    Double pointExchangeMoney;
    //优惠券生效时间
    String effDate;
    //优惠券失效时间
    String expDate;
    //优惠券描述
    String describe;
    //支付来源
    String srcAcctno;
    //允许消费金额
    Double cashCost;
    //用户唯一码
    String consumersId;
    //优惠券数量
    Double qty;

    /**
     * qty is a Double, not an int, so fractional counts are accepted and an unset quantity stays
     * null rather than 0.
     */
    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponExp() {
        return couponExp;
    }

    public void setCouponExp(String couponExp) {
        this.couponExp = couponExp;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventExp() {
        return eventExp;
    }

    public void setEventExp(String eventExp) {
        this.eventExp = eventExp;
    }

    /**
     * faceValue is a boxed Double, and sums of such values carry binary rounding: 0.1 plus 0.2
     * yields 0.30000000000000004, so exact equality checks on amounts can fail.
     */
    public Double getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(Double faceValue) {
        this.faceValue = faceValue;
    }

    public Double getRestNumDay() {
        return restNumDay;
    }

    public void setRestNumDay(Double restNumDay) {
        this.restNumDay = restNumDay;
    }

    public Double getTotNum() {
        return totNum;
    }

    public void setTotNum(Double totNum) {
        this.totNum = totNum;
    }

    public Double getCash() {
        return cash;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getCouponGroup() {
        return couponGroup;
    }

    public void setCouponGroup(String couponGroup) {
        this.couponGroup = couponGroup;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponNeedPwd() {
        return couponNeedPwd;
    }

    public void setCouponNeedPwd(String couponNeedPwd) {
        this.couponNeedPwd = couponNeedPwd;
    }

    public String getCouponEventScd() {
        return couponEventScd;
    }

    public void setCouponEventScd(String couponEventScd) {
        this.couponEventScd = couponEventScd;
    }

    public String getCouponPolicyId() {
        return couponPolicyId;
    }

    public void setCouponPolicyId(String couponPolicyId) {
        this.couponPolicyId = couponPolicyId;
    }

    public String getCouponIsCash() {
        return couponIsCash;
    }

    public void setCouponIsCash(String couponIsCash) {
        this.couponIsCash = couponIsCash;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this coupon and
     * in what transFer later puts under coupon_mutex.
     */
    public List<String> getCouponMutex() {
        return couponMutex;
    }

    /**
     * Keeps the caller's list reference, so the caller and this coupon share one list; a null
     * argument leaves coupon_mutex null in transFer.
     */
    public void setCouponMutex(List<String> couponMutex) {
        this.couponMutex = couponMutex;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public Double getAccount() {
        return account;
    }

    public void setAccount(Double account) {
        this.account = account;
    }

    /**
     * available is held as a String while balance, account and limit are Doubles, so it reaches
     * transFer output as text, not as a number.
     */
    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getLimit() {
        return limit;
    }

    /**
     * No setter checks range or sign: negative or NaN amounts are stored as given, and rate is not
     * checked against any scale.
     */
    public void setLimit(Double limit) {
        this.limit = limit;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Double getPointExchange() {
        return pointExchange;
    }

    public void setPointExchange(Double pointExchange) {
        this.pointExchange = pointExchange;
    }

    public Double getPointExchangeMoney() {
        return pointExchangeMoney;
    }

    public void setPointExchangeMoney(Double pointExchangeMoney) {
        this.pointExchangeMoney = pointExchangeMoney;
    }

    /**
     * Dates are plain Strings in whatever format the caller supplied, and nothing here parses them
     * or checks that effDate comes before expDate.
     */
    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getSrcAcctno() {
        return srcAcctno;
    }

    public void setSrcAcctno(String srcAcctno) {
        this.srcAcctno = srcAcctno;
    }

    public Double getCashCost() {
        return cashCost;
    }

    public void setCashCost(Double cashCost) {
        this.cashCost = cashCost;
    }

    public String getConsumersId() {
        return consumersId;
    }

    public void setConsumersId(String consumersId) {
        this.consumersId = consumersId;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    /**
     * Creates a new JSONObject on each call and puts all 34 instance fields into it, one key per
     * field. A null field is still put under its key, so the key set is the same for every coupon.
     */
    public Object transFer(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("guid", this.guid);
        // Keys switch from the fields' camelCase to snake_case here; for example couponName
        // becomes coupon_name, and a faceValue of 10.0 goes out as face_value 10.0.
        jsonObject.put("coupon_name", this.couponName);
        jsonObject.put("coupon_exp", this.couponExp);
        jsonObject.put("event_name", this.eventName);
        jsonObject.put("event_exp", this.eventExp);
        jsonObject.put("face_value", this.faceValue);
        // restNumDay is written as restnum_day, with no underscore between rest and num, unlike
        // the other camelCase fields.
        jsonObject.put("restnum_day", this.restNumDay);
        jsonObject.put("tot_num", this.totNum);
        jsonObject.put("cash", this.cash);
        jsonObject.put("coupon_desc", this.couponDesc);
        jsonObject.put("coupon_rule", this.couponRule);
        jsonObject.put("mode", this.mode);
        jsonObject.put("coupon_group", this.couponGroup);
        jsonObject.put("coupon_type", this.couponType);
        jsonObject.put("coupon_need_pwd", this.couponNeedPwd);
        jsonObject.put("coupon_event_scd", this.couponEventScd);
        jsonObject.put("coupon_policy_id", this.couponPolicyId);
        jsonObject.put("coupon_is_cash", this.couponIsCash);
        // The list goes in as one value, so a list of two codes appears as a JSON array of two
        // strings under coupon_mutex.
        jsonObject.put("coupon_mutex", this.couponMutex);
        // payCode becomes paycode, also without an underscore, so a reader looking for pay_code
        // finds nothing.
        jsonObject.put("paycode", this.payCode);
        jsonObject.put("account", this.account);
        jsonObject.put("available", this.available);
        jsonObject.put("balance", this.balance);
        jsonObject.put("limit", this.limit);
        jsonObject.put("rate", this.rate);
        jsonObject.put("point_exchange", this.pointExchange);
        jsonObject.put("point_exchange_money", this.pointExchangeMoney);
        jsonObject.put("eff_date", this.effDate);
        jsonObject.put("exp_date", this.expDate);
        jsonObject.put("describe", this.describe);
        jsonObject.put("src_acctno", this.srcAcctno);
        jsonObject.put("cash_cost", this.cashCost);
        jsonObject.put("consumers_id", this.consumersId);
        jsonObject.put("qty", this.qty);
        // The return type is Object even though the value is always a JSONObject, so callers cast
        // it to use map methods.
        return jsonObject;
    }

}
