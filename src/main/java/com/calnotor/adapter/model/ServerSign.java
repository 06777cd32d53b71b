/*
 * Pairs each server sign with a dotted string ending in .url; getName returns it, and setName
 * replaces it on the single shared constant, so every caller sees the change.
 */
package com.calnotor.adapter.model;

public enum ServerSign {

    MDM("http.mdm.url"),
    POS_MIDDLEGROUND("http.possv.url"),
    POS_SPECIAL("http.headquarter.url"),
    PROMOTION("http.promotion.url"),
    ZUUL("http.zuul.url"),
    EPOS("http.epos.url"),
    BACK_PRINT("http.backPrint.url"),
    DATA_SYN("http.data.syn.url");

    private String name;

    ServerSign(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
