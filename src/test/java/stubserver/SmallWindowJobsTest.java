package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.floatwindow.FloatWindowService;
import com.cybemex.lib_common.old.floatwindow.view.DragCloseView;
import com.cybemex.lib_common.old.floatwindow.view.FloatWindowView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.firebase.FirebaseActivity;
import com.welmeren.kako.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cybemex.project.voice.activity.VoiceRoomActivity;
import io.flutter.plugin.common.MethodCall;

/**
 * The room kept in the small window (tapped it comes back, dropped on the close area it is
 * left) and a push that names a room, through the app's main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallWindowJobsTest {

    private StubServer server;
    private RoomPeer bob;
    /** The room Bob made and is in. */
    private String roomId;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ServiceController<FloatWindowService> window;

    @Before
    public void setUp() throws Exception {
        server = InRoom.startServer();
        ShadowSettings.setCanDrawOverlays(true);
        // The small window's manager keeps the window manager of the first app it met; Robolectric makes
        // a new app for every test, so it gets this one, as a fresh start of the app would.
        Class<?> manager = Class.forName("com.cybemex.lib_common.old.floatwindow.FloatWindowInnerManager");
        Field wm = manager.getDeclaredField("mWindowManager");
        wm.setAccessible(true);
        wm.set(manager.getEnumConstants()[0], MainApplication.get().getSystemService(Context.WINDOW_SERVICE));
    }

    @After
    public void tearDown() throws Exception {
        InRoom.leaveAndClose(screens);
        if (window != null) window.destroy();
        if (bob != null) bob.close();
        InRoom.stopServer(server);
    }

    /** The small window brings the room back when tapped, and leaves it when dropped on the close area. */
    @Test
    public void smallWindowRestoresRoomOnTapAndClosesItOnDrop() throws Exception {
        UserBean alice = bobsRoomAndAlice();
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("room_type", "ktv");
        Map<String, Object> args = new HashMap<>();
        args.put("action", "enterRoom");
        args.put("params", params);
        MainActivity main = open(MainActivity.class, new Intent(MainApplication.get(), MainActivity.class));
        assertTrue(main.getFlutterEngine().getDartExecutor().handleMessageFromDart(
                "werewolf.flutter.messager", new MethodCall("sendMessage", args), reply -> { }));
        VoiceRoomActivity room = started(VoiceRoomActivity.class);
        assertEquals(alice.getId(), hears("join").getJSONObject("user").getString("id"));

        FloatWindowView head = toSmallWindow(alice, room);
        AppSession.tap(head);
        VoiceRoomActivity back = started(VoiceRoomActivity.class);
        AppSession.waitUntil("the room shows again", () -> InRoom.shows(back.getWindow().getDecorView(), "Bob's party"));
        assertTrue("Alice did not leave", server.received("leave").isEmpty());
        assertEquals(FloatWindowService.class.getName(), shadowOf(MainApplication.get()).getNextStoppedService().getComponent().getClassName());
        window.destroy();
        window = null;

        head = toSmallWindow(alice, back);
        View closeArea = inWindows(DragCloseView.class);
        assertTrue("the close area is hidden until the head is dragged", !closeArea.isShown());
        float x = head.getWidth() / 2f, y = head.getHeight() / 2f;
        float drop = head.getResources().getDisplayMetrics().heightPixels - closeArea.getLayoutParams().height / 2f;
        long t = SystemClock.uptimeMillis();
        head.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        head.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, drop, 0));
        assertTrue("the close area shows while the head is dragged", closeArea.isShown());
        head.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, drop, 0));
        assertEquals(alice.getId(), hears("leave").getJSONObject("uinfo").getString("id"));
        AppSession.waitUntil("the room socket shuts", () -> !server.received("closed").isEmpty());
        // Left for good: the room is no longer Alice's (a profile's room button would only close the profile).
        AppSession.waitUntil("Alice is out of the room", () -> GlobalUserState.getGlobalState().getCurRoomId().isEmpty());
    }

    /** A push naming a room, opened on the main screen, enters that room. */
    @Test
    public void roomPushEntersRoom() throws Exception {
        UserBean alice = bobsRoomAndAlice();
        Intent push = new Intent(MainApplication.get(), MainActivity.class)
                .putExtra("google.message_id", "0:1")
                .putExtra("app_goto", server.baseUrl() + "/goto?type=1&action=enterRoom&room_id=" + roomId + "&room_type=ktv");
        open(MainActivity.class, push);
        FirebaseActivity opened = started(FirebaseActivity.class);
        VoiceRoomActivity room = started(VoiceRoomActivity.class);
        assertEquals(alice.getId(), hears("join").getJSONObject("user").getString("id"));
        AppSession.waitUntil("the room shows", () -> InRoom.shows(room.getWindow().getDecorView(), "Bob's party"));
        AppSession.waitUntil("the push screen closes", opened::isFinishing);
    }

    // ---- helpers ----

    /** Bob makes a room and enters it; Alice is registered and signed in. */
    private UserBean bobsRoomAndAlice() throws Exception {
        UserBean alice = Calls.register(server, "+86", "13800000901", "Alice", "pw-a");
        UserBean b = Calls.register(server, "+86", "13800000902", "Bob", "pw-b");
        bob = new RoomPeer(server, b);
        roomId = bob.createRoom("Bob's party");
        bob.enter(roomId);
        AppSession.signIn(alice);
        return alice;
    }

    /** Goes to the main pages from the room (Flutter's "enter_square"), so the room is kept in the small window the system then starts. */
    private FloatWindowView toSmallWindow(UserBean user, VoiceRoomActivity room) {
        UnifiedBridgeHelper.SendGoToSquare(user.getId());
        AppSession.waitUntil("the room screen closes", room::isFinishing);
        window = Robolectric.buildService(FloatWindowService.class, InRoom.startedService(FloatWindowService.class)).create().startCommand(0, 1);
        FloatWindowView head = inWindows(FloatWindowView.class);
        assertNotNull("the small window shows", head);
        AppSession.waitUntil("the small window is laid out", () -> head.getWidth() > 0);
        return head;
    }

    /** The view of this type the app added to the window manager. */
    private static <T extends View> T inWindows(Class<T> type) {
        WindowManager wm = (WindowManager) MainApplication.get().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) if (type.isInstance(v)) return type.cast(v);
        return null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Builds and shows the screen the app asked for next; it must be of this type. */
    private <T extends Activity> T started(Class<T> type) {
        Intent[] next = new Intent[1];
        AppSession.waitUntil(type.getSimpleName() + " is started", () -> (next[0] = shadowOf(MainApplication.get()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return open(type, next[0]);
    }

    /** The payload of the next message of this type Bob hears, running the app's main looper meanwhile. */
    private JSONObject hears(String type) {
        JSONObject[] got = new JSONObject[1];
        AppSession.waitUntil("Bob hears " + type, () -> (got[0] = bob.poll(type)) != null);
        return got[0];
    }
}
