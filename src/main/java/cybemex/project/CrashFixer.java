/*
 * Stores Parcelable extras inside a nested Bundle kept under the intent extra "bundle", reusing
 * that Bundle when one exists; reading prefers that Bundle and falls back to a top-level extra
 * only when no nested Bundle is present.
 */
package cybemex.project;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

public class CrashFixer {
    public static void putParcelableToIntent(Intent intent, String key, Parcelable parcelable) {
        // A null intent or parcelable makes this a no-op.
        if (intent == null || parcelable == null) return;
        Bundle rootBundle = intent.getBundleExtra("bundle");
        Bundle bundle = null;
        if (rootBundle != null) {
            bundle = rootBundle;
        } else {
            bundle = new Bundle();
        }
        bundle.putParcelable(key, parcelable);
        intent.putExtra("bundle", bundle);
    }

    public static <T extends Parcelable> T getParcelableFromIntent(Intent intent, String key) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                return bundle.getParcelable(key);
            }
            return intent.getParcelableExtra(key);
        }
        return null;
    }
}
