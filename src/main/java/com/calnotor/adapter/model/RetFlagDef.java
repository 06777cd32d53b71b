/*
 * Holds return flag codes as static final String literals, each a distinct numeric string; being
 * compile-time constants, they are inlined into any class that reads them, so changing a value
 * needs those classes recompiled.
 */
package com.calnotor.adapter.model;

public class RetFlagDef {

    public static final String NO_PERMISSION = "1000"; // 无权限
    public static final String REFUSE_GRANT = "1001"; // 拒绝赠券

    public static final String REVESE_FAILURE = "2001";
    public static final String REVESE_SUCCESS = "2000";

    /**
     * Six digits long, so it cannot equal any four-digit code here.
     */
    public static final String RESPONSE_FAILURE = "100000"; // 网络连接失败
    public static final String RESPONSE_MEMBERRENEW = "1002"; // 请重新输入会员
    public static final String RESPONSE_NODISRENEW = "1003"; // 当前账号没有单品折扣
    public static final String RESPONSE_NORENEW = "1004";

    public static final String COUPON_NEEDAMOUNT = "3000";
    public static final String ESYSTEM_NOPERMISSION = "3001";
    public static final String ESYSTEM_NOTCONNECT = "3002";
    public static final String MOBILE_PAY_AEON = "4000";

    public static final String SNO_ERROR = "2002";

    public static final String BANKCARD_BIN_ERROR = "2003"; // 银行卡分类错误
}
