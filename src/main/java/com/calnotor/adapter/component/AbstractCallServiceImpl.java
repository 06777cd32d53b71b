/*
 * Base for services bound at construction to a server, a POS method and input and output model
 * classes. invoke, which subclasses cannot override, maps the request JSON onto the input class,
 * validates it with checkInParam, calls the subclass's process and renders the result through
 * parseResult. Any exception on that path is logged and turned into a failure reply instead of
 * escaping.
 */
package com.calnotor.adapter.component;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.model.MethodName;
import com.calnotor.adapter.model.PosMethod;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.service.Callable;
import com.calnotor.adapter.utils.ResultBuilder;
import com.calnotor.adapter.utils.ValidateUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

/**
 * 抽象的数据调用服务类。
 * 
 */
    
public abstract class AbstractCallServiceImpl implements Callable {
    protected ServerSign server;
    protected PosMethod method;
    protected Class<? extends InData> inParamClass;
    protected Class<? extends OutData> outParamClass;
    private static Logger logger = LoggerFactory.getLogger(AbstractCallServiceImpl.class);
    public AbstractCallServiceImpl(ServerSign server, MethodName methodName, Class<? extends InData> inParamClass, Class<? extends OutData> outParamClass ) {
        // Wraps the method name in a PosMethod and delegates to the other constructor.
        this(server, new PosMethod(methodName), inParamClass, outParamClass);
    }
    public AbstractCallServiceImpl(ServerSign server, PosMethod method, Class<? extends InData> inParamClass, 
            Class<? extends OutData> outParamClass) {
        // Only the input class is required; server, method and output class may be null, as
        // MultipleCallServiceImpl passes them.
        Assert.notNull(inParamClass);
        this.server = server;
        this.method = method;
        this.inParamClass = inParamClass;
        this.outParamClass = outParamClass;
    }

    @Override
    public final String invoke(JSONObject in) {
        Object processResult = null;
        InData inParamModel = null;
        try {
            inParamModel = JSONObject.toJavaObject(in, getInParamClass());
            // If checkInParam returns false, process is skipped and processResult stays null,
            // which parseResult renders as an empty string.
            if(checkInParam(inParamModel)) {
                processResult = process(inParamModel);
            }
        } catch (Exception e) {
            logger.error("业务处理出错：{}",e.getMessage());
            // The exception itself becomes the result, so parseResult builds the failure reply
            // from its message; only the message is logged, not the stack trace.
            processResult = e;
        }
        String result = parseResult(processResult);
        logger.info("业务处理结果：{}",result);
        return result;
    }
    
    protected boolean checkInParam(InData inParam) throws Exception {
        // Any exception thrown here is caught in invoke and becomes the failure reply.
        ValidateUtils.checkFieldNotNull(inParam);
        return true;
    }
    
    /**
     * 解析结果
     * @param processResult
     * @return
     */
    protected String parseResult(Object processResult) {
        String result = "";
        if (processResult != null) {
            if (processResult instanceof OutData) {
                OutData out = (OutData) processResult;
                result = out.buildRealData().toJSONString();
            } else if (processResult instanceof JSONObject) {
                result = ((JSONObject) processResult).toJSONString();
            } else if (processResult instanceof Throwable) {
                Throwable cause = (Throwable) processResult;
                result = ResultBuilder.buildFailedData(cause.getMessage()).buildRealData().toJSONString();
            } else {
                result = processResult.toString();
            }
        }
        return result;
    }
    
    /**
     * Receives the already converted and validated model; may return OutData, a JSONObject, a
     * Throwable or any other object, each rendered by parseResult.
     */
    public abstract Object process(InData in) throws Exception;

    public Class<? extends InData> getInParamClass() {
        return inParamClass;
    }

    public void setInParamClass(Class<? extends InData> inParamClass) {
        this.inParamClass = inParamClass;
    }

    public Class<? extends OutData> getOutParamClass() {
        return outParamClass;
    }

    public void setOutParamClass(Class<? extends OutData> outParamClass) {
        this.outParamClass = outParamClass;
    }

    public PosMethod getMethod() {
        return method;
    }
    public ServerSign getServer() {
        return server;
    }
    public void setServer(ServerSign server) {
        this.server = server;
    }
}
