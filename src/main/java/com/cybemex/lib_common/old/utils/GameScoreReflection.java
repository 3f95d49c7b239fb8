/*
 * Maps small game result codes to drawable resource ids, and extracts the last frame of a GIF
 * stored in the app assets. Each method ending in ToImageId switches over a fixed range of codes
 * starting at 1. Any code outside that range, including 0 and negatives, falls back to the image
 * for code 1. getLastBitmapByGif decodes the GIF with GifDrawable and returns its final frame, or
 * a one-pixel bitmap when anything fails.
 */
package com.cybemex.lib_common.old.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.cybemex.lib_common.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class GameScoreReflection {

    /**
     * Accepts 1 to 9. For example, 4 gives ico_voice_game_score_4, while 10 or 0 gives
     * ico_voice_game_score_1.
     */
    public static int scoreToImageId(int score) {
        int image = R.mipmap.ico_voice_game_score_1;
        switch (score) {
            case 1:
                image = R.mipmap.ico_voice_game_score_1;
                break;
            case 2:
                image = R.mipmap.ico_voice_game_score_2;
                break;
            case 3:
                image = R.mipmap.ico_voice_game_score_3;
                break;
            case 4:
                image = R.mipmap.ico_voice_game_score_4;
                break;
            case 5:
                image = R.mipmap.ico_voice_game_score_5;
                break;
            case 6:
                image = R.mipmap.ico_voice_game_score_6;
                break;
            case 7:
                image = R.mipmap.ico_voice_game_score_7;
                break;
            case 8:
                image = R.mipmap.ico_voice_game_score_8;
                break;
            case 9:
                image = R.mipmap.ico_voice_game_score_9;
                break;
        }
        return image;
    }

    /**
     * Accepts 1 to 6; 7 or any other value returns ico_game_dice_1.
     */
    public static int diceToImageId(int dice) {
        int image = R.mipmap.ico_game_dice_1;
        switch (dice) {
            case 1:
                image = R.mipmap.ico_game_dice_1;
                break;
            case 2:
                image = R.mipmap.ico_game_dice_2;
                break;
            case 3:
                image = R.mipmap.ico_game_dice_3;
                break;
            case 4:
                image = R.mipmap.ico_game_dice_4;
                break;
            case 5:
                image = R.mipmap.ico_game_dice_5;
                break;
            case 6:
                image = R.mipmap.ico_game_dice_6;
                break;
        }
        return image;
    }

    /**
     * Accepts 1 to 3, in the order ico_caiquan_shitou, ico_caiquan_jiandao, ico_caiquan_bu; any
     * other value gives the first.
     */
    public static int guessToImageId(int guess) {
        int image = R.mipmap.ico_caiquan_shitou;
        switch (guess) {
            case 1:
                image = R.mipmap.ico_caiquan_shitou;
                break;
            case 2:
                image = R.mipmap.ico_caiquan_jiandao;
                break;
            case 3:
                image = R.mipmap.ico_caiquan_bu;
                break;
        }
        return image;
    }

    /**
     * Only 1 and 2 are distinct codes; every value except 2 gives ico_coin_zhenxinhua.
     */
    public static int coinToImageId(int coin) {
        int image = R.mipmap.ico_coin_zhenxinhua;
        switch (coin) {
            case 1:
                image = R.mipmap.ico_coin_zhenxinhua;
                break;
            case 2:
                image = R.mipmap.ico_coin_damaoxian;
                break;
        }
        return image;
    }

    /**
     * Accepts 1 to 5; anything else gives room_gift_jawbreaker, the same image as code 1.
     */
    public static int blueEggToImageId(int dress) {
        int image = R.mipmap.room_gift_jawbreaker;
        switch (dress) {
            case 1:
                image = R.mipmap.room_gift_jawbreaker;
                break;

            case 2:
                image = R.mipmap.ico_egg_aixinchibang;
                break;

            case 3:
                image = R.mipmap.ico_egg_ktmao;
                break;

            case 4:
                image = R.mipmap.ico_egg_520;
                break;

            case 5:
                image = R.mipmap.ico_egg_aixinlihua;
                break;
        }
        return image;
    }

    /**
     * Uses the same 1 to 5 scheme as blueEggToImageId with its own image set; other values give
     * ico_egg_gaobaiqiqiu.
     */
    public static int pinkEggToImageId(int dress) {
        int image = R.mipmap.ico_egg_gaobaiqiqiu;
        switch (dress) {
            case 1:
                image = R.mipmap.ico_egg_gaobaiqiqiu;
                break;

            case 2:
                image = R.mipmap.ico_egg_1314;
                break;

            case 3:
                image = R.mipmap.ico_egg_shengluolan;
                break;

            case 4:
                image = R.mipmap.ico_egg_xiangnaier;
                break;

            case 5:
                image = R.mipmap.ico_egg_aimashi;
                break;
        }
        return image;
    }

    public static Bitmap getLastBitmapByGif(Context context, String path) {
        try {
            List<Bitmap> bitmaps = new ArrayList<>();
            // path is resolved against the app's assets through the AssetManager.
            GifDrawable gifDrawable = new GifDrawable(context.getAssets(), path);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {

                }
            });
            int count = gifDrawable.getNumberOfFrames();
            // The last frame index is count - 1; for example, a 12-frame GIF seeks to frame 11.
            Bitmap bitmap = gifDrawable.seekToFrameAndGet(count - 1);
            // Recycling releases the drawable's resources once the frame has been taken; only the
            // extracted bitmap leaves the method.
            gifDrawable.recycle();
            return bitmap;
        } catch (Exception e) {
            // Any exception, including a missing asset or a null context, yields a 1×1 RGB_565
            // bitmap, so a failure returns a placeholder instead of throwing.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }
    }
}
