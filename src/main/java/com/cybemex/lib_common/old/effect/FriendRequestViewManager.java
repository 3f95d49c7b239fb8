/*
 * Shows incoming friend-request events one at a time as views added to a root ViewGroup. An event
 * from a user in the id filter is dropped; the first other event builds a RequestFriendView, and
 * the rest wait in a first-in, first-out list while a view is shown. The manager is also the
 * view's dismiss listener: its run removes the dismissed view, drops queued events from that same
 * user and shows the next queued event that yields a view. destroy unregisters the listener and
 * tears down the view and the queue.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_common.old.view.RequestFriendView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FriendRequestViewManager implements Runnable {

    private static final String TAG = "RequestFriendManager";

    private ViewGroup mRootView;
    private final List<ViewEvent.ReceiveAddFriendEvent> mAllEvent;
    private Context mContext;
    /**
     * Passed into every RequestFriendView as well, so that view shares this set.
     */
    private Set<String> mUserIdFilter = null;
    /**
     * True when the set came from the caller; destroy then leaves its contents alone.
     */
    private boolean useOuterSupportFilter = false;

    private IFriendRequestView curRequestFriendView;

    /**
     * Built from this instance's hash code, so each manager registers and unregisters its own
     * listener under its own key.
     */
    private final String mKey = "" + hashCode();

    public FriendRequestViewManager(Context context, ViewGroup rootView, Set<String> userFilter) {
        mContext = context;
        mRootView = rootView;
        mAllEvent = new ArrayList<>(0);
        if (userFilter == null) {
            this.mUserIdFilter = new HashSet<>(0);
        } else {
            this.mUserIdFilter = userFilter;
            useOuterSupportFilter = true;
        }
        initListener();
    }

    /**
     * Replaces the user id filter; a null filter falls back to a fresh internal set.
     */
    public void restoreUserFilter(Set<String> userFilter) {
        if (userFilter == null) {
            this.mUserIdFilter = new HashSet<>(0);
        } else {
            this.mUserIdFilter = userFilter;
            useOuterSupportFilter = true;
        }
    }

    public FriendRequestViewManager(Context context, ViewGroup rootView) {
        this(context, rootView, null);
    }

    private void initListener() {
        RxToolKit.Build(mKey, ViewEvent.ReceiveAddFriendEvent.class)
                .action(event -> {
                    try {
                        // A filtered user's event is dropped before it is shown or queued; any
                        // exception is printed and the event is lost.
                        if (mUserIdFilter.contains(event.getFromUserID())) return;
                        tryCacheEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).register();

    }

    private void addCacheEvent(ViewEvent.ReceiveAddFriendEvent event) {
        Log.i(TAG, "addCacheEvent: ");
        mAllEvent.add(event);
    }

    /**
     * Removes from the front, so queued events are shown in arrival order.
     */
    private ViewEvent.ReceiveAddFriendEvent getEventFromCache() {
        if (mAllEvent.isEmpty()) {
            return null;
        }
        return mAllEvent.remove(0);
    }

    private void tryCacheEvent(ViewEvent.ReceiveAddFriendEvent event) {
        if (curRequestFriendView == null) {
            createFriendRequestView(event);
        } else {
            addCacheEvent(event);
        }
    }


    private void createFriendRequestView(ViewEvent.ReceiveAddFriendEvent event) {
        // A view is built only when the event has no from-type; otherwise curRequestFriendView
        // stays null and nothing is shown for that event.
        if (TextUtils.isEmpty(event.getFromType())) {
            curRequestFriendView = new RequestFriendView(mContext, event.getFromUserID(), event.getFromUserName(), event.getFromUserIv(), mUserIdFilter);
        }
        if (curRequestFriendView != null) {//create View
            curRequestFriendView.setDismissListener(FriendRequestViewManager.this);
            showCurRequestFriendView();
        }
    }

    private void showCurRequestFriendView() {
        if (curRequestFriendView == null) return;
        if (mRootView == null) return;
        // The view's own size and position are used for its layout params and placement in the
        // root.
        int width = curRequestFriendView.getWidth();
        int height = curRequestFriendView.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        int x = curRequestFriendView.getX();
        int y = curRequestFriendView.getY();
        View view = curRequestFriendView.getView();
        view.setX(x);
        view.setY(y);
        mRootView.addView(view, params);
    }

    public void destroy() {
        // Unregistering first stops new events from arriving while the view and queue are torn
        // down.
        RxToolKit.UnRegister(mKey);
        destroyCurRequestView();
        if (mContext != null) {
            mContext = null;
        }
        mAllEvent.clear();
        if (!useOuterSupportFilter) {
            mUserIdFilter.clear();
        }
        if (mRootView != null) {
            // This removes every child of the root, not only the view this manager added.
            mRootView.removeAllViews();
            mRootView = null;
        }
    }

    private void destroyCurRequestView() {
        if (curRequestFriendView != null) {
            curRequestFriendView.destroy();

            if (mRootView != null) {
                mRootView.removeView(curRequestFriendView.getView());
            }
            curRequestFriendView = null;
        }
    }

    /**
     * Uses the iterator's remove so entries can be dropped during the scan; an exception stops the
     * scan and leaves the rest queued.
     */
    private void clearCache(String clearedUserId) {
        if (TextUtils.isEmpty(clearedUserId)) return;
        Iterator<ViewEvent.ReceiveAddFriendEvent> it = mAllEvent.iterator();
        while (it.hasNext()) {
            try {
                ViewEvent.ReceiveAddFriendEvent event = it.next();
                if (TextUtils.equals(event.getFromUserID(), clearedUserId)) {
                    it.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    @Override
    public void run() {
        try {
            if (curRequestFriendView != null) {
                clearCache(curRequestFriendView.getUserId());
            }
            destroyCurRequestView();
            ViewEvent.ReceiveAddFriendEvent event;
            // Keeps taking queued events until one builds a view, so events without a view are
            // skipped and dropped from the queue.
            while (curRequestFriendView == null && (event = getEventFromCache()) != null) {
                createFriendRequestView(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
