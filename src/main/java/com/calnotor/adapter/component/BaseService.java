/*
 * Gives subclasses the HTTP helper injected from the bean named adapterHttpUtils.
 */
package com.calnotor.adapter.component;

import com.calnotor.adapter.utils.HttpUtils;

import javax.annotation.Resource;

public class BaseService {
    
    @Resource(name = "adapterHttpUtils")
    public HttpUtils httpUtils;
}
