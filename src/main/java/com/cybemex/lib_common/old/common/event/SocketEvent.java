/*
 * Defines socket connection-state messages and a family of send requests built on BaseEvent.
 * SocketConnectStateEvent and ReConnectedFailedEvent hold an intent string and an int fixed at
 * construction. BaseEvent holds the shared request state: target ids, an all-seat flag, gift type,
 * display type, count, lock flag and two ResultAction callbacks; the gift, souvenir and card
 * subclasses only add constructors that fill subsets of these fields. Because every BaseEvent
 * field also has a public setter, a receiver can change a request after it is built.
 */
package com.cybemex.lib_common.old.common.event;

import com.mirezo.action.ResultAction;

import java.util.Arrays;
import java.util.List;

/**
 * Socket链接支持相关
 */

public class SocketEvent {

    /**
     * The two constants give 1 and 2 for disconnect and connect; SocketConnectStateEvent accepts
     * any int without checking it against them.
     */
    public static final int SOCKET_DISCONNECT = 1;

    public static final int SOCKET_CONNECT = 2;


    public static class SocketConnectStateEvent {
        private final String intent;
        private final int action;

        public SocketConnectStateEvent(String intent, int action) {
            this.intent = intent;
            this.action = action;
        }

        public String getIntent() {
            return intent;
        }

        public int getAction() {
            return action;
        }
    }

    public static class ReConnectedFailedEvent {
        private final String intent;
        /**
         * The initialiser 0 is always overwritten by the only constructor, so this default never
         * reaches a reader.
         */
        private int code = 0;

        public ReConnectedFailedEvent(String intent,int code) {
            this.intent = intent;
            this.code = code;
        }

        public String getIntent() {
            return intent;
        }

        public int getCode() {
            return code;
        }

    }

    /****好友赠送礼物信息**/
    public static class BaseEvent {

        /**
         * The list is stored, not copied: list-taking constructors and the setter keep the
         * caller's own list, so later changes by the caller show here.
         */
        protected List<String> peer_ids;

        protected boolean allSeat;

        /**
         * Either callback may be null; nothing here checks them, so the code that runs them has to
         * allow for a missing one.
         */
        protected ResultAction<String> successCallBack;

        protected ResultAction<String> failedCallBack;

        //礼物类型
        protected String gift_type;

        //礼物特效类型
        protected String displayType;

        /**
         * sendCount starts at 1, so constructors without a count keep 1; openLock and allSeat
         * start at 0 and false unless the widest constructors or the setters change them.
         */
        protected int sendCount = 1;

        protected int openLock;

        public ResultAction<String> getSuccessCallBack() {
            return successCallBack;
        }

        public void setSuccessCallBack(ResultAction<String> successCallBack) {
            this.successCallBack = successCallBack;
        }

        public ResultAction<String> getFailedCallBack() {
            return failedCallBack;
        }

        public void setFailedCallBack(ResultAction<String> failedCallBack) {
            this.failedCallBack = failedCallBack;
        }

        public String getGift_type() {
            return gift_type;
        }

        public void setGift_type(String gift_type) {
            this.gift_type = gift_type;
        }

        public int getOpenLock() {
            return openLock;
        }

        public void setOpenLock(int openLock) {
            this.openLock = openLock;
        }

        public String getDisplayType() {
            return displayType;
        }

        public void setDisplayType(String displayType) {
            this.displayType = displayType;
        }

        public int getSendCount() {
            return sendCount;
        }

        public void setSendCount(int sendCount) {
            this.sendCount = sendCount;
        }

        /**
         * Returns the stored list itself; from a single-target constructor it is a fixed-size
         * Arrays.asList list, so add or remove on it throws UnsupportedOperationException.
         */
        public List<String> getPeer_ids() {
            return peer_ids;
        }

        public void setPeer_ids(List<String> peer_ids) {
            this.peer_ids = peer_ids;
        }

        public boolean isAllSeat() {
            return allSeat;
        }

        public void setAllSeat(boolean allSeat) {
            this.allSeat = allSeat;
        }
    }

    //礼物
    public static class SocketSendGiftEvent extends SocketEvent.BaseEvent {

        /**
         * Single-target form: wraps peer_id in a one-element list, leaving displayType null,
         * sendCount 1, openLock 0 and allSeat false.
         */
        public SocketSendGiftEvent(String peer_id, String gift_type, ResultAction<String> successCallBack, ResultAction<String> failedCallBack) {
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            // With a null peer_id, Arrays.asList still gives a one-element list holding null, not
            // an empty list.
            this.peer_ids = Arrays.asList(peer_id);
            this.gift_type = gift_type;
        }

