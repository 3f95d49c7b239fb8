/*
 * Declares the outbound side of the React Native/native bridge: commands go to the RN side or to
 * the JS side, shorter overloads fill in params, sync, callback and timeout, and a type with
 * params can be checked against a filter.
 */
package com.cybemex.lib_common.old.common.union;

import org.json.JSONObject;

public interface IUnifiedBridge {

    void SendCommendIntoRN(String command);

    void SendCommendIntoRN(String command, boolean needcallback);

    void SendCommendIntoRN(String command, JSONObject params);

    void SendCommendIntoRN(String command, JSONObject params, boolean sync, boolean needcallback, long timeout);

    void SendCommendIntoRNDirectly(String commendLine);

    void SendCommendIntoJS(String command);

    void SendCommendIntoJS(String command, boolean needcallback);

    void SendCommendIntoJS(String command, JSONObject params);

    void SendCommendIntoJS(String command, JSONObject params, boolean sync, boolean needcallback, long timeout);

    boolean filterByReactNative(String type, JSONObject params);
}
