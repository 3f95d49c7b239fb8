package cybemex.project;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import java.io.File;

/**
 * WebView keeps its GPU caches in the app's data folder, and caches written by a 32-bit process
 * crash WebView in a 64-bit one (and the other way round). The ABI of the last start is recorded;
 * when it changed, the caches are removed before any WebView is created.
 */
public class Abi64WebViewCompat {

    private static final String PREFS = "abi64_webview_compat";
    private static final String KEY_ABI = "process_abi";
    private static final String[] CACHE_DIRS = {"app_webview/GPUCache", "app_webview/Default/GPUCache"};

    public static void obliterate(Context context) {
        try {
            String abi = Process.is64Bit() ? "64" : "32";
            SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String lastAbi = preferences.getString(KEY_ABI, null);
            if (lastAbi != null && !lastAbi.equals(abi)) {
                String dataDir = context.getApplicationInfo().dataDir;
                for (String dir : CACHE_DIRS) {
                    delete(new File(dataDir, dir));
                }
            }
            if (!abi.equals(lastAbi)) {
                preferences.edit().putString(KEY_ABI, abi).apply();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
