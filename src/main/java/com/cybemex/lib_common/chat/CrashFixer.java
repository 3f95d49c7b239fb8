/*
 * Stores Parcelables inside a nested Bundle under an Intent's "bundle" extra instead of as direct
 * extras, and reads them back from it.
 */
package com.cybemex.lib_common.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

public class CrashFixer {

    /**
     * Does nothing for a null intent or parcelable; an existing nested bundle is reused, otherwise
     * a new one is created, and the bundle is put back under "bundle".
     */
    public static void putParcelableToIntent(Intent intent,String key, Parcelable parcelable) {
        if (intent != null) {
            if (parcelable != null) {
                Bundle bundle = intent.getBundleExtra("bundle");
                if (bundle != null) {
                    bundle.putParcelable(key, parcelable);
                } else {
                    bundle = new Bundle();
                    bundle.putParcelable(key, parcelable);
                }
                intent.putExtra("bundle", bundle);
            }
        }
    }

    /**
     * Falls back to a direct extra only when no nested bundle exists; a key missing from an
     * existing bundle returns null, as does a null intent.
     */
    public static <T extends Parcelable> T getParcelableFromIntent(Intent intent,String key) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                return bundle.getParcelable(key);
            } else {
                return intent.getParcelableExtra(key);
            }
        }
        return null;
    }

}
