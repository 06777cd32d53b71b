/*
 * Stand-in for the maker's com.calnotor.common.utils.HttpRequestUtils, which can't be had: posts
 * JSON and reads the JSON reply, or null when the call fails or the reply is empty.
 */
package com.calnotor.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class HttpRequestUtils {

    private static RestTemplate restTemplate = new RestTemplate();

    static {
        restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(StandardCharsets.UTF_8));
    }

    public static JSONObject httpPost(String url, JSONObject params) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String body = params == null ? "" : params.toJSONString();
        try {
            return JSONObject.parseObject(restTemplate.postForObject(url, new HttpEntity<>(body, headers), String.class));
        } catch (Exception e) {
            return null;
        }
    }
}
