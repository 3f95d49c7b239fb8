// Stand-in for Sobot's com.sobot.chat.api.model.Information: the user and page settings for a chat.
// The stand-in chat never opens, so the values are not kept.
package com.sobot.chat.api.model;

public class Information {
    public void setApp_key(String appKey) {
    }

    public void setPartnerid(String partnerId) {
    }

    public void setUser_name(String userName) {
    }

    public void setUser_nick(String userNick) {
    }

    public void setFace(String face) {
    }

    public void setUseRobotVoice(boolean useRobotVoice) {
    }

    public void setUseVoice(boolean useVoice) {
    }

    public void setHideMenuCamera(boolean hideMenuCamera) {
    }

    public void setRemark(String remark) {
    }

    public void setQq(String qq) {
    }

    public void setService_mode(int serviceMode) {
    }
}
