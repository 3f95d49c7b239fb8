/*
 * Converts the voice-seat decoration manifest between JSON and objects, persists it together with
 * its version, and queues each decoration file for download. Parsing never returns null, so later
 * steps can read the manifest fields directly. Saving writes the cache text first, then the
 * version, then the in-memory copy.
 */
package com.cybemex.lib_common.old.effect.manifest;

import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.seat.SeatDecorationBean;
import com.cybemex.lib_common.old.effect.seat.VoiceSeatDecorationManifest;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.GsonHelper;

import java.util.HashSet;
import java.util.Set;

public class VoiceSeatDecorManifestHolder extends EffectsManifestHolder<VoiceSeatDecorationManifest> {
    private static final String TAG = "VoiceSeatDecorManifestHolder";

    public VoiceSeatDecorManifestHolder(ManifestManagerHelper mHelper, String mVersionKey, String mVersion, String mCacheFile) {
        super(mHelper, mVersionKey, mVersion, mCacheFile);
    }


    /**
     * If the input is empty, or parsing yields null, this returns a new empty manifest rather than
     * null.
     */
    @Override
    protected VoiceSeatDecorationManifest transformData(String data) {
        if (TextUtils.isEmpty(data)) {
            return new VoiceSeatDecorationManifest();
        }
        VoiceSeatDecorationManifest manifest = GsonTurnToolKit.turn(data, VoiceSeatDecorationManifest.class);
        if (manifest == null) {
            return new VoiceSeatDecorationManifest();
        }
        return manifest;
    }

    @Override
    public void saveManifest(VoiceSeatDecorationManifest data) {
        // Serializing happens first, so if toJson throws, nothing is stored. Any exception is
        // printed and not rethrown.
        try {
            String content = GsonHelper.getGson().toJson(data);
            //save to cache
            mHelper.putString(mCacheManifestFile, content);
            //store version
            putVersion(data.au_dc_v);
            //update manifest to memory
            updateManifest(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Set<String> verifyManifest(VoiceSeatDecorationManifest manifest) {
        return new HashSet<String>();
    }

    @Override
    public void downloadManifestResource(VoiceSeatDecorationManifest manifest, boolean force) {
        if (manifest == null) return;
        // Entries with an empty path are skipped. Each of the others goes to downloadAndSaveIfNeed
        // with an empty local name and the caller's force flag.
        for (SeatDecorationBean bean : manifest.seat_d_s) {
            if (!TextUtils.isEmpty(bean.path)) {
                downloadAndSaveIfNeed("", bean.path, force);
            }
        }
    }
}
