/*
 * Handles a stop request for a running sync through the Redis key named by uuid, which the sync
 * service sets to "start" and then "finish". If the key already holds "finish", it clears the
 * value and answers success at once. Otherwise it writes a "stop" flag under uuid plus ":status"
 * and polls the key once a second until it reads "finish". The flag is deleted on each timeout and
 * on normal completion of that wait.
 */
package com.calnotor.adapter.component.auto.syn;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service("STOPSYNOFFLINEDATA")
public class StopSynDataServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(StopSynDataServiceImpl.class);

    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    
    @Resource(name = "stringRedisTemplate")
    private ValueOperations<String,String> opsForValue;
    
    @Override
    protected JSONObject getRealOutData(OutData out) {
        return out.buildRealData();
    }

    @Override
    protected JSONObject getRealInData(InData in) {
        return in.buildRealData();
    }

    @Override
    protected Object process(JSONObject inParam) {
        String uuid = inParam.getString("uuid");
        LOGGER.info(".............. STOPSYNOFFLINEDATA --> uuid =" + uuid);
        // Same "upload:test" fallback as ORDERSYN, so a stop without uuid targets a sync started
        // without one.
        if(StringUtils.isEmpty(uuid)) {
            uuid = "upload:test";
        }
        JSONObject out = new JSONObject();
        out.put("returncode", "0");
        out.put("data", "停止同步脱机数据成功");
        // STOPSYNOFFLINEDATA停止当前数据的上传
        // 正在同步营销订单数据
        // 当前已经同步完成，无需等待、直接退出程序	返回该redis key已经被移除，以上两种情况 均可认为当前程序已经终止，直接返回成功即可
        if("finish".equals(opsForValue.get(uuid))){
        	LOGGER.info(".............. STOPSYNOFFLINEDATA --> 脱机后自动退出 ");
        	// The value is overwritten with an empty string rather than the key being deleted.
        	opsForValue.set(uuid,"");
        	return out;
        }else {
            try {
            	// The flag expires after 1800 seconds if nothing removes it first.
            	opsForValue.set(uuid + ":status", "stop", 1800, TimeUnit.SECONDS);
            	LOGGER.info("......  已经在redis中添加终止同步标志, 等待程序同步完当前批次后退出--uuid: " + uuid);
                // An empty or absent value means no sync has written "start" yet. This first wait
                // allows at most 61 one-second sleeps, because the limit is tested before each
                // sleep and trips once i reaches 61.
                if(StringUtils.isEmpty(opsForValue.get(uuid))) {
                    LOGGER.info("......  当前正在同步营销数据，等待营销同步完毕--uuid: " + uuid);
                    int i = 0;
                    while(StringUtils.isEmpty(opsForValue.get(uuid))) {
                        if(i > 60) {
                            LOGGER.info("......  营销同步程序运行超过1分钟,  直接退出并返回失败--uuid: " + uuid);
                            
                            stringRedisTemplate.delete(uuid + ":status");
                            out.put("returncode", "10000");
                            out.put("data", "停止同步脱机数据失败");
                            return out;
                        }
                        Thread.sleep(1000);
                        i++;
                        if(!StringUtils.isEmpty(opsForValue.get(uuid))) {
                            LOGGER.info("......  营销同步程序总共运行时间--》"+ i + " 秒钟--uuid: " + uuid);
                        }
                        if(i % 60 == 0) {
                            LOGGER.info("......  营销同步程序已经运行时间--》"+ i + " 秒钟--uuid: " + uuid);
                        }
                        
                    }
                }
                
                int j = 0;
                // The second wait allows up to 601 one-second sleeps, roughly ten minutes, for
                // "finish". On timeout it returns "10000" with the failure text; when "finish"
                // appears right after a sleep, it breaks with success.
                while(!"finish".equals(opsForValue.get(uuid))) {
                    if(j > 600) {
                        LOGGER.info("......  同步程序运行超过10分钟, 直接退出并返回失败--uuid: " + uuid);
                        stringRedisTemplate.delete(uuid + ":status");
                        out.put("returncode", "10000");
                        out.put("data", "停止同步脱机数据失败");
                        return out;
                    }
                    Thread.sleep(1000);
                    j++;
                    if("finish".equals(opsForValue.get(uuid))) {
                    	out.put("returncode", "0");
                        out.put("data", "停止同步脱机数据成功");
                    	LOGGER.info("......  同步程序当前批次运行完毕，-终止同步成功, 等待时间：-》"+ j + " 秒钟--uuid: " + uuid);
                    	break;
                    }
                }
                stringRedisTemplate.delete(uuid + ":status");
                return out;
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
                // An exception, such as an interrupted sleep, is still reported as a successful
                // stop.
                out.put("returncode", "0");
                out.put("data", "停止同步脱机数据成功");
                return out;
            }
        }
    }
    
}
