/*
 * Entry point that parses a client's JSON string, picks the Callable bean for its command_id and
 * returns that service's JSON string reply. Unparseable or empty input becomes an empty request,
 * which falls through to the NOTFOUND bean name. getCallService tries the command's own bean
 * first, then PROPRIETARY for special commands, then COMMON, then NOTFOUND.
 */
package com.calnotor.adapter.component;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.auto.authc.ProprietaryCallServiceImpl;
import com.calnotor.adapter.service.Callable;
import com.calnotor.adapter.service.ProcessService;
import com.product.util.SpringContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcessServiceImpl implements ProcessService {
    private static final String COMMAND_ID = "command_id";
    private static Logger logger = LoggerFactory.getLogger(ProcessServiceImpl.class);
    @Override
    public String process(String clientIn) {
        JSONObject originObject = null;
        try {
            originObject = JSONObject.parseObject(clientIn);
        } catch (JSONException e) {
            // 解析出错时按空请求处理
        }
        //如果解析出错数据
        if(originObject==null) {
            originObject =new JSONObject();
        }
        String commandId = "NOTFOUND";
        // A missing command_id keeps NOTFOUND, which getCallService can then find directly as a
        // bean by that name.
        if(null != originObject.getString(COMMAND_ID)) {
            commandId = originObject.getString(COMMAND_ID);
        }
        Callable callable = getCallService(commandId);
        // Requests for AEONACSPAY are logged without their body; every other request logs the raw
        // input, and OFFLINEPAY is logged twice.
        if(commandId.equals("AEONACSPAY"))
        {
            logger.info("请求入参");
        }else
        {
            logger.info("请求入参--->[{}]",clientIn);
        }
        if(commandId.equals("OFFLINEPAY"))
        {
            logger.info("请求OFFLINEPAY入参--->[{}]",clientIn);
        }
        //invoke返回的是String类型的Json
        return (String)callable.invoke(originObject);
    }
    /**
     * 获取调用对象
     * @param commandId
     * @return
     */
    private Callable getCallService(String commandId) {
        Callable service = null;
        try {
            //如果找不到匹配真实的接口则会报错
            service = (Callable) SpringContext.getBean(commandId);
        } catch (Exception e) {
            // 找不到时继续按下面的顺序查找
        }
        //如果指定的接口为特殊代理接口
        if(ProprietaryCallServiceImpl.isProper(commandId)) {
            try {
                service = SpringContext.getBean("PROPRIETARY", ProprietaryCallServiceImpl.class);
            } catch (Exception e) {
                logger.error("找不到对应的接口：[{}]",commandId);
            }
        }
        if(null==service) {
            try {
                service = SpringContext.getBean("COMMON", CommonCallServiceImpl.class);
            } catch (Exception e) {
                logger.error("找不到对应的接口：[{}]",commandId);
            }
        }
        if(null==service) {
            // If this lookup throws, nothing here catches it.
            service = SpringContext.getBean("NOTFOUND", NotFoundCallServiceImpl.class);
        }
        return service;
    }
}
