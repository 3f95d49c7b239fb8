/*
 * Drives the login module's real screens under Robolectric against a stub server that is started
 * for each test, covering ID and phone login, third-party sign-in refusals, the two register
 * steps, forgotten and changed passwords, and the guest flow through Flutter. Screens are built
 * from the intents the previous screen started, and the main looper is advanced by hand, so the
 * private helpers move screens, taps and waits along. await polls the looper with a real-time
 * limit, for work that finishes on background threads. Because the login context pool is static,
 * setUp drops the old login context, and tearDown clears the stored user and token.
 */
package com.cybemex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.context.ContextPoll;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.NetworkConstant;
import com.cybemex.login.forget.ChangePasswordActivity;
import com.cybemex.login.forget.ForgetPasswordActivity;
import com.cybemex.login.register.RegisterRequest;
import com.cybemex.login.verify.VerifyCodeResponse;
import com.mirezo.action.ApiResult;
import com.welmeren.kako.LauncherActivity;
import com.welmeren.kako.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import stubserver.AppSession;
import stubserver.Calls;
import stubserver.StubServer;

/** Login, register, passwords and tourist through the real screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The main screen's class name as a string, compared with the component class name of started
     * intents.
     */
    private static final String MAIN = "com.welmeren.kako.MainActivity";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        // The static base URL is pointed at this test's server before any screen makes a request.
        NetworkConstant.setHttpUrl(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // the pool is static: drop the login context made for an earlier test's Application
        ContextPoll.removeContext(ContextPoll.CONTEXT_TYPE.MODULE_LOGIN);
    }

    @After
    public void tearDown() {
        // lets queued toasts run out, so the toast queue starts empty in the next test
        idle(Duration.ofSeconds(10));
        // The stored user and the global token are cleared, so the next test starts logged out.
        MainApplication.get().getMainContext().clearUserData();
        GlobalUserState.getGlobalState().setToken("");
        server.stop();
    }

    // ---- ID + password, from the launcher ----
    @Test
    public void loginById() throws Exception {
        // With no stored user, the launcher is expected to open the login screen.
        Activity login = open(fromLauncher(), LoginActivity.class);
        // Switches the login screen into its ID-and-password mode.
        click(login, R.id.btn_id_login);

        type(login, R.id.et_id, "");
        type(login, R.id.et_psw, "secret1");
        click(login, R.id.btn_login);
        awaitToast(app.getString(R.string.str_please_input_uid));
        // The empty-ID check happens on the device, so nothing is sent to the server.
        assertTrue("an empty ID sends nothing", loginRequests().isEmpty());

        // The account is created directly on the server, with no screens involved.
        UserBean user = Calls.register(server, "+1", "2025550101", "Alice", "secret1");
        type(login, R.id.et_id, user.getUid());
        type(login, R.id.et_psw, "secret9");
        click(login, R.id.btn_login);
        // The server's error message is what the toast shows.
        awaitToast("wrong password");
        assertNull("no main screen on a wrong password", shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());

        type(login, R.id.et_psw, "secret1");
        click(login, R.id.btn_login);
        // Class.forName also checks that the main screen class is on the classpath.
        assertEquals(Class.forName(MAIN).getName(), awaitStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(user.getId(), MainApplication.get().getMainContext().getUser().getId());
        // A successful login must copy the user's token into the global state.
        assertEquals(MainApplication.get().getMainContext().getUser().token(), GlobalUserState.getGlobalState().getToken());
    }

    // ---- the agreement box starts ticked, and a box the user unticked stays unticked after a restart ----
    @Test
    public void agreementChoiceKeptAfterRestart() throws Exception {
        Activity login = launchLogin();
        assertTrue(((CheckBox) login.findViewById(R.id.cb_login_protocol)).isChecked());
        // This tap unticks the box, which starts ticked.
        click(login, R.id.cb_login_protocol);
        login.finish();
        ContextPoll.removeContext(ContextPoll.CONTEXT_TYPE.MODULE_LOGIN); // a new process makes a new login context
        login = launchLogin();
        // The fresh login screen must read back the unticked choice, so the choice is stored
        // outside the context that was dropped.
        assertFalse(((CheckBox) login.findViewById(R.id.cb_login_protocol)).isChecked());
    }

    // ---- phone + password; a malformed password is refused before any request ----
    @Test
    public void loginByPhone() throws Exception {
        Activity login = launchLogin();
        click(login, R.id.btn_login_phone);
        // The dial code is read from the screen, so the account uses the same prefix the screen
        // will send.
        String dial = text(login, R.id.tv_phone);
        UserBean user = Calls.register(server, dial, "2025550102", "Bob", "secret2");

        type(login, R.id.et_phone, "2025550102");
        // "abc" fails the local password check, so no login request is sent.
        type(login, R.id.et_psw, "abc");
        click(login, R.id.btn_login);
        awaitToast(app.getString(R.string.str_password_invalid));
        assertTrue(server.received("/account/login_v2").isEmpty());

        type(login, R.id.et_psw, "secret2");
        click(login, R.id.btn_login);
        assertEquals(MAIN, awaitStarted(login).getComponent().getClassName());
        // The request carries the dial code and the number joined with nothing between them.
        assertTrue(server.received("/account/login_v2").get(0).body.contains("\"" + dial + "2025550102\""));
        assertEquals(user.getId(), MainApplication.get().getMainContext().getUser().getId());
    }

    // ---- Facebook / Google / WeChat when the sign-in SDKs are not signed in ----
    @Test
    public void thirdPartySignInRefused() throws Exception {
        Activity login = launchLogin();

        // With checkActivities on, starting an intent that no activity handles fails, which makes
        // the app look absent; it is switched off again right after the click.
        shadowOf(app).checkActivities(true); // no WeChat app on this device
        click(login, R.id.btn_login_wechat);
        shadowOf(app).checkActivities(false);
        awaitToast(app.getString(com.cybemex.lib_share.R.string.share_error));

        click(login, R.id.btn_login_google);
        Intent google = awaitStarted(login);
        // Answering the started sign-in screen with RESULT_CANCELED is the refused case.
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED, null);
        awaitToast(app.getString(R.string.str_google_login_error2));

        click(login, R.id.btn_fb_login);
        Intent fb = awaitStarted(login);
        assertEquals("com.facebook.FacebookActivity", fb.getComponent().getClassName());
        shadowOf(login).receiveResult(fb, Activity.RESULT_CANCELED, null);
        // Gives the canceled result's callbacks time to run before the checks below.
        idle(Duration.ofSeconds(1));

        assertFalse(login.isFinishing());
        assertNull("no main screen", shadowOf(login).peekNextStartedActivity());
        // None of the refused sign-ins may reach the server's /auth/ endpoints.
        for (StubServer.Received r : loginRequests()) assertFalse(r.name, r.name.startsWith("/auth/"));
    }

    // ---- register step 1 (country, phone, SMS code) ----
    @Test
    public void registerStep1() throws Exception {
        Activity login = launchLogin();
        click(login, R.id.btn_login_phone);
        click(login, R.id.tv_register);
        Activity pre = open(started(login), RegisterPreActivity.class);

        click(pre, R.id.ll_country);
        Intent pick = started(pre);
        Activity countries = open(pick, CountryCodeActivity.class);
        type(countries, R.id.et_country_code, "United Kingdom");
        RecyclerView list = countries.findViewById(R.id.recycler_view);
        // The list needs a measure and a layout pass, or it has no children to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        AppSession.tap(list.getChildAt(0));
        // The picker's result is forwarded to the register screen, as the system would do when the
        // picker closes.
        shadowOf(pre).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+44", text(pre, R.id.tv_phone));

        type(pre, R.id.et_phone, "7700900123");
        click(pre, R.id.btn_verify_code);
        // smsCode returns null until the screen's request reaches the server, so await keeps
        // polling until then.
        String code = await("SMS code", () -> server.smsCode("+447700900123"));

        // Picks a code that can't equal the real one: 111111, or 222222 when the real code is
        // 111111.
        type(pre, R.id.et_verify_code, code.equals("111111") ? "222222" : "111111");
        type(pre, R.id.et_psw, "secret4");
        type(pre, R.id.et_confirm_psw, "secret4");
        click(pre, R.id.btn_next);
        awaitToast("verification code is wrong");
        assertNull(shadowOf(pre).peekNextStartedActivity());

        type(pre, R.id.et_verify_code, code);
        click(pre, R.id.btn_next);
        Intent next = awaitStarted(pre);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterRequest request = (RegisterRequest) next.getSerializableExtra("REGISTER_DATA");
        assertEquals("+447700900123", request.getPhone());
        assertEquals(code, request.getCode());
        assertEquals("secret4", request.getPassword());
        // Picking the United Kingdom sets dial code +44 and country code "GB" on the request.
        assertEquals("GB", request.getCountry_code());
    }

    // ---- register step 2 (name, gender, password) creates the account and logs in ----
    @Test
    public void registerStep2() throws Exception {
        String phone = "+447700900124";
        // Requests an SMS code through the API, so the server holds one for this phone before the
        // screen opens.
        api((ApiResult<VerifyCodeResponse> cb) -> LoginAPI.getVerifyCode(phone, null, cb));
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        request.setCode(server.smsCode(phone));
        request.setPassword("secret5");
        request.setrPassword("secret5");
        request.setCountry_code("GB");
        RegisterActivity.Launch(app, request);
        Activity register = open(shadowOf(app).getNextStartedActivity(), RegisterActivity.class);

        click(register, R.id.btn_register);
        awaitToast("name is required");
        assertNull(shadowOf(register).peekNextStartedActivity());

        type(register, R.id.et_name, "Carol");
        // Tapping the gender field opens a dialog, and ShadowDialog.getLatestDialog returns it.
        click(register, R.id.et_gender);
        Dialog gender = ShadowDialog.getLatestDialog();
        AppSession.tap(gender.findViewById(R.id.gender_female));
        assertEquals(app.getString(R.string.sex_female), text(register, R.id.et_gender));
        click(register, R.id.btn_register);

        assertEquals(MAIN, awaitStarted(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
        UserBean me = MainApplication.get().getMainContext().getUser();
        assertEquals("Carol", me.getName());
        // The female choice is stored as sex 2.
        assertEquals(2, me.getSex());
        assertFalse(me.token().isEmpty());
        assertEquals(me.token(), GlobalUserState.getGlobalState().getToken());
    }

    // ---- forgot password (code + new password), then the new password logs in ----
    @Test
    public void forgotPassword() throws Exception {
        Activity login = launchLogin();
        click(login, R.id.btn_login_phone);
        click(login, R.id.tv_forget_psw);
        Activity forget = open(started(login), ForgetPasswordActivity.class);
        String dial = text(forget, R.id.tv_phone), phone = dial + "2025550106";
        // The account is registered with the dial code shown on the screen, so the reset targets
        // the same phone.
        Calls.register(server, dial, "2025550106", "Dave", "oldpass6");

        type(forget, R.id.et_phone, "2025550106");
        click(forget, R.id.btn_verify_code);
        String code = await("SMS code", () -> server.smsCode(phone));
        type(forget, R.id.et_verify_code, code);
        type(forget, R.id.et_psw, "newpass6");
        click(forget, R.id.btn_next);
        assertEquals(MAIN, awaitStarted(forget).getComponent().getClassName());
        assertTrue(forget.isFinishing());

        // The API calls bypass the screens to prove the new password works and the old one is
        // refused.
        UserBean user = api((ApiResult<UserBean> cb) -> LoginAPI.loginByPhone(phone, "newpass6", null, null, null, null, cb));
        assertEquals("Dave", user.getName());
        assertEquals("wrong password", apiError((ApiResult<UserBean> cb) -> LoginAPI.loginByPhone(phone, "oldpass6", null, null, null, null, cb)));
    }

    // ---- change password of the logged-in user ----
    @Test
    public void changePassword() throws Exception {
        UserBean user = Calls.register(server, "+1", "2025550107", "Erin", "oldpass7");
        // Storing the user makes the change-password screen act for that account.
        LoginApplication.getContext().storeUserData(user);
        ChangePasswordActivity.Launch(app);
        Activity change = open(shadowOf(app).getNextStartedActivity(), ChangePasswordActivity.class);

        type(change, R.id.et_psw, "newpass7");
        type(change, R.id.et_confirm_psw, "newpass8");
        click(change, R.id.btn_confirm);
        awaitToast(app.getString(R.string.str_password_not_same));
        assertTrue(server.received("/auth/login/set_password").isEmpty());

        type(change, R.id.et_confirm_psw, "newpass7");
        click(change, R.id.btn_confirm);
        // await needs a non-null value, so the condition maps false to null.
        await("screen closes", () -> change.isFinishing() ? true : null);
        assertEquals(user.getId(), server.received("/auth/login/set_password").get(0).userId);
        UserBean again = api((ApiResult<UserBean> cb) -> LoginAPI.loginByUID(user.getUid(), "newpass7", null, null, null, null, cb));
        assertEquals(user.getId(), again.getId());
    }

    // ---- tourist — a cached guest reaches the main screen; Flutter's "tourists_login" dialog sends logout to Flutter ----
    @Test
    public void tourist() throws Exception {
        // Stores a guest user; the wait below lasts until LogicUtils can read it back.
        MainApplication.get().getMainContext().storeUserData(new UserBean().toGuest());
        await("guest cached", () -> LogicUtils.getUserData());

        MainActivity main = open(fromLauncher(), MainActivity.class);

        DartExecutor dart = main.getFlutterEngine().getDartExecutor();
        // A "listen" call on the event channel lets native code send events to Dart; without it
        // the later logout event would have no listener.
        dart.handleMessageFromDart("eventChannel", new MethodCall("listen", null), null);
        Map<String, Object> args = new HashMap<>();
        args.put("type", "open_dialog");
        args.put("action", "tourists_login");
        // This message is delivered as if Dart had sent it, asking native code to open the
        // guest-login dialog.
        dart.handleMessageFromDart("werewolf.flutter.messager", new MethodCall("send", args), null);
        idle(Duration.ofMillis(100));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals(app.getString(R.string.str_tour_login_tips), ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());

        AppSession.tap(tips.findViewById(R.id.btn_confirm));
        idle(Duration.ofMillis(100));
        assertFalse(tips.isShowing());
        List<Object> toFlutter = dart.getMessagesSentToDart("eventChannel");
        // Confirming the dialog must send the native logout event back to Dart on the event
        // channel.
        assertTrue("logout sent to Flutter: " + toFlutter, toFlutter.toString().contains("ACTION_NATIVE_LOGOUT"));
    }

    // ---- helpers ----

    /** What the stand-in received, less the resource manifests the Application keeps fetching in the background. */
    private List<StubServer.Received> loginRequests() {
        List<StubServer.Received> all = server.received();
        // These background fetches are dropped, so "nothing sent" checks only look at login
        // traffic.
        all.removeIf(r -> r.name.startsWith("/config/audio_emoticon") || r.name.startsWith("/gifts/android"));
        return all;
    }

    /** Starts the app as the launcher icon does; returns what the splash opens after its delay. */
    private Intent fromLauncher() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LauncherActivity.class)).setup().get();
        // 1600 ms of looper time lets the splash screen's delayed start run.
        idle(Duration.ofMillis(1600));
        return started(launcher);
    }

    private Activity launchLogin() {
        LoginActivity.Launch(app);
        return open(shadowOf(app).getNextStartedActivity(), LoginActivity.class);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("a screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup runs anything the new screen posted while it was created.
        idle(Duration.ZERO);
        return activity;
    }

    private static Intent started(Activity from) {
        idle(Duration.ZERO);
        return shadowOf(from).getNextStartedActivity();
    }

    private static Intent awaitStarted(Activity from) throws InterruptedException {
        return await("a screen started from " + from.getClass().getSimpleName(), () -> shadowOf(from).getNextStartedActivity());
    }

    private static void click(Activity a, int id) {
        AppSession.tap(a.findViewById(id));
        // The tap's posted work runs right away, so the next step sees its effects.
        idle(Duration.ZERO);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle(Duration d) {
        // idleFor moves the main looper's clock forward and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static void awaitToast(String text) throws InterruptedException {
        await("toast \"" + text + "\"", () -> ShadowToast.showedToast(text) ? true : null);
    }

    /** Runs the main looper (and its clock) until the value is there; at most 10 s of real time. */
    private static <T> T await(String what, java.util.function.Supplier<T> value) throws InterruptedException {
        // The limit is in real time, because the values often come from server threads that ignore
        // the looper clock.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (true) {
            // Each round moves the looper clock by 50 ms and then checks the value.
            idle(Duration.ofMillis(50));
            T v = value.get();
            if (v != null) return v;
            // fail throws, which ends the loop with the description of what was awaited.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // The short real sleep gives background threads time to make progress between rounds.
            Thread.sleep(10);
        }
    }

    private static <T> T api(Consumer<ApiResult<T>> call) throws Exception {
        CompletableFuture<T> f = new CompletableFuture<>();
        // The callback gets a value or an error; an error completes the future exceptionally, so
        // get below throws ExecutionException.
        call.accept((v, e) -> {
            if (e != null) f.completeExceptionally(e);
            else f.complete(v);
        });
        // get times out after 10 seconds, so a callback that never fires still ends the test.
        return f.get(10, TimeUnit.SECONDS);
    }

    private static <T> String apiError(Consumer<ApiResult<T>> call) throws Exception {
        try {
            api(call);
        } catch (ExecutionException e) {
            // The cause is the error the API reported, and its message is the server's text.
            return e.getCause().getMessage();
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("the call should have been refused");
        return null;
    }
}
