/*
 * One static map, shared by all code, from string keys to Callable values.
 */
package com.calnotor.adapter.model;

import com.calnotor.adapter.service.Callable;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class MethodMapper {

    public static Map<String, Callable> map = new HashMap<>();
}
