/*
 * Top-level list of werewolf backgrounds with a version number that stays 1 unless something
 * assigns it after construction.
 */
package com.cybemex.lib_common.old.effect.constant;

import com.mirezo.action.Keepable;

import java.util.List;

public class WereWolfBackGroundManifest implements Keepable {

    /** 版本号 */
    public int version;
    public List<WereWolfBackGround> backgrounds;

    public WereWolfBackGroundManifest() {
        this.version = 1;
    }

}
