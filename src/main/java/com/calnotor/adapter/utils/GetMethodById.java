/*
 * Resolves a command id to a PosMethod by matching it exactly to a MethodName constant name. The
 * lookup map is filled once, when the class loads. An unknown id or a null id yields null.
 */
package com.calnotor.adapter.utils;

import com.calnotor.adapter.model.MethodName;
import com.calnotor.adapter.model.PosMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description : 根据命令Id取对应的接口
 */

public class GetMethodById {
    /**
     * The map is public and mutable, so any change other code makes to it alters what get returns.
     */
    public static Map<String, MethodName> map = new HashMap<String, MethodName>();
    static {
        for(MethodName m:MethodName.values())
        {
            map.put(m.name(), m);
        }
    }

    public static PosMethod get(String commandId) {
        if(null != map.get(commandId))
        {
            // Each successful call builds a new PosMethod, so callers never share one instance.
            return new PosMethod(map.get(commandId));
        }
        else
        {
            return null;
        }
    }
}
