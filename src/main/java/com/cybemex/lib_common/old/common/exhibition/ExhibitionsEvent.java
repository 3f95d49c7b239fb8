/*
 * Event payload types passed between the exhibition screens; ExhibitionsActivity reacts to
 * ExhibitionsShowCaseEvent through RxToolKit.
 */
package com.cybemex.lib_common.old.common.exhibition;

public class ExhibitionsEvent {

    public static class ExhibitionsShowCaseEvent {
        public static final int ACTION_SHOW = 1;
        public static final int ACTION_DISMISS = 2;
        public static final int ACTION_CANCEL = 3;

        /**
         * Any int is accepted; ExhibitionsActivity acts only on 2 and 3 and ignores 1 and every
         * other value.
         */
        private final int action;

        public ExhibitionsShowCaseEvent(int action) {
            this.action = action;
        }

        public int getAction() {
            return this.action;
        }
    }

    public static class ExhibitionsByGameEvent {

    }

    /**
     * Carries one exhibition type string, fixed at construction.
     */
    public static class ExhibitionsRemoveEvent {
        private final String exhibitionType;

        public ExhibitionsRemoveEvent(String exhibitionType) {
            this.exhibitionType = exhibitionType;
        }

        public String getExhibitionType() {
            return exhibitionType;
        }
    }

}
