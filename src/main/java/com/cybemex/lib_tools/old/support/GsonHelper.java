package com.cybemex.lib_tools.old.support;

import com.google.gson.Gson;

/**
 * One shared Gson for the whole app.
 */
public class GsonHelper {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Returns null when the text is not valid JSON for the class.
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String createJson(Object object) {
        return GSON.toJson(object);
    }
}
