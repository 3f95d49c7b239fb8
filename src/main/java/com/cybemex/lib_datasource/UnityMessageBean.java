package com.cybemex.lib_datasource;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Field names mirror the JSON keys in the samples below, so renaming a field breaks the mapping.
 */
public class UnityMessageBean implements Keepable, Serializable {
    public String id;
    public String action;
    public String user_id;
    public int errorcode;
    public String errormsg;
    /**
     * Per the samples below, payload arrives either as an object or as an empty array "[]".
     */
    public HashMap<String, Object> payload;

    public boolean IsPayloadHasData;
    public boolean IsPayloadHasNoData;

    /*
    PayloadHasNoData: {
       "id": "15942721d42ecbcc",
        "action": "game",
        "user_id": "<user id>",
        "errorcode": 0,
        "errormsg": "",
        "payload": []
    }
    PayloadHasData: {
       "id": "15942721d42ecbcc",
        "action": "game",
        "user_id": "<user id>",
        "errorcode": 0,
        "errormsg": "",
        "payload": {
            "gold_diff": -100,
            "result": "success"
          }
    }
     */
}
