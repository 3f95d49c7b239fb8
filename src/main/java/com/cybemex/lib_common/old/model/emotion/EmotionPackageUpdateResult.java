/*
 * Response holding a list of emotion packages under the field list.
 */
package com.cybemex.lib_common.old.model.emotion;

import com.mirezo.action.Keepable;

import java.util.List;

public class EmotionPackageUpdateResult implements Keepable {
    public List<EmotionPackage> list;
}
