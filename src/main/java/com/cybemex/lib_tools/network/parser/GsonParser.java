package com.cybemex.lib_tools.network.parser;

import com.cybemex.lib_tools.old.support.GsonHelper;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * JSON to bean and back through the shared Gson. Parse failures give null instead of throwing.
 */
public class GsonParser {

    public static <T> T parseToBean(String json, Class<T> clazz) {
        return GsonHelper.parseJsonToBean(json, clazz);
    }

    public static <T> ArrayList<T> parseToList(String json, Class<T> clazz) {
        try {
            return GsonHelper.getGson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Map<String, Object> parseToMap(String json) {
        try {
            return GsonHelper.getGson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String createJson(Object object) {
        return GsonHelper.createJson(object);
    }

    /**
     * Returns null when the object does not serialize to a JSON object (null, a string, a list).
     */
    public static JSONObject createJSONObject(Object object) {
        try {
            return new JSONObject(createJson(object));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
