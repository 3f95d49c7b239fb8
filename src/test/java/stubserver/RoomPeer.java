package stubserver;

import static org.junit.Assert.fail;

import com.cybemex.lib_common.bean.UserBean;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: another member of the room beside the app's own user, speaking the room socket's frames
 * on a plain websocket (so its messages do not reach the app's engine listeners). Pushed messages are
 * queued; requests wait for their reply.
 */
final class RoomPeer {

    final UserBean user;
    private final StubServer server;
    final BlockingQueue<JSONObject> pushed = new LinkedBlockingQueue<>();
    private final Map<String, CompletableFuture<JSONObject>> replies = new ConcurrentHashMap<>();
    private WebSocketClient ws;
    private int nextId;

    RoomPeer(StubServer server, UserBean user) {
        this.server = server;
        this.user = user;
    }

    /** Creates a voice room over HTTP as this user (/room/create_v2); returns its id. */
    String createRoom(String title) throws Exception {
        URL url = new URL(server.baseUrl() + "/room/create_v2");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("x-access-token", user.token());
        try (OutputStream os = c.getOutputStream()) {
            os.write(new JSONObject().put("type", "ktv").put("title", title).toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        return answer.getJSONObject("data").getString("room_id");
    }

    /** Opens the room socket and enters; returns the enter result payload. */
    JSONObject enter(String roomId) throws Exception {
        CompletableFuture<Void> open = new CompletableFuture<>();
        ws = new WebSocketClient(URI.create("ws://127.0.0.1:" + server.socketPort()
                + "/werewolf/?EIO=4&transport=websocket&room_id=" + roomId + "&room_type=ktv")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                open.complete(null);
            }

            @Override
            public void onMessage(String text) {
                if (text.equals("2")) {
                    send("3");
                } else if (text.startsWith("42")) {
                    try {
                        JSONArray frame = new JSONArray(text.substring(2));
                        JSONObject event = new JSONObject(frame.getString(1));
                        CompletableFuture<JSONObject> reply = replies.remove(event.optString("request_id"));
                        if ("response".equals(frame.getString(0)) && reply != null) reply.complete(event);
                        else if ("message".equals(frame.getString(0))) pushed.add(event);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
                open.completeExceptionally(ex);
            }
        };
        ws.connect();
        open.get(Calls.WAIT_SECONDS, TimeUnit.SECONDS);
        JSONObject enter = new JSONObject().put("room_id", roomId).put("type", "ktv").put("token", user.token())
                .put("password", "").put("user", new JSONObject().put("id", user.getId()).put("name", user.getName()));
        JSONObject reply = send("enter", enter);
        if (reply.getInt("code") != 1000) fail("enter refused: " + reply.optString("message"));
        return reply.getJSONObject("payload");
    }

    /** Sends an action in the app's frame; returns the server's reply {type, payload, code, message}. */
    JSONObject send(String action, JSONObject payload) throws Exception {
        String id = user.getId() + "-" + (nextId++);
        CompletableFuture<JSONObject> reply = new CompletableFuture<>();
        replies.put(id, reply);
        JSONObject envelope = new JSONObject().put("type", action).put("payload", payload).put("msg_id", id);
        ws.send("42" + new JSONArray().put("message").put(envelope.toString()).put("").put(action));
        return reply.get(Calls.WAIT_SECONDS, TimeUnit.SECONDS);
    }

    /** Sends an action; returns null on success, else the server's refusal message. */
    String request(String action, JSONObject payload) throws Exception {
        JSONObject reply = send(action, payload);
        return reply.getInt("code") == 1000 ? null : reply.optString("message");
    }

    /** The payload of the next pushed message of this type (others are skipped); blocks without running the app's looper. */
    JSONObject next(String type) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(Calls.WAIT_SECONDS);
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            JSONObject e = pushed.poll(left, TimeUnit.MILLISECONDS);
            if (e != null && type.equals(e.optString("type"))) return e.optJSONObject("payload");
        }
        fail(user.getName() + " got no " + type + " message");
        return null;
    }

    /** The payload of the next pushed message of this type (others before it are dropped), or null if none came yet. */
    JSONObject poll(String type) {
        for (JSONObject e; (e = pushed.poll()) != null; ) {
            if (type.equals(e.optString("type"))) return e.optJSONObject("payload");
        }
        return null;
    }

    void close() {
        if (ws != null) ws.close();
    }
}
