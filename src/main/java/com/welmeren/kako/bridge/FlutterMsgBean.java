/*
 * Plain holder for a message from Flutter; the constructor stores type in gift_type and uiBox_path
 * in path.
 */
package com.welmeren.kako.bridge;

//接收flutter给的消息的实体类
public class FlutterMsgBean {

    public FlutterMsgBean(String url, String type, String uiBox_path) {
        this.path = uiBox_path;
        this.url = url;
        this.gift_type = type;
    }

    public String path;
    public String url;
    public String gift_type;
}
