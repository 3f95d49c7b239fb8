/*
 * Holds the four event types Souvenir.present can emit, one per origin. Each pairs the souvenir
 * with the ExhibitionPackage it was presented with. present emits at most one of them, chosen by
 * the package's from type, so a subscriber picks an origin by subscribing to its event class. All
 * four have the same shape: two final references set once in the constructor and read back by
 * getters.
 */
package com.cybemex.lib_common.old.common.exhibition.souvenir;

import com.cybemex.lib_common.old.common.exhibition.ExhibitionPackage;

public class SouvenirEvent {

    /**
     * Emitted when the package's from type is "FROM_GAME".
     */
    public static class SouvenirForGameWrapperEvent {
        private final Souvenir mSouvenir;
        private final ExhibitionPackage mExhibitionPackage;

        public SouvenirForGameWrapperEvent(Souvenir souvenir, ExhibitionPackage exhibitionPackage) {
            this.mSouvenir = souvenir;
            this.mExhibitionPackage = exhibitionPackage;
        }

        public Souvenir getSouvenir() {
            return mSouvenir;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return mExhibitionPackage;
        }
    }

    /**
     * Emitted when the package's from type is "FROM_CHAT".
     */
    public static class SouvenirForChatWrapperEvent {
        private final Souvenir mSouvenir;
        private final ExhibitionPackage mExhibitionPackage;

        public SouvenirForChatWrapperEvent(Souvenir souvenir, ExhibitionPackage exhibitionPackage) {
            this.mSouvenir = souvenir;
            this.mExhibitionPackage = exhibitionPackage;
        }

        public Souvenir getSouvenir() {
            return mSouvenir;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return mExhibitionPackage;
        }
    }

    /**
     * Emitted when the package's from type is "FROM_MAIN_PAGE".
     */
    public static class SouvenirForMainPageWrapperEvent {
        private final Souvenir mSouvenir;
        private final ExhibitionPackage mExhibitionPackage;

        public SouvenirForMainPageWrapperEvent(Souvenir souvenir, ExhibitionPackage exhibitionPackage) {
            this.mSouvenir = souvenir;
            this.mExhibitionPackage = exhibitionPackage;
        }

        public Souvenir getSouvenir() {
            return mSouvenir;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return mExhibitionPackage;
        }
    }

    /**
     * Emitted when the package's from type is "FROM_OUT_SIDER".
     */
    public static class SouvenirForOutSideWrapperEvent {
        private final Souvenir mSouvenir;
        private final ExhibitionPackage mExhibitionPackage;

        public SouvenirForOutSideWrapperEvent(Souvenir souvenir, ExhibitionPackage exhibitionPackage) {
            this.mSouvenir = souvenir;
            this.mExhibitionPackage = exhibitionPackage;
        }

        public Souvenir getSouvenir() {
            return mSouvenir;
        }

        public ExhibitionPackage getExhibitionPackage() {
            return mExhibitionPackage;
        }
    }
}
