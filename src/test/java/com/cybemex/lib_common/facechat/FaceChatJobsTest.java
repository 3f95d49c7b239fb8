/*
 * Tests the face-chat room against a stub server, with Alice registered and signed in before each
 * test. Helpers create a "cast" room through CommonAPI, enter it from MainActivity through
 * GameHandler and build the FaceChatActivity from the intent that entry started, and bring a
 * second member, Bob, into the room on his own SocketEngine. Asynchronous callbacks reach the test
 * thread through CompletableFutures that are waited on for at most 10 seconds, and screen effects
 * are polled with AppSession.waitUntil. tearDown destroys the room screen if one was built, then
 * closes screens, signs out and stops the server, in that order.
 */
package com.cybemex.lib_common.facechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.api.CommonAPI;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.CreateRoomBean;
import com.cybemex.lib_common.brigde.game.EnterGameCallback;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.brigde.game.GameHandler;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsFragment;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.model.GameEnterRoom;
import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.welmeren.kako.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import stubserver.AppSession;
import stubserver.StubServer;

/** Face chat: a "cast" room entered the app's way opens FaceChatActivity on the room socket. */
@RunWith(RobolectricTestRunner.class)
public class FaceChatJobsTest {

    private StubServer server;
    private UserBean alice;
    /**
     * Controller of the room screen, set by enter(); it stays null when a test fails before
     * entering, and tearDown then skips destroying it.
     */
    private ActivityController<FaceChatActivity> room;
    private String roomId;

    @Before
    public void setUp() throws Exception {
        server = AppSession.startServer();
        alice = AppSession.register(server, "13500000001", "Alice");
        AppSession.signIn(alice);
    }

    @After
    public void tearDown() {
        if (room != null) {
            try {
                // Takes the room screen through the rest of its lifecycle before the shared
                // session is closed below.
                room.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // The screen may have closed itself.
            }
        }
        AppSession.closeScreens();
        AppSession.signOut();
        server.stop();
    }

    /** The signed-in user creates a "cast" room through CommonAPI. */
    private String createCastRoom() throws Exception {
        GameActionBean create = new GameActionBean();
        create.setType("cast");
        CompletableFuture<CreateRoomBean> created = new CompletableFuture<>();
        // The callback completes the future with the created room, or fails it with the callback's
        // error, so get() rethrows that error wrapped in an ExecutionException.
        CommonAPI.createGameRoom(create, (r, e) -> { if (e == null) created.complete(r); else created.completeExceptionally(e); });
        // get() waits at most 10 seconds and otherwise throws TimeoutException, which fails the
        // test.
        return created.get(10, TimeUnit.SECONDS).room_id;
    }

    /** Enters the room from the main screen through GameHandler and opens the screen it starts. */
    private FaceChatActivity enter(String roomId) {
        // GameHandler.enterRoom needs an activity to start the room screen from, so the main
        // screen is opened first.
        MainActivity main = AppSession.open(MainActivity.class, new Intent(MainApplication.get(), MainActivity.class)).get();
        GameActionBean bean = new GameActionBean(roomId);
        // The entry carries the global user id and token, so the entering user is whoever is
        // signed in at the time of the call.
        bean.setUserId(GlobalUserState.getGlobalState().getUserId());
        bean.setToken(GlobalUserState.getGlobalState().getToken());
        bean.setType("cast");
        // outcome[0] holds the result and outcome[1] the error; an array lets the anonymous
        // callback write them.
        String[] outcome = new String[2];
        new GameHandler().enterRoom(bean, main, new EnterGameCallback() {
            @Override
            public void beforeEnter() {
            }

            @Override
            public void afterEnter(String result, String err) {
                // A null result is stored as "", so the wait below still ends and the empty case
                // fails the test with the error text.
                outcome[0] = result == null ? "" : result;
                outcome[1] = err;
            }
        });
        AppSession.waitUntil("the room entry", () -> outcome[0] != null);
        if (outcome[0].isEmpty()) fail("entering the room failed: " + outcome[1]);
        // The intent that enterRoom started for FaceChatActivity is built into a screen here, and
        // room keeps its controller for tearDown.
        Intent intent = AppSession.nextStarted(FaceChatActivity.class);
        room = Robolectric.buildActivity(FaceChatActivity.class, intent).setup();
        return room.get();
    }

