/*
 * Base for response objects, holding flowNo, retflag and retmsg. Subclasses build their JSON in
 * buildRealData, starting either from initForCommon or from their own object passed through
 * initCommandId.
 */
package com.calnotor.adapter.model.io;

import com.alibaba.fastjson.JSONObject;

/**
 * @description: 出参
 **/

public abstract class OutData implements IOTranslater{

    protected String flowNo;

    protected String retflag;

    protected String retmsg;

    public String getFlowNo() {
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getRetflag() {
        return retflag;
    }

    public void setRetflag(String retflag) {
        this.retflag = retflag;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    /**
     * Writes the field flowNo under the snake_case key flow_no, the reverse of InData, which
     * writes flow_no as flowNo.
     */
    protected JSONObject initForCommon(String command_id){
        JSONObject obj = new JSONObject();
        obj.put("command_id",command_id);
        obj.put("flow_no",this.flowNo);
        obj.put("retflag",this.retflag);
        obj.put("retmsg",this.retmsg);
        return obj;
    }


    /**
     * 为出参设置command_id
     */
    protected JSONObject initCommandId(JSONObject obj,String command_id){
        // Changes and returns the same object that was passed in; any existing command_id value is
        // overwritten.
        obj.put("command_id",command_id);
        return obj;
    }
}
