/*
 * Room message carrying one emotion item, with its type defaulting to emotion_by_fight.
 */
package com.cybemex.lib_common.old.model.emotion;

import com.mirezo.action.Keepable;

public class SendEmotionInRoom implements Keepable {

    public String type = "emotion_by_fight";
    public EmotionPackage.EmotionPackageItem emotionByFight;
}
