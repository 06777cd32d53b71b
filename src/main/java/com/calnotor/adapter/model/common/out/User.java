/*
 * Serializable holder for eight String values (gh, name, type, islogin, maxdate, role, yyygz and
 * memo), each with a plain getter and setter and no validation. Unlike the coupon and category
 * classes, it has no method that builds JSON. Every field starts null, and because maxdate and
 * islogin are Strings too, their format is whatever the setter received.
 */
package com.calnotor.adapter.model.common.out;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String gh;

    private String name;

    private String type;

    private String islogin;

    private String maxdate;

    private String role;

    private String yyygz;

    private String memo;

    public String getGh() {
        return gh;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIslogin() {
        return islogin;
    }

    public String getMaxdate() {
        return maxdate;
    }

    public String getRole() {
        return role;
    }

    public String getYyygz() {
        return yyygz;
    }

    public String getMemo() {
        return memo;
    }

    public void setGh(String gh) {
        this.gh = gh;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public void setMaxdate(String maxdate) {
        this.maxdate = maxdate;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setYyygz(String yyygz) {
        this.yyygz = yyygz;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
