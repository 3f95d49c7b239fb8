/*
 * Carries the target user and post of a gift send, and reports the outcome as a JSON object
 * through UnifiedBridge.Api().SendCommendIntoRN with the ACTION_SQUARE_SEND_GIFT_END command.
 * Callers fill the public fields first.
 */
package com.cybemex.lib_common.old.common.exhibition;

import com.garteria.transport.Transportable;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.mirezo.action.Keepable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitionRNLaunch implements Keepable, Transportable {
    public String user_id;
    public String user_name;
    public String user_sex;
    public String user_icon;
    public String type;
    public String post_id;
    public String petId;
    public boolean needSendLeanCloud;
    public boolean needCards;

    /**
     * Parses the result string as JSON and overlays user_id, gift_type, post_id and a fixed code
     * of 1000. If the string is not valid JSON, nothing is sent and only a stack trace is printed.
     */
    public void callBackForResponce(String recommandPostResult, String giftType) {
        try {
            JSONObject result = new JSONObject(recommandPostResult);
            result.put("user_id", user_id);
            result.put("gift_type", giftType);
            result.put("code", 1000);
            result.put("post_id", post_id);
            UnifiedBridge.Api().SendCommendIntoRN("ACTION_SQUARE_SEND_GIFT_END", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The send sits outside the try, so it still runs when a put throws.
     */
    public void callBack(String giftType, int code) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", user_id);
            object.put("gift_type", giftType);
            object.put("code", code);
            object.put("post_id", post_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_SQUARE_SEND_GIFT_END", object);
    }
}
