/*
 * Records a length starting at zero, two MD5 strings and a game type.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameZipRecord implements Keepable {
    public long fileLongth = 0l;
    public String urlMd5;
    public String zipMd5;
    public String game_type;
}