    /** The face-chat room shows its title and id, and a typed line goes out as the room's "chat" and shows in the list. */
    @Test
    public void faceChatRoomShowsAndCarriesChat() throws Exception {
        roomId = createCastRoom();
        FaceChatActivity screen = enter(roomId);
        // The title shows the name of the signed-in user who created the room, and the id view
        // shows "ID:" followed by the room id.
        assertEquals("Alice", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("ID:" + roomId, ((TextView) screen.findViewById(R.id.tv_room_id)).getText().toString());

        ((EditText) screen.findViewById(R.id.msg_input)).setText("hello face");
        AppSession.tap(screen.findViewById(R.id.msg_send));
        // The typed line must reach the server as a "chat" message whose body contains the text,
        // and then appear in the room's message list.
        AppSession.waitUntil("chat sent", () -> server.received("chat").stream().anyMatch(r -> r.body.contains("hello face")));
        AppSession.waitUntil("line in the room", () -> AppSession.showsPart(screen.findViewById(R.id.list_message), "hello face"));
    }

    /** Bob in the room on his own client: the app's SocketEngine, as RoomSocketEngine opens it, sending "enter" with his token. */
    private SocketEngine bobEnters(UserBean bob, String roomId) throws Exception {
        // The ServerGet call below uses the global token, so it is switched to Bob's; Alice is
        // signed in again at the end, before enter() reads the global state.
        GlobalUserState.getGlobalState().setToken(bob.token());
        CompletableFuture<ServerGet> got = new CompletableFuture<>();
        ApiManager.ServerGet(null, "cast", null, roomId, bob.getId(), 0, null, null,
                (r, e) -> { if (e == null) got.complete(r); else got.completeExceptionally(e); });
        // The reply supplies the socket server and type that the enter message and the socket URL
        // use.
        ServerGet get = got.get(10, TimeUnit.SECONDS);
        GameEnterRoom enter = new GameEnterRoom();
        enter.room_id = roomId;
        enter.type = get.type;
        enter.token = bob.token();
        enter.user = new GameEnterRoom.GameEnterRoomItem();
        enter.user.id = bob.getId();
        enter.user.name = bob.getName();
        // The enter message is serialized with the app's Gson and parsed back into the JSONObject
        // that nativeRequestMessage takes.
        JSONObject payload = new JSONObject(GsonHelper.getGson().toJson(enter));
        CompletableFuture<Void> entered = new CompletableFuture<>();
        SocketEngine engine = new SocketEngine("Bob", SocketEngine.AUDIO);
        engine.setSocketUrl(get.server, get.type, roomId);
        // The listener is set before openSocketEngine, so the enter request is sent from onOpen
        // and an open error fails the future.
        engine.setSocketEngineOpenListener(new SocketEngine.SocketEngineOpenListener() {
            @Override
            public void onOpen() {
                engine.nativeRequestMessage("enter", payload, (c, m) -> entered.complete(null),
                        (c, m) -> entered.completeExceptionally(new AssertionError("enter refused: " + m)));
            }

            @Override
            public void onError() {
                entered.completeExceptionally(new AssertionError("Bob's socket did not open"));
            }
        });
        engine.openSocketEngine(roomId, get.type);
        engine.startPollMessage();
        // Waits up to 10 seconds for the server's answer; a refusal or an open error surfaces here
        // as an ExecutionException wrapping the AssertionError.
        entered.get(10, TimeUnit.SECONDS);
        AppSession.signIn(alice);
        return engine;
    }

    /** In face chat, "gift" -> pick Bob -> the gift panel sends send_gift_v1 on the room socket. */
    @Test
    public void giftToAnotherMemberGoesOutOnTheRoomSocket() throws Exception {
        UserBean bob = AppSession.register(server, "13500000002", "Bob");
        AppSession.signIn(alice);
        // refreshResource loads the gift manifest, and the panel needs it to list gifts.
        MainApplication.get().refreshResource();
        AppSession.waitUntil("the gift manifest", () -> EffectsMainFestManager.aManager.getGiftManifest() != null);
        String id = createCastRoom();
        // Bob enters before Alice so that the gift picker later lists him as its only member.
        SocketEngine bobSocket = bobEnters(bob, id);
        try {
            FaceChatActivity screen = enter(id);
            // Five gold for Alice, so the purchase is not refused for balance.
            server.addGold(alice.getId(), 5);

            AppSession.tap(screen.findViewById(R.id.send_gift));
            FaceChatSendGiftActivity pick = AppSession.open(FaceChatSendGiftActivity.class).get();
            RecyclerView audience = pick.findViewById(R.id.gift_receiver_all_list);
            AppSession.waitUntil("Bob listed", () -> audience.getChildCount() == 1 && AppSession.showsPart(audience.getChildAt(0), "Bob"));
            // Picking Bob opens the gift panel for him.
            AppSession.tap(audience.getChildAt(0));

            ExhibitionsActivity panel = AppSession.open(ExhibitionsActivity.class).get();
            ExhibitionsFragment gifts = (ExhibitionsFragment) panel.getSupportFragmentManager().findFragmentByTag("ExhibitionsActivity");
            AppSession.waitUntil("the gifts are listed", () -> firstGift(gifts) != null);
            AppSession.tap(firstGift(gifts));
            // The first tap selects the gift and reveals its confirm button; the tap on that
            // button sends it.
            AppSession.waitUntil("the confirm button", () -> firstGift(gifts).findViewById(R.id.gift_send_confirm_button).getVisibility() == View.VISIBLE);
            AppSession.tap(firstGift(gifts).findViewById(R.id.gift_send_confirm_button));

            AppSession.waitUntil("gift on the room socket", () -> !server.received("send_gift_v1").isEmpty());
            StubServer.Received sent = server.received("send_gift_v1").get(0);
            // The gift goes out from Alice, and the body names Bob's id and the "rose" gift.
            assertEquals(alice.getId(), sent.userId);
            assertTrue(sent.body, sent.body.contains(bob.getId()) && sent.body.contains("rose"));
            // The room's chat shows the gift line with the gift's picture.
            AppSession.waitUntil("the gift line's picture", () -> {
                // The gift line's picture is looked up from the whole window, and the check passes
                // only once that ImageView has a drawable.
                View picture = screen.getWindow().getDecorView().findViewById(R.id.msg_iv);
                return picture != null && ((ImageView) picture).getDrawable() != null;
            });
        } finally {
            // Releases Bob's socket even when an assertion above fails.
            bobSocket.release();
        }
    }

    /**
     * Returns the panel's first laid-out gift row, or null while the fragment has no view, has no
     * recycler_view, or that list is still empty, so waitUntil can poll it.
     */
    private static View firstGift(ExhibitionsFragment dialog) {
        View root = dialog.getView();
        if (root == null) return null;
        RecyclerView list = root.findViewById(R.id.recycler_view);
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
    }
}
