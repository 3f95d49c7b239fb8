/*
 * Splash screen that decides where the app goes on launch. onCreate first drops a duplicate
 * launcher start, stores the build version in MainApplication, forces immersive fullscreen,
 * reports the splash and app start, then calls loading. loading reads the cached user and posts
 * one delayed jump on localPageHandler to MainActivity or LoginActivity, and each jump finishes
 * this activity after launching the next one. finish and onDestroy both tear down the progress bar
 * task, and onDestroy also releases the handler that holds the pending jump.
 */
package com.welmeren.kako;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.component.BaseBindingActivity;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_tools.view.ProgressTrackBar;
import com.cybemex.login.LoginActivity;
import com.orhanobut.logger.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class LauncherActivity extends BaseBindingActivity {
    public static final String TAG = "LauncherActivity";
    private int currentApiVersion;
    /**
     * Set to true once onCreate passes the duplicate-launch check; it is public and static so
     * other code can tell the splash has run.
     */
    public static Boolean appShowStart = false;

    /**
     * Wait before leaving the splash, given to postDelay in both branches of loading.
     */
    private final int delay = 1500;

    private final SafeHandler localPageHandler = new SafeHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the app already has a task and the launcher icon starts this activity again, it is
        // not the task root, so it finishes at once instead of showing a second splash over the
        // running screens; any other intent falls through and runs the splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        appShowStart = true;
        MainApplication.get().setBC_VERSION_CODE(BuildConfig.VERSION_CODE);//通过gradle获取versionCode
        MainApplication.get().setBC_VERSION_NAME(BuildConfig.VERSION_NAME);

        // Cached for onWindowFocusChanged; it stays 0 when onCreate returns early, so that method
        // then sets no flags.
        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        SafeUtils.run(() -> {
            //>= 4.4 才有效
            if (currentApiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                final View decorView = getWindow().getDecorView();
                // Immersive mode is cleared when the system bars are shown; when the reported
                // visibility lacks the fullscreen flag, the full set of flags is applied again.
                decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                });
            }
        });
        // The layout must be set before InitView, since findViewById only finds views of the
        // content view.
        setContentView(R.layout.activity_launcher);
        InitView();
        isLongIN = true;
        // 上报开屏显示
        ReportRobot.robot.reportDisplaySplash();

        ReportUtils.INSTANCE.startApp();

        loading();
    }

    private void InitView() {
        tvJump = findViewById(R.id.tv_jump);
        trackBar = findViewById(R.id.progress_bar);
        ivSplash = findViewById(R.id.iv_splash);
    }

    public void finishInner() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy");
        // Releases the handler that holds the delayed jump posted by loading.
        localPageHandler.release();
        stopTask();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, after a dialog or on returning to the app, can leave the bars visible,
        // so the same flags are reapplied on KITKAT (API 19) and later.
        if (currentApiVersion >= android.os.Build.VERSION_CODES.KITKAT && hasFocus) {
            SafeUtils.run(() -> getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        }
    }

    /**
     * Bound in InitView; stopTask uses trackBar.
     */
    ProgressTrackBar trackBar;
    ImageView ivSplash;
    View tvJump;

    /**
     * 判断本地用户数去缓存的数据，注入mainContext
     */
    private void loading() {
        Logger.d(TAG, "start loading");
        // The cached user decides the route: with a user, the main context is refreshed first and
        // after the delay isLacuher picks MainActivity or LoginActivity; with none, LoginActivity
        // opens after the delay.
        UserBean userBean = LogicUtils.getUserData();
        if (userBean != null) {
            cybemex.project.MainApplication.getInstance().getMainContext().refreshUserData(userBean);
            localPageHandler.postDelay(() -> {
                if (isLacuher) {
                    MainActivity.Launch(this);
                    finishInner();
                    Logger.d(TAG, "local finish need not login");
                } else {
                    LoginActivity.Launch(this);
                    finishInner();
                    Logger.d(TAG, "local finish");
                }
            }, delay);
        } else {
            localPageHandler.postDelay(() -> {
                LoginActivity.Launch(this);
                finishInner();
                Logger.d(TAG, "local finish");
            }, delay);
        }
    }

    // 加载闪屏
    private void loadLauncherImg() {
        trackBar.setVisibility(View.VISIBLE);
        localPageHandler.release();
        final UserBean userBean = LogicUtils.getUserData();//判断用户信息缓存是否存在
        tvJump.setVisibility(View.VISIBLE);
        final AtomicBoolean hasClick = new AtomicBoolean(false);
        ivSplash.setOnClickListener((v) -> {
            if (userBean != null && userBean.isLogin() && !userBean.isTour()) {
                cybemex.project.MainApplication.getInstance().getMainContext().refreshUserData(userBean);
                MainActivity.Launch(this);
            } else {
                LoginActivity.Launch(this);
            }
            hasClick.set(true);
            finishInner();
        });
        if (hasClick.get()) {
            Logger.d(TAG, "click activity, so intercept progress bar");
            return;
        }
        final Runnable jumpRunnable = () -> {
            tvJump.setVisibility(View.INVISIBLE);
            trackBar.setVisibility(View.INVISIBLE);
            if (userBean != null) {
                cybemex.project.MainApplication.getInstance().getMainContext().refreshUserData(userBean);
                MainActivity.Launch(this);
            } else {
                LoginActivity.Launch(this);
            }
            Logger.d(TAG, "load img finish");
            finishInner();
        };
        tvJump.setOnClickListener((v) -> jumpRunnable.run());
        trackBar.setMaxProgress(3000);
        trackBar.setSpeed(16);
        trackBar.startTask(0, jumpRunnable::run);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition when leaving the splash.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        Logger.d(TAG, "finish");
        // Runs on every finish, so the progress task stops even before onDestroy.
        stopTask();
    }

    private void stopTask() {
        // trackBar is null when onCreate returned before InitView; the exception from that is
        // caught here so finish and onDestroy still complete.
        try {
            trackBar.setOnProgressFinished(null);
            trackBar.stopTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
