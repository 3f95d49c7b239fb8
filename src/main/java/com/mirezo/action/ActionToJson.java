/*
 * Lets an implementer produce a representation of itself as an org.json JSONObject.
 */
package com.mirezo.action;

import org.json.JSONObject;

public interface ActionToJson {
    JSONObject toJson();
}
