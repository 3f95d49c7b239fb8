/*
 * Event objects that carry a raw Retrofit Callback; the two login subclasses only forward it to
 * the base field, while GoogleLogOutEvent extends nothing and carries no data.
 */
package com.cybemex.lib_common.old.common.union;

import retrofit2.Callback;

public class UnifiedLoginEvent {

    public Callback callback;

    public UnifiedLoginEvent(Callback callback) {
        this.callback = callback;
    }

    public static class GoogleLoginEvent extends UnifiedLoginEvent {

        public GoogleLoginEvent(Callback cb) {
            super(cb);
        }
    }
    public static class GoogleLogOutEvent {}

    public static class LineLoginEvent extends UnifiedLoginEvent {

        public LineLoginEvent(Callback cb) {
            super(cb);
        }
    }


}
