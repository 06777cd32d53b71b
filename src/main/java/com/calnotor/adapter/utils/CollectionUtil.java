package com.calnotor.adapter.utils;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description : 集合工具类
 */
public class CollectionUtil {
    /**
     * @param source    待转化字符串
     * @param separator  分隔符
     * @Description 源字符串去除两端空格后以分隔符转换为列表集合,若分隔符 或 源字符串为null,则返回空集合.
     * @Return 字符串列表集合
     */
    public static List<String> stringToList(String source, String separator) {
        // split treats separator as a regular expression, so "." or "|" must be escaped. Only the
        // whole string is trimmed, not each item. Trailing empty items are dropped: "a,b,," gives
        // [a, b].
        if (separator != null && source != null) {
            // Arrays.asList returns a fixed-size list, so add or remove throws, while the null
            // branch returns a growable ArrayList.
            return Arrays.asList(source.trim().split(separator));
        }
        else {
            return new ArrayList<String>();
        }
    }

    /**
     * @param source    待转化字符串
     * @param separator  分隔符
     * @Description 字符串以分隔符转换为jsonArray(接毕可直接put).
     * @Return jsonArray
     */
    public static JSONArray stringToJsonArray(String source, String separator){
        // Returned empty when either argument is null, so callers can put the result without a
        // null check.
        JSONArray jsonArray = new JSONArray();
        // Same regex split and trimming rules as stringToList.
        if (separator != null && source != null) {
            List<String> items = Arrays.asList(source.trim().split(separator));
            for (String string : items) {
                jsonArray.add(string);
            }
            return jsonArray;
        }
        else {
            return jsonArray;
        }
    }
}
