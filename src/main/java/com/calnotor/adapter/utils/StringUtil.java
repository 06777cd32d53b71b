package com.calnotor.adapter.utils;

/**
 * @Description : 字符串工具类
 */
public class StringUtil {

    /**
     * null 或空串时返回 true
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings such as " " are not empty.
        return str == null || str.length() == 0;
    }
}
