/*
 * Stand-in for the maker's com.product.model.ServiceResponse, which can't be had: a back end's
 * reply, {"returncode":..,"data":..}, with only the members the adapter calls.
 */
package com.product.model;

public class ServiceResponse {

    private String returncode;

    private Object data;

    public static ServiceResponse buildSuccess(Object data) {
        ServiceResponse resp = new ServiceResponse();
        resp.setReturncode("0");
        resp.setData(data);
        return resp;
    }

    public static ServiceResponse buildFailure(ServiceSession session, String code, String msg) {
        ServiceResponse resp = buildFailure(session, code);
        resp.setData(msg);
        return resp;
    }

    public static ServiceResponse buildFailure(ServiceSession session, String code) {
        ServiceResponse resp = new ServiceResponse();
        resp.setReturncode(code);
        return resp;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
