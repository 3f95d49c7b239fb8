/*
 * Application base class that sets up the app's shared services at process start and then tracks
 * activities for the rest of the process. attachBaseContext stores the singleton that get()
 * returns and that initTools hands to the SDK initializers, and onCreate runs a fixed sequence of
 * startup steps with preInit and postInit as hooks around the core setup. Two activity callback
 * sets share state. One counts started activities to detect foreground and background changes, and
 * the other keeps a creation-ordered list of live activities. That list backs finishAll,
 * finishOther, finishActivity, getLastActivity and the dark-theme switch. Subclasses supply the
 * main context through create and the context type through getContextType.
 */
package com.cybemex.lib_common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.ToolsInitializer;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.garteria.DateToolKit;
import com.garteria.Environment;
import com.garteria.PLog;
import com.garteria.StorageToolKit;
import com.garteria.ToastToolKit;
import com.garteria.thread.ThreadTool;
import com.garteria.view.ScreenUtils;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.context.IMainContext;
import com.cybemex.lib_common.context.MainContextImpl;
import com.cybemex.lib_common.event.AppEnterForegroundEvent;
import com.cybemex.lib_common.lifecycle.ILifeCycle;
import com.cybemex.lib_common.lifecycle.LightActivityLifeCycle;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngine;
import com.cybemex.lib_common.old.manager.AppManager;
import com.cybemex.lib_common.old.reporter.UncaughtExceptionHandler;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.unity.UnityResourceManager;
import com.cybemex.lib_datasource.DataSourceInitializer;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.database.AppDatabase;
import com.cybemex.lib_share.ShareInitializer;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporterListener;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.network.old.LanguageUtils;
import com.cybemex.lib_tools.network.old.NetworkConstant;
import com.cybemex.lib_tools.network.old.RequestTaskUtils;
import com.cybemex.lib_tools.view.UIDecoration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.qiniu.android.utils.StringUtils;
import com.sobot.chat.SobotApi;
import com.mirezo.ToolKit;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public abstract class MainApplication extends Application {

    public static final boolean SHOW_THREAD = false;
    public static final int METHOD_COUNT = 1;
    public static final String APP_TAG = "WereWolf-IE";
    /**
     * Registered lifecycle objects in insertion order. Duplicates are allowed, and remove drops
     * only the first match.
     */
    private final List<ILifeCycle> lifeCycles = new ArrayList<>();
    /**
     * Live activities in creation order. Entries are added in onActivityCreated and removed in
     * onActivityDestroyed by the callback set in initWatchDog.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Assigned in attachBaseContext, before onCreate, so get() and the MainApplication.application
     * arguments in initTools already see this instance during startup.
     */
    private static MainApplication application;
    private static final String TAG = "MainApplication";
    private IMainContext mainContext;
    private RoomSocketEngine roomSocketEngine;
    private String url = "";
    protected final MainContextImpl mainContextImpl = new MainContextImpl();
    private boolean dark = false;
    private String BC_VERSION_NAME;

    private boolean debug = false;

    private int BC_VERSION_CODE;


    public static MainApplication get() {
        return application;
    }

    public void setBC_VERSION_CODE(int BC_VERSION_CODE) {
        this.BC_VERSION_CODE = BC_VERSION_CODE;
    }

    public void setBC_VERSION_NAME(String BC_VERSION_NAME) {
        this.BC_VERSION_NAME = BC_VERSION_NAME;
    }

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
            // The tag joins language and country with a hyphen, for example "en" and "US" give
            // "en-US"; a locale with no country gives "en-".
            language= Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry() ;
        Log.d("MainApplication", "attachBaseContext:"+language);

            application = this;
            MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String old = LogicUtils.getDefaultLanguage();
        String newLanguage = newConfig.locale.getLanguage();
        Logger.d(TAG, "onConfigurationChanged: "+newLanguage);
        // Language setup runs again only when the new locale's language differs from the stored
        // default; other configuration changes pass straight through.
        if (!TextUtils.equals(old, newLanguage)) {
            initDefaultLanguage();
        }
    }

    @Override
    public void onCreate() {

        super.onCreate();
        debug = false;
        Log.e(TAG, "onCreate: ");
        // Deleting old logs is posted to a background thread and runs alongside the startup steps
        // below.
        rmOldLog();
        LanguageUtils.initSystemCountry(this);
        // Order matters. init creates the main context and loggers before initData reads
        // mainContextImpl, and loadUrl sets the HTTP base url before initData starts the resource
        // refreshes. preInit runs before any Logger adapter is added.
        preInit();
        init();
        initAnalytic();
        postInit();
        loadUrl();
        initData();
        this.initAppListener();

        ToolKit.setIsSimplified(this);

        TikTokOpenConfig config = new TikTokOpenConfig("YOUR_TIKTOK_CLIENT_KEY");
        TikTokOpenApiFactory.init(config);
    }

    private boolean appInBackground=false;
    private int foregroundActivityCount = 0;

    /**
     * Detects app-level foreground and background changes from activity start and stop counts.
     * Trace: A starts (1), B starts (2), A stops (1, still foreground), B stops (0, background
     * reported), then any start (1) reports the resume. appInBackground starts false, so the first
     * launch reports no resume.
     */
    private void initAppListener() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks () {
            @Override
            public void onActivityStarted(Activity activity) {
                foregroundActivityCount++;
                if(appInBackground) {
                    appInBackground = false;
                    AppManager.reportResumeApp();
                    EventBus.getDefault().post(new AppEnterForegroundEvent());

                    UnifiedBridge.Api().SendCommendIntoJS("ACTION_APP_ENTER_FOREGROUND");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Adjust.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                foregroundActivityCount--;
                // Recomputed on every stop, so the background state is entered only when the last
                // started activity stops.
                appInBackground = (foregroundActivityCount == 0);
                if(appInBackground) {
                    AppManager.reportLeaveApp();
                    UnifiedBridge.Api().SendCommendIntoJS("ACTION_APP_ENTER_BACKGROUND");
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private void initAnalytic(){
        ReportUtils.INSTANCE.sharedInstance();
    }

    /**
     * The debug flag picks both the Adjust environment and the log level: sandbox with verbose
     * logs when true, production with suppressed logs when false.
     */
    private void initAdjust() {
        String environment;
        if (debug) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
            Log.i(TAG,"use adjust sandbox");
        } else {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
            Log.i(TAG,"use adjust production");
        }

        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", environment, true);
        if (debug) {
            config.setLogLevel(LogLevel.VERBOSE);
            Log.i(TAG,"use adjust loglevel verbose");
        } else {
            config.setLogLevel(LogLevel.SUPRESS);
            Log.i(TAG,"use adjust loglevel supress");
        }
        Adjust.onCreate(config);

        // Routes the three report forms to Adjust: a plain event, an event carrying revenue, and
        // an event with one partner key/value pair. Each call builds a new AdjustEvent from the
        // given token.
        ApplicationReporter.setUpListener(new ApplicationReporterListener() {
            @Override
            public void onReport(String token) {
                AdjustEvent event = new AdjustEvent(token);
                Adjust.trackEvent(event);
            }

            @Override
            public void onReportRevenue(String token,String currency,Double amount) {
                AdjustEvent event = new AdjustEvent(token);
                event.setRevenue(amount, currency);
                Adjust.trackEvent(event);
            }

            @Override
            public void onReport(String token, String key, String value) {
                AdjustEvent event = new AdjustEvent(token);
                event.addPartnerParameter(key, value);
                Adjust.trackEvent(event);
            }
        });
    }

    public boolean isAppInBackground() {
        return appInBackground;
    }

    /**
     * Tools come first because they set up the SDKs and the Environment context that later steps
     * use. The context must exist before initData, and refreshLog adds the logcat adapter after
     * initLogger has added the disk adapter.
     */
    private void init() {
        initTools();
        initRouter();
        initContext();
        initLogger();
        initWatchDog();
        initAppDatabase();
        initDefaultLanguage();
        refreshLog();

    }

    private void initAppDatabase() {
        AppDatabase.init(this);
    }

    /**
     * Runs after loadUrl, so the manifest and remote-config refreshes started by refreshResource
     * use the base url already chosen.
     */
    private void initData() {
        mainContextImpl.initData();
        AppLifecycleDataStore.INSTANCE.Init(this);
        EffectsManager.Init(this);
        EmotionPackageManager.INSTANCE.init(this);
        refreshResource();
    }

    /**
     * Called once from initContext during onCreate. The result is what getMainContext returns, and
     * that returns null before then.
     */
    abstract protected IMainContext create(MainContextImpl mainContextImpl);

    private void initContext() {
        this.mainContext = create(mainContextImpl);
    }

    protected MainContextImpl getMainContextImpl() {
        return this.mainContextImpl;
    }

    public IMainContext getMainContext() {
        return mainContext;
    }

    /**
     * Public so the resource manifests can be fetched again later. The null arguments pass no
     * callback to the refresh calls.
     */
    public void refreshResource() {
        UnityResourceManager.INSTANCE.fetchRemoteConfig();
        EffectsManager.RefreshGiftsManifest(null);
        EffectsManager.RefreshEmotionManiFest(null);
    }

    /**
     * The try block keeps a failure to create the disk adapter from stopping startup; only the
     * logcat adapter from refreshLog would then remain.
     */
    private void initLogger() {
        try {
            Logger.addLogAdapter(new DiskLogAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the activities list and applies the dark theme to activities created while dark is
     * set. It also installs the uncaught-exception watcher and forwards RxJava plugin errors to
     * the exception reporter.
     */
    private void initWatchDog() {

        this.registerActivityLifecycleCallbacks(new LightActivityLifeCycle() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.d("Life-cycle onActivityCreated: " + activity.getLocalClassName());
                if (dark) {
                    UIDecoration.darkTheme(activity.getWindow());
                }
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.d("Life-cycle onActivityDestroyed: " + activity.getLocalClassName());
                activities.remove(activity);
            }
        });
        UncaughtExceptionHandler.watch(() -> {
            Log.e(TAG, "finish all activity");
        });
        // Registration is wrapped so that an error while registering the RxJava handler is printed
        // instead of failing onCreate.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    ReportRobot.robot.reportException(e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each SDK receives the static application instance, which attachBaseContext has already set.
     * The PLog debug setting here is applied again at the end of refreshLog.
     */
    private void initTools() {
        PLog.e(TAG,"initTools..........");
        FacebookSdk.sdkInitialize(MainApplication.application);
        FirebaseApp.initializeApp(MainApplication.application);
        ToolsInitializer.init(MainApplication.application);
        DataSourceInitializer.init(MainApplication.application, MainApplication.APP_TAG);
        ShareInitializer.init(MainApplication.application);
        SobotApi.initSobotSDK (MainApplication.application, "YOUR_SOBOT_APP_KEY", "");
        RequestTaskUtils.initAppType(RequestTaskUtils.APP_TYPE);
        GlobalDecorateManager.INSTANCE.setHeaderDecorate(new HeaderDecorate());
        Environment.SetUpContext(this);
        ToastToolKit.bind(this);
        ScreenUtils.initialization(this);
        PLog.debugAble(debug);

    }

    private void refreshLog() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(SHOW_THREAD)
                .methodCount(METHOD_COUNT)
                .tag(APP_TAG)
                .build();
        // isLoggable always returns true, so every Logger call at any priority reaches logcat with
        // the "WereWolf-IE" tag, one method line and no thread info.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }
        });
        PLog.debugAble(this.isDebug());

    }


    public void register(ILifeCycle lifeCycle) {
        this.lifeCycles.add(lifeCycle);
        Logger.d(TAG, "register: " + lifeCycle);
    }

    public void remove(ILifeCycle lifeCycle) {
        if (this.lifeCycles.remove(lifeCycle)) {
            Logger.d(TAG, "remove: " + lifeCycle + ", remain: " + lifeCycles.size());
        } else {
            Logger.d(TAG, "remove " + lifeCycle + ", but not live");
        }
    }

    public boolean isDebug() {
        return this.debug;
    }


    /**
     * Calls finish on every tracked activity. The list itself changes only through the destroy
     * callback.
     */
    public void finishAll() {
        for (Activity activity : this.activities) {
            activity.finish();
        }
    }

    /**
     * code is compared with each activity's hashCode(), so passing the keeper activity's
     * hashCode() finishes all the others.
     */
    public void finishOther(int code) {
        for (Activity activity : this.activities) {
            if (activity.hashCode() != code) {
                Logger.e("Finish Activity: " + activity.getLocalClassName());
                activity.finish();
            }
        }
    }

    /**
     * Matching is a substring test on the local class name, and only the first match in creation
     * order is finished. For example, "Room" matches "ui.RoomActivity", returns true and stops the
     * loop.
     */
    public boolean finishActivity(String tag) {
        for (Activity activity : this.activities) {
            String cmd = activity.getLocalClassName();
            if (cmd.contains(tag)) {
                Logger.e("Finish Activity by tag: " + activity.getLocalClassName());
                activity.finish();
                return true;
            }

        }
        return false;
    }

    /**
     * Sets the boolean "restart" extra on every tracked activity whose local class name contains
     * "MainActivity". It reuses the current intent, or a new one if there is none, so later
     * getIntent calls see the flag.
     */
    public void setMainActivityParam(boolean restart) {
        for (Activity activity : this.activities) {
            String cmd = activity.getLocalClassName();
            if (cmd.contains("MainActivity")) {
                Intent oldIntent = activity.getIntent();
                Intent newIntent = oldIntent == null ? new Intent() : oldIntent;
                newIntent.putExtra("restart", restart);
                activity.setIntent(newIntent);
            }
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    /**
     * Created lazily on first request. After setRoomSocketEngine(null), the next call builds a
     * fresh engine.
     */
    public RoomSocketEngine getRoomSocketEngine() {
        if (roomSocketEngine == null) {
            roomSocketEngine = new RoomSocketEngine();
        }
        return roomSocketEngine;
    }

    public void setRoomSocketEngine(RoomSocketEngine engine) {
        this.roomSocketEngine = engine;
    }

    /**
     * Reports only whether an engine object exists (created or set), not whether any connection is
     * open.
     */
    public boolean socketIsAlive() {
        return (roomSocketEngine != null);
    }

    /**
     * Walks from the end, so it returns the most recently created live activity, or null when the
     * list is empty.
     */
    public Activity getLastActivity() {
        for (int index = activities.size() - 1; index >= 0; index--) {
            Activity activity = activities.get(index);
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Empty or null input is ignored, so the previous url and network base url are kept. This is
     * why loadUrl needs its own fallback.
     */
    public void setUrl(String url) {
        Log.e(TAG, "setUrl: " + url);
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            NetworkConstant.setHttpUrl(url);
        }
    }

    public String getUrl() {
        return this.url;
    }

    public String getShareUrl() {
        // Appends the invite path and Android channel query to whatever base url setUrl last
        // accepted.
        return getUrl() + "/invite?channel=WerewolfPal_android";
    }

    public String getAppType() {
        return RequestTaskUtils.APP_TYPE;
    }

    public RoomSocketEngine getSocketEngineHelper() {
        return null;
    }

    public void preInit() {
        Logger.d(TAG, "preInit");
    }

    public void postInit() {
        Logger.d(TAG, "postInit");
    }

    /**
     * A stored API address wins. Otherwise the built-in online url is used, so setUrl always
     * receives a value here.
     */
    private void loadUrl() {
        String tempAPI = LogicUtils.getAppAPI();
        if (!StringUtils.isNullOrEmpty(tempAPI)) {
            setUrl(tempAPI);
        } else {
            setUrl(NetworkConstant.ONLINE_HTTP_URL);
        }
    }

    private void initDefaultLanguage() {
    }

    private void initRouter() {
    }

    /**
     * Sets the flag so activities created later get the dark theme in onActivityCreated, and
     * recolors the windows of all activities already tracked.
     */
    public void darkTheme() {
        this.dark = true;
        for (int index = 0; index < activities.size(); index++) {
            UIDecoration.darkTheme(this.activities.get(index).getWindow());
        }
    }

    /**
     * Mirror of darkTheme: clears the flag and resets every tracked window.
     */
    public void resetTheme() {
        this.dark = false;
        for (int index = 0; index < activities.size(); index++) {
            UIDecoration.resetTheme(this.activities.get(index).getWindow());
        }
    }

    public boolean isDark() {
        return dark;
    }

    /**
     * Runs on a background thread and requests a separate upload token for each log file. The
     * callback captures its own file, so each token uploads only that file. The remote name is
     * "logger/", the user uid, the BC_VERSION_CODE field and the file's last-modified date, joined
     * by underscores.
     */
    public void uploadLog() {
        ThreadTool.postAsyncCache(() -> {
            try {
                Log.e("uploadLog", "start upload log");
                String path = StorageToolKit.GetStoragePath(MainApplication.get(), "logger_kako");
                File logger = new File(path);
                if (logger.exists()) {
                    Log.e("uploadLog", "log exits");
                    File[] files = logger.listFiles();
                    for (File file : files) {
                        Log.e("uploadLog", "current file: "+file);
                        ApiManager.RefreshUpLoadToken("", (result, error) -> {
                            if (error == null) {
                                // An error-free reply with an empty token uploads nothing and logs
                                // nothing for that file.
                                if (!TextUtils.isEmpty(result.token)) {
                                    Log.e("uploadLog", "token got, start upload "+file);
                                    StringBuilder nameBuilder = new StringBuilder();
                                    nameBuilder .append("logger")
                                                .append("/")
                                                .append(GlobalUserState.getGlobalState().getUserUid())
                                                .append("_")
                                                .append(BC_VERSION_CODE)
                                                .append("_")
                                                .append(DateToolKit.getDateStr(new Date(file.lastModified()), null));
                                    String name = nameBuilder.toString();
                                    Log.e("uploadLog", "upload to qiniu name is "+name);
                                    String token = result.token;
                                    QiNiuManager.UpLoadLoggerFile(file, name, token);
                                }
                            } else {
                                Log.e("uploadLog", "get token error: "+error);
                            }
                        });
                    }
                } else {
                    Log.e("uploadLog", "log not exits" );
                }
            } catch (Exception e) {
                Log.e("uploadLog", "upload log error: "+e);
            }
        });

    }

    /**
     * Runs on a background thread. Each log file is tested by its age, the current time minus its
     * last-modified time. The catch block keeps an I/O failure from reaching the thread.
     */
    private void rmOldLog() {
        ThreadTool.postAsyncCache(() -> {
            try {
                Log.e("deleteLog", "start delete log");
                String path = StorageToolKit.GetStoragePath(this, "logger_kako");
                File logger = new File(path);
                if (logger.exists()) {
                    Log.e("deleteLog", "log exits");
                    File[] files = logger.listFiles();
                    for (File file : files) {
                        Log.e("deleteLog", "current file: "+file);
                        long lastMod = file.lastModified();
                        long newTime = System.currentTimeMillis();
                        // The limit is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms. A file last
                        // changed 50 hours ago (180,000,000 ms) is deleted, and one changed 47
                        // hours ago (169,200,000 ms) is kept.
                        long delayTime = newTime - lastMod;
                        Log.e("deleteLog", "delayTime is "+delayTime);
                        // delete log files older than two days
                        if (delayTime > 2 * 24 * 60 * 60 * 1_000L) {
                            boolean delete = file.delete();
                            Log.e("deleteLog", "delete file "+file+ " "+delete);
                        } else {
                            Log.e("deleteLog", "delete file, but last modified time is "+lastMod);
                        }
                    }
                } else {
                    Log.e("deleteLog", "log not exits" );
                }
            } catch (Exception e) {
                Log.e("deleteLog", "upload log error: "+e);
            }
        });

    }

    /**
     * Returns a fixed code. uploadLog reads the BC_VERSION_CODE field instead, which only
     * setBC_VERSION_CODE assigns.
     */
    public int getBC_VERSION_CODE() {
        return 202206150;
    }

    public String getBC_VERSION_NAME() {
        return "202206150";
    }

    public abstract ContextPoll.CONTEXT_TYPE getContextType();

    public boolean isJustlog() {
        return isJustlog;
    }

    public String getlanguage(){
        return this.language;
    }

    /**
     * Only stores the flag. Nothing in this class reads it besides isJustlog.
     */
    public void setJustlog(boolean justlog) {
        isJustlog = justlog;
    }

    private boolean isJustlog =false;
    /**
     * Filled in attachBaseContext with the "language-country" tag and returned by getlanguage.
     */
    public  String language = "";

    /**
     * Reads the start/stop count directly, so it is true before any activity has started.
     * isAppInBackground stays false until the first time the count drops back to zero.
     */
    public boolean isBackground() {
        return this.foregroundActivityCount==0;
    }
}
