/*
 * Reads the small-game list once, in the constructor, from the bundled asset
 * small_game_local_en.json and answers lookups by game type from the parsed result. destroy drops
 * the parsed data, after which getSmallGameList and find return null.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.mirezo.JSONFileToolKit;
import com.mirezo.action.Destroyable;

import java.io.InputStream;
import java.util.List;

/**
 * 小游戏列表
 */

public class SmallGameListManager implements Destroyable {

    private static final String TAG = "SmallGameListManager";

    /**
     * Null after destroy; both getSmallGameList and find check for it.
     */
    private SmallGameManiFest mSmallGame;

    public List<SmallGameManiFest.SmallGame> getSmallGameList() {
        if (mSmallGame != null) {
            return mSmallGame.data;
        }
        return null;
    }

    public SmallGameListManager(Context context) {
        // Stays empty if the asset can't be opened or read, and that empty text is still passed to
        // the parser.
        String content = "";
        try {
            AssetManager assetManager = context.getAssets();
            InputStream is = assetManager.open("small_game_local_en.json");
            content = JSONFileToolKit.getDatafromInputStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSmallGame = GsonParser.parseToBean(content, SmallGameManiFest.class);
    }


    public SmallGameManiFest.SmallGame find(String type) {
        List<SmallGameManiFest.SmallGame> list = getSmallGameList();
        if (list == null) return null;
        // Linear scan that returns the first entry whose type is equal; TextUtils.equals treats
        // two nulls as equal, so a null type matches an entry with a null type.
        for (SmallGameManiFest.SmallGame etr : list) {
            if (TextUtils.equals(etr.type, type)) {
                return etr;
            }
        }
        return null;
    }

    private void removeByType(String type) {
        if (mSmallGame == null || mSmallGame.data.isEmpty()) return;
        SmallGameManiFest.SmallGame want = null;
        for (SmallGameManiFest.SmallGame game : mSmallGame.data) {
            if (TextUtils.equals(type, game.type)) {
                want = game;
                break;
            }
        }
        // When no entry matches, want is still null and remove is called with null.
        mSmallGame.data.remove(want);
    }

    private void handleCoin() {
        if (mSmallGame == null || mSmallGame.data.isEmpty()) return;
        SmallGameManiFest.SmallGame want = null;
        for (SmallGameManiFest.SmallGame game : mSmallGame.data) {
            if (TextUtils.equals("coins", game.type)) {
                want = game;
                break;
            }
        }
        if (want != null) {
            // Only the first entry of type "coins" gets this thumbnail name.
            want.thumbnail = "ico_voice_game_coin_en";
        }
    }

    @Override
    public void destroy() {
        mSmallGame = null;
    }
}
