/*
 * Groups the event objects that carry gifts over the RxToolKit bus. Gift.present creates one of
 * the four wrapper classes, each pairing the gift with the ExhibitionPackage it was presented
 * with. Because the class is chosen by the package's from type, subscribers can listen only for
 * their own source. The wrappers are immutable, while GiftStartPlayEvent exposes a public field
 * wrapping an animation-creation event.
 */
package com.cybemex.lib_common.old.common.exhibition.gift;

import com.cybemex.lib_common.old.common.exhibition.ExhibitionPackage;
import com.cybemex.lib_common.old.effect.AnimationEvent;

public class GiftEvent {
    /**
     * Emitted when the package's from type is "FROM_GAME".
     */
    public static class GiftForGameWrapperEvent {
        private final Gift mGift;

        private final ExhibitionPackage mExhibitionPackage;

        public GiftForGameWrapperEvent(Gift gift, ExhibitionPackage exhibitionPackage) {
            mGift = gift;
            mExhibitionPackage = exhibitionPackage;
        }

        public Gift getGift() {
            return mGift;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return mExhibitionPackage;
        }
    }

    /**
     * Emitted for "FROM_CHAT"; it has the same shape as the game wrapper.
     */
    public static class GiftForChatWrapperEvent {
        private final Gift mGift;

        private final ExhibitionPackage mExhibitionPackage;

        public GiftForChatWrapperEvent(Gift gift, ExhibitionPackage exhibitionPackage) {
            mGift = gift;
            mExhibitionPackage = exhibitionPackage;
        }

        public Gift getGift() {
            return mGift;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return mExhibitionPackage;
        }
    }

    /**
     * Emitted for "FROM_MAIN_PAGE".
     */
    public static class GiftForMainPageWrapperEvent {
        private final Gift mGift;

        private final ExhibitionPackage mExhibitionPackage;

        public GiftForMainPageWrapperEvent(Gift gift, ExhibitionPackage exhibitionPackage) {
            mGift = gift;
            mExhibitionPackage = exhibitionPackage;
        }

        public Gift getGift() {
            return mGift;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return mExhibitionPackage;
        }
    }

    /**
     * Emitted for "FROM_OUT_SIDER".
     */
    public static class GiftForOutSideWrapperEvent {
        private final Gift mGift;

        private final ExhibitionPackage mExhibitionPackage;

        public GiftForOutSideWrapperEvent(Gift gift, ExhibitionPackage exhibitionPackage) {
            mGift = gift;
            mExhibitionPackage = exhibitionPackage;
        }

        public Gift getGift() {
            return mGift;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return mExhibitionPackage;
        }
    }

    public static class GiftStartPlayEvent {

        /**
         * Public and non-final, so any holder of the event can replace the wrapped animation
         * event.
         */
        public AnimationEvent.CreateAnimationEvent giftEvent;

        public GiftStartPlayEvent(AnimationEvent.CreateAnimationEvent giftEvent) {
            this.giftEvent = giftEvent;
        }
    }
}
