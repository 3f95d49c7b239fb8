/*
 * Initial response listing emotion packages under docs.
 */
package com.cybemex.lib_common.old.model.emotion;

import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class EmotionPackageInitResult implements Keepable {
    public ArrayList<EmotionPackage> docs;
}
