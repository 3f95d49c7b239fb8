/*
 * Pairs the "game_detail" TYPE key with one url string.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionGameDetail implements Keepable {

    public static final String TYPE = "game_detail";

    public String url;
}
