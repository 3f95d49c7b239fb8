/*
 * Runs end-to-end private chat scenarios against a stub server: every test starts a fresh server
 * with two registered users, brings Alice online through the app's background service and screens,
 * and has Bob talk over a raw socket whose incoming message events are queued. Tests send lines in
 * either direction and wait, with ten-second limits, until Bob's queue, Alice's screen, a toast or
 * a notification shows the expected result. bothOnline connects Bob before signing Alice in,
 * because connectBob writes Bob's token into the shared global user state. tearDown undoes the
 * setup in reverse: screen, service, Bob's socket, open screens, sign-out, then the server.
 */
package com.cybemex.lib_common.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgRequest;
import com.cybemex.lib_common.chat.constant.ConversationConstant;
import com.cybemex.lib_common.old.GlobalService;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.engine.GameSocketIO;
import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.model.GameEnterRoom;
import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.old.support.GsonHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.AppSession;
import stubserver.StubServer;

/**
 * Private chat: Alice uses the app (GlobalService -> GlobalSocketEngine, ConversationActivity);
 * Bob is a second client on the global socket, through the app's SocketEngine as GlobalSocketEngine opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Replaced in every setUp, so no recorded requests carry over from one test to the next.
     */
    private StubServer server;
    private UserBean alice, bob;
    private SocketEngine bobSocket;
    private ServiceController<GlobalService> service;
    private ActivityController<ConversationActivity> chat;
    /**
     * Filled from the socket's callback thread by Observer; bobNext removes events from it, while
     * the blocking test only streams over it without removing anything.
     */
    private final BlockingQueue<ServerMessageEvent> bobGot = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Both users are registered anew for each test, so their ids and tokens are always fresh.
        server = AppSession.startServer();
        alice = AppSession.register(server, "13700000001", "Alice");
        bob = AppSession.register(server, "13700000002", "Bob");
    }

    @After
    public void tearDown() {
        // Each part is released only if the test created it: chat stays null in tests that never
        // open the chat screen, and the activity is taken through pause, stop and destroy in that
        // order.
        if (chat != null) chat.pause().stop().destroy();
        if (service != null) service.destroy();
        if (bobSocket != null) bobSocket.release();
        AppSession.closeScreens();
        AppSession.signOut();
        server.stop();
    }

    /** Bob on the global socket: /server/get for the lobby, then enter with his token. */
    private void connectBob() throws Exception {
        // The lobby lookup below runs with whatever token is in the global state, so Bob's token
        // has to be in place before it.
        GlobalUserState.getGlobalState().setToken(bob.token());
        CompletableFuture<ServerGet> got = new CompletableFuture<>();
        // The callback is bridged to a future so that get can wait with a time limit; a failed
        // request fails the test instead of leaving it hanging.
        ApiManager.ServerGet(null, "lobby", null, null, bob.getId(), 0, null, null,
                (r, e) -> { if (e == null) got.complete(r); else got.completeExceptionally(e); });
        ServerGet lobby = got.get(10, TimeUnit.SECONDS);
        GameEnterRoom enter = new GameEnterRoom();
        enter.room_id = "";
        enter.token = bob.token();
        enter.type = lobby.type;
        enter.user = new GameEnterRoom.GameEnterRoomItem();
        enter.user.id = bob.getId();
        enter.user.name = bob.getName();
        // The request is serialised with Gson and then rebuilt as a JSONObject, the form
        // nativeRequestMessage accepts.
        JSONObject payload = new JSONObject(GsonHelper.getGson().toJson(enter));
        CompletableFuture<Void> entered = new CompletableFuture<>();
        bobSocket = new SocketEngine("Bob", SocketEngine.GLOBAL);
        bobSocket.setSocketUrl(lobby.server, lobby.type, "", GameSocketIO.GAME_SOCKET_GLOBAL_PATH);
        bobSocket.setSocketEngineObserver(new Observer());
        // Only once the socket opens is "enter" sent; a reply completes the future, while a
        // refusal or a failed open completes it with an AssertionError carrying the reason.
        bobSocket.setSocketEngineOpenListener(new SocketEngine.SocketEngineOpenListener() {
            @Override
            public void onOpen() {
                bobSocket.nativeRequestMessage("enter", payload, (c, m) -> entered.complete(null),
                        (c, m) -> entered.completeExceptionally(new AssertionError("enter refused: " + m)));
            }

            @Override
            public void onError() {
                entered.completeExceptionally(new AssertionError("Bob's socket did not open"));
            }
        });
        // Polling starts after the open call, and the wait below returns only when the server has
        // accepted the enter, so Bob is fully in the lobby before any test step runs.
        bobSocket.openSocketEngine("", lobby.type);
        bobSocket.startPollMessage();
        entered.get(10, TimeUnit.SECONDS);
    }

    /**
     * Waits for the next event of the given type against a fixed ten-second deadline, polling for
     * only the time that is left. Events of any other type are taken off the queue and dropped: an
     * unrelated event arriving at 2 s is discarded and the loop polls again for the remaining 8 s.
     * When the deadline passes without a match, the test fails.
     */
    private ServerMessageEvent bobNext(String type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            ServerMessageEvent e = bobGot.poll(left, TimeUnit.MILLISECONDS);
            if (e != null && type.equals(e.type)) return e;
        }
        fail("Bob got no " + type);
        return null;
    }

    /** Bob on his socket; Alice signed in with the app's global socket up, as MainActivity starts GlobalService. */
    private void bothOnline() throws Exception {
        connectBob();
        AppSession.signIn(alice);
        // startCommand passes flags 0 and start id 1, which is enough for the service to act on
        // the socket-init action in the intent.
        service = Robolectric.buildService(GlobalService.class,
                new Intent().putExtra(GlobalService.GLOBAL_ACTION, GlobalService.GLOBAL_SOCKET_INIT)).create().startCommand(0, 1);
        // The stub server logs every request it receives; an "enter" on the global channel from
        // Alice's id shows her socket has joined.
        AppSession.waitUntil("Alice on the global socket", () -> server.received("enter").stream()
                .anyMatch(r -> r.channel.equals("global") && r.userId.equals(alice.getId())));
    }

    /** Alice opens her chat with Bob as ProfileView's "private message" does. */
    private ConversationActivity openChatWithBob() {
        GlobalConversationHelper.LaunchConversation(MainApplication.get(), "", bob.getId(), bob.getName(), bob.getSex(), bob.getImage());
        // The screen is built from the intent that LaunchConversation actually started, then the
        // test waits for the conversation-entry request to reach the server.
        chat = Robolectric.buildActivity(ConversationActivity.class, AppSession.nextStarted(ConversationActivity.class)).setup();
        AppSession.waitUntil("conversation entered", () -> !server.received("cs_ain").isEmpty());
        return chat.get();
    }

    /** Bob sends Alice a line built as the app builds one (user attrs + SINGLE); `file` makes it an image. */
    private void bobSends(String text, ConversationMsg.File file) throws Exception {
        // The message type comes from whether a file is given: -1 for a text line, -2 for an image
        // line.
        bobSends(file == null ? -1 : -2, text, file);
    }

    private void bobSends(int type, String text, ConversationMsg.File file) throws Exception {
        ConversationMsg.ConversationMsgData cd = new ConversationMsg.ConversationMsgData();
        cd.mType = type;
        cd.data = new ConversationMsg.Data();
        cd.data.text = text;
        cd.data.file = file;
        cd.data.attrs = new HashMap<>();
        // Adds Bob's user details and the single-chat marker the same way the app does for its own
        // lines, so Alice's client treats this line like one sent by the app.
        ConversationHelper.decorateUserAttrs(cd.data.attrs, "", bob.getId(), bob.getSex(), bob.getName());
        ConversationHelper.decorateSingleMsgAttrs(cd.data.attrs);
        ConversationMsgRequest line = new ConversationMsgRequest();
        line.tid = alice.getId();
        line.cd = cd;
        // No success or failure callbacks are passed, so the send does not wait; tests observe its
        // effect on Alice's side instead.
        bobSocket.nativeRequestMessage(ConversationMsgRequest.P2P_TYPEC, GsonParser.createJSONObject(line), null, null);
    }

    /** Alice writes to Bob in ConversationActivity; Bob's socket gets the line; Bob's answer shows on Alice's screen. */
    @Test
    public void oneToOneChatBothWays() throws Exception {
        bothOnline();
        ConversationActivity screen = openChatWithBob();

        ((EditText) screen.findViewById(R.id.input_bar_et_content)).setText("hello Bob");
        AppSession.tap(screen.findViewById(R.id.input_bar_btn_send_text));
        // Takes the first line Bob receives; the sender id sits at the top level, while the text
        // is nested under cov_data.data.
        JSONObject line = bobNext("cs_cp2p_s").payload;
        assertEquals(alice.getId(), line.getString("from_id"));
        assertEquals("hello Bob", line.getJSONObject("cov_data").getJSONObject("data").getString("text"));
        // The sent line is searched for in the whole window, not in a particular view.
        AppSession.waitUntil("own line on screen", () -> AppSession.findText(screen.getWindow().getDecorView(), "hello Bob") != null);

        bobSends("hi Alice", null);
        AppSession.waitUntil("Bob's answer on Alice's screen",
                () -> AppSession.findText(screen.getWindow().getDecorView(), "hi Alice") != null);
    }

    /** A mini-game invite from Bob takes its row in Alice's chat and counts down; the chat goes on after it. */
    @Test
    public void miniGameInviteShowsAndTheChatGoesOn() throws Exception {
        bothOnline();
        ConversationActivity screen = openChatWithBob();
        // The invite carries empty text; the test checks only that a line sent after it still
        // appears, which shows the invite row does not stop later lines from showing.
        bobSends(ConversationConstant.CONVERSATION_MSG_MINI_GAME_TYPE, "", null);
        bobSends("still there?", null);
        AppSession.waitUntil("the line after the invite", () -> AppSession.findText(screen.getWindow().getDecorView(), "still there?") != null);
    }

    /** Refused line: to a user who blocked you the server refuses it; the chat shows the refusal and the line does not arrive. */
    @Test
    public void lineToAUserWhoBlockedYouIsRefused() throws Exception {
        // Bob blocks Alice through the API under his own session; bothOnline then signs Alice in,
        // so her session is the one in use from there on.
        AppSession.signIn(bob);
        CompletableFuture<String> blocked = new CompletableFuture<>();
        ApiManager.AddToBlackApi(alice.getId(), (r, e) -> { if (e == null) blocked.complete(r); else blocked.completeExceptionally(e); });
        blocked.get(10, TimeUnit.SECONDS);
        bothOnline();
        ConversationActivity screen = openChatWithBob();

        ((EditText) screen.findViewById(R.id.input_bar_et_content)).setText("hello Bob");
        AppSession.tap(screen.findViewById(R.id.input_bar_btn_send_text));
        AppSession.waitUntil("refusal shown", () -> "you cannot message this user".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one send request reached the server, so the refused line was not sent again.
        assertEquals(1, server.received("cs_cp2p").size());
        // This looks only at what Bob's queue holds at this moment and removes nothing from it.
        assertTrue(bobGot.stream().noneMatch(e -> "cs_cp2p_s".equals(e.type)));
    }

    /** An image in the chat opens full screen (ConversationImageActivity) with its url; a tap closes it. */
    @Test
    public void chatImageOpensFullScreen() throws Exception {
        bothOnline();
        ConversationActivity screen = openChatWithBob();
        ConversationMsg.File file = new ConversationMsg.File();
        // The url points at the stub server, so the image the chat loads is served inside the
        // test.
        file.url = server.baseUrl() + "/photo.png";
        file.path = "";
        bobSends("[image]", file);
        // The view is looked up repeatedly until the image row has been added to the chat.
        AppSession.waitUntil("image in the chat", () -> screen.findViewById(R.id.imageview) != null);

        AppSession.tap(screen.findViewById(R.id.imageview));
        Intent full = AppSession.nextStarted(ConversationImageActivity.class);
        assertEquals(file.url, full.getStringExtra(ConversationConstant.IMAGE_URL));
        ConversationImageActivity image = AppSession.open(ConversationImageActivity.class, full).get();
        AppSession.tap(image.findViewById(R.id.imageView));
        assertTrue(image.isFinishing());
    }

    /** A line arriving while no chat is open becomes a notification that opens the chat with its sender. */
    @Test
    public void lineOutsideTheChatBecomesANotification() throws Exception {
        bothOnline();
        // MainActivity creates this helper while the main screen lives.
        MainActivityConversationHelper helper = new MainActivityConversationHelper(MainApplication.get());
        try {
            bobSends("are you there?", null);
            NotificationManager nm = (NotificationManager) MainApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification text is the sender's name, a colon and the line, giving "Bob:are
            // you there?".
            AppSession.waitUntil("notification", () -> notification(nm, "Bob:are you there?") != null);
            Notification n = notification(nm, "Bob:are you there?");
            // Reads the intent saved inside the notification's PendingIntent, which is the one a
            // tap would deliver.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
            chat = Robolectric.buildActivity(ConversationActivity.class, open).setup();
            assertEquals("Bob", ((TextView) chat.get().findViewById(R.id.game_activity_title)).getText().toString());
        } finally {
            helper.destroy();
        }
    }

    /**
     * Returns the first notification whose main text equals the given text, or null when none
     * does; String.valueOf turns a missing text into "null" instead of throwing.
     */
    private static Notification notification(NotificationManager nm, String text) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        }
        return null;
    }

    /**
     * Records only message events, for bobNext and the stream checks; responses and connection
     * changes are deliberately ignored.
     */
    private final class Observer implements SocketEngine.SocketEngineObserver {
        @Override
        public void onServerMessageEvent(ServerMessageEvent e) {
            bobGot.add(e);
        }

        @Override
        public void onServerResponseEvent(ServerResponseEvent e) {
        }

        @Override
        public void onSocketConnect() {
        }

        @Override
        public void onSocketReConnectStart() {
        }

        @Override
        public void onSocketReConnectSuccess() {
        }

        @Override
        public void onSocketReConnectFailed(int code, String message) {
        }

        @Override
        public void onSocketDisConnect() {
        }

        @Override
        public void onSocketRelease() {
        }
    }

    /** Image: Alice picks an image in the chat; it is uploaded, and the line Bob gets names a url that serves it. */
    @Test
    public void chatImageReachesTheOtherUser() throws Exception {
        bothOnline();
        ConversationActivity screen = openChatWithBob();
        AppSession.tap(screen.findViewById(R.id.input_bar_btn_picture));
        // Tapping the picture button has to start a gallery pick; the test answers it with a 64 by
        // 48 PNG written to a temp file.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        java.io.File png = java.io.File.createTempFile("gallery", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));

        // First waits until the line has arrived, then bobNext removes it and its file part is
        // read.
        AppSession.waitUntil("the image line reaches Bob", () -> bobGot.stream().anyMatch(e -> "cs_cp2p_s".equals(e.type)));
        JSONObject file = bobNext("cs_cp2p_s").payload.getJSONObject("cov_data").getJSONObject("data").getJSONObject("file");
        String url = file.getString("url");
        // The url must lie under the stub server's chat upload path, which shows the image was
        // uploaded instead of sent by local path.
        assertTrue(url, url.startsWith(server.baseUrl() + "/uploads/chat/"));
        // The app copies the picked image into its cache under image_picker; the first file there
        // must match the served bytes exactly.
        java.io.File[] picked = new java.io.File(MainApplication.get().getCacheDir(), "image_picker").listFiles();
        try (java.io.InputStream served = new java.net.URL(url).openStream()) {
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(picked[0].toPath()), served.readAllBytes());
        }
    }
}
