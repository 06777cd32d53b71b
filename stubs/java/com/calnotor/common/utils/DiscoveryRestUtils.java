/*
 * Stand-in for the maker's com.calnotor.common.utils.DiscoveryRestUtils, which can't be had: a
 * POST through the given RestTemplate's converters within the given timeouts. There is no service
 * discovery here: an empty serviceId means the url is used as it is, any other is put before it. The url
 * is already encoded by its caller, so it is posted as it is given, not expanded as a template.
 */
package com.calnotor.common.utils;

import java.net.URI;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;

public class DiscoveryRestUtils {

    public static <T> T onHttpPost(RestTemplate restTemplate, String serviceId, int connectTimeout, int readTimeout,
            String mediaType, String url, Map<String, String> headers, Object body, Class<T> responseType,
            Class<?> caller) {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout(connectTimeout);
        factory.setReadTimeout(readTimeout);
        RestTemplate template = new RestTemplate(factory);
        template.setMessageConverters(restTemplate.getMessageConverters());
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setContentType(MediaType.parseMediaType(mediaType));
        if (headers != null) {
            headers.forEach(httpHeaders::set);
        }
        String target = StringUtils.hasLength(serviceId) ? "http://" + serviceId + url : url;
        return template.postForObject(URI.create(target), new HttpEntity<>(body, httpHeaders), responseType);
    }
}
