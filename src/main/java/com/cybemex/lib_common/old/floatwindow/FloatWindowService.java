/*
 * Started, unbound service that hosts the floating window. Each start with a non-null intent reads
 * a FloatUser from the "data" extra, launches the window through FloatWindowInnerManager and sets
 * the manager's server flag. onDestroy tears the window down and clears the flag.
 */
package com.cybemex.lib_common.old.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.cybemex.lib_common.old.floatwindow.model.FloatUser;

public class FloatWindowService extends Service {

    private static final String TAG = "FloatWindowService";

    public FloatWindowService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: " + intent);
        if (intent != null) {
            initWindowData((FloatUser) intent.getSerializableExtra("data"));
            // The flag is set even when the extra is missing and no window was launched.
            FloatWindowInnerManager.INSTANCE.setServerHasStart(true);
        }
        // The base Service return value makes the service sticky on current targets, and a sticky
        // restart delivers a null intent, which the check above skips.
        return super.onStartCommand(intent, flags, startId);
    }

    private void initWindowData(FloatUser data) {
        if (data == null) {
            return;
        }
        FloatWindowInnerManager.LaunchFloatWindow(this, data);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        super.onDestroy();
        // Window teardown runs before the flag is cleared.
        FloatWindowInnerManager.Destroy();
        FloatWindowInnerManager.INSTANCE.setServerHasStart(false);
    }
}
