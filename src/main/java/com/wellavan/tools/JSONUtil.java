package com.wellavan.tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON辅助方法
 */
public class JSONUtil {

    /**
     * Puts value under key; a failed put is logged instead of thrown.
     */
    public static void add(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.e("JSONUtil", key + ": " + e.getMessage());
        }
    }
}
