/*
 * Wraps a card and its ExhibitionPackage in one of four event classes that differ only in type, so
 * a subscriber to one class receives only cards for that source. The abstract base holds both
 * values. Its package-private constructor keeps any new subclass inside this package.
 */
package com.cybemex.lib_common.old.common.exhibition.card;

import com.cybemex.lib_common.old.common.exhibition.ExhibitionPackage;

/**
 * Events Card.present emits on RxToolKit, one type per source the card was sent from.
 */
public class CardEvent {

    public abstract static class CardWrapperEvent {
        private final Card mCard;
        private final ExhibitionPackage mExhibitionPackage;

        CardWrapperEvent(Card card, ExhibitionPackage exhibitionPackage) {
            mCard = card;
            mExhibitionPackage = exhibitionPackage;
        }

        public Card getCard() {
            return mCard;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return mExhibitionPackage;
        }
    }

    /**
     * Adds no fields or behaviour; the class itself is what subscribers filter on.
     */
    public static class CardForGameWrapperEvent extends CardWrapperEvent {
        public CardForGameWrapperEvent(Card card, ExhibitionPackage exhibitionPackage) {
            super(card, exhibitionPackage);
        }
    }

    public static class CardForChatWrapperEvent extends CardWrapperEvent {
        public CardForChatWrapperEvent(Card card, ExhibitionPackage exhibitionPackage) {
            super(card, exhibitionPackage);
        }
    }

    public static class CardForMainPageWrapperEvent extends CardWrapperEvent {
        public CardForMainPageWrapperEvent(Card card, ExhibitionPackage exhibitionPackage) {
            super(card, exhibitionPackage);
        }
    }

    public static class CardForOutSideWrapperEvent extends CardWrapperEvent {
        public CardForOutSideWrapperEvent(Card card, ExhibitionPackage exhibitionPackage) {
            super(card, exhibitionPackage);
        }
    }
}
