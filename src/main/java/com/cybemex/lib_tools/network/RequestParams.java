/*
 * JSONObject for building request bodies by chaining: each put override returns this as
 * RequestParams and, instead of throwing JSONException, prints its stack trace and leaves that
 * entry unset.
 */
package com.cybemex.lib_tools.network;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams extends JSONObject {

    public RequestParams() {
    }

    @Override
    public RequestParams put(String name, int value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public RequestParams put(String name, long value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public RequestParams put(String name, double value) {
        // JSONObject rejects NaN and infinite doubles, so such a value is skipped rather than
        // stored.
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public RequestParams put(String name, boolean value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public RequestParams put(String name, Object value) {
        // A null value removes the name from the object instead of storing a JSON null.
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
