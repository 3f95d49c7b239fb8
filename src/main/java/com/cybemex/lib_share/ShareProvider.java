/*
 * Static handoff store keyed by a type string: a caller puts a Bitmap or View here and
 * ShareManager later takes it, and each read removes the entry, so an item is consumed once. It
 * also holds the WeChat app id that ShareManager.init reads and the label strings passed to
 * analytics.
 */
package com.cybemex.lib_share;

import android.graphics.Bitmap;
import android.view.View;

import java.util.HashMap;

public class ShareProvider {
    private final static HashMap<String, Bitmap> hashMap = new HashMap<>();
    private final static HashMap<String, View> viewMap = new HashMap<>();
    public static String token = "YOUR_SHARE_TOKEN";
    public static String WX_ID = "YOUR_WX_APP_ID";

    public static String from_app = "from_app";
    public static String from_game = "from_game";
    public static String from_game_over = "from_game_over";
    public static String from_web = "from_web";
    public static String from_fm = "from_fm";
    public static String from_flight = "from_flight";
    public static String from_voice = "from_voice";
    public static String from_weeding = "from_weeding";
    public static String from_sing = "from_sing";

    public static String share_link = "share_link";
    public static String share_img = "share_img";
    public static String share_view = "share_view";

    /**
     * Replaces any earlier bitmap stored for the same type.
     */
    public static void store(String type, Bitmap bitmap) {
        hashMap.put(type, bitmap);
    }


    public static void store(String type, View view) {
        viewMap.put(type, view);
    }

    /**
     * Removal on read is why ShareManager.share stores the bitmap again after its preview.
     */
    public static Bitmap get(String type) {
        Bitmap bitmap = hashMap.get(type);
        hashMap.remove(type);
        return bitmap;
    }

    public static View getV(String type) {
        View view = viewMap.get(type);
        viewMap.remove(type);
        return view;
    }
}
