/*
 * Stand-in for the maker's com.product.model.ServiceSession, which can't be had: the caller's
 * session, sent to the back ends as the "session" header, with only the members the adapter calls.
 */
package com.product.model;

public class ServiceSession {

    private long ent_id;

    private String shop_code;

    private long user_id;

    private String user_name;

    private String locale;

    public long getEnt_id() {
        return ent_id;
    }

    public void setEnt_id(long ent_id) {
        this.ent_id = ent_id;
    }

    public String getShop_code() {
        return shop_code;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
