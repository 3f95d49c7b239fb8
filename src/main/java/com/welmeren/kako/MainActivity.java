/*
 * Hosts the Flutter UI over a Unity container and turns requests from Flutter and other screens
 * into native actions. configureFlutterEngine builds the Flutter bridges on the engine's
 * messenger. onCreate then adds the Unity container, registers the bridge filter and a handler
 * under BRIDGE_KEY, creates the helpers and joins EventBus, whose main-thread onEvent methods open
 * pages, dialogs and goto links, copy text or log out. onDestroy undoes these registrations and
 * destroys the helpers, and cleanUpFlutterEngine takes the bridges off EventBus.
 */
package com.welmeren.kako;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bramerex.plugin.flutter_unity_widget.FlutterUnityWidgetController;
import com.bramerex.plugin.flutter_unity_widget.UnityPlayerUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.api.CommonAPI;
import com.cybemex.lib_common.chat.MainActivityConversationHelper;
import com.cybemex.lib_common.flutter.FlutterMsgSender;
import com.cybemex.lib_common.old.AppGotoManager;
import com.cybemex.lib_common.old.GlobalService;
import com.cybemex.lib_common.old.common.pay.google.GooglePayManagerDelegate;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilterImpl;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.union.UnifiedConstant;
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;
import com.cybemex.lib_common.old.floatwindow.MainActivityFloatWindowHelper;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.login.LoginActivity;
import com.welmeren.kako.bridge.RNNativeBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import unnamed.AndroidFlutterBridge;

/**
 * The main screen: hosts the Flutter home (route "home"), the shared Unity view behind it, and opens
 * the native pages and dialogs Flutter asks for.
 */
public class MainActivity extends FlutterActivity {

    /**
     * Per instance, so an old instance going away after a restart does not drop the new one's handler.
     */
    private final String BRIDGE_KEY = "MainActivity" + hashCode();

    /**
     * Set in configureFlutterEngine on the engine's binary messenger; cleanUpFlutterEngine takes
     * them off EventBus if they are on it.
     */
    private AndroidFlutterBridge flutterBridge;
    private FlutterMsgSender flutterMsgSender;
    private RNNativeBridge rnNativeBridge;
    /**
     * Kept so that onDestroy can unregister the same filter object that onCreate registers.
     */
    private UnifiedBridgeFilterImpl bridgeFilter;
    private MainActivityConversationHelper conversationHelper;
    private MainActivityFloatWindowHelper floatWindowHelper;
    private GooglePayManagerDelegate googlePayManagerDelegate;

