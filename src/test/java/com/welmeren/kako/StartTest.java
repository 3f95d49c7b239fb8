/*
 * Checks the app's start-up path against a local StubServer. The splash, started as the launcher
 * starts it, must finish and then start login when no user is stored, or the main screen when one
 * is. On the main screen, a message on the Flutter channel must start the native profile screen.
 * Each test gets a fresh server in setUp, and splashOpens drives the splash through its delay and
 * returns the intent it started.
 */
package com.welmeren.kako;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.login.LoginActivity;
import com.cybemex.profile.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import stubserver.StubServer;

/** Start-up: the splash opens login (no cached user) or the main screen (cached user); Flutter opens native pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started first, since baseUrl is read from the running server.
        server = new StubServer(0).start();
        // The URL is written both to LogicUtils storage and to MainApplication, so code that reads
        // either one reaches this server.
        LogicUtils.storeAppAPI(server.baseUrl());
        MainApplication.get().setUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the splash as the launcher does and returns the screen it opens after its delay. */
    private Intent splashOpens() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClassName(MainApplication.get(), LauncherActivity.class.getName());
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // The main looper is paused under Robolectric, so its clock is moved 1500 ms ahead to let
        // the splash's delayed step run and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue("the splash finishes", splash.isFinishing());
        return shadowOf(MainApplication.get()).getNextStartedActivity();
    }

    @Test
    public void newUserReachesLogin() {
        assertEquals(LoginActivity.class.getName(), splashOpens().getComponent().getClassName());
    }

    @Test
    public void cachedUserReachesMainAndFlutterOpensProfile() {
        // The user is stored before the splash starts, so the splash finds a cached user with an
        // access token and takes the main-screen branch.
        LogicUtils.storeUserData("{\"id\":\"u1\",\"uid\":1001,\"name\":\"Alice\",\"sex\":1,"
                + "\"token\":{\"access_token\":\"t1\"}}");
        Intent main = splashOpens();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("pageName", "profile");
        params.put("id", "u2");
        Map<String, Object> args = new HashMap<>();
        args.put("action", "ACTION_START_NATIVE_PAGE");
        args.put("params", params);
        // The map has the shape Dart sends: method sendMessage, with an action name and its
        // params; the call on the messager channel must report true.
        assertTrue(controller.get().getFlutterEngine().getDartExecutor().handleMessageFromDart(
                "werewolf.flutter.messager", new MethodCall("sendMessage", args), reply -> { }));
        // Runs the work the handler posted to the main looper, after which the start of the
        // profile screen is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent profile = shadowOf(MainApplication.get()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The "id" param must come through as the extra params_user_id.
        assertEquals("u2", profile.getStringExtra("params_user_id"));
        // Destroys the main screen so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
