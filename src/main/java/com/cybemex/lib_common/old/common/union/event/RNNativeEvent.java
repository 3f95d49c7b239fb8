/*
 * Holds the payload classes passed as events between the React Native side and native code; each
 * nested class only stores the values given to its constructor in public fields. Only
 * RNShowDialogEvent extends RNNativeEvent and so carries an RNNCallback for a reply; the others
 * are plain holders, and the empty ones carry meaning only through their type.
 */
package com.cybemex.lib_common.old.common.union.event;

import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.flutter.WritableMap;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

public class RNNativeEvent {
    /**
     * Reply channel for the request, stored as given, so it is null if the caller passes null.
     */
    public RNNCallback callback;

    public RNNativeEvent(RNNCallback callback) {
        this.callback = callback;
    }

    //RN请求显示一个原生dialog
    public static class RNShowDialogEvent extends RNNativeEvent {
        public UnifiedBridgeModel.RNShowNativeDialog bean;

        /**
         * Passes callback to the base constructor so the dialog request and its reply handler
         * travel in one object.
         */
        public RNShowDialogEvent(UnifiedBridgeModel.RNShowNativeDialog bean, RNNCallback callback) {
            super(callback);
            this.bean = bean;
        }
    }

    //RN请求显示一个具体的原生页面
    public static class RNShowPageEvent {

        public UnifiedBridgeModel.RNShowNativePage bean;

        /**
         * Prints only the page model, using the model's own toString.
         */
        @Override
        public String toString() {
            return "RNShowPageEvent{" +
                    "bean=" + bean +
                    '}';
        }

        public RNShowPageEvent(UnifiedBridgeModel.RNShowNativePage bean) {
            this.bean = bean;
        }


    }

    //带有.goto方法的跳转
    public static class RNgoto {
        public UnifiedBridgeModel.RNRgoto bean;

        public RNgoto(UnifiedBridgeModel.RNRgoto bean) {
            this.bean = bean;
        }
    }

    //执行复制操作
    public static class RNCopy {
        public UnifiedBridgeModel.Copy bean;

        public RNCopy(UnifiedBridgeModel.Copy bean) {
            this.bean = bean;
        }
    }

    /**
     * Has no constructor, so bean stays null until a caller assigns it.
     */
    public static class RNMiNiGame {
        public UnifiedBridgeModel.RNRgoto bean;
    }

    /**
     * Asks the host to start a mini game of gametype, opened from the page named by from.
     */
    public static class rnStartMiniGame {
        public String from;
        public String gametype;

        public rnStartMiniGame(String from, String gametype) {
            this.from = from;
            this.gametype = gametype;
        }
    }

    public static class onGoToWerewolfTeachToom {
        public UnifiedBridgeModel.RNShowNativePage bean;

        public onGoToWerewolfTeachToom(UnifiedBridgeModel.RNShowNativePage page) {
            bean = page;
        }
    }

    /**
     * Carries no data; receivers react to the type alone.
     */
    public static class LogOutEvent {

    }

    public static class UpdateUserStickyEvent {
        public String json;

        public UpdateUserStickyEvent(String string) {
            json = string;
        }
    }

    /**
     * Pairs a type string with a WritableMap, the same pair of fields the two-argument SendEvent
     * form sets.
     */
    public static class StickyEvent {
        public String type;
        public WritableMap map;

        public StickyEvent(String typeId, WritableMap map1) {
            type = typeId;
            map = map1;
        }
    }

    //发送事件到RN
    public static class SendEvent {
        public String json;
        public String type;
        public WritableMap map;

        /**
         * Sets only json; type and map stay null.
         */
        public SendEvent(String string) {
            json = string;
        }

        /**
         * Sets only type and map; json stays null, so receivers can tell the two forms apart by
         * which fields are null.
         */
        public SendEvent(String string, WritableMap map) {
            this.type = string;
            this.map = map;
        }


        @Override
        public String toString() {
            return "SendEvent{" +
                    "json='" + json + '\'' +
                    ", type='" + type + '\'' +
                    ", map=" + map +
                    '}';
        }
    }


    //通知原生容器子类隐藏自己的 rnholder
    public static class RNHideNativeMainHolderEvent {

    }

    //更新置顶好友列表
    public static class RNUpdateFriendTopList {
        public UnifiedBridgeModel.RNFriendsTopList bean;

        public RNUpdateFriendTopList(UnifiedBridgeModel.RNFriendsTopList rnFriendsTopList) {
            bean = rnFriendsTopList;
        }
    }
    public static class RNUpdateFriendRemarkList {
        public UnifiedBridgeModel.RNFriendsRemarkList bean;

        public RNUpdateFriendRemarkList(UnifiedBridgeModel.RNFriendsRemarkList rnFriendsRemarkList) {
            bean = rnFriendsRemarkList;
        }
    }

    public static class RnUserInfo{
        public UserBean.InstagramInfoDTO data;
        /**
         * Boxed flag set by both constructors; with the one-argument form data stays null.
         */
        public Boolean bean;

        public RnUserInfo(boolean flag, UserBean.InstagramInfoDTO info) {
            bean=flag;
            data=info;
        }

        public RnUserInfo(boolean flag) {
          bean=flag;
        }
    }

}