    /**
     * Both callbacks are empty; the object is kept in a field so that bindGlobalService in
     * onCreate and unbindGlobalService in onDestroy receive the same connection.
     */
    private final ServiceConnection globalServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * A push opened through the launcher carries its jump in the launcher's extras or data; they are
     * handed on, as LoginActivity.Launch does.
     */
    public static void Launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Only an Activity caller has an incoming intent to forward; from any other Context the
        // new intent carries no extras or data.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            Intent from = ((Activity) context).getIntent();
            if (from.getExtras() != null) {
                intent.putExtras(from.getExtras());
            }
            // The data is copied even when it is null, which leaves the new intent without data.
            intent.setData(from.getData());
        }
        context.startActivity(intent);
    }

    @Override
    public String getInitialRoute() {
        return FlutterUtils.Companion.getInitialRoute();
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterBridge = new AndroidFlutterBridge(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        flutterMsgSender = new FlutterMsgSender(flutterEngine.getDartExecutor().getBinaryMessenger());
    }

    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // unregister skips null, so this does not fail when the fields were never set, and it runs
        // before the superclass cleans up the engine.
        unregister(flutterBridge);
        unregister(flutterMsgSender);
        super.cleanUpFlutterEngine(flutterEngine);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets up the Flutter view first; index 0 then places the Unity container
        // beneath it, so Flutter draws over Unity.
        super.onCreate(savedInstanceState);
        // The Unity view lives in a container under the Flutter view; rooms borrow it and give it back.
        FrameLayout unityContainer = new FrameLayout(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(unityContainer, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new FlutterUnityWidgetController(this, unityContainer)
                .changeSurfaceLayoutParams(UnityPlayerUtils.Companion.getViewStaggered() ? ViewGroup.LayoutParams.MATCH_PARENT : 1);

        rnNativeBridge = new RNNativeBridge(this);
        bridgeFilter = new UnifiedBridgeFilterImpl(this);
        UnifiedBridge.RegisterFilter(bridgeFilter);
        // Pages asked for through the unified bridge, such as the share page Flutter's "share" dialog emits.
        UnifiedBridge.RegisterHandler(BRIDGE_KEY, UnifiedConstant.ACTION_START_NATIVE_PAGE, event -> {
            // A request without params is dropped; otherwise its params are turned into text with
            // toString and parsed into an RNShowNativePage for rnNativeBridge.
            if (event.getModel().params != null) {
                rnNativeBridge.startPage(GsonParser.parseToBean(event.getModel().params.toString(), UnifiedBridgeModel.RNShowNativePage.class));
            }
        }, false);
        conversationHelper = new MainActivityConversationHelper(this);
        floatWindowHelper = new MainActivityFloatWindowHelper(this);
        googlePayManagerDelegate = new GooglePayManagerDelegate(this);
        // From here the @Subscribe methods below receive events on the main thread; onDestroy
        // removes this subscriber through unregister.
        EventBus.getDefault().register(this);

        // The global service is bound and its socket engine started once per activity; the logout
        // event destroys the socket engine and onDestroy unbinds the service.
        GlobalService.bindGlobalService(this, globalServiceConnection);
        GlobalService.startGlobalSocketEngine(this);
        // The launching intent, including any extras and data that Launch forwarded, goes to
        // AppGotoManager after all the setup above.
        AppGotoManager.Companion.handleIntent(this, getIntent());
    }

    /**
     * Paid orders that were never delivered are looked for each time the main screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        googlePayManagerDelegate.startCheckForNative();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent, so a later Launch from this
        // activity forwards its extras and data rather than those of the first start.
        setIntent(intent);
        AppGotoManager.Companion.handleIntent(this, intent);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: the EventBus subscription, the bridge handler and filter, the
        // three helpers and the service binding all go before the superclass is destroyed.
        unregister(this);
        UnifiedBridge.UnRegisterHandler(BRIDGE_KEY);
        UnifiedBridge.UnRegisterFilter(bridgeFilter);
        conversationHelper.destroy();
        floatWindowHelper.destroy();
        googlePayManagerDelegate.destroy();
        GlobalService.unbindGlobalService(this, globalServiceConnection);
        super.onDestroy();
    }

    /**
     * Skips null and any object EventBus does not hold, so callers need not know whether a
     * subscriber was ever registered.
     */
    private static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RNNativeEvent.RNShowPageEvent event) {
        rnNativeBridge.startPage(event.bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RNNativeEvent.RNShowDialogEvent event) {
        rnNativeBridge.showDialog(event);
    }

    /**
     * Opens in Android the app-goto url Flutter or a web page passes on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RNNativeEvent.RNgoto event) {
        Intent intent = AppGotoManager.Companion.getAppGotoIntent(this, event.bean.url);
        // A null intent from AppGotoManager means nothing opens and no error is shown.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RNNativeEvent.RNCopy event) {
        // The bean's from value becomes the clip's label and str becomes its text.
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(event.bean.from, event.bean.str));
    }

    /**
     * Logout: the server session ends, the stored user and the global socket go, the login screen opens and
     * every screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RNNativeEvent.LogOutEvent event) {
        // Once this activity is finishing, further logout events are ignored, so the steps below
        // do not run again after finishAll has begun closing screens.
        if (isFinishing()) {
            return;
        }
        // The server call's result and error are ignored; the local cleanup below runs without
        // waiting for it.
        CommonAPI.logout((result, e) -> { });
        MainApplication.get().getMainContext().clearUserData();
        GlobalService.destroyGlobalSocketEngine(this);
        LoginActivity.Launch((Context) this);
        MainApplication.get().finishAll();
    }
}
