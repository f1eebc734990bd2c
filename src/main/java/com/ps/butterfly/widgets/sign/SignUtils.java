/*
 * Computes a request signature. Entries are copied into a key-sorted map, each key and value are
 * joined with no separator, and the text is wrapped in a fixed prefix and suffix and passed to
 * DigestUtils.digest. Complex values are converted through fastjson into a map and signed
 * recursively, so their nested signature takes their place in the text.
 */
package com.ps.butterfly.widgets.sign;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SignUtils {

    @NonNull
    public static String sign(Map<String, Object> params, String $timestamp) {
        SortedMap<String, Object> signParams = new TreeMap<String, Object>();
        if (params != null) {
            signParams.putAll(params);
        }
        signParams.put("timestamp", $timestamp);
        return sign(signParams);
    }

    /**
     * 签名
     */
    public static String sign(Map<String, Object> inParams) {
        // Keys follow String.compareTo order, so {b=2, a=x} builds the text "axb2".
        Map<String, Object> params = sortedCopy(inParams);
        StringBuilder src = new StringBuilder();
        Set<Map.Entry<String, Object>> set = params.entrySet();
        List<String> keysNeedRm = new ArrayList<String>();
        for (Map.Entry<String, Object> entry : set) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (TypeUtils.isComplexType(value)) {

                String jsonString = JSON.toJSONString(value);
                Map<String, Object> tempMap = JSONObject.parseObject(jsonString, Map.class);
                // The nested map gets the parent's securityKey; if the parent has none, null is
                // put and then skipped as a null value.
                tempMap.put("securityKey", params.get("securityKey"));
                value = sign(tempMap);
            }
            // Null values are skipped and kept. Empty strings and any sign entry are skipped and
            // later removed from the caller's map, not from the sorted copy being iterated.
            if (value == null || "".equals(value) || "sign".equals(key)) {
                if (value != null) {
                    keysNeedRm.add(key);
                }
                continue;
            }
            src.append(key).append("").append(value);
        }
        for (String removeKey : keysNeedRm) {
            inParams.remove(removeKey);
        }
        try {
            return DigestUtils.digest("butterfly" + src.toString() + "butterfly");
        } catch (Exception e) {
            throw new RuntimeException("签名异常");
        }
    }

    /**
     * 返回副本
     */
    private static Map<String, Object> sortedCopy(Map<String, Object> inParams) {
        Map<String, Object> params = null;
        if (inParams != null && !inParams.isEmpty()) {
            params = new TreeMap<String, Object>(new KeyComparator());
            params.putAll(inParams);
        }
        return params;
    }

    /**
     * 排序类
     */
    static class KeyComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            return compareKeys((String) o1, (String) o2);
        }

        public int compareKeys(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    }

}
