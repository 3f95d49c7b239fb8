/*
 * Creates the werewolf resource disk cache and the background manifest holder that uses it, then
 * hands out that holder. The cache is created first, under the same name the holder receives as
 * its cache file. The manifest and version keys are hashed through ToolKit.GetHashKey.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.content.Context;

import com.mirezo.ToolKit;

public class WereWolfResourceManifestHolder {
    private final Context mContext;
    private final ManifestManagerHelper mHelper;
    private static final String WEREWOLF_BACKGROUND_MANIFEST = ToolKit.GetHashKey("WEREWOLF_BACKGROUND_MANIFEST");
    private static final String WEREWOLF_BACKGROUND_MANIFEST_VERSION = ToolKit.GetHashKey("WEREWOLF_BACKGROUND_MANIFEST_VERSION");
    private final WereWolfBackGroundManifestHolder mBackGroundManifestHolder;

    public WereWolfResourceManifestHolder(Context mContext, ManifestManagerHelper mHelper) {
        this.mContext = mContext;
        this.mHelper = mHelper;
        mHelper.createDiskLruCache(mContext, "WereWolfResource");
        mBackGroundManifestHolder = new WereWolfBackGroundManifestHolder(mHelper
                , WEREWOLF_BACKGROUND_MANIFEST
                , WEREWOLF_BACKGROUND_MANIFEST_VERSION
                , "WereWolfResource");
    }

    public WereWolfBackGroundManifestHolder getWereWolfBackGroundResourceManager() {
        return mBackGroundManifestHolder;
    }
}
