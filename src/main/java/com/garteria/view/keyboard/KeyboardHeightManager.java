/*
 * Singleton enum that attaches KeyboardHeightProvider windows to activities, keyed by
 * getLocalClassName, so two live instances of one activity class share an entry. Height
 * registrations feed one shared listener list: each height change counts as shown when it exceeds
 * a quarter of the real screen height, and is broadcast to every listener as onShow or onDismiss.
 * Rect-bottom registrations pass the raw visible-frame bottom straight to the caller's own
 * listener.
 */
package com.garteria.view.keyboard;

import android.app.Activity;

import com.garteria.view.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum KeyboardHeightManager {
    /**
     * 键盘高度监听管理类，单例模式
     */
    INSTANCE;

    public interface OnKeyboardChangeListener {

        void onShow(int keyboardHeight);

        void onDismiss();
    }

    Map<String, KeyboardHeightProvider> heightRegisters = new HashMap<>();

    Map<String, KeyboardHeightProvider> bottomRegisters = new HashMap<>();

    List<OnKeyboardChangeListener> listeners = new ArrayList<>();

    public void registerListener(Activity activity) {
        KeyboardHeightProvider.HeightListener heightListener = new KeyboardHeightProvider.HeightListener() {
            @Override
            public void onHeightChanged(int height) {
                // On a 2400 px screen the threshold is 600, so a height of 900 gives onShow(900)
                // and a height of 0 gives onDismiss.
                boolean isShow = height > ScreenUtils.getRealScreenHeight() / 4;
                if (isShow) {
                    for (OnKeyboardChangeListener listener : listeners) {
                        listener.onShow(height);
                    }
                } else {
                    for (OnKeyboardChangeListener listener : listeners) {
                        listener.onDismiss();
                    }
                }
            }
        };
        // A second registration for the same class name is ignored, and the heightListener built
        // above is discarded.
        if (heightRegisters.get(activity.getLocalClassName()) == null) {
            KeyboardHeightProvider provider = new KeyboardHeightProvider(activity)
                    .setHeightListener(heightListener)
                    .init();
            heightRegisters.put(activity.getLocalClassName(), provider);
        }
    }

    public void unRegisterListener(Activity activity) {
        KeyboardHeightProvider provider = heightRegisters.get(activity.getLocalClassName());
        if (provider != null) {
            provider.destroy();
        }
        heightRegisters.remove(activity.getLocalClassName());
    }


    /**
     * Unlike registerListener, this always builds a new provider for the activity.
     */
    public void registerRectBottomListener(Activity activity,KeyboardHeightProvider.RectBottomListener listener) {
        KeyboardHeightProvider provider = new KeyboardHeightProvider(activity)
                .setRectBottomListener(listener)
                .init();
        // Replaces any existing entry for the same class name and destroys the provider it held.
        KeyboardHeightProvider previous = bottomRegisters.put(activity.getLocalClassName(), provider);
        if (previous != null) {
            previous.destroy();
        }
    }
    /**
     * Closes the window with dismiss() only. Unlike destroy(), this does not clear pending delayed
     * reports or the listener fields.
     */
    public void unRegisterRectBottomListener(Activity activity) {
        KeyboardHeightProvider provider = bottomRegisters.get(activity.getLocalClassName());
        if (provider != null) {
            provider.dismiss();
        }
        bottomRegisters.remove(activity.getLocalClassName());
    }

    /**
     * Duplicates are kept, so a listener added twice gets each event twice. unregister removes
     * only its first occurrence.
     */
    public void addListener(OnKeyboardChangeListener listener) {
        listeners.add(listener);
    }

    public void unregister(OnKeyboardChangeListener listener) {
        listeners.remove(listener);
    }

}
