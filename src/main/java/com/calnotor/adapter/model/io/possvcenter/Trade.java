/*
 * Bean with a single trade number, read and written through a plain getter and setter.
 */
package com.calnotor.adapter.model.io.possvcenter;

/**
 * @Description : 待同步的订单
 */
public class Trade {

    private String tradeNo; //订单流水号

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
