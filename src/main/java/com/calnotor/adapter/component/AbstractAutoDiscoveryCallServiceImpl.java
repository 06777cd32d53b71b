/*
 * Forwards a JSON command to the middle-ground POS server and returns the reply as a JSON string:
 * invoke runs process, then parseResult. process takes the remote method from the subclass's
 * @Adapter annotation when there is one, else looks it up from command_id, and posts through the
 * inherited httpUtils. Subclasses supply getRealOutData, which parseResult uses for OutData
 * results, and getRealInData; initRealInData and initRealOutData give them the shared header
 * fields to start from.
 */
package com.calnotor.adapter.component;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.model.Adapter;
import com.calnotor.adapter.model.PosMethod;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.service.Callable;
import com.calnotor.adapter.utils.GetMethodById;
import com.calnotor.adapter.utils.ResultBuilder;
import com.calnotor.adapter.utils.ValidateUtils;
import com.product.model.ServiceResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 抽象的数据调用服务类，公共的调用，不需要每个字段单独写转换类
 * 
 */
public abstract class AbstractAutoDiscoveryCallServiceImpl extends BaseService implements Callable {
    /**
     * Static, so one pool of ten threads is shared by every subclass and instance.
     */
    protected static ExecutorService executor = Executors.newFixedThreadPool(10);
    private static final String COMMAND_ID = "command_id";
    
    @Override
    public String invoke(JSONObject inParam) {
        Object result = process(inParam);
        //封装数据
        return parseResult(result);
    }

    protected Object process(JSONObject inParam) {
        String commandId = inParam.getString(COMMAND_ID);
        Adapter callInfo = getCallInfo();
        // The annotation wins over command_id: a class annotated with a method calls that method
        // whatever command_id the request carries.
        PosMethod method = null != callInfo ? new PosMethod(callInfo.method()) : GetMethodById.get(commandId);
        if (null == method) {
            return ResultBuilder.buildFailedData("找不到对应的接口！");
        }
        // Every command goes to POS_MIDDLEGROUND, and the @Adapter's method, else the one named by
        // commandId, tells the endpoint which method to run; the whole inParam is sent unchanged.
        ServiceResponse resp = httpUtils.doPost(ServerSign.POS_MIDDLEGROUND, null, method, inParam, commandId);
        // Adds the request's id under the camel-case key commandId, distinct from the snake-case
        // command_id read from the request.
        JSONObject out = (JSONObject) JSONObject.toJSON(resp);
        out.put("commandId", commandId);
        return out;
    }

    protected boolean checkInParam(InData inParam) throws Exception {
        ValidateUtils.checkFieldNotNull(inParam);
        return true;
    }
    
    @Deprecated
    protected boolean checkInParam(JSONObject inParam) throws Exception {
        Adapter callInfo = getCallInfo();
        // Needs an @Adapter on the subclass, since the target class comes from its inClass.
        InData in = JSONObject.toJavaObject(inParam, callInfo.inClass());
        return checkInParam(in);
    }
    /**
     * 业务具体调用结果进行包装
     * @param obj
     * @return
     */
    protected String parseResult(Object obj) {
        // OutData results go through the subclass's getRealOutData, so each subclass decides the
        // final shape.
        if (obj instanceof OutData) {
            OutData out = (OutData) obj;
            return getRealOutData(out).toJSONString();
        } else if (obj instanceof JSONObject) {
            JSONObject out = (JSONObject) obj;
            return out.toJSONString();
        } else if (obj instanceof Throwable) {
            Throwable cause = (Throwable) obj;
            return ResultBuilder.buildFailedData(cause.getMessage()).buildRealData().toJSONString();
        } else {
            // Any other value is serialised by fastjson; appending an empty string turns a null
            // into the text null instead of throwing.
            return JSONObject.toJSON(obj) + "";
        }
    }
    
    /**
     * Copies the terminal header of an InData into camel-case keys, for example getFlow_no into
     * flowNo and getOperators into terminalOperator.
     */
    protected JSONObject initRealInData(InData origin) {
        JSONObject in = new JSONObject();
        in.put("terminalOperator", origin.getOperators());
        in.put("flowNo", origin.getFlow_no());
        in.put("terminalNo", origin.getSyjh());
        in.put("shopCode", origin.getMkt());
        return in;
    }
    
    /**
     * Builds the snake-case reply header, the reverse direction of initRealInData, with
     * outCommandId as command_id and the flow number, return flag and message taken from origin.
     */
    protected JSONObject initRealOutData(String outCommandId, OutData origin) {
        JSONObject out = new JSONObject();
        out.put(COMMAND_ID, outCommandId);
        out.put("flow_no", origin.getFlowNo());
        out.put("retflag", origin.getRetflag());
        out.put("retmsg", origin.getRetmsg());
        return out;
    }
    
    protected abstract JSONObject getRealOutData(OutData origin);
    
    protected abstract JSONObject getRealInData(InData origin);
    
    protected Adapter getCallInfo() {
        // Reads the annotation from the runtime class, so it is the concrete subclass's @Adapter;
        // null when that class has none.
        return this.getClass().getAnnotation(Adapter.class);
    }


}
