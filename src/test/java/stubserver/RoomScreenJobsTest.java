package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.dialog.VoiceInviteFriendDialog;
import com.cybemex.lib_common.dialog.VoiceLeaveDialog;
import com.cybemex.lib_common.old.common.event.ActivityEvent;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.lottery.LotteryActivity;
import com.cybemex.lib_common.old.utils.IntentDataHelper;
import com.cybemex.lib_common.service.FMMusicDownloadService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.activity.TemporaryConversationActivity;
import cybemex.project.common.dialog.TreasureBoxDialog;
import cybemex.project.common.recharge.RechargeActivity;
import cybemex.project.notice.ActivityNoticeActivity;
import cybemex.project.notice.api.ActivityNoticeApi;
import cybemex.project.voice.activity.VoiceRoomActivity;
import cybemex.project.voice.dialog.VoiceFreeStyleDialog;
import cybemex.project.voice.dialog.VoiceOnlineUsersDialogFragment;
import cybemex.project.voice.dialog.VoiceRankDialog;
import cybemex.project.voice.dialog.VoiceSeatDialog;
import cybemex.project.voice.musiccompany.MusicStockActivity;
import cybemex.project.voice.musiccompany.dialog.MusicStartSingDialog;
import cybemex.project.voice.musiccompany.fragment.MusicHistoryFragment;
import cybemex.project.voice.musiccompany.fragment.MusicStockFragment;

