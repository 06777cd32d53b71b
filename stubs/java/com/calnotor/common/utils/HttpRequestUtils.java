/*
 * Stand-in for the maker's com.calnotor.common.utils.HttpRequestUtils, which can't be had: posts
 * JSON and reads the JSON reply, or null when the call fails or the reply is empty.
 */
package com.calnotor.common.utils;

import com.alibaba.fastjson.JSONObject;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

public class HttpRequestUtils {

    private static RestTemplate restTemplate = new RestTemplate();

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
