/*
 * Converts width-relative fractions in a room user's display data into pixel sizes and positions,
 * and turns pixel values back into such fractions. Every scale factor is a screen width, including
 * those for heights and y values, so all server values are fractions of width. It also maps
 * anonymous voice-effect type codes to string resources and builds the text shown when the voice
 * changes.
 */
package cybemex.project.voice.utils;

import com.R;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.model.EnterRoomResult;

import cybemex.project.common.utils.MessageUtils;

/**
 *
 * anonymous room utils
 *
 */

public class AnonymousUtils {

    /**
     * Pixel width is the screen width times display.role.size.w, truncated toward zero by the int
     * cast; for example, 1080 × 0.2 gives 216.
     */
    public static int getWidth(EnterRoomResult.EnterRoomUserItem userItem) {
        return (int) (ScreenUtils.getCurrentScreenWidth() * userItem.display.role.size.w);
    }

    /**
     * Height is also scaled by screen width, not height, so h is a fraction of width; for example,
     * 1080 × 0.3 gives 324.
     */
    public static int getHeight(EnterRoomResult.EnterRoomUserItem userItem) {
        return (int) (ScreenUtils.getCurrentScreenWidth() * userItem.display.role.size.h);
    }

    /**
     * Returns an unrounded float pixel x; for example, 1080 × 0.25 gives 270.0.
     */
    public static float getX(EnterRoomResult.EnterRoomUserItem userItem) {
        return (ScreenUtils.getCurrentScreenWidth() * userItem.display.rect.x) ;
    }

    public static float getY(EnterRoomResult.EnterRoomUserItem userItem) {
        return (ScreenUtils.getCurrentScreenWidth() * userItem.display.rect.y);
    }

    /**
     * Divides a pixel coordinate by ScreenUtils.getScreenWidth() to get a width fraction; for
     * example, 270 / 1080 gives 0.25.
     */
    public static float getXtoServer(float original) {
        return original / ScreenUtils.getScreenWidth();
    }

    /**
     * y is divided by width as well, matching how getY scales it.
     */
    public static float getYtoServer(float original) {
        return original / ScreenUtils.getScreenWidth();
    }

    /**
     * Codes 0 through 12 each pick their own string resource; any other code, including a negative
     * one, falls back to anonymity_voice_0.
     */
    public static int getVoiceType(int type) {
        switch (type){
            case 0:{
                return R.string.anonymity_voice_0;
            }
            case 1:{
                return R.string.anonymity_voice_1;
            }
            case 2:{
                return R.string.anonymity_voice_2;
            }
            case 3:{
                return R.string.anonymity_voice_3;
            }
            case 4:{
                return R.string.anonymity_voice_4;
            }
            case 5:{
                return R.string.anonymity_voice_5;
            }
            case 6:{
                return R.string.anonymity_voice_6;
            }
            case 7:{
                return R.string.anonymity_voice_7;
            }
            case 8:{
                return R.string.anonymity_voice_8;
            }
            case 9:{
                return R.string.anonymity_voice_9;
            }
            case 10:{
                return R.string.anonymity_voice_10;
            }
            case 11:{
                return R.string.anonymity_voice_11;
            }
            case 12:{
                return R.string.anonymity_voice_12;
            }
            default:{
                return R.string.anonymity_voice_0;
            }
        }
    }

    public static String getVoiceTypeString(int type){
        // Joins the change-voice label and the voice name with no separator.
        return MessageUtils.getString(R.string.anonymity_change_voice) + MessageUtils.getString(getVoiceType(type));
    }
}
