/*
 * Holds app-wide settings as mutable static fields, with a list of user ids to exclude.
 */
package com.cybemex.lib_common.old;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectConfig {

    public static String APP_CHANNEL = "google_play";
    public static final String SOBOT_KEY = "YOUR_SOBOT_KEY";
    /**
     * Resolved from resources when the class is first loaded.
     */
    public static String APP_NAME = MessageUtils.getString(R.string.app_name);
    public static String APP_API = "";
    public static boolean UPLOAD_LOG = false;//是否上传log
    public static String service_id = "5fb77b47cfb893fba54e9f3f";//客服id ，列表中不显示
    public static List<String> EXCLUDE_USERID = new ArrayList<>();
    /**
     * Stays 0 until something assigns it.
     */
    public static int APP_ICON;

    /**
     * Adds service_id again on each call, so calling it twice leaves a duplicate in the list.
     */
    public static void init(){
        EXCLUDE_USERID.add(service_id);
    }

    public static String token = "YOUR_TOKEN";

}
