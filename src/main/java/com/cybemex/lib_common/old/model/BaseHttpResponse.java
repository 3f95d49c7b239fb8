/*
 * Holds a numeric code, a message and a JSON data object from an HTTP reply.
 */
package com.cybemex.lib_common.old.model;

import org.json.JSONObject;

public class BaseHttpResponse {
    public int code;
    public String message;
    public JSONObject data;
}