/**
 * Voice-room side jobs on the screens the room opens (VoiceRoomActivity entered
 * through GameHandler from the main screen), with other members on the room socket; each checks what
 * the stand-in received and what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomScreenJobsTest {

    private StubServer server;
    private final List<RoomPeer> members = new ArrayList<>();
    private ActivityController<VoiceRoomActivity> screen;
    private String roomId;

    @Before
    public void setUp() throws Exception {
        server = InRoom.startServer();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null && !screen.get().isDestroyed()) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a room screen that finished itself is already gone
            }
        }
        for (RoomPeer m : members) m.close();
        InRoom.stopServer(server);
    }

    /** Bob owns a room and sits on seat 0, the others sit in it too; Alice, the app's user, enters it on the room screen. */
    private VoiceRoomActivity aliceJoinsBobsRoom(RoomPeer bob, UserBean alice, RoomPeer... others) throws Exception {
        members.add(bob);
        roomId = bob.createRoom("Bob's room");
        bob.enter(roomId);
        for (RoomPeer other : others) {
            members.add(other);
            other.enter(roomId);
        }
        AppSession.signIn(alice);
        screen = InRoom.enter(roomId);
        AppSession.waitUntil("the owner's seat shows Bob", () -> InRoom.shows(screen.get().findViewById(R.id.voice_member0), "Bob"));
        return screen.get();
    }

    private static JsonObject body(StubServer.Received r) {
        return JsonParser.parseString(r.body).getAsJsonObject();
    }

    /** Report the user on a seat from the seat card, then leave the room through the leave dialog. */
    @Test
    public void reportSeatedUserThenLeaveRoom() throws Exception {
        RoomPeer bob = new RoomPeer(server, AppSession.register(server, "13900004101", "Bob"));
        UserBean alice = AppSession.register(server, "13900004102", "Alice");
        VoiceRoomActivity room = aliceJoinsBobsRoom(bob, alice);

        InRoom.tapSeat(room, R.id.voice_member0);
        InRoom.click(InRoom.dialog(VoiceSeatDialog.class), R.id.ll_report_user);
        ReportDialog report = InRoom.dialog(ReportDialog.class);
        ((EditText) report.findViewById(R.id.input)).setText("he keeps shouting at everyone");
        InRoom.click(report, R.id.radio_9);
        InRoom.click(report, R.id.save);
        InRoom.waitToast(room.getString(R.string.str_profile_report_success));
        JsonObject sent = body(server.received("/account/report").get(0));
        assertEquals(bob.user.getId(), sent.get("user_id").getAsString());
        assertEquals("abuse", sent.get("type").getAsString());
        assertEquals("hekeepsshoutingateveryone", sent.get("message").getAsString());
        assertEquals(roomId, sent.get("room_id").getAsString());

        room.onBackPressed();
        InRoom.click(InRoom.dialog(VoiceLeaveDialog.class), R.id.btn_sure);
        AppSession.waitUntil("the room screen closes", room::isFinishing);
        assertEquals(alice.getId(), bob.next("leave").getJSONObject("uinfo").getString("id"));
        assertEquals(alice.getId(), server.received("leave").get(0).userId);
    }

    /** A friend request from the seat card goes to /friend/add and the room tells the other member. */
    @Test
    public void friendRequestFromSeatCard() throws Exception {
        RoomPeer bob = new RoomPeer(server, AppSession.register(server, "13900003801", "Bob"));
        UserBean alice = AppSession.register(server, "13900003802", "Alice");
        VoiceRoomActivity room = aliceJoinsBobsRoom(bob, alice);

        InRoom.tapSeat(room, R.id.voice_member0);
        InRoom.click(InRoom.dialog(VoiceSeatDialog.class), R.id.btn_add_friend);
        // The room sends it from a bus handler on the main thread, so the wait runs the main looper.
        JSONObject[] heard = new JSONObject[1];
        AppSession.waitUntil("Bob hears add_friend", () -> (heard[0] = bob.poll("add_friend")) != null);
        assertEquals(alice.getId(), heard[0].getString("user_id"));
        assertEquals(bob.user.getId(), body(server.received("/friend/add").get(0)).get("friend_id").getAsString());
        InRoom.waitToast(room.getString(R.string.add_success));
    }

    /**
     * The online list from the title bar shows the room's members; picking one opens their user card.
     * The title bar's room rank lists who sent gifts in the room today (/room/sender_pop_rank/d/).
     */
    @Test
    public void onlineUsersOpenUserCard() throws Exception {
        RoomPeer bob = new RoomPeer(server, AppSession.register(server, "13900003201", "Bob"));
        RoomPeer carol = new RoomPeer(server, AppSession.register(server, "13900003202", "Carol"));
        UserBean alice = AppSession.register(server, "13900003203", "Alice");
        VoiceRoomActivity room = aliceJoinsBobsRoom(bob, alice, carol);

        AppSession.tap(room.findViewById(R.id.online_container));
        VoiceOnlineUsersDialogFragment online = InRoom.fragment(room, VoiceOnlineUsersDialogFragment.class);
        RecyclerView list = online.getView().findViewById(R.id.list_online_users);
        AppSession.waitUntil("the list shows Bob and Carol", () -> InRoom.listShows(list, "Bob") && InRoom.listShows(list, "Carol"));
        InRoom.clickRow(list, "Carol");
        VoiceSeatDialog card = InRoom.dialog(VoiceSeatDialog.class);
        AppSession.waitUntil("the card shows Carol's profile", () -> InRoom.shows(card.getWindow().getDecorView(), "ID:" + carol.user.getUid()));
        assertTrue(InRoom.shows(card.getWindow().getDecorView(), "Carol"));

        // Carol gives Bob a rose (popularity 10); Alice closes the card and opens the room rank from the title bar.
        server.addGold(carol.user.getId(), 1);
        assertEquals(null, carol.request("send_gift_v1", new JSONObject().put("peer_id", bob.user.getId()).put("gift_type", "rose")
                .put("send_count", 1)));
        card.onBackPressed();
        AppSession.clickText(room.findViewById(R.id.tv_room_rank), room.getString(R.string.str_voice_room_rank));
        RecyclerView rank = InRoom.dialog(VoiceRankDialog.class).findViewById(R.id.rv_rank);
        AppSession.waitUntil("the rank lists Carol", () -> InRoom.listShows(rank, "Carol"));
        assertEquals("10", ((TextView) InRoom.row(rank, "Carol").findViewById(R.id.tv_score)).getText().toString());
        assertEquals(1, server.received("/room/sender_pop_rank/d/" + roomId).size());
    }

    /** The room's activity notices; joining and leaving go to /notify/from_user/apply_or_cancel and the count follows. */
    @Test
    public void activityNoticeJoinAndLeave() throws Exception {
        RoomPeer bob = new RoomPeer(server, AppSession.register(server, "13900003101", "Bob"));
        UserBean alice = AppSession.register(server, "13900003102", "Alice");
        String room = bob.createRoom("Bob's room");
        String activity = server.addActivityNotice(room, bob.user.getId(), "Karaoke night", System.currentTimeMillis() + 3600_000L);
        InRoom.retrofitTo(server.baseUrl(), ActivityNoticeApi.class);
        AppSession.signIn(alice);

        // As the room's info page opens it for a member who may not create activities.
        ActivityNoticeActivity.Companion.launch(MainApplication.get(), room, false);
        ActivityNoticeActivity notices = AppSession.open(ActivityNoticeActivity.class).get();
        assertEquals(View.GONE, notices.findViewById(R.id.create_btn).getVisibility());
        RecyclerView list = notices.findViewById(R.id.activity_notice_rv);
        AppSession.waitUntil("the activity is listed", () -> InRoom.listShows(list, "Karaoke night"));
        TextView join = InRoom.row(list, "Karaoke night").findViewById(R.id.add_activity_btn);
        assertEquals(notices.getString(R.string.add_activity), join.getText().toString());

        AppSession.tap(join);
        AppSession.waitUntil("Alice has joined", () -> InRoom.listShows(list, notices.getString(R.string.add_activity_person_num, "1")));
        JsonObject applied = body(server.received("/notify/from_user/apply_or_cancel").get(0));
        assertEquals(activity, applied.get("activity_id").getAsString());
        assertEquals("apply", applied.get("type").getAsString());

        AppSession.tap(InRoom.row(list, "Karaoke night").findViewById(R.id.add_activity_btn));
        AppSession.waitUntil("Alice has left", () -> InRoom.listShows(list, notices.getString(R.string.add_activity_person_num, "0")));
        assertEquals("cancel", body(server.received("/notify/from_user/apply_or_cancel").get(1)).get("type").getAsString());
    }

    /** Order a song from the library, get the start-sing prompt, start singing; the song shows as ordered and in the history. */
    @Test
    public void orderSongAndStartSinging() throws Exception {
        RoomPeer bob = new RoomPeer(server, AppSession.register(server, "13900001901", "Bob"));
        UserBean alice = AppSession.register(server, "13900001902", "Alice");
        VoiceRoomActivity room = aliceJoinsBobsRoom(bob, alice);

        AppSession.tap(room.findViewById(R.id.iv_ktv));
        MusicStockActivity music = AppSession.open(MusicStockActivity.class).get();
        AppSession.tap(music.findViewById(R.id.tv_song_hot));
        RecyclerView library = InRoom.fragment(music, MusicStockFragment.class).getView().findViewById(R.id.list_music);
        AppSession.waitUntil("the library lists the songs", () -> InRoom.listShows(library, "Moonlight Walk")
                && InRoom.listShows(library, "River Song"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppSession.tap(InRoom.row(library, "Moonlight Walk").findViewById(R.id.tvProgress));
        // The system runs the download service the app asked for.
        Robolectric.buildService(FMMusicDownloadService.class, InRoom.startedService(FMMusicDownloadService.class)).create().startCommand(0, 1);

        AppSession.waitUntil("the song is booked", () -> !server.received("book_song").isEmpty());
        JSONObject booked = bob.next("book_song").getJSONObject("song");
        assertEquals("m1", booked.getString("music_id"));
        assertEquals(alice.getId(), booked.getString("booker"));
        assertTrue(server.received("/files/song/m1.mp3").size() == 1);
        AppSession.waitUntil("the ordered count shows 1", () -> "1".equals(((TextView) music.findViewById(R.id.tv_ordered_count)).getText().toString()));

        InRoom.click(InRoom.dialog(MusicStartSingDialog.class), R.id.btn_sure);
        AppSession.waitUntil("singing starts", () -> !server.received("start_sing").isEmpty());
        assertEquals("m1", bob.next("start_sing").getJSONObject("song").getString("music_id"));

        // Opened again, the song library's history tab lists the song.
        AppSession.tap(music.findViewById(R.id.iv_back));
        AppSession.tap(room.findViewById(R.id.iv_ktv));
        MusicStockActivity again = AppSession.open(MusicStockActivity.class).get();
        AppSession.tap(again.findViewById(R.id.tv_song_history));
        RecyclerView history = InRoom.fragment(again, MusicHistoryFragment.class).getView().findViewById(R.id.list_music);
        AppSession.waitUntil("the history lists the song", () -> InRoom.listShows(history, "Moonlight Walk"));
    }

    /** Gifts fill the room's treasure box; when it opens Alice taps it, /treasurebox/grab answers and the award shows. */
    @Test
    public void treasureBoxOpensAndIsGrabbed() throws Exception {
        RoomPeer bob = new RoomPeer(server, AppSession.register(server, "13900003401", "Bob"));
        UserBean alice = AppSession.register(server, "13900003402", "Alice");
        VoiceRoomActivity room = aliceJoinsBobsRoom(bob, alice);

        server.addGold(bob.user.getId(), 10);
        assertEquals(null, bob.request("send_gift_v1", new JSONObject().put("peer_id", alice.getId()).put("gift_type", "heart")
                .put("send_count", 1)));
        TreasureBoxDialog box = InRoom.dialog(TreasureBoxDialog.class);
        InRoom.click(box, R.id.treasure_box_animation);
        AppSession.waitUntil("the award shows", () -> InRoom.shows(box.getWindow().getDecorView(), "Rose"));
        JsonObject grab = body(server.received("/treasurebox/grab").get(0));
        assertEquals("box_one", grab.get("box_type").getAsString());
        assertEquals(roomId, grab.get("room_id").getAsString());
    }

    /** The title bar's share opens the invite dialog; the link share copies the room's invite link. */
    @Test
    public void shareRoomLink() throws Exception {
        RoomPeer bob = new RoomPeer(server, AppSession.register(server, "13900003301", "Bob"));
        UserBean alice = AppSession.register(server, "13900003302", "Alice");
        VoiceRoomActivity room = aliceJoinsBobsRoom(bob, alice);

        AppSession.tap(room.findViewById(R.id.iv_share));
        InRoom.click(InRoom.dialog(VoiceInviteFriendDialog.class), R.id.share_link);
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(server.baseUrl() + "/invite?channel=WerewolfPal_android&uid=" + alice.getUid() + "&roomId=" + roomId));
        InRoom.waitToast(room.getString(R.string.str_copied));
    }

    /** The invite dialog closed with the back key lets go of the event bus, so the closed dialog is not kept. */
    @Test
    public void inviteDialogClosedWithBackIsLetGo() throws Exception {
        RoomPeer bob = new RoomPeer(server, AppSession.register(server, "13900003311", "Bob"));
        UserBean alice = AppSession.register(server, "13900003312", "Alice");
        VoiceRoomActivity room = aliceJoinsBobsRoom(bob, alice);

        AppSession.tap(room.findViewById(R.id.iv_share));
        VoiceInviteFriendDialog invite = InRoom.dialog(VoiceInviteFriendDialog.class);
        invite.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        invite.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(invite.isShowing());
        assertFalse(EventBus.getDefault().isRegistered(invite));
    }

    /**
     * The room opens the lottery page when asked (LotteryLaunchEvent; whatever posts it is not
     * in this tree): the server's page for this room. No golden-egg config is ever loaded, so the wheel shows.
     */
    @Test
    public void lotteryPageOpensForTheRoom() throws Exception {
        RoomPeer bob = new RoomPeer(server, AppSession.register(server, "13900003501", "Bob"));
        UserBean alice = AppSession.register(server, "13900003502", "Alice");
        aliceJoinsBobsRoom(bob, alice);

        EventBus.getDefault().post(new ActivityEvent.LotteryLaunchEvent());
        LotteryActivity lottery = AppSession.open(LotteryActivity.class).get();
        String url = shadowOf((WebView) lottery.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/lucky_wheel"));
        assertTrue(url, url.contains("room_id=" + roomId));
    }

    /**
     * The in-room recharge page (RechargeActivity, opened by no code in this tree) loads the
     * server's recharge page for this user; its "buy" opens the payment screen, but only for a page of the app's host.
     */
    @Test
    public void rechargePageBuysOnlyFromTheAppHost() throws Exception {
        UserBean alice = AppSession.register(server, "13900003601", "Alice");
        AppSession.signIn(alice);

        RechargeActivity.Launch(MainApplication.get());
        RechargeActivity recharge = AppSession.open(RechargeActivity.class).get();
        ShadowWebView page = shadowOf((WebView) recharge.findViewById(R.id.web_view));
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/recharge?access_token=" + alice.token() + "&channel=roomrecharge"));
        Object bridge = page.getJavascriptInterface("WereWolf");
        Method buy = bridge.getClass().getMethod("buy", String.class);
        buy.setAccessible(true);

        // A page of another host cannot buy.
        page.getWebViewClient().onPageStarted((WebView) recharge.findViewById(R.id.web_view), "https://elsewhere.example/recharge", null);
        buy.invoke(bridge, "coins_100");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(MainApplication.get()).peekNextStartedActivity());

        page.getWebViewClient().onPageStarted((WebView) recharge.findViewById(R.id.web_view), url, null);
        buy.invoke(bridge, "coins_100");
        AppSession.waitUntil("the payment screen is asked for", () -> shadowOf(MainApplication.get()).peekNextStartedActivity() != null);
        Intent pay = AppSession.nextStarted(PayActivity.class);
        assertEquals("coins_100", IntentDataHelper.getProductId(pay));
    }

    /** Free mode: Alice takes a seat; the owner asks her seat to go on free mic; she accepts in the dialog. */
    @Test
    public void freeModeAskedAndAccepted() throws Exception {
        RoomPeer bob = new RoomPeer(server, AppSession.register(server, "13900004001", "Bob"));
        UserBean alice = AppSession.register(server, "13900004002", "Alice");
        VoiceRoomActivity room = aliceJoinsBobsRoom(bob, alice);

        InRoom.tapSeat(room, R.id.voice_member1);
        AppSession.waitUntil("Alice takes seat 1", () -> !server.received("up_seat").isEmpty());
        assertEquals(1, bob.next("up_seat").getInt("dest_position"));
        assertEquals(null, bob.request("request_free_mode", new JSONObject().put("position", 1)));
        InRoom.click(InRoom.dialog(VoiceFreeStyleDialog.class), R.id.btn_sure);
        AppSession.waitUntil("Alice accepts", () -> !server.received("accept_free_mode").isEmpty());
        JSONObject accepted = bob.next("accept_free_mode");
        assertEquals(1, accepted.getInt("position"));
        assertEquals(alice.getId(), accepted.getString("user_id"));
    }
}
