package com.calnotor.adapter;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.options;

import com.alibaba.fastjson.JSONObject;
import com.github.tomakehurst.wiremock.WireMockServer;
import com.github.tomakehurst.wiremock.client.MappingBuilder;
import com.github.tomakehurst.wiremock.client.WireMock;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The started service on a random port, the back ends answered by the WireMock stand-in with the
 * mappings of stubs/, and the real Redis on localhost.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class AdapterTestSupport {

    /**
     * The server is static and started in the static block so that its port exists before Spring
     * reads backend.url. A dynamic port avoids clashes, and mappings load from files under stubs.
     */
    protected static final WireMockServer backend = new WireMockServer(options().dynamicPort().usingFilesUnderDirectory("stubs"));

    static {
        backend.start();
    }

    @DynamicPropertySource
    static void backendUrl(DynamicPropertyRegistry registry) {
        // The supplier is read at context start, after the server has its port.
        registry.add("backend.url", backend::baseUrl);
    }

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected StringRedisTemplate redis;

    @Autowired
    private ApplicationContext context;

    private final List<Object> routed = new ArrayList<>();

    @BeforeEach
    void resetBackend() {
        // Clears the request log and the mappings added by answer, so verify and verify(0, ...)
        // see only this test's calls. The tests rely on the file mappings still answering
        // afterwards.
        backend.resetAll();
    }

    @AfterEach
    void resetRouteMode() {
        // Handler beans are shared by every test that runs in the cached context, so each mode set
        // by routeMode is put back to "0".
        routed.forEach(bean -> ReflectionTestUtils.setField(bean, "routeMode", "0"));
    }

    /** Sets server.route.mode of one handler bean for this test. */
    protected void routeMode(String beanName, String mode) {
        Object bean = context.getBean(beanName);
        // Writes the field directly. beanName must be the name the handler is registered under,
        // for example "INITCERTIFY".
        ReflectionTestUtils.setField(bean, "routeMode", mode);
        routed.add(bean);
    }

    /** Lets the stand-in answer POSTs to the path, and when given to that method, with the body. */
    protected void answer(String path, String method, String body) {
        // Priority 1 is the highest WireMock allows, so this answer wins over any file mapping
        // that also matches.
        MappingBuilder request = WireMock.post(urlPathEqualTo(path)).atPriority(1);
        if (method != null) {
            // A null method matches any query, as needed for the gateway paths that take no method
            // parameter.
            request = request.withQueryParam("method", equalTo(method));
        }
        backend.stubFor(request.willReturn(okJson(body)));
    }

    /** POSTs the request to the service's endpoint and reads its JSON reply. */
    protected JSONObject post(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The body is sent as a raw string so that the service receives the JSON exactly as
        // written.
        return JSONObject.parseObject(rest.postForObject("/adapter", new HttpEntity<>(body, headers), String.class));
    }
}
