/*
 * Robolectric tests that drive the app's voice room screens against a StubServer, while RoomPeer
 * members sit on the same room socket and report what the room hears. Each test registers users
 * with Calls.register, enters a room through InRoom.enterFromMain, and taps the app's real views
 * with AppSession.tap. It then checks three things: what a peer hears (through hears), what the
 * server received or now holds, and what the screen shows. InRoom records every screen it starts
 * in screens, and tearDown relies on that list. setUp gives each test a fresh server, and tearDown
 * takes things down in a fixed order: screens first, then peers, then the server.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.voice.activity.VoiceRoomActivity;
import cybemex.project.voice.dialog.VoiceDeedDialog;
import cybemex.project.voice.dialog.VoiceSpySettingDialog;
import cybemex.project.voice.setting.FunctionFragment;
import cybemex.project.voice.setting.VoiceNewSettingActivity;

/**
 * Room actions the app sends and then waits on (PK votes, room functions, the deed, the spy game's
 * setup), from a room entered the app's way (Flutter "enterRoom" on the main screen) and used
 * through its own views.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomActionsJobsTest {

    /**
     * A fresh server from InRoom.startServer for each test; it is stopped last in tearDown.
     */
    private StubServer server;
    /**
     * Every peer made through member(), kept so that tearDown closes each one even when a test
     * fails partway.
     */
    private final List<RoomPeer> members = new ArrayList<>();
    /**
     * Activity controllers that InRoom adds as screens start; leaveAndClose works through this
     * list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = InRoom.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Screens are closed while the peers and the server are still running; the server is
        // stopped only after every peer is closed.
        InRoom.leaveAndClose(screens);
        for (RoomPeer m : members) m.close();
        InRoom.stopServer(server);
    }

    /**
     * Use this rather than new RoomPeer, so the peer is recorded in members and closed after the
     * test.
     */
    private RoomPeer member(UserBean user) {
        RoomPeer m = new RoomPeer(server, user);
        members.add(m);
        return m;
    }

    /**
     * A null roomId is passed by the owner tests; they then read the room's id from
     * GlobalUserState.getCurRoomId().
     */
    private VoiceRoomActivity enterRoom(UserBean user, String roomId) {
        return InRoom.enterFromMain(screens, user, roomId);
    }

    /**
     * Returns the started activity of this type through InRoom, which also records its controller
     * in screens.
     */
    private <T extends Activity> T started(Class<T> type) {
        return InRoom.started(screens, type);
    }

    /** The payload of the next message of this type the member hears, running the app's main looper meanwhile. */
    private static JSONObject hears(RoomPeer member, String type) {
        // A one-element array lets the lambda store the polled payload, because a captured local
        // must be effectively final.
        JSONObject[] got = new JSONObject[1];
        AppSession.waitUntil(member.user.getName() + " hears " + type, () -> (got[0] = member.poll(type)) != null);
        return got[0];
    }

    /**
     * Waits for the settings icon to be shown before tapping it, then returns the settings screen
     * that the tap started.
     */
    private VoiceNewSettingActivity openSettings(VoiceRoomActivity room) {
        AppSession.waitUntil("the settings icon shows", () -> room.findViewById(R.id.iv_setting).isShown());
        AppSession.tap(room.findViewById(R.id.iv_setting));
        return started(VoiceNewSettingActivity.class);
    }

    /**
     * Waits until the latest dialog is both of this type and showing, so the cast that follows
     * matches the checked type.
     */
    private static <T extends Dialog> T dialog(Class<T> type) {
        AppSession.waitUntil(type.getSimpleName() + " shows", () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static View seatView(VoiceRoomActivity room, int seat) {
        // Resolves the seat's view id by name at run time, for example seat 1 gives the id
        // "voice_member1" in the app's package.
        return room.findViewById(room.getResources().getIdentifier("voice_member" + seat, "id", room.getPackageName()));
    }

    /** In a running vote PK a member votes on a participant's seat; the vote reaches the count on screen. */
    @Test
    public void memberVotesInRunningPk() throws Exception {
        UserBean alice = Calls.register(server, "+86", "13800000301", "Alice", "pw-a");
        UserBean bob = Calls.register(server, "+86", "13800000302", "Bob", "pw-b");
        UserBean carl = Calls.register(server, "+86", "13800000303", "Carl", "pw-c");
        RoomPeer b = member(bob), c = member(carl);
        String roomId = b.createRoom("Bob's stage");
        b.enter(roomId);
        c.enter(roomId);
        // Carl takes seat 1 before the PK starts, so his seat is the one that later offers a vote;
        // the null result is what the test expects when the server accepts.
        assertEquals(null, c.request("up_seat", new JSONObject().put("dest_position", 1)));
        // A ticket PK over Bob and Carl with duration 180000; Bob is listed first and Carl second,
        // which the index 1 below depends on.
        assertEquals(null, b.request("start_pk_v2", new JSONObject().put("pk_type", "pk_ticket").put("duration", 180000)
                .put("participants", new JSONArray().put(new JSONObject().put("user_id", bob.getId()))
                        .put(new JSONObject().put("user_id", carl.getId())))));

        // Alice enters as a plain viewer while the PK is already running.
        VoiceRoomActivity room = enterRoom(alice, roomId);
        // The vote button inside seat 1's view, the seat Carl holds.
        View vote = seatView(room, 1).findViewById(R.id.btn_voice_pk);
        AppSession.waitUntil("Carl's seat offers a vote", vote::isShown);
        // Waits for the unspeak request the entry sends, then idles the main looper so any toast
        // from its answer is shown before the check below.
        AppSession.waitUntil("the entry's unspeak is answered", () -> !server.received("unspeak").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("entering without a seat is no error", "take a seat first", ShadowToast.getTextOfLatestToast());
        AppSession.tap(vote);

        // Index 1 is Carl because start_pk_v2 listed the participants as Bob, then Carl; his
        // tickets go from 0 to 1 after Alice's single vote.
        JSONObject carlInPk = hears(b, "participants_update_v2").getJSONArray("participants").getJSONObject(1);
        assertEquals(carl.getId(), carlInPk.getString("user_id"));
        assertEquals(1, carlInPk.getInt("tickets"));
        RecyclerView results = room.findViewById(R.id.recycler_view_result);
        // The row is -1 when the panel is hidden or no row shows Carl, and the holder is null
        // while that row is not laid out; the wait passes only once Carl's score text reads "1".
        AppSession.waitUntil("the PK panel counts Carl's vote", () -> {
            int row = results.isShown() ? InRoom.rowShowing(results, "Carl") : -1;
            RecyclerView.ViewHolder shown = row < 0 ? null : results.findViewHolderForAdapterPosition(row);
            return shown != null && "1".contentEquals(((TextView) shown.itemView.findViewById(R.id.tv_score)).getText());
        });
    }

    /** The owner limits red packets to members on a seat on the room functions page. */
    @Test
    public void ownerLimitsRedPacketsOnFunctionsPage() throws Exception {
        UserBean alice = Calls.register(server, "+86", "13800000311", "Alice", "pw-a");
        UserBean bob = Calls.register(server, "+86", "13800000312", "Bob", "pw-b");
        VoiceRoomActivity room = enterRoom(alice, null);
        RoomPeer b = member(bob);
        // Bob joins the room Alice's entry created, found through the app's global state.
        b.enter(GlobalUserState.getGlobalState().getCurRoomId());

        VoiceNewSettingActivity settings = openSettings(room);
        View func = settings.findViewById(R.id.funcLayout);
        // The immediate flag makes the scroll happen before the tap, so the functions row is on
        // screen when it is touched.
        func.requestRectangleOnScreen(new Rect(0, 0, func.getWidth(), func.getHeight()), true); // scrolled to, as a person does
        AppSession.tap(func);
        FunctionFragment functions = InRoom.fragment(settings, FunctionFragment.class);
        RadioButton mic = functions.getView().findViewById(R.id.red_packet_mic);
        // Choosing Mic is the only action here; it should reach Bob as an update_config push.
        AppSession.tap(mic);

        JSONObject info = hears(b, "update_config").getJSONObject("config").getJSONObject("room_info");
        assertEquals(1, info.getInt("red_packet"));
        // Bit 2 of right.state must be cleared: a state of 3 gives 3 & 2 = 2 and fails, while a
        // state of 1 gives 1 & 2 = 0 and passes.
        assertEquals("Bob, off a seat, may no longer send red packets", 0, info.getJSONObject("right").getInt("state") & 2);
        // Checks that the Mic button's drawable was built from the selected icon resource, not
        // just that some drawable is set.
        AppSession.waitUntil("the page marks Mic", () -> {
            Drawable d = mic.getButtonDrawable();
            return d != null && shadowOf(d).getCreatedFromResId() == R.drawable.ico_voice_selected;
        });
        // The app's own stored setting must agree with the pushed red_packet value of 1.
        assertEquals(1, VoiceRoomConfig.getRedpacketSetting());
    }

    /** The room's owner applies for its deed in the settings; the price is paid and she holds the deed. */
    @Test
    public void ownerAppliesForDeed() throws Exception {
        UserBean alice = Calls.register(server, "+86", "13800000321", "Alice", "pw-a");
        UserBean bob = Calls.register(server, "+86", "13800000322", "Bob", "pw-b");
        // Alice starts with 25 gold so that she can pay the deed price; the balance is checked at
        // the end.
        server.addGold(alice.getId(), 25);
        VoiceRoomActivity room = enterRoom(alice, null);
        String roomId = GlobalUserState.getGlobalState().getCurRoomId();
        RoomPeer b = member(bob);
        b.enter(roomId);
        assertTrue("a new room's deed is not held yet", !VoiceRoomConfig.isDeedOwner());

        VoiceNewSettingActivity settings = openSettings(room);
        AppSession.tap(settings.findViewById(R.id.deedLayout));
        VoiceDeedDialog deed = dialog(VoiceDeedDialog.class);
        AppSession.tap(deed.findViewById(R.id.btn_sure));

        // The toast names the room's id, so it is awaited with the id read above.
        InRoom.waitToast("you now hold the deed of room " + roomId);
        JSONObject info = hears(b, "update_config").getJSONObject("config").getJSONObject("room_info");
        assertEquals(alice.getId(), info.getString("owner_id"));
        assertEquals("purchased", info.getString("owner_type"));
        AppSession.waitUntil("the room counts Alice as its deed owner", VoiceRoomConfig::isDeedOwner);
        // Reads the server's state under its own lock, since the server's threads also change it.
        synchronized (server.state) {
            // The remaining gold must be exactly 25 - State.DEED_PRICE, so the price was charged
            // once.
            assertEquals(25 - State.DEED_PRICE, server.state.users.get(alice.getId()).gold);
        }
    }

    /**
     * The owner turns the room into a spy game room in the settings, opens the game's setup,
     * takes the game's words and confirms; the room hears the setup.
     */
    @Test
    public void ownerSetsUpSpyGame() throws Exception {
        UserBean alice = Calls.register(server, "+86", "13800000331", "Alice", "pw-a");
        UserBean bob = Calls.register(server, "+86", "13800000332", "Bob", "pw-b");
        VoiceRoomActivity room = enterRoom(alice, null);
        RoomPeer b = member(bob);
        b.enter(GlobalUserState.getGlobalState().getCurRoomId());

        VoiceNewSettingActivity settings = openSettings(room);
        // The mode row opens a dialog that lists the room modes by name.
        AppSession.tap(settings.findViewById(R.id.modeLayout));
        String spy = settings.getString(R.string.str_voice_setting_mode_spy);
        View[] option = new View[1];
        // Searches the shown dialog's view tree for the spy mode's localized name and keeps the
        // view through the array, as in hears.
        AppSession.waitUntil("the modes are offered", () ->
                (option[0] = AppSession.findText(AppSession.shownDialog().getWindow().getDecorView(), spy)) != null);
        AppSession.tap((View) option[0].getParent()); // the row around the mode's name
        // The mode change reaches Bob as update_title with type "undercover".
        assertEquals("undercover", hears(b, "update_title").getString("type"));
        AppSession.waitUntil("the room is a spy room", VoiceRoomConfig::isSpyRoom);
        // Closes settings so the room screen, with its spy setup button, is in front again.
        settings.finish();

        View setup = room.findViewById(R.id.btn_spy_setting);
        AppSession.waitUntil("the spy game's setup is offered", setup::isShown);
        AppSession.tap(setup);
        VoiceSpySettingDialog dialog = dialog(VoiceSpySettingDialog.class);
        // Opening the setup dialog sends uc_start_config; waiting for it here also takes it out of
        // Bob's queue before uc_update_config.
        hears(b, "uc_start_config");
        // The system-words button fills both word fields, and the wait below depends on that.
        AppSession.tap(dialog.findViewById(R.id.btn_system_words));
        EditText first = dialog.findViewById(R.id.et_first_word), second = dialog.findViewById(R.id.et_second_word);
        AppSession.waitUntil("the game's words are filled in", () -> first.length() > 0 && second.length() > 0);
        AppSession.tap(dialog.findViewById(R.id.btn_sure));

        JSONObject heard = hears(b, "uc_update_config");
        assertTrue(heard.getJSONObject("config").getJSONObject("undercover").getBoolean("configed"));
        // Together with the check below, this shows the words go to the server but are left out of
        // what other members hear.
        assertTrue("the words stay with the owner", !heard.has("first"));
        JSONObject sent = new JSONObject(server.received("uc_update_config").get(0).body);
        assertEquals(first.getText().toString(), sent.getString("first"));
    }
}
