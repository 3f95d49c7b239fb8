/*
 * Tests that drive a room through the app's own network code rather than its screens, against a
 * StubServer. createRoom makes a room with CommonAPI.createGameRoom, and serverGet asks
 * ApiManager.ServerGet for the socket server. A Member then opens the app's SocketEngine there,
 * enters, and queues every pushed message so that next can wait for a given type. Both HTTP
 * helpers set the caller's token in GlobalUserState before each call, so the order of calls
 * decides whose token a request carries. tearDown releases every engine, clears the token and
 * stops the server.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cybemex.lib_common.api.CommonAPI;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.CreateRoomBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.engine.SocketEngine;
import com.cybemex.lib_common.old.model.GameEnterRoom;
import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.action.ClientActionSendPaperPlane;
import com.cybemex.lib_common.old.model.action.ClientActionSendTemporaryMsg;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.NetworkConstant;
import com.cybemex.lib_tools.old.support.GsonHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A room through the app's own calls: CommonAPI.createGameRoom (/room/create_v2), ApiManager.ServerGet
 * (/server/get), then the app's SocketEngine on the room socket for enter, chat and seats.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFlowTest {

    /**
     * A new stub server for each test; setUp points the app's HTTP base URL at it.
     */
    private StubServer server;
    /**
     * Every Member adds itself here when constructed, so tearDown releases each engine.
     */
    private final List<Member> members = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        NetworkConstant.setHttpUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        for (Member m : members) m.engine.release();
        // Clears the token that createRoom and serverGet set globally, so no token carries into
        // the next test.
        GlobalUserState.getGlobalState().setToken("");
        server.stop();
    }

    /** One user on the room socket, through the app's SocketEngine; pushed messages are queued. */
    private final class Member implements SocketEngine.SocketEngineObserver {
        final UserBean user;
        /**
         * Each member has its own SocketEngine, so two members in one test hold two separate room
         * sockets.
         */
        final SocketEngine engine = new SocketEngine("RoomFlowTest", SocketEngine.AUDIO);
        /**
         * Filled by onServerMessageEvent as the engine delivers pushes, and drained by next.
         */
        final BlockingQueue<ServerMessageEvent> pushed = new LinkedBlockingQueue<>();

        Member(UserBean user) {
            this.user = user;
            members.add(this);
        }

        /** Opens the socket and sends the app's enter frame; returns the enter result payload. */
        JSONObject enter(ServerGet get) throws Exception {
            // The enter frame is built from the app's own GameEnterRoom bean, using the room id,
            // type and password that ServerGet returned.
            GameEnterRoom.GameEnterRoomItem item = new GameEnterRoom.GameEnterRoomItem();
            item.id = user.getId();
            item.name = user.getName();
            GameEnterRoom.GameExtra extra = new GameEnterRoom.GameExtra();
            extra.pt = "android";
            extra.sv = 118;
            GameEnterRoom info = new GameEnterRoom();
            info.room_id = get.room_id;
            info.type = get.type;
            info.password = get.password;
            info.token = user.token();
            info.user = item;
            info.extra = extra;
            // Serialized with the app's Gson, so the frame's field names are the ones the app
            // itself would send.
            JSONObject enter = new JSONObject(GsonHelper.getGson().toJson(info));
            CompletableFuture<String> result = new CompletableFuture<>();
            // The observer, URL and open listener are all set before openSocketEngine, so the
            // first open and the pushes after it reach this member.
            engine.setSocketEngineObserver(this);
            engine.setSocketUrl(get.server, get.type, get.room_id);
            engine.setSocketEngineOpenListener(new SocketEngine.SocketEngineOpenListener() {
                @Override
                public void onOpen() {
                    // The enter request is sent only once the socket reports it is open; an enter
                    // refusal fails the future with the server's message.
                    engine.nativeRequestMessage("enter", enter,
                            (code, payload) -> result.complete(payload),
                            (code, message) -> result.completeExceptionally(new AssertionError("enter refused: " + message)));
                }

                @Override
                public void onError() {
                    result.completeExceptionally(new AssertionError("socket did not open"));
                }
            });
            engine.openSocketEngine(get.room_id, get.type);
            engine.startPollMessage();
            // Blocks for at most Calls.WAIT_SECONDS; a refusal or failed open surfaces as an
            // ExecutionException around the AssertionError, and silence as a TimeoutException.
            return new JSONObject(result.get(Calls.WAIT_SECONDS, TimeUnit.SECONDS));
        }

        /** Sends an action; returns null on success, else the server's refusal message. */
        String request(String action, JSONObject payload) throws Exception {
            CompletableFuture<String> result = new CompletableFuture<>();
            // Success completes the future with null and refusal completes it with the message, so
            // neither outcome throws.
            engine.nativeRequestMessage(action, payload, (code, ok) -> result.complete(null), (code, message) -> result.complete(message));
            return result.get(Calls.WAIT_SECONDS, TimeUnit.SECONDS);
        }

        /** The next pushed message of this type (others are skipped). */
        ServerMessageEvent next(String type) throws InterruptedException {
            // One deadline covers the whole search; every poll waits only for the time left until
            // it.
            long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(Calls.WAIT_SECONDS);
            for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
                ServerMessageEvent e = pushed.poll(left, TimeUnit.MILLISECONDS);
                // A message of another type is discarded and cannot be returned by a later call.
                if (e != null && type.equals(e.type)) return e;
            }
            // fail throws, so the null below is never returned.
            fail(user.getName() + " got no " + type + " message");
            return null;
        }

        @Override
        public void onServerMessageEvent(ServerMessageEvent messageEvent) {
            // Runs on whatever thread the engine delivers on; the blocking queue hands the message
            // over to the test thread.
            pushed.add(messageEvent);
        }

        /**
         * Only pushed messages are kept; this and the other callbacks below do nothing.
         */
        @Override
        public void onServerResponseEvent(ServerResponseEvent responseEvent) {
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

    /** The owner creates a voice room through CommonAPI; returns its id. */
    private String createRoom(UserBean owner) throws Exception {
        // CommonAPI's call is made with the owner's token set in GlobalUserState.
        GlobalUserState.getGlobalState().setToken(owner.token());
        GameActionBean bean = new GameActionBean();
        bean.setType("ktv");
        // Calls.call turns the app's callback into a blocking call; value() gives the created
        // room.
        CreateRoomBean created = Calls.<CreateRoomBean>call(cb -> CommonAPI.createGameRoom(bean, cb)).value();
        assertNotNull(created.room_id);
        return created.room_id;
    }

    private ServerGet serverGet(UserBean who, String roomId) throws Exception {
        // The token is switched to the caller's, so a room's second member asks for the server as
        // itself.
        GlobalUserState.getGlobalState().setToken(who.token());
        ServerGet get = Calls.<ServerGet>call(
                cb -> ApiManager.ServerGet(null, "ktv", null, roomId, who.getId(), 0, null, null, cb)).value();
        assertEquals(roomId, get.room_id);
        assertFalse(get.password_needed);
        assertTrue(get.server, get.server.startsWith("http://"));
        return get;
    }

    private static JSONObject chat(String message) throws Exception {
        // As RoomSocketEngineHelper.sendChatMessage builds it.
        return new JSONObject().put("message", message).put("barrage", false);
    }

    @Test
    public void chatReachesTheOtherMemberAndTemporaryMessageOnlyItsAddressee() throws Exception {
        UserBean alice = Calls.register(server, "+86", "13800000011", "Alice", "pw-a");
        UserBean bob = Calls.register(server, "+86", "13800000012", "Bob", "pw-b");
        String roomId = createRoom(alice);
        Member a = new Member(alice), b = new Member(bob);
        JSONObject entered = a.enter(serverGet(alice, roomId));
        // As the first to enter, the owner gets position 0, and the enter result carries the
        // room's id.
        assertEquals(0, entered.getInt("position"));
        assertEquals(roomId, entered.getJSONObject("room").getString("room_id"));
        b.enter(serverGet(bob, roomId));
        // Alice's first join push must name Bob, who entered after her.
        assertEquals(bob.getId(), a.next("join").payload.getJSONObject("user").getString("id"));

        // RoomTempManager's temporary message, built from the app's bean, reaches Bob only.
        ClientActionSendTemporaryMsg temp = new ClientActionSendTemporaryMsg();
        temp.message = "psst";
        temp.to = new ClientActionSendPaperPlane.ClientActionSendPaperPlaneTo();
        temp.to.users = new ArrayList<>();
        ClientActionSendPaperPlane.ClientActionSendPaperItem to = new ClientActionSendPaperPlane.ClientActionSendPaperItem();
        to.id = bob.getId();
        temp.to.users.add(to);
        // The temporary message goes out as a "chat" action whose body is the app's bean
        // serialized by Gson.
        assertEquals(null, a.request("chat", new JSONObject(GsonHelper.getGson().toJson(temp))));
        JSONObject got = b.next("chat").payload;
        assertEquals("temporary_msg", got.getString("type"));
        assertEquals("psst", got.getString("message"));
        assertEquals(alice.getId(), got.getJSONObject("from").getString("id"));

        // Alice's next chat below must be this "hello"; because next returns the first chat in her
        // queue, a temporary message delivered to her would come back there instead.
        assertEquals(null, a.request("chat", chat("hello")));
        JSONObject heard = b.next("chat").payload;
        assertEquals("hello", heard.getString("message"));
        assertEquals(alice.getId(), heard.getJSONObject("uinfo").getString("id"));
        // Alice hears her own room chat, and heard nothing of the temporary message before it.
        assertEquals("hello", a.next("chat").payload.getString("message"));
    }

    @Test
    public void aTakenSeatIsRefused() throws Exception {
        UserBean alice = Calls.register(server, "+86", "13800000021", "Alice", "pw-a");
        UserBean bob = Calls.register(server, "+86", "13800000022", "Bob", "pw-b");
        String roomId = createRoom(alice);
        Member a = new Member(alice), b = new Member(bob);
        a.enter(serverGet(alice, roomId));
        b.enter(serverGet(bob, roomId));

        // As RoomSocketEngineHelper.sendUpSeat builds it.
        assertEquals(null, b.request("up_seat", new JSONObject().put("dest_position", 1)));
        // Both members hear the up_seat push for seat 1, the sender included.
        assertEquals(1, a.next("up_seat").payload.getInt("dest_position"));
        assertEquals(1, b.next("up_seat").payload.getInt("dest_position"));
        // Alice's request for seat 1, which Bob now holds, returns the server's refusal message
        // instead of null.
        assertEquals("this seat is taken", a.request("up_seat", new JSONObject().put("dest_position", 1)));
    }
}
