/*
 * Generic fallback service, registered as the bean COMMON, that forwards any command to the
 * middle-ground POS server using the method looked up from command_id and returns the reply as a
 * JSON string carrying commandId. The bean exists only when the property epos.run is yes or unset.
 */
package com.calnotor.adapter.component;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.model.PosMethod;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.service.Callable;
import com.calnotor.adapter.utils.GetMethodById;
import com.calnotor.adapter.utils.ResultBuilder;
import com.product.model.ServiceResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service("COMMON")
public class CommonCallServiceImpl extends BaseService implements Callable {
    /**
     * A separate static pool of ten threads from the one in AbstractAutoDiscoveryCallServiceImpl,
     * shared by all instances of this class.
     */
    protected static ExecutorService executor = Executors.newFixedThreadPool(10);
    private static final String COMMAND_ID = "command_id";
    
    @Override
    public Object invoke(JSONObject inParam) {
        Object result = process(inParam);
        //封装数据
        return parseResult(result);
    }
    
    protected Object process(JSONObject inParam) {
        String commandId = inParam.getString(COMMAND_ID);
        // There is no annotation lookup here, so command_id alone decides the remote method.
        PosMethod method = GetMethodById.get(commandId);
        if (null == method) {
            // Returns the failure object itself; parseResult turns it into its real data.
            return ResultBuilder.buildFailedData("找不到对应的接口！");
        }
        // The whole request is posted unchanged; the reply is converted to JSON and tagged with
        // commandId.
        ServiceResponse resp = httpUtils.doPost(ServerSign.POS_MIDDLEGROUND, null, method, inParam, commandId);
        JSONObject out = (JSONObject) JSONObject.toJSON(resp);
        out.put("commandId", commandId);
        return out;
    }

    /**
     * 业务具体调用结果进行包装
     * @param obj
     * @return
     */
    protected String parseResult(Object obj) {
        if (obj instanceof OutData) {
            return ((OutData) obj).buildRealData().toJSONString();
        } else if (obj instanceof JSONObject) {
            JSONObject out = (JSONObject) obj;
            return out.toJSONString();
        } else if (obj instanceof Throwable) {
            Throwable cause = (Throwable) obj;
            return ResultBuilder.buildFailedData(cause.getMessage()).buildRealData().toJSONString();
        } else {
            return obj.toString();
        }
    }
}
