/*
 * Keeps the cached manifest for seat decorations: it parses the manifest from stored JSON, saves
 * it, and fetches the decoration images it lists. Parsing never gives null, because empty input or
 * a failed parse yields a new empty FmSeatDecorationManifest. Saving writes the JSON through the
 * shared helper, stores fm_dc_v as the version and passes the manifest to updateManifest.
 * Verification reports no failures, and downloads cover the seat, audience_d_s and guest_d_s
 * lists.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;

import com.garteria.PLog;
import com.google.gson.Gson;
import com.cybemex.lib_common.old.effect.seat.FmSeatDecorationManifest;
import com.cybemex.lib_common.old.effect.seat.SeatDecorationBean;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 麦上装饰
 */
public class FmSeatDecorManifestHolder extends EffectsManifestHolder<FmSeatDecorationManifest> {

    private static final String TAG = "FmSeatDecorManifestHolder";

    private static final String FILE_PREF = TAG;

    public FmSeatDecorManifestHolder(ManifestManagerHelper helper, String cacheFile, String cacheVersionFile, String manifestVersionKey) {
        super(helper, cacheFile, cacheVersionFile, manifestVersionKey);
    }


    @Override
    protected FmSeatDecorationManifest transformData(String dataString) {
        if (TextUtils.isEmpty(dataString)) {
            return new FmSeatDecorationManifest();
        }
        // A null parse result is replaced with an empty manifest, so callers of transformData can
        // use the result without a null check.
        FmSeatDecorationManifest manifest = GsonTurnToolKit.turn(dataString, FmSeatDecorationManifest.class);
        if (manifest == null) {
            manifest = new FmSeatDecorationManifest();
        }
        return manifest;
    }

    @Override
    public void saveManifest(FmSeatDecorationManifest headDecorManifest) {
        try {
            Gson gson = GsonHelper.getGson();
            String manifest = gson.toJson(headDecorManifest);
            mHelper.putString(mCacheManifestFile, manifest);
            putVersion(headDecorManifest.fm_dc_v);
            updateManifest(headDecorManifest);
            PLog.i(TAG, "saveHeadDecor: success");
        } catch (Exception e) {
            e.printStackTrace();
            PLog.i(TAG, "save HeadDecor failed");
        }
    }

    @Override
    public Set<String> verifyManifest(FmSeatDecorationManifest headDecorManifest) {
        // Always returns a new empty set, so no decoration is ever reported as failed and nothing
        // is held back for re-download by this check.
        return new HashSet<>();
    }

    @Override
    public void downloadManifestResource(FmSeatDecorationManifest headDecorManifest, boolean isOverlay) {
        if (headDecorManifest == null) {
            return;
        }

        // Each entry with a non-empty path is fetched with an empty local name, so only the remote
        // path identifies it. The three lists are handled the same way, in this order.
        for (SeatDecorationBean s : headDecorManifest.seat) {
            if (!TextUtils.isEmpty(s.path)) {
                downloadAndSaveIfNeed("", s.path, isOverlay);
            }
        }

        for (SeatDecorationBean s : headDecorManifest.audience_d_s) {
            if (!TextUtils.isEmpty(s.path)) {
                downloadAndSaveIfNeed("", s.path, isOverlay);
            }
        }

        for (SeatDecorationBean s : headDecorManifest.guest_d_s) {
            if (!TextUtils.isEmpty(s.path)) {
                downloadAndSaveIfNeed("", s.path, isOverlay);
            }
        }
    }
}
