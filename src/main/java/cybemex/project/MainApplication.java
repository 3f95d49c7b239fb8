/*
 * Application subclass that publishes itself as a static singleton in onCreate, runs MultiDex
 * before that, and tracks foreground/background state with an activity lifecycle callback. The
 * callback counts started minus stopped activities; a count of 1 after being in background clears
 * the background flag, and a count of 0 or less sets it, which isBackground reports. The socket
 * engine and main context come from inherited members of the base application.
 */
package cybemex.project;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.IMainContext;
import com.cybemex.lib_common.context.MainContextImpl;
import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_tools.network.old.NetworkConstant;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends com.cybemex.lib_common.MainApplication {

    private static final String TAG = "MainApplication";
    /**
     * Set in onCreate; getInstance and get return null if called before that.
     */
    private static MainApplication mainApplication;
    private final List<Activity> mAllActivity = new ArrayList<>();
    /**
     * Started-minus-stopped activity count, e.g. start A (1), start B (2), stop A (1), stop B (0,
     * so background).
     */
    private int countActivity = 0;
    /**
     * Starts false, so the very first activity start is not treated as a return from background.
     */
    private boolean background = false;

    @Override
    public boolean isBackground() {
        return background;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        Abi64WebViewCompat.obliterate(this);
        NetworkConstant.init(this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.i(TAG, "unity onActivityCreated: ");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.i("GlobalActivity", "unity onActivityStarted: " + activity);

                countActivity++;
                if (countActivity == 1) {//从后台切换到了前台
                    if (background) {//切换置于前台的那一部分逻辑
                        Log.e("MyApplication", "onActivityStarted: 应用进入前台");
                        //设置正在后台的标志
                        background = false;
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i("GlobalActivity", "unity onActivityResumed: " + activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i("GlobalActivity", "unity onActivityPaused: " + activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.i("GlobalActivity", "unity onActivityStopped: " + activity);
                countActivity--;
                // Using <= 0 means a count that dips below zero is still treated as background.
                if (countActivity <= 0) {//从前台切换到后台
                    if (!background) {
                        //切换置于后台的那一部分逻辑
                        Log.e("MyApplication", "onActivityStarted: 应用进入后台");
                        background = true;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.i(TAG, "onActivitySaveInstanceState: ");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.i(TAG, "onActivityDestroyed: ");
            }
        });
    }

    @Override
    protected IMainContext create(MainContextImpl _context) {
        // Returns the inherited mainContextImpl field; the _context argument is not used.
        return mainContextImpl;
    }

    @Override
    public ContextPoll.CONTEXT_TYPE getContextType() {
        return ContextPoll.CONTEXT_TYPE.MODULE_APP;
    }

    private void initVMPolicy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                builder.detectFileUriExposure();
                StrictMode.setVmPolicy(builder.build());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before onCreate needs
        // any class from a secondary dex.
        MultiDex.install(this);
    }

    @Override
    public RoomSocketEngine getSocketEngineHelper() {
        // Delegates to the inherited engine getter; ServerSocketHelperGlobal reaches the room
        // socket through this.
        return getRoomSocketEngine();
    }

    public static MainApplication getInstance() {
        return mainApplication;
    }

    public static MainApplication get() {
        return mainApplication;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i(TAG, "onTerminate: ");
    }


    @Override
    public Context getApplicationContext() {
        // Returns this instance, so callers receive this subclass rather than whatever the base
        // context reports.
        return this;
    }

}
