/*
 * Boots a Spring application that scans the com.calnotor and com.product packages and exposes one
 * POST endpoint, /adapter, which hands the raw request body to a ProcessService and returns that
 * service's string as UTF-8 JSON. It also registers a plain RestTemplate bean that other beans can
 * inject.
 */
package com.calnotor.adapter;

import com.calnotor.adapter.component.ProcessServiceImpl;
import com.calnotor.adapter.service.ProcessService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * 适配器服务入口：POS 的 JSON 请求交给 ProcessService 处理
 */
@SpringBootApplication(scanBasePackages = {"com.calnotor", "com.product"})
@RestController
public class AdapterApplication {

    // Created directly with new rather than taken from the Spring context.
    private final ProcessService processService = new ProcessServiceImpl();

    public static void main(String[] args) {
        SpringApplication.run(AdapterApplication.class, args);
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    @PostMapping(value = "/adapter", produces = "application/json;charset=UTF-8")
    public String process(@RequestBody(required = false) String body) {
        return processService.process(body);
    }
}
