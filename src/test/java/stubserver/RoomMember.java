package stubserver;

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
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.GsonHelper;

import org.json.JSONObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: a second room member beside the app's own, on the app's SocketEngine (as RoomFlowTest
 * drives it); its pushed messages are queued. Call its HTTP steps before the app's user is set.
 * Note: every SocketEngine also emits what it receives to the app's global listeners (RxToolKit), so
 * a room screen in the same test sees this member's pushes too; RoomPeer avoids that.
 */
final class RoomMember implements SocketEngine.SocketEngineObserver {

    final UserBean user;
    final SocketEngine engine = new SocketEngine("RoomMember", SocketEngine.AUDIO);
    final BlockingQueue<ServerMessageEvent> pushed = new LinkedBlockingQueue<>();

    RoomMember(UserBean user) {
        this.user = user;
    }

    /** Creates a voice room through CommonAPI as this user; returns its id. */
    String createRoom() throws Exception {
        GlobalUserState.getGlobalState().setToken(user.token());
        GameActionBean bean = new GameActionBean();
        bean.setType("ktv");
        return Calls.<CreateRoomBean>call(cb -> CommonAPI.createGameRoom(bean, cb)).value().room_id;
    }

    /** Fetches the room's server and enters it with the app's enter frame; returns the enter result. */
    JSONObject enter(String roomId) throws Exception {
        GlobalUserState.getGlobalState().setToken(user.token());
        ServerGet get = Calls.<ServerGet>call(
                cb -> ApiManager.ServerGet(null, "ktv", null, roomId, user.getId(), 0, null, null, cb)).value();
        GameEnterRoom.GameEnterRoomItem item = new GameEnterRoom.GameEnterRoomItem();
        item.id = user.getId();
        item.name = user.getName();
        GameEnterRoom info = new GameEnterRoom();
        info.room_id = get.room_id;
        info.type = get.type;
        info.password = get.password;
        info.token = user.token();
        info.user = item;
        info.extra = new GameEnterRoom.GameExtra();
        JSONObject enter = new JSONObject(GsonHelper.getGson().toJson(info));
        CompletableFuture<String> result = new CompletableFuture<>();
        engine.setSocketEngineObserver(this);
        engine.setSocketUrl(get.server, get.type, get.room_id);
        engine.setSocketEngineOpenListener(new SocketEngine.SocketEngineOpenListener() {
            @Override
            public void onOpen() {
                engine.nativeRequestMessage("enter", enter, (code, payload) -> result.complete(payload),
                        (code, message) -> result.completeExceptionally(new AssertionError("enter refused: " + message)));
            }

            @Override
            public void onError() {
                result.completeExceptionally(new AssertionError("socket did not open"));
            }
        });
        engine.openSocketEngine(get.room_id, get.type);
        engine.startPollMessage();
        return new JSONObject(result.get(Calls.WAIT_SECONDS, TimeUnit.SECONDS));
    }

    /** Sends an action; returns null on success, else the server's refusal message. */
    String request(String action, JSONObject payload) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        engine.nativeRequestMessage(action, payload, (code, ok) -> result.complete(null), (code, message) -> result.complete(message));
        return result.get(Calls.WAIT_SECONDS, TimeUnit.SECONDS);
    }

    /** The next pushed message of this type (others are skipped). */
    ServerMessageEvent next(String type) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(Calls.WAIT_SECONDS);
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            ServerMessageEvent e = pushed.poll(left, TimeUnit.MILLISECONDS);
            if (e != null && type.equals(e.type)) return e;
        }
        fail(user.getName() + " got no " + type + " message");
        return null;
    }

    @Override
    public void onServerMessageEvent(ServerMessageEvent messageEvent) {
        pushed.add(messageEvent);
    }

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
