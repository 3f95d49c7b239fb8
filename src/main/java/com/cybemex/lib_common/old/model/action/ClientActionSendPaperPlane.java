/*
 * Builds an outgoing "page_plane" message from one sender item, a recipient group and text, and
 * turns itself into a JSONObject through GsonHelper.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.action.ActionToJson;
import com.mirezo.action.Keepable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientActionSendPaperPlane implements Keepable, ActionToJson {

    public String type = "page_plane";
    public ClientActionSendPaperItem from;
    public ClientActionSendPaperPlaneTo to;
    public String message = "";

    /**
     * Recipient group: a list of user items plus a flag for unseated users, false by default.
     */
    public static class ClientActionSendPaperPlaneTo implements Keepable {

        public ArrayList<ClientActionSendPaperItem> users;
        public boolean unseat_users = false;
    }

    /**
     * One user given by id, name, image, sex and position. ServerActionChat and
     * ClientActionSendTemporaryMsg reuse this type and the recipient group.
     */
    public static class ClientActionSendPaperItem implements Keepable {
        public String id;
        public String name;
        public String image;
        public int sex;
        public int position;
    }

    /**
     * Parses the string that GsonHelper.createJson(this) returns into a JSONObject. On a
     * JSONException the stack trace is printed and the method returns the empty object instead.
     */
    @Override
    public JSONObject toJson() {
        // Pre-filled so that a parse failure still yields an empty object rather than null.
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(GsonHelper.createJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
