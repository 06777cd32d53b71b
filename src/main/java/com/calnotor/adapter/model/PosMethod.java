/*
 * Carries one remote method name together with the parameter values that go with that call. The
 * method is fixed when the object is constructed. The entity id, shop code, terminal code and
 * product code can be set afterwards. The session, locale, user id and user name fields have only
 * getters in this class.
 */
package com.calnotor.adapter.model;

/**
 * 调用远程接口的方法描述：方法名及拼接到请求地址上的参数
 */
public class PosMethod {

    /**
     * Only the constructor sets this field, and there is no setter, so a PosMethod cannot be
     * pointed at another method once built.
     */
    private MethodName method;

    private String ent_id;

    private String shop_code;

    private String terminalCode;

    private String productCode;

    private String session;

    private String locale;

    private String user_id;

    private String user_name;

    public PosMethod(MethodName method) {
        this.method = method;
    }

    public MethodName getMethod() {
        return method;
    }

    public String getEnt_id() {
        return ent_id;
    }

    public void setEnt_id(String ent_id) {
        this.ent_id = ent_id;
    }

    public String getShop_code() {
        return shop_code;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSession() {
        return session;
    }

    public String getLocale() {
        return locale;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }
}
