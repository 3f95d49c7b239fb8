/*
 * Topic for a user at a seat. The server and client type names differ: system_topic versus
 * request_system_topic.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 系统话题action
 */
public class ServerActionSystemTopic implements Keepable {
    public static final String SERVER_TYPE = "system_topic";
    public static final String CLIENT_TYPE = "request_system_topic";
    public String user_id;
    public String topic;
    public int position;
}
