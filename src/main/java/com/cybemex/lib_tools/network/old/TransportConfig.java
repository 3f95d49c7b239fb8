/*
 * Static request settings: an app-type string kept in step by RequestTaskUtils.initAppType, an sv
 * header key and value, and two URL attribute getters returning empty strings.
 */
package com.cybemex.lib_tools.network.old;

//版本配置文件
public class TransportConfig {

    //APP类型
    public static String APP_TYPE = "";

    //SV请求头
    public static final String SV_KEY  = "sv";
    public static final String SV_VALUE = "118";

    public static void initAppType(String type) {
        APP_TYPE = type;
    }

    //url属性参数待定
    public final static String getUrlAttrs1() {
        return "";
    }

    //url属性参数待定
    public final static String getUrlAttrs2() {
        return "";
    }

}
