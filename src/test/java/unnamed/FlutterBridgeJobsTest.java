/*
 * These tests play the Flutter side of the bridge on a fully set-up MainActivity: they post
 * "sendMessage" calls on "werewolf.flutter.messager" carrying an action and its params. They then
 * check what the app did in return: events sent back to Dart on "eventChannel", messages handed to
 * UnityPlayer, the recorder screen it opened, and requests the stub server saw. Each test starts
 * with a fresh stub server and a signed-in user, and tearDown undoes these in reverse order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mv.MvRecordActivity;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.unity3d.player.UnityPlayer;
import com.welmeren.kako.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import stubserver.AppSession;
import stubserver.StubServer;

/** Jobs Flutter starts through the bridge: store prices, the dressing room, the MV recorder. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeJobsTest {

    /**
     * Stub backend started anew for each test; tests read its request log, such as "/mv/token".
     */
    private StubServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = AppSession.startServer();
        UserBean alice = AppSession.register(server, "13800000101", "Alice");
        AppSession.signIn(alice);
        // The activity must be built only after sign-in, so that it starts with Alice's session.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(MainApplication.get(), MainActivity.class)).setup();
    }

    @After
    public void tearDown() {
        // Tears the activity down before signing out and stopping the server that its engine may
        // still be talking to.
        main.pause().stop().destroy();
        AppSession.signOut();
        server.stop();
    }

    private DartExecutor dart() {
        return main.get().getFlutterEngine().getDartExecutor();
    }

    /** Sends an action as Flutter does on "werewolf.flutter.messager". */
    private void fromFlutter(String action, Map<String, Object> params) {
        Map<String, Object> args = new HashMap<>();
        args.put("action", action);
        args.put("params", params);
        // Wraps params the way Flutter does, as {"action": ..., "params": ...}; the assertion
        // fails the test if the message is not accepted.
        assertTrue(dart().handleMessageFromDart("werewolf.flutter.messager", new MethodCall("sendMessage", args), reply -> { }));
    }

    private boolean dartGot(String text) {
        // Compares each message's string form, so the text can match anywhere in a payload.
        for (Object m : dart().getMessagesSentToDart("eventChannel")) if (String.valueOf(m).contains(text)) return true;
        return false;
    }

    /** 66: without Play billing the store gets no prices, and the bridge keeps serving. */
    @Test
    public void storePricesWithoutBillingSendNothing() {
        // Listens on eventChannel first, as a Flutter event stream would, before anything is sent
        // there.
        dart().handleMessageFromDart("eventChannel", new MethodCall("listen", null), null);
        Map<String, Object> params = new HashMap<>();
        params.put("ids", Arrays.asList("coins_100", "coins_500"));
        fromFlutter("getPros", params);
        // The probe marks a point in time: once it reaches Dart, the bridge has gone on serving
        // after getPros, and only then is the absence of prices checked.
        UnifiedBridge.Api().SendCommendIntoRN("probe_after_getPros");
        AppSession.waitUntil("the bridge keeps serving", () -> dartGot("probe_after_getPros"));
        assertFalse(dartGot("coins_100"));
    }

    /** 72: "startDress" switches the Unity avatar to the fitting room. */
    @Test
    public void startDressOpensTheFittingRoom() {
        fromFlutter("startDress", new HashMap<>());
        List<String[]> sent = UnityPlayer.getSentMessages();
        // Index 2 holds the JSON payload; with three messages sent, this reads sent.get(2)[2].
        String last = sent.get(sent.size() - 1)[2];
        assertTrue(last, last.contains("\"scene_name\":\"FittingRoom\""));
    }

    /** 71: "enterKTVRecordRoom" opens the MV recorder for the song, with Unity in the KTV scene and the voice token asked for. */
    @Test
    public void ktvRecordOpensTheMvRecorder() {
        Map<String, Object> song = new HashMap<>();
        song.put("music_id", "m1");
        song.put("song_name", "Moon Song");
        song.put("timelength", 65);
        fromFlutter("enterKTVRecordRoom", song);
        MvRecordActivity recorder = AppSession.open(MvRecordActivity.class).get();
        assertEquals("Moon Song", ((TextView) recorder.findViewById(R.id.mv_title)).getText().toString());
        boolean ktv = false;
        // Checks every message, since others may follow the KTV scene switch.
        for (String[] m : UnityPlayer.getSentMessages()) ktv |= m[2].contains("\"scene_name\":\"KTV\"");
        assertTrue(ktv);
        AppSession.waitUntil("the voice token", () -> !server.received("/mv/token").isEmpty());
    }
}
