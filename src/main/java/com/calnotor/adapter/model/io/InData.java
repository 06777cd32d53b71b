/*
 * Base for request objects. It holds the fields every call shares, and initForCommon copies six of
 * them into a new JSONObject under outward key names. Subclasses must implement buildRealData and
 * can start from initForCommon, then add their own keys. command_id is kept but is not written by
 * initForCommon.
 */
package com.calnotor.adapter.model.io;

import com.alibaba.fastjson.JSONObject;

/**
 * @description: 入参
 **/

public abstract class InData implements IOTranslater{
    private static final long serialVersionUID = 1L;

    //接口名称
    protected String command_id;
    //企业编号
    protected String endId;

    protected String operators;

    protected String flow_no;

    protected String mkt;

    protected String syjh;

    protected String uuid;

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }


    public String getCommand_id() {
        return command_id;
    }

    public void setCommand_id(String command_id) {
        this.command_id = command_id;
    }

    public String getFlow_no() {
        return flow_no;
    }

    public void setFlow_no(String flow_no) {
        this.flow_no = flow_no;
    }

    public String getSyjh() {
        return syjh;
    }

    public String getMkt() {
        return mkt;
    }

    public void setMkt(String mkt) {
        this.mkt = mkt;
    }

    public void setSyjh(String syjh) {
        this.syjh = syjh;
    }

    /**
     * Renames fields on the way out: operators to terminalOperator, flow_no to flowNo, syjh to
     * terminalNo, mkt to shopCode and endId to entId. uuid and endId are read through their
     * getters, so a subclass that overrides those getters changes what is written here.
     */
    protected JSONObject initForCommon(){
        JSONObject vo = new JSONObject();
        vo.put("terminalOperator",this.operators);
        vo.put("flowNo",this.flow_no);
        vo.put("terminalNo",this.syjh);
        vo.put("shopCode",this.mkt);
        vo.put("uuid", this.getUuid());
        vo.put("entId", this.getEndId());
        return vo;
    }
}
