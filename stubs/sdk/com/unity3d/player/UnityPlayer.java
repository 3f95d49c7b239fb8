// Stand-in for Unity's com.unity3d.player.UnityPlayer (from a Unity export; it needs libunity and
// the exported game). It is an empty FrameLayout where the game would draw; lifecycle and input
// calls do nothing. Every UnitySendMessage call is recorded for a caller to read, and answered on
// the main thread through the app's own callbacks (UnityPlayerUtils) as a loaded scene would: a
// switch_scene, an avatar made (update_clothes), a recording started or stopped and a player
// removed come back as done, and after a switch_scene the new scene reports itself loaded.
// Like the game, it handles one message at a time: each answer comes LOAD_MS after the previous
// one, so what the app does on one answer runs before the next arrives. Nothing more is sent.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bramerex.plugin.flutter_unity_widget.UnityPlayerUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final List<String[]> sentMessages = new ArrayList<>();
    /** The actions the game answers by sending the message back once it is done. */
    private static final List<String> ANSWERED = Arrays.asList("switch_scene", "update_clothes", "record_start",
            "record_stop", "begin_free_time");

    /** How long the game takes over one message (a scene load, an avatar) in this stand-in. */
    private static final long LOAD_MS = 50;
    /** When the game is done with the messages it has so far (uptime millis). */
    private static long busyUntil;
    /** The clock when the last message came (uptime millis). */
    private static long lastSeen;

    public UnityPlayer(Context context) {
        super(context);
    }

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[]{gameObject, methodName, message});
        }
        try {
            JSONObject bean = new JSONObject(message);
            String action = bean.optString("action");
            if (!ANSWERED.contains(action)) {
                return;
            }
            JSONObject payload = bean.optJSONObject("payload");
            String scene = payload == null ? null : payload.optString("scene_name", null);
            long at;
            synchronized (sentMessages) {
                long now = SystemClock.uptimeMillis();
                // The clock never goes back on a running device; when it does (a fresh start), the game
                // has nothing in hand.
                if (now < lastSeen) busyUntil = 0;
                lastSeen = now;
                at = busyUntil = Math.max(now, busyUntil) + LOAD_MS;
            }
            new Handler(Looper.getMainLooper()).postAtTime(() -> {
                UnityPlayerUtils.onUnityMessage(message);
                if ("switch_scene".equals(action) && scene != null) {
                    UnityPlayerUtils.onUnitySceneLoaded(scene, 0, true, true);
                }
            }, at);
        } catch (JSONException notForTheGame) {
            // Not a bridge message: the game has nothing to answer.
        }
    }

    /** Every UnitySendMessage so far, oldest first, each as {gameObject, methodName, message}. */
    public static List<String[]> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }

    public View getView() {
        return this;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void newIntent(Intent intent) {
    }

    /** No game consumes input, so no event is handled. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
