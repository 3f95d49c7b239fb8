/*
 * Groups the family event types as static nested classes, so each kind can be told apart by its
 * own class. Most carry no data and only signal that something changed, such as quitting, a
 * refresh, a background or list update, or an approval. KickOutEvent and TransferEvent each carry
 * one user id, fixed when the event is built.
 */
package com.cybemex.lib_common.old.family.event;

public class FamilyEvent {

    //退出工会
    public static class QuitFamilyEvent {
        public QuitFamilyEvent() {

        }
    }

    public static class RefreshFamilyInfoEvent {
        public RefreshFamilyInfoEvent() {

        }
    }

    public static class FamilyBroadCastEvent {
        public FamilyBroadCastEvent() {

        }
    }

    //工会背景图更改
    public static class FamilyBackgroundEvent {
        public FamilyBackgroundEvent() {

        }
    }

    //工会列表刷新
    public static class FamilyListRefreshEvent {
        public FamilyListRefreshEvent() {

        }
    }

    //审批事件
    public static class ApproveEvent {
        public ApproveEvent() {

        }
    }

    //踢出工会事件
    public static class KickOutEvent {

        private final String userId;

        /**
         * The id is final and has no setter, so one event always refers to the same user.
         */
        public KickOutEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    //转移会长
    public static class TransferEvent {

        private final String userId;

        public TransferEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