        /**
         * Adds displayType to the single-target form; sendCount stays 1.
         */
        public SocketSendGiftEvent(String peer_id, String gift_type, String displayType, ResultAction<String> successCallBack, ResultAction<String> failedCallBack) {
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = Arrays.asList(peer_id);
            this.gift_type = gift_type;
            this.displayType = displayType;
        }

        /**
         * Adds an explicit sendCount; nothing checks it, so a value such as 0 or -3 is stored as
         * given.
         */
        public SocketSendGiftEvent(String peer_id, String gift_type, String displayType, int sendCount, ResultAction<String> successCallBack, ResultAction<String> failedCallBack) {
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = Arrays.asList(peer_id);
            this.gift_type = gift_type;
            this.displayType = displayType;
            this.sendCount = sendCount;
        }

        /**
         * Widest form and the only gift constructor that sets allSeat and openLock; it keeps the
         * caller's peer_ids list, which may be null or empty because nothing checks it.
         */
        public SocketSendGiftEvent(boolean allSeat, List<String> peer_ids, String gift_type, String displayType, int sendCount, int openLock, ResultAction<String> successCallBack, ResultAction<String> failedCallBack) {
            this.allSeat = allSeat;
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = peer_ids;
            this.gift_type = gift_type;
            this.displayType = displayType;
            this.sendCount = sendCount;
            this.openLock = openLock;
        }
    }

    //纪念币
    public static class SocketSendSouvenirEvent extends SocketEvent.BaseEvent {

        /**
         * Same four constructor shapes as SocketSendGiftEvent, filling the same fields the same
         * way; only the type tells a receiver this is a souvenir request.
         */
        public SocketSendSouvenirEvent(String peer_id, String gift_type, ResultAction<String> successCallBack, ResultAction<String> failedCallBack) {
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = Arrays.asList(peer_id);
            this.gift_type = gift_type;
        }

        public SocketSendSouvenirEvent(String peer_id, String gift_type, String displayType, ResultAction<String> successCallBack, ResultAction<String> failedCallBack) {
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = Arrays.asList(peer_id);
            this.gift_type = gift_type;
            this.displayType = displayType;
        }

        public SocketSendSouvenirEvent(String peer_id, String gift_type, String displayType, int sendCount, ResultAction<String> successCallBack, ResultAction<String> failedCallBack) {
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = Arrays.asList(peer_id);
            this.gift_type = gift_type;
            this.displayType = displayType;
            this.sendCount = sendCount;
        }

        /**
         * As with gifts, only this souvenir constructor sets allSeat and openLock.
         */
        public SocketSendSouvenirEvent(boolean allSeat, List<String> peer_ids, String gift_type, String displayType, int sendCount, int openLock, ResultAction<String> successCallBack, ResultAction<String> failedCallBack) {
            this.allSeat = allSeat;
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = peer_ids;
            this.gift_type = gift_type;
            this.displayType = displayType;
            this.sendCount = sendCount;
            this.openLock = openLock;
        }
    }

    /**
     * No card constructor takes a displayType, so it stays null unless setDisplayType is called.
     */
    public static class SocketSendCardEvent extends BaseEvent {

        public SocketSendCardEvent(String peer_id, String gift_type, ResultAction<String> successCallBack, ResultAction<String> failedCallBack) {
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = Arrays.asList(peer_id);
            this.gift_type = gift_type;
        }

        /**
         * Single target with an explicit count, so for example sendCount 5 replaces the default 1.
         */
        public SocketSendCardEvent(String peer_id, String gift_type, int sendCount, ResultAction<String> successCallBack, ResultAction<String> failedCallBack) {
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = Arrays.asList(peer_id);
            this.gift_type = gift_type;
            this.sendCount = sendCount;
        }

        /**
         * Widest card form, setting allSeat, openLock and the caller's own list while displayType
         * still stays null.
         */
        public SocketSendCardEvent(boolean allSeat, List<String> peer_ids, String gift_type, int sendCount, int openLock, ResultAction<String> successCallBack, ResultAction<String> failedCallBack) {
            this.allSeat = allSeat;
            this.successCallBack = successCallBack;
            this.failedCallBack = failedCallBack;
            this.peer_ids = peer_ids;
            this.gift_type = gift_type;
            this.sendCount = sendCount;
            this.openLock = openLock;
        }
    }

}
