/*
 * Plain response holder with a numeric code, a message and a JSON payload, marked Stable as a data
 * type.
 */
package com.cybemex.lib_tools.network.bean;

import com.cybemex.lib_tools.action.Stable;

import org.json.JSONObject;

public class CommonResponseBean implements Stable {
    public int code;
    public String message;
    public JSONObject data;
}
