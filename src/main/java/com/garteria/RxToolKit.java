/*
 * Builder collects an action, an optional filter and a listener. register turns them into one
 * Subscriber on the shared subject, filtered by event class, and files it in a
 * CompositeSubscription for its key. Emit feeds the subject, and UnRegister removes the key's
 * composite and unsubscribes everything in it.
 */
package com.garteria;

import android.os.Looper;

import com.mirezo.action.Action;
import com.mirezo.action.ActionFilter;
import com.mirezo.action.ActionListener;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Event bus on RxJava. Emit posts an event to every subscription whose class matches it.
 * Subscriptions are registered under a key and all dropped with UnRegister(key).
 * Build delivers events in order on the main thread (handlers touch views and main-thread-only
 * state); BuildFaster delivers them at once on the emitting thread.
 */
public class RxToolKit {
    private static final String TAG = "RxToolKit";
    /**
     * Serialized so that Emit can be called from several threads without overlapping onNext calls.
     */
    private static final Subject<Object, Object> sBus = new SerializedSubject<>(PublishSubject.create());
    /**
     * Guarded by synchronizing on the map itself, in both register and UnRegister.
     */
    private static final Map<Object, CompositeSubscription> sSubscriptions = new HashMap<>();

    public static void Emit(Object event) {
        if (event != null) {
            sBus.onNext(event);
        }
    }

    public static <T> Builder<T> Build(Object key, Class<T> eventClass) {
        return new Builder<>(key, eventClass, true);
    }

    public static <T> Builder<T> BuildFaster(Object key, Class<T> eventClass) {
        return new Builder<>(key, eventClass, false);
    }

    public static void UnRegister(Object key) {
        if (key == null) {
            return;
        }
        CompositeSubscription subscriptions;
        synchronized (sSubscriptions) {
            // Removed under the lock but unsubscribed outside it. A later register with the same
            // key starts a new composite.
            subscriptions = sSubscriptions.remove(key);
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    public static class Builder<T> {
        private final Object mKey;
        private final Class<T> mEventClass;
        private final boolean mAsync;
        private Action<T> mAction;
        private ActionFilter<T> mFilter;
        private ActionListener mListener;

        private Builder(Object key, Class<T> eventClass, boolean async) {
            mKey = key;
            mEventClass = eventClass;
            mAsync = async;
        }

        public Builder<T> action(Action<T> action) {
            mAction = action;
            return this;
        }

        /**
         * Only events for which the filter returns true reach the action.
         */
        public Builder<T> actionFilter(ActionFilter<T> filter) {
            mFilter = filter;
            return this;
        }

        /**
         * onStart when registered; onError when the action throws (the subscription stays).
         */
        public Builder<T> actionListener(ActionListener listener) {
            mListener = listener;
            return this;
        }

        public void register() {
            // ofType matches by instance check, so a subscription to a superclass also receives
            // subclass events.
            Observable<T> observable = sBus.ofType(mEventClass);
            if (mAsync) {
                // Buffering keeps a fast emitter from overflowing observeOn's bounded queue while
                // the main thread catches up.
                observable = observable.onBackpressureBuffer().observeOn(AndroidSchedulers.from(Looper.getMainLooper()));
            }
            // Copied now, so builder calls made after register do not change this subscription.
            final Action<T> action = mAction;
            final ActionFilter<T> filter = mFilter;
            final ActionListener listener = mListener;
            Subscriber<T> subscriber = new Subscriber<T>() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onNext(T event) {
                    // Catching here keeps a throwing action from ending the subscription, which
                    // RxJava would do if onNext threw.
                    try {
                        if (action != null && (filter == null || filter.filter(event))) {
                            action.func(event);
                        }
                    } catch (Throwable e) {
                        PLog.e(TAG, "action of " + mEventClass.getName() + " failed: " + e);
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }

                // Reached only if the stream itself fails, which ends the subscription.
                @Override
                public void onError(Throwable e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            };
            // The subscriber joins its key's composite before subscribing, so an UnRegister that
            // follows register ends it.
            synchronized (sSubscriptions) {
                CompositeSubscription subscriptions = sSubscriptions.get(mKey);
                if (subscriptions == null) {
                    subscriptions = new CompositeSubscription();
                    sSubscriptions.put(mKey, subscriptions);
                }
                subscriptions.add(subscriber);
            }
            // onStart runs on this calling thread during subscribe, before any event arrives.
            observable.subscribe(subscriber);
        }
    }
}
