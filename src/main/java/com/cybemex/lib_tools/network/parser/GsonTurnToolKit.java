package com.cybemex.lib_tools.network.parser;

import com.cybemex.lib_tools.old.support.GsonHelper;

/**
 * Turns a JSON payload into its bean; null when it does not parse.
 */
public class GsonTurnToolKit {

    public static <T> T turn(String json, Class<T> clazz) {
        return GsonHelper.parseJsonToBean(json, clazz);
    }
}
