/*
 * Holds one category property: a name, a code and two flags. transfer copies all four into a new
 * fastjson JSONObject under keys spelled like the fields. A new instance starts with isDel true
 * and isGoods false, so transfer reports those values unless a setter changed them.
 */
package com.calnotor.adapter.model.common;

import com.alibaba.fastjson.JSONObject;

/**
 * @description: 属性类
 **/

public class CategoryProperty {

    String propertyName;
    String propertyCode;
    boolean isDel = true;
    boolean isGoods = false;
    public boolean getIsGoods() {
        return isGoods;
    }

    public void setIsGoods(boolean goods) {
        isGoods = goods;
    }

    public boolean getIsDel() {
        return isDel;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    /**
     * Builds a fresh object on each call, and a null name or code is still put under its key.
     */
    public Object  transfer(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("propertyName",this.propertyName);
        jsonObject.put("propertyCode",this.propertyCode);
        jsonObject.put("isDel",this.isDel);
        jsonObject.put("isGoods",this.isGoods);
        return jsonObject;
    }

}
