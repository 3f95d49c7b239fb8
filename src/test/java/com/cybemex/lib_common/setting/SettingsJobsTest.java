/*
 * Covers the settings screens against a stub server, with a registered and signed-in user set up
 * before each test. Logout must call the server's logout endpoint, clear the stored user, start
 * the login screen and finish both the settings and main screens. The privacy tests tap choices
 * and check the resulting bit mask both in the server request and on the local user, including a
 * bit the screen does not show. One test destroys the settings hub while a save answer is still
 * queued. The developer test unlocks the developer screen and checks that a saved server URL is
 * used by every network entry point.
 */
package com.cybemex.lib_common.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_tools.network.old.NetworkConstant;
import com.cybemex.login.LoginActivity;
import com.welmeren.kako.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppSession;
import stubserver.StubServer;

/** Settings: logout from the settings hub, privacy bits, developer server switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private StubServer server;
    /**
     * The registered user, kept so the tests can compare its id with the ids recorded by the
     * server.
     */
    private UserBean alice;

    @Before
    public void setUp() throws Exception {
        server = AppSession.startServer();
        alice = AppSession.register(server, "13800000031", "Alice");
        AppSession.signIn(alice);
    }

    @After
    public void tearDown() {
        AppSession.signOut();
        server.stop();
    }

    /** 73: logout in the settings hub ends the session on the server and returns to the login screen. */
    @Test
    public void logoutEndsSessionAndOpensLogin() {
        // The main screen is built first so the test can check that logout finishes it as well as
        // the settings screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(MainApplication.get(), MainActivity.class)).setup();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();

        AppSession.tap(settings.findViewById(R.id.logout));

        // Logout is asynchronous, so the test polls until the server has recorded the request.
        AppSession.waitUntil("/user/logout", () -> !server.received("/user/logout").isEmpty());
        // The server records which user each request came from, so this checks the logout was sent
        // for the signed-in user.
        assertEquals(alice.getId(), server.received("/user/logout").get(0).userId);
        // nextStarted fails the test unless the next started screen is the login screen.
        AppSession.nextStarted(LoginActivity.class);
        assertNull("the stored user is gone", LogicUtils.getUserData());
        assertTrue(settings.isFinishing() && main.get().isFinishing());
    }

    /** 74: the chosen privacy bits are saved on the server and in the local user. */
    @Test
    public void privacyChoicesAreSaved() {
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();

        AppSession.tap(privacy.findViewById(R.id.room_hide));
        AppSession.tap(privacy.findViewById(R.id.location_hide));
        AppSession.tap(privacy.findViewById(R.id.save));

        AppSession.waitUntil("the screen closes after saving", privacy::isFinishing);
        // The regex takes the digits after "state": with or without a quote before them, so both
        // {"state":33} and {"state":"33"} reduce to "33".
        assertEquals("33", server.received("/user/updatePrivacy").get(0).body.replaceAll(".*\"state\":\"?(\\d+).*", "$1"));
        // 0x21 is 33 in decimal, so the local user holds the same bits the server was sent for the
        // two taps.
        assertEquals(0x21, MainApplication.get().getMainContext().getUser().getPrivacy().state);
    }

    /** 74: a stored bit this screen has no choice for (0x10, set elsewhere) is kept when a choice is saved. */
    @Test
    public void privacyKeepsBitsWithoutAChoice() {
        // 0x10 is set on the stored user before the screen opens, so the screen starts with a bit
        // it has no choice for.
        MainApplication.get().getMainContext().getUser().coverPrivacy(0x10);
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();

        AppSession.tap(privacy.findViewById(R.id.room_hide));
        AppSession.tap(privacy.findViewById(R.id.save));

        AppSession.waitUntil("the screen closes after saving", privacy::isFinishing);
        // 17 is 0x11, the kept 0x10 plus the bit for the single room choice; comparing with the
        // test above, that bit is 0x01 and the location bit is 0x20.
        assertEquals("17", server.received("/user/updatePrivacy").get(0).body.replaceAll(".*\"state\":\"?(\\d+).*", "$1"));
        assertEquals(0x11, MainApplication.get().getMainContext().getUser().getPrivacy().state);
    }

    /** 74: a save whose answer comes in just as the settings hub below is destroyed still closes the privacy screen. */
    @Test
    public void privacySavedWhileTheHubIsDestroyed() throws Exception {
        ActivityController<SystemSettingActivity> hub = Robolectric.buildActivity(SystemSettingActivity.class).setup();
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();

        AppSession.tap(privacy.findViewById(R.id.save));
        while (server.received("/user/updatePrivacy").isEmpty()) Thread.sleep(10);
        Thread.sleep(300); // the answer is posted to the main looper, not yet run
        // The hub goes through pause, stop and destroy while the save answer is still queued, so
        // the answer runs after the hub is gone.
        hub.pause().stop().destroy();

        AppSession.waitUntil("the screen closes after saving", privacy::isFinishing);
    }

    /** 75: from the settings' About row, after the developer password, the saved server URL is stored and the app's next request goes there. */
    @Test
    public void developerModeStoresServerUrlTheAppThenUses() throws Exception {
        // Port 0 lets the second server take any free port; the finally block stops it even when
        // an assertion fails.
        StubServer other = new StubServer(0).start();
        try {
            // Dev mode is turned off first, so the developer screen has to start locked whatever
            // an earlier test left behind.
            LogicUtils.setDevMode(false);
            SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
            AppSession.tap(settings.findViewById(R.id.about));
            AboutUsActivity about = AppSession.open(AboutUsActivity.class).get();
            AppSession.tap(about.findViewById(R.id.iv_logo));
            DeveloperActivity developer = AppSession.open(DeveloperActivity.class).get();
            // The developer options stay hidden until the password is confirmed.
            assertEquals(View.GONE, developer.findViewById(R.id.developer_layout).getVisibility());

            ((EditText) developer.findViewById(R.id.input_pwd)).setText("8192");
            AppSession.tap(developer.findViewById(R.id.confirm));
            assertEquals(View.VISIBLE, developer.findViewById(R.id.developer_layout).getVisibility());
            assertTrue(LogicUtils.isDevMode());

            ((EditText) developer.findViewById(R.id.input_url)).setText(" " + other.baseUrl() + " ");
            AppSession.tap(developer.findViewById(R.id.save));

            // The URL has to be in all three places: the stored app API, the application's URL,
            // and the static base used by RequestTask.
            assertEquals(other.baseUrl(), LogicUtils.getAppAPI());
            assertEquals(other.baseUrl(), MainApplication.get().getUrl());
            assertEquals(other.baseUrl(), NetworkConstant.HTTP_URL);
            assertTrue(developer.isFinishing());
            // Registering through the second server and finding its request there shows that later
            // requests go to the saved URL.
            AppSession.register(other, "13800000032", "Bob");
            assertFalse(other.received("/account/register").isEmpty());
        } finally {
            other.stop();
        }
    }
}
