/*
 * Stand-in for the app's backend (test helper, not part of the app): the room socket (path
 * /werewolf) and the global socket (path /connector) the app opens with io.socket engine.io-client
 * 2.0.0 over websocket. Java-WebSocket carries the websocket; this class speaks Engine.IO v4 on it
 * (open packet "0{sid,...}", server ping "2" / client pong "3", messages "4"+data) and the app's
 * frames inside (SocketEngine): the client sends ["message", "{type,payload,msg_id}", token?, action];
 * the server answers ["response"|"message", "{type,payload,code,message,request_id,msg_time}"].
 * Room actions change State.Room and are pushed to the room's members in the frames the app's
 * handlers read (RoomContextImpl, VoiceRoomContextImpl, AbstractSocketMessageHandler); a chat of
 * type temporary_msg (RoomTempManager) goes only to the users it names. The global socket relays
 * private and family chat (ConversationsManager, ConversationHelper).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static stubserver.State.FAILED;
import static stubserver.State.obj;

final class SocketHub extends WebSocketServer {

    static final long PING_INTERVAL = 25000, PING_TIMEOUT = 20000, REJOIN_GRACE = 30000;

    /** One Engine.IO session; `global` for /connector. */
    static final class Session {
        final WebSocket ws;
        final boolean global;
        final String connectId = UUID.randomUUID().toString();
        State.User user;
        State.Room room;
        boolean left;

        Session(WebSocket ws, boolean global) {
            this.ws = ws;
            this.global = global;
        }
    }

    private final StubServer server;
    private final State s;
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-socket-timer");
        t.setDaemon(true);
        return t;
    });
    private volatile Exception startError;
    private final Map<String, Session> byConnectId = new HashMap<>();
    private long lastMsgId = System.currentTimeMillis();
    private final Map<String, Session> online;

    SocketHub(StubServer server) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.server = server;
        this.s = server.state;
        this.online = s.online;
        setReuseAddr(true);
    }

    void startAndWait() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS) || startError != null) {
                throw new IllegalStateException("socket server did not start", startError);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Pings go out every PING_INTERVAL, but nothing ever checks for the client's "3" pong
        // (onMessage drops it), so a silent client is never closed. This differs from an Engine.IO
        // v4 server, which closes a connection when no pong arrives within pingTimeout;
        // PING_TIMEOUT is only announced in the open packet.
        timer.scheduleAtFixedRate(() -> {
            for (WebSocket ws : getConnections()) if (ws.isOpen()) ws.send("2");
        }, PING_INTERVAL, PING_INTERVAL, TimeUnit.MILLISECONDS);
    }

    int boundPort() {
        return getPort();
    }

    void shutdown() {
        timer.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake handshake) {
        URI uri = URI.create(handshake.getResourceDescriptor());
        String path = uri.getPath() == null ? "" : uri.getPath();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        boolean room = path.startsWith("/werewolf"), global = path.startsWith("/connector");
        if ((!room && !global) || !("&" + query + "&").contains("&EIO=4&")) {
            ws.close(1008, "unsupported path or Engine.IO version");
            return;
        }
        Session session = new Session(ws, global);
        ws.setAttachment(session);
        synchronized (s) {
            byConnectId.put(session.connectId, session);
        }
        // maxPayload is announced here but never enforced, since onMessage accepts a text frame of
        // any length. An Engine.IO server closes a connection that sends more than it allows.
        ws.send("0" + obj("sid", session.connectId, "upgrades", new JsonArray(), "pingInterval", PING_INTERVAL,
                "pingTimeout", PING_TIMEOUT, "maxPayload", 1000000));
        push(session, "message", "connect_info", obj("connect_id", session.connectId), null, null);
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        Session session = ws.getAttachment();
        if (session == null || text.isEmpty()) return;
        switch (text.charAt(0)) {
            case '1':
                ws.close();
                return;
            case '2':
                ws.send("3" + text.substring(1));
                return;
            case '4':
                break;
            default:
                return;
        }
        String data = text.substring(1);
        int i = 0;
        while (i < data.length() && Character.isDigit(data.charAt(i))) i++;
        JsonObject envelope = null;
        try {
            for (JsonElement e : JsonParser.parseString(data.substring(i)).getAsJsonArray()) {
                if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) continue;
                String str = e.getAsString();
                if (!str.startsWith("{")) continue;
                JsonObject o = JsonParser.parseString(str).getAsJsonObject();
                if (o.has("type")) {
                    envelope = o;
                    break;
                }
            }
        } catch (RuntimeException e) {
            return;
        }
        if (envelope == null) return;
        String action = envelope.get("type").getAsString();
        JsonObject payload = envelope.has("payload") && envelope.get("payload").isJsonObject()
                ? envelope.getAsJsonObject("payload") : new JsonObject();
        String msgId = envelope.has("msg_id") ? envelope.get("msg_id").getAsString() : "";
        synchronized (s) {
            State.User who = session.user != null ? session.user : "enter".equals(action) ? s.byToken(str(payload, "token")) : null;
            server.record(session.global ? "global" : "room", action, who, payload.toString());
            try {
                if ("reconnect".equals(action)) reconnect(session, payload, msgId);
                else if (session.global) global(session, action, payload, msgId);
                else room(session, action, payload, msgId);
            } catch (State.Refusal r) {
                respond(session, action, msgId, r.code, r.getMessage(), new JsonObject());
            }
        }
    }

    @Override
    public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        Session session = ws.getAttachment();
        if (session == null) return;
        synchronized (s) {
            if (session.global) {
                if (session.user != null && online.get(session.user.id) == session) online.remove(session.user.id);
                return;
            }
            // Kept in the received list so a test sees the app shut its room socket.
            server.record("room", "closed", session.user, "");
            State.Room room = session.room;
            State.Member m = room == null || session.user == null ? null : room.member(session.user.id);
            if (m == null || m.session != session || session.left || timer.isShutdown()) return;
            timer.schedule(() -> {
                synchronized (s) {
                    if (m.session == session && room.members.get(m.position) == m) removeMember(room, m, "leave");
                }
            }, REJOIN_GRACE, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onError(WebSocket ws, Exception ex) {
        if (ws == null) {
            startError = ex;
            started.countDown();
        }
    }

    // ---- frames ----

    /** Sends ["kind", "{type,payload,code,message,request_id,msg_time}"] as an Engine.IO message. */
    private void push(Session to, String kind, String type, JsonObject payload, Integer code, String message, String requestId) {
        if (to == null || !to.ws.isOpen()) return;
        // A pushed room message carries its id in the payload (BaseServerEvent reads it there; the room keys its lines by it).
        if (!to.global && "message".equals(kind) && !payload.has("msg_id")) payload.addProperty("msg_id", ++lastMsgId);
        JsonObject ev = obj("type", type, "payload", payload, "code", code == null ? 1000 : code,
                "message", message == null ? "" : message, "msg_time", System.currentTimeMillis());
        if (requestId != null) ev.addProperty("request_id", requestId);
        JsonArray frame = new JsonArray();
        frame.add(kind);
        frame.add(ev.toString());
        to.ws.send("42" + frame);
    }

    private void push(Session to, String kind, String type, JsonObject payload, Integer code, String message) {
        push(to, kind, type, payload, code, message, null);
    }

    /** The reply the app's SocketEngineTask waits for: the action's name, "_server" added on the global socket. */
    private void respond(Session to, String action, String msgId, int code, String message, JsonObject payload) {
        push(to, "response", to.global ? action + "_server" : action, payload, code, code == 1000 ? "" : message, msgId);
    }

    private void ok(Session to, String action, String msgId) {
        respond(to, action, msgId, 1000, "", new JsonObject());
    }

    private void broadcast(State.Room room, String type, JsonObject payload, String exceptUserId) {
        for (State.Member m : new ArrayList<>(room.members.values())) {
            if (!m.user.id.equals(exceptUserId)) push(m.session, "message", type, payload, 1000, "");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void reconnect(Session session, JsonObject payload, String msgId) throws State.Refusal {
        Session old = byConnectId.get(str(payload, "connect_id"));
        if (old == null || old.user == null || old.left) throw new State.Refusal(1032, "the session has ended");
        session.user = old.user;
        session.room = old.room;
        if (session.global) {
            online.put(session.user.id, session);
        } else if (session.room != null) {
            State.Member m = session.room.member(session.user.id);
            if (m == null) throw new State.Refusal(1032, "you are no longer in this room");
            m.session = session;
        }
        respond(session, "reconnect", msgId, 1000, "", obj("connect_id", session.connectId));
    }

    // ---- room socket ----

    private void room(Session se, String action, JsonObject p, String msgId) throws State.Refusal {
        if ("enter".equals(action)) {
            enter(se, p, msgId);
            return;
        }
        if ("ping".equals(action) || "msg_respond".equals(action)) return;
        State.Room room = se.room;
        State.Member me = room == null || se.user == null ? null : room.member(se.user.id);
        if (me == null) throw refuse("you are not in this room");
        boolean owner = room.ownerId.equals(se.user.id);
        switch (action) {
            case "leave": {
                se.left = true;
                removeMember(room, me, "leave");
                ok(se, action, msgId);
                return;
            }
            case "chat": {
                JsonObject chat = p.deepCopy();
                chat.addProperty("position", me.position);
                chat.add("uinfo", s.memberJson(room, me));
                if ("temporary_msg".equals(str(p, "type"))) {
                    // RoomTempManager: only the users named in to.users hear it.
                    List<State.Member> to = new ArrayList<>();
                    JsonElement users = p.has("to") && p.get("to").isJsonObject() ? p.getAsJsonObject("to").get("users") : null;
                    if (users != null && users.isJsonArray()) {
                        for (JsonElement u : users.getAsJsonArray()) {
                            State.Member m = u.isJsonObject() ? room.member(str(u.getAsJsonObject(), "id")) : null;
                            if (m != null && m != me && !m.user.blocked.contains(me.user.id) && !to.contains(m)) to.add(m);
                        }
                    }
                    if (to.isEmpty()) throw refuse("this user cannot get your message");
                    chat.add("from", obj("id", me.user.id, "name", me.user.name, "image", me.user.image,
                            "sex", me.user.sex, "position", me.position));
                    ok(se, action, msgId);
                    for (State.Member m : to) push(m.session, "message", "chat", chat, 1000, "");
                    return;
                }
                ok(se, action, msgId);
                broadcast(room, "chat", chat, null);
                return;
            }
            case "show_emoticon":
            case "show_game_emoticon": {
                JsonObject relay = p.deepCopy();
                relay.addProperty("position", me.position);
                ok(se, action, msgId);
                broadcast(room, action, relay, null);
                return;
            }
            case "up_seat": {
                int dest = p.has("dest_position") ? num(p, "dest_position", -1) : freeSeat(room, owner);
                if (dest < 0 || dest >= room.activeCount) throw refuse("no free seat");
                if (dest == 0 && !owner) throw refuse("this seat is kept for the room owner");
                if (room.upseatLimit == 1 && !owner) throw refuse("apply for this seat first");
                if (room.locked.contains(dest)) throw refuse("this seat is locked");
                if (room.members.containsKey(dest)) throw refuse("this seat is taken");
                seat(room, me, dest, "up_seat", se, msgId);
                return;
            }
            case "down_seat": {
                if (p.has("position") && !room.members.containsKey(num(p, "position", -1))) throw refuse("nobody is on this seat");
                State.Member target = p.has("position") ? room.members.get(num(p, "position", -1)) : me;
                if (target != me && !owner) throw refuse("only the room owner can do this");
                if (target.position >= State.AUDIENCE_START) throw refuse("not on a seat");
                seat(room, target, audienceSeat(room), "down_seat", se, msgId);
                return;
            }
            case "speak":
            case "unspeak": {
                if (me.position >= State.AUDIENCE_START && "unspeak".equals(action)) {
                    // The app sends unspeak on entering a room: a member with no seat is silent already.
                    ok(se, action, msgId);
                    return;
                }
                if (me.position >= State.AUDIENCE_START) throw refuse("take a seat first");
                me.speaking = "speak".equals(action);
                ok(se, action, msgId);
                broadcast(room, action, obj("position", me.position), null);
                return;
            }
            case "lock":
            case "unlock": {
                requireOwner(owner);
                int seatNo = num(p, "position", -1);
                if (seatNo < 0 || seatNo >= room.activeCount) throw refuse("no such seat");
                if ("lock".equals(action)) room.locked.add(seatNo);
                else room.locked.remove(seatNo);
                JsonArray locked = new JsonArray();
                for (Integer l : room.locked) locked.add(l);
                // The reply carries the locked seats too (the room handles a lock reply as a lock message).
                respond(se, action, msgId, 1000, "", obj("locked_positions", locked.deepCopy()));
                broadcast(room, "lock", obj("locked_positions", locked), null);
                return;
            }
            case "kick_out": {
                requireOwner(owner);
                String target = str(p, "uid");
                State.Member m = room.member(target);
                if (m == null) for (State.Member c : room.members.values()) if (String.valueOf(c.user.uid).equals(target)) m = c;
                if (m == null) throw refuse("this user is not in the room");
                if (m == me) throw refuse("you cannot remove yourself");
                if (num(p, "block", 0) == 1) room.blocked.add(m.user.id);
                // The reply names the seat it freed: the room handles it as a kick_out message.
                respond(se, action, msgId, 1000, "", obj("position", m.position));
                removeMember(room, m, "kick_out");
                return;
            }
            case "update_title": {
                requireOwner(owner);
                room.title = str(p, "title");
                ok(se, action, msgId);
                broadcast(room, "update_title", obj("title", room.title, "type", str(p, "type")), null);
                return;
            }
            case "update_config": {
                requireOwner(owner);
                for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) room.configExtra.add(e.getKey(), e.getValue());
                }
                ok(se, action, msgId);
                broadcastConfig(room, new JsonObject());
                return;
            }
            case "block_user_list": {
                requireOwner(owner);
                JsonArray users = new JsonArray();
                for (String id : room.blocked) {
                    State.User u = s.users.get(id);
                    users.add(obj("id", u.id, "name", u.name, "sex", u.sex, "image", u.image));
                }
                respond(se, action, msgId, 1000, "", obj("users", users));
                return;
            }
            case "unblock_user": {
                requireOwner(owner);
                if (!room.blocked.remove(str(p, "userId"))) throw refuse("this user is not blocked");
                ok(se, action, msgId);
                return;
            }
            case "start_pk_v2": {
                requireOwner(owner);
                if (room.pk != null) throw refuse("a PK is running");
                JsonArray who = p.has("participants") && p.get("participants").isJsonArray() ? p.getAsJsonArray("participants") : new JsonArray();
                if (who.size() < 2) throw refuse("choose at least 2 members");
                for (JsonElement e : who) {
                    if (!e.isJsonObject() || room.member(str(e.getAsJsonObject(), "user_id")) == null) throw refuse("this user is not in the room");
                }
                JsonArray participants = new JsonArray();
                for (JsonElement e : who) {
                    State.Member m = room.member(str(e.getAsJsonObject(), "user_id"));
                    participants.add(obj("user_id", m.user.id, "uid", m.user.uid, "name", m.user.name, "avatar", m.user.image,
                            "position", m.position, "isPK", true, "tickets", 0));
                }
                room.pkVotes.clear();
                room.pk = obj("pk_type", str(p, "pk_type"), "duration", num(p, "duration", 0), "participants", participants,
                        "start_time", System.currentTimeMillis(), "left_time", num(p, "duration", 0), "pking", true);
                ok(se, action, msgId);
                broadcast(room, "start_pk_v2", room.pk.deepCopy(), null);
                return;
            }
            case "stop_pk_v2": {
                requireOwner(owner);
                if (room.pk == null) throw refuse("no PK is running");
                room.pk = null;
                room.pkVotes.clear();
                ok(se, action, msgId);
                broadcast(room, "stop_pk_v2", new JsonObject(), null);
                return;
            }
            case "handover_creator": {
                // The owner hands the room (its deed) to a user in the room.
                requireOwner(owner);
                State.Member to = room.member(str(p, "user_id"));
                if (to == null || to == me) throw refuse("this user is not in the room");
                room.ownerId = to.user.id;
                ok(se, action, msgId);
                push(se, "message", "handover_creator_result", obj("succeed", true, "user_id", to.user.id), 1000,
                        "the room now belongs to " + to.user.name);
                broadcastConfig(room, obj("owner_id", room.ownerId));
                return;
            }
            case "update_role": {
                requireOwner(owner);
                State.User target = s.users.get(str(p, "user_id"));
                if (target == null) throw refuse("user does not exist");
                int role = num(p, "audio_role", 0);
                if (role == 0) room.roles.remove(target.id);
                else room.roles.put(target.id, role);
                ok(se, action, msgId);
                broadcast(room, "update_role", obj("user_id", target.id, "audio_role", role), null);
                broadcastConfig(room, new JsonObject()); // an admin's rights change with the role
                return;
            }
            case "update_upseat_limitation": {
                requireOwner(owner);
                room.upseatLimit = num(p, "limitation", 0);
                ok(se, action, msgId);
                broadcastConfig(room, obj("upseat_limitation", room.upseatLimit));
                return;
            }
            case "update_right_detail": {
                // Either one right detail {type, detail} or the host rules {update} (HostPermissionActivity).
                requireOwner(owner);
                if (p.has("update")) {
                    try {
                        room.rightUpdate = Long.parseLong(str(p, "update").trim());
                    } catch (NumberFormatException e) {
                        throw refuse("no such setting");
                    }
                    ok(se, action, msgId);
                    broadcastConfig(room, obj("right", obj("update", room.rightUpdate)));
                    return;
                }
                if (str(p, "type").isEmpty()) throw refuse("no such setting");
                room.rightDetail.addProperty(str(p, "type"), num(p, "detail", 0));
                ok(se, action, msgId);
                broadcastConfig(room, obj("right", obj("type", str(p, "type"), "detail", num(p, "detail", 0))));
                return;
            }
            case "update_background": {
                requireOwner(owner);
                room.background = obj("type", str(p, "type"), "url", str(p, "url"), "image_id", str(p, "image_id"));
                if (p.has("cover") && p.get("cover").isJsonObject()) {
                    JsonObject cover = p.getAsJsonObject("cover");
                    room.cover = obj("url", str(cover, "url"), "image_id", str(cover, "image_id"));
                }
                ok(se, action, msgId);
                broadcastConfig(room, obj("background", room.background));
                return;
            }
            case "change_password": {
                requireOwner(owner);
                room.password = str(p, "password");
                ok(se, action, msgId);
                broadcast(room, "change_password", obj("password", room.password), null);
                broadcastConfig(room, obj("password", room.password));
                return;
            }
            case "pub_notice": {
                requireOwner(owner);
                room.pubNotice = obj("content", str(p, "content"), "img_id", str(p, "img_id"), "img_url", str(p, "img_url"),
                        "open_mode", num(p, "oper_mode", 0), "expire_time", System.currentTimeMillis() + 24 * 3600 * 1000L);
                ok(se, action, msgId);
                broadcast(room, "pub_notice", room.pubNotice, null);
                return;
            }
            case "send_gift_v1":
                sendGift(se, room, me, str(p, "peer_id"), str(p, "gift_type"), Math.max(1, num(p, "send_count", 1)), msgId, action);
                return;
            case "send_gift_to_all_seat": {
                JsonArray peers = p.has("peer_ids") && p.get("peer_ids").isJsonArray() ? p.getAsJsonArray("peer_ids") : new JsonArray();
                if (peers.size() == 0) throw refuse("nobody is on a seat");
                for (JsonElement peer : peers) sendGift(se, room, me, peer.getAsString(), str(p, "gift_type"), 1, msgId, action);
                return;
            }
            case "apply_seat": {
                int dest = num(p, "dest_position", -1);
                if (dest < 0 || dest >= room.activeCount || room.locked.contains(dest)) throw refuse("no such seat");
                if (me.position < State.AUDIENCE_START) throw refuse("you are already on a seat");
                room.applies.put(me.user.id, dest);
                ok(se, action, msgId);
                broadcast(room, "apply_seat", obj("userApplyList", applyJson(me.user, dest), "applySeatList", applyList(room)), null);
                return;
            }
            case "handle_apply_seat": {
                requireOwner(owner);
                boolean accept = num(p, "handleState", 0) == 1;
                JsonArray ids = p.has("userIds") && p.get("userIds").isJsonArray() ? p.getAsJsonArray("userIds") : new JsonArray();
                ok(se, action, msgId);
                for (JsonElement id : ids) {
                    Integer dest = room.applies.remove(id.getAsString());
                    State.Member m = room.member(id.getAsString());
                    if (dest == null || m == null) continue;
                    boolean seated = accept && !room.members.containsKey(dest) && !room.locked.contains(dest);
                    if (seated) seat(room, m, dest, "up_seat", null, null);
                    push(m.session, "message", "handle_apply_seat",
                            obj("message", seated ? String.valueOf(dest) : "", "applySeatList", applyList(room)), 1000, "");
                }
                broadcast(room, "rm_apply_seat", obj("applySeatList", applyList(room)), null);
                return;
            }
            case "book_song": {
                // MusicSocketHelper.sendOrderSong: the song joins the room's queue; the head of the queue is prepared.
                Object[] song = State.song(str(p, "music_id"));
                if (song == null) throw refuse("this song does not exist");
                for (String[] booked : room.songs) {
                    if (booked[0].equals(song[0]) && booked[1].equals(me.user.id)) throw refuse("you have already booked this song");
                }
                room.songs.add(new String[]{(String) song[0], me.user.id});
                List<String> history = s.songHistory.computeIfAbsent(me.user.id, k -> new ArrayList<>());
                history.remove((String) song[0]);
                history.add((String) song[0]);
                ok(se, action, msgId);
                broadcast(room, "book_song", obj("song", songJson(room, room.songs.get(room.songs.size() - 1))), null);
                if (room.songs.size() == 1) broadcast(room, "prepare_song", obj("song", songJson(room, room.songs.get(0))), null);
                return;
            }
            case "start_sing": {
                if (room.songs.isEmpty() || room.singing || !room.songs.get(0)[1].equals(me.user.id)) {
                    throw refuse("it is not your turn to sing");
                }
                room.singing = true;
                JsonObject song = songJson(room, room.songs.get(0));
                song.addProperty("start_time", System.currentTimeMillis());
                ok(se, action, msgId);
                broadcast(room, "start_sing", obj("song", song), null);
                return;
            }
            case "stop_sing":
            case "remove_song": {
                boolean stop = "stop_sing".equals(action);
                String musicId = stop ? (room.songs.isEmpty() ? "" : room.songs.get(0)[0]) : str(p, "music_id");
                String booker = stop ? me.user.id : str(p, "user_id");
                int index = -1;
                for (int i = 0; i < room.songs.size(); i++) {
                    if (room.songs.get(i)[0].equals(musicId) && room.songs.get(i)[1].equals(booker)) index = i;
                }
                if (index < 0 || (stop && (index != 0 || !room.singing))) throw refuse("this song is not in the queue");
                if (!booker.equals(me.user.id) && !owner) throw refuse("only the room owner can do this");
                room.songs.remove(index);
                if (index == 0) room.singing = false;
                ok(se, action, msgId);
                if (stop) {
                    broadcast(room, "stop_sing", obj("music_id", musicId, "user_id", booker, "end_time", System.currentTimeMillis(),
                            "score", num(p, "score", 0)), null);
                } else {
                    broadcast(room, "remove_song", obj("music_id", musicId, "user_id", booker, "operator", me.user.id), null);
                }
                if (index == 0 && !room.songs.isEmpty()) broadcast(room, "prepare_song", obj("song", songJson(room, room.songs.get(0))), null);
                return;
            }
            case "request_free_mode": {
                // VoiceSocketHelper.requestFreeMode: the owner asks a seated member to go on free mic.
                requireOwner(owner);
                State.Member target = room.members.get(num(p, "position", -1));
                if (target == null || target.position >= State.AUDIENCE_START) throw refuse("nobody is on this seat");
                room.freeModeAsked.add(target.user.id);
                ok(se, action, msgId);
                broadcast(room, "request_free_mode", obj("position", target.position, "duration", 15000), null);
                return;
            }
            case "accept_free_mode":
            case "reject_free_mode": {
                boolean asked = room.freeModeAsked.remove(me.user.id);
                if (!asked && !(owner && "accept_free_mode".equals(action))) throw refuse("nobody asked you to go on free mic");
                ok(se, action, msgId);
                broadcast(room, action, obj("position", me.position, "user_id", me.user.id), null);
                return;
            }
            case "pk_vote_v2": {
                // VoiceChairNew's vote button: one vote a member in a running vote PK, for another participant.
                if (room.pk == null || !"pk_ticket".equals(str(room.pk, "pk_type"))) throw refuse("no vote PK is running");
                JsonObject target = null;
                for (JsonElement e : room.pk.getAsJsonArray("participants")) {
                    if (str(e.getAsJsonObject(), "user_id").equals(str(p, "user_id"))) target = e.getAsJsonObject();
                }
                if (target == null) throw refuse("this user is not in the PK");
                if (target.get("user_id").getAsString().equals(me.user.id)) throw refuse("you cannot vote for yourself");
                if (room.pkVotes.containsKey(me.user.id)) throw refuse("you have already voted");
                room.pkVotes.put(me.user.id, target.get("uid").getAsInt());
                target.addProperty("tickets", target.get("tickets").getAsLong() + 1);
                ok(se, action, msgId);
                JsonArray voted = new JsonArray();
                voted.add(target.get("uid"));
                push(se, "message", "pk_vote_result_v2", obj("voted_info", voted), 1000, "");
                broadcast(room, "participants_update_v2", obj("participants", room.pk.getAsJsonArray("participants").deepCopy()), null);
                return;
            }
            case "purchase_room": {
                // VoiceDeedDialog: the buyer pays the deed's price and holds the room's deed.
                if ("cast".equals(room.type)) throw refuse("this room has no deed");
                if (room.purchased && room.ownerId.equals(me.user.id)) throw refuse("you already hold this room's deed");
                if (room.purchased) throw refuse("this room's deed already has an owner");
                if (me.user.gold < State.DEED_PRICE) throw new State.Refusal(State.NOT_ENOUGH_MONEY, "not enough gold");
                me.user.gold -= State.DEED_PRICE;
                room.ownerId = me.user.id;
                room.purchased = true;
                ok(se, action, msgId);
                push(se, "message", "purchase_room_result", obj("succeed", true, "user_id", me.user.id), 1000,
                        "you now hold the deed of room " + room.id);
                broadcastConfig(room, obj("owner_id", room.ownerId));
                return;
            }
            case "enable_red_packet": {
                // FunctionFragment: who may send red packets, 0 everyone, 1 members on a seat, 2 nobody but the owner.
                requireOwner(owner);
                int enable = num(p, "enable", -1);
                if (enable < 0 || enable > 2) throw refuse("no such setting");
                room.redPacket = enable;
                ok(se, action, msgId);
                broadcastConfig(room, obj("red_packet", enable));
                return;
            }
            case "add_trust":
            case "remove_trust": {
                requireOwner(owner);
                List<String> ids = new ArrayList<>();
                if (p.has("uids") && p.get("uids").isJsonArray()) for (JsonElement e : p.getAsJsonArray("uids")) ids.add(e.getAsString());
                else ids.add(str(p, "uid"));
                for (String id : ids) {
                    State.User u = s.users.containsKey(id) ? s.users.get(id) : s.byUid(id);
                    if (u == null) throw refuse("user does not exist");
                    if ("add_trust".equals(action)) room.trust.add(u.uid);
                    else room.trust.remove(u.uid);
                }
                ok(se, action, msgId);
                broadcastConfig(room, new JsonObject());
                return;
            }
            case "update_room_type": {
                // The settings' mode row (chat, ktv, undercover): the room's child type, heard as update_title's type.
                requireOwner(owner);
                String child = str(p, "child_type");
                if (!child.matches("chat|ktv|undercover")) throw refuse("no such room mode");
                room.childType = child;
                ok(se, action, msgId);
                broadcast(room, "update_title", obj("title", room.title, "type", child), null);
                return;
            }
            case "uc_start_config":
            case "uc_stop_config": {
                // The owner opens / closes the spy game's setup (VoiceSpySettingDialog).
                requireOwner(owner);
                if (!"undercover".equals(room.childType)) throw refuse("this room is not a spy room");
                boolean start = "uc_start_config".equals(action);
                room.undercover.addProperty("configing", start);
                if (!start) room.undercover.addProperty("configed", true);
                ok(se, action, msgId);
                broadcast(room, action, new JsonObject(), null);
                return;
            }
            case "uc_get_words": {
                // A word pair for the setup: one of the game's own pairs, or the owner's last typed pair.
                requireOwner(owner);
                String[] pair = State.SPY_WORDS[(int) (System.nanoTime() % State.SPY_WORDS.length)];
                if ("custom".equals(str(p, "type"))) {
                    if (room.spyFirst.isEmpty()) throw refuse("no words of your own yet");
                    pair = new String[]{room.spyFirst, room.spySecond};
                }
                ok(se, action, msgId);
                push(se, "message", "uc_get_words_result", obj("first", pair[0], "second", pair[1]), 1000, "");
                return;
            }
            case "uc_update_config": {
                requireOwner(owner);
                if (!"undercover".equals(room.childType)) throw refuse("this room is not a spy room");
                String first = str(p, "first").trim(), second = str(p, "second").trim();
                if (first.isEmpty() || second.isEmpty()) throw refuse("enter both words");
                if (first.equalsIgnoreCase(second)) throw refuse("the two words must differ");
                room.spyFirst = first;
                room.spySecond = second;
                for (String key : new String[]{"more_undercover", "has_ghost", "can_guess"}) {
                    room.undercover.addProperty(key, "true".equals(str(p, key)));
                }
                room.canCutSpeaker = "true".equals(str(p, "can_cut_speaker"));
                room.undercover.addProperty("configing", false);
                room.undercover.addProperty("configed", true);
                ok(se, action, msgId);
                // The words go to the owner alone; the room hears the setup.
                for (State.Member m : new ArrayList<>(room.members.values())) {
                    JsonObject update = obj("config", obj("can_cut_speaker", room.canCutSpeaker, "undercover", room.undercover.deepCopy()));
                    if (m == me) {
                        update.addProperty("first", first);
                        update.addProperty("second", second);
                    }
                    push(m.session, "message", action, update, 1000, "");
                }
                return;
            }
            case "prepare":
            case "unprepare": {
                // A seated player of a spy room gets ready for the next game, or not.
                if (!"undercover".equals(room.childType)) throw refuse("this room is not a spy room");
                if (me.position == 0 || me.position >= State.AUDIENCE_START) throw refuse("take a player's seat first");
                if (room.spyTurn >= 0) throw refuse("a game is running");
                if ("prepare".equals(action)) room.spyReady.add(me.position);
                else room.spyReady.remove(me.position);
                ok(se, action, msgId);
                broadcast(room, action, obj("position", me.position), null);
                return;
            }
            case "start": {
                // The owner starts the spy game with the ready players: one spy gets the second word.
                requireOwner(owner);
                if (!"undercover".equals(room.childType)) throw refuse("this room is not a spy room");
                if (!room.undercover.get("configed").getAsBoolean()) throw refuse("set up the game first");
                room.spyReady.removeIf(pos -> room.members.get(pos) == null);
                if (room.spyReady.size() < 3) throw refuse("at least 3 players must be ready");
                room.spyTurns.clear();
                room.spyTurns.addAll(room.spyReady);
                int spy = room.spyTurns.get((int) (System.nanoTime() % room.spyTurns.size()));
                ok(se, action, msgId);
                broadcast(room, "start", obj("duration", State.SPEECH_TIME, "role_map",
                        obj("undercover", 1, "people", room.spyTurns.size() - 1)), null);
                for (int pos : room.spyTurns) {
                    push(room.members.get(pos).session, "message", "assigned_role",
                            obj("role", pos == spy ? room.spySecond : room.spyFirst, "duration", State.SPEECH_TIME), 1000, "");
                }
                room.spyReady.clear();
                room.spyTurn = 0;
                broadcast(room, "speech", speechJson(room), null);
                return;
            }
            case "end_speech": {
                // The speaking player (or the owner) ends the turn; the next player speaks, then the room votes.
                if (room.spyTurn < 0) throw refuse("no game is running");
                int speaker = room.spyTurns.get(room.spyTurn);
                if (speaker != me.position && !owner) throw refuse("it is not your turn to speak");
                ok(se, action, msgId);
                broadcast(room, "end_speech", obj("position", speaker, "dead", false), null);
                if (++room.spyTurn < room.spyTurns.size()) {
                    broadcast(room, "speech", speechJson(room), null);
                } else {
                    JsonArray alives = new JsonArray();
                    for (int pos : room.spyTurns) alives.add(pos);
                    broadcast(room, "vote", obj("alives", alives, "duration", State.SPEECH_TIME, "type", "vote"), null);
                }
                return;
            }
            case "propose_v2": {
                // A member proposes to another member of the room; the room sees the proposal.
                State.Member to = room.member(str(p, "user_id"));
                if (to == null || to == me) throw refuse("this user is not in the room");
                if (room.marry != null) throw refuse("a proposal or wedding is going on");
                long now = System.currentTimeMillis();
                room.marry = obj("proposer", coupleJson(me.user), "proposee", coupleJson(to.user), "gift_type", str(p, "gift_type"),
                        "propose_time", now, "propose_duration", State.PROPOSE_TIME, "witnesses", new JsonArray(), "step", "propose");
                ok(se, action, msgId);
                broadcast(room, action, marryJson(room), null);
                return;
            }
            case "propose_received":
                ok(se, action, msgId);
                return;
            case "propose_result_v2": {
                // RoomWeddingView: the proposee says yes (the wedding starts) or no.
                if (room.marry == null || !"propose".equals(str(room.marry, "step"))
                        || !str(room.marry.getAsJsonObject("proposee"), "id").equals(me.user.id)) {
                    throw refuse("nobody proposed to you");
                }
                boolean accept = "true".equals(str(p, "accept"));
                ok(se, action, msgId);
                broadcast(room, action, obj("accept", accept), null);
                if (!accept) {
                    room.marry = null;
                    return;
                }
                room.marry.addProperty("step", "wedding");
                room.marry.addProperty("wedding_time", System.currentTimeMillis());
                room.marry.addProperty("wedding_duration", State.WEDDING_TIME);
                broadcast(room, "start_wedding_v2", marryJson(room), null);
                return;
            }
            case "I_do_v2":
            case "be_witness_v2":
            case "end_wedding_v2": {
                if (room.marry == null || !"wedding".equals(str(room.marry, "step"))) throw refuse("no wedding is going on");
                JsonObject proposer = room.marry.getAsJsonObject("proposer"), proposee = room.marry.getAsJsonObject("proposee");
                JsonObject mine = str(proposer, "id").equals(me.user.id) ? proposer : str(proposee, "id").equals(me.user.id) ? proposee : null;
                if ("be_witness_v2".equals(action)) {
                    JsonArray witnesses = room.marry.getAsJsonArray("witnesses");
                    if (mine != null) throw refuse("the couple cannot be witnesses");
                    for (JsonElement w : witnesses) if (str(w.getAsJsonObject(), "id").equals(me.user.id)) throw refuse("you are a witness already");
                    if (witnesses.size() >= 8) throw refuse("there are enough witnesses");
                    witnesses.add(coupleJson(me.user));
                    ok(se, action, msgId);
                    broadcast(room, action, marryJson(room), null);
                    return;
                }
                if (mine == null) throw refuse("only the couple can do this");
                ok(se, action, msgId);
                if ("end_wedding_v2".equals(action)) {
                    room.marry = null;
                    broadcast(room, action, new JsonObject(), null);
                    return;
                }
                mine.addProperty("I_do", true);
                boolean both = proposer.get("I_do").getAsBoolean() && proposee.get("I_do").getAsBoolean();
                broadcast(room, action, obj("id", me.user.id, "can_finish", both), null);
                return;
            }
            case "secret_love": {
                // A secret pick of a member; when two members pick each other, both hear of it.
                State.Member to = room.member(str(p, "user_id"));
                if (to == null || to == me) throw refuse("this user is not in the room");
                room.secretLove.put(me.user.id, to.user.id);
                ok(se, action, msgId);
                if (me.user.id.equals(room.secretLove.get(to.user.id))) {
                    push(se, "message", action, obj("user_id", to.user.id, "name", to.user.name), 1000, "");
                    push(to.session, "message", action, obj("user_id", me.user.id, "name", me.user.name), 1000, "");
                }
                return;
            }
            case "add_friend": {
                // RoomSocketEngineHelper.sendRequestFriendInGame after /friend/add: the other member hears of it.
                State.Member target = room.member(str(p, "user_id"));
                if (target == null || target == me) throw refuse("this user is not in the room");
                if (!target.user.requests.containsKey(me.user.id) && !target.user.friends.contains(me.user.id)) {
                    throw refuse("send a friend request first");
                }
                ok(se, action, msgId);
                push(target.session, "message", "add_friend", obj("user_id", me.user.id, "position", me.position,
                        "uinfo", s.memberJson(room, me)), 1000, "");
                return;
            }
            default:
                // Actions this stand-in does not model get no answer, as from a server that ignores them.
        }
    }

    /** VoiceSpySpeech: whose turn it is in the spy game and how long it lasts. */
    private static JsonObject speechJson(State.Room room) {
        return obj("position", room.spyTurns.get(room.spyTurn), "duration", State.SPEECH_TIME, "dead", false, "type", "speech",
                "lefts", room.spyTurns.size() - room.spyTurn - 1, "loop_index", 0);
    }

    /** MarryInfo.CoupleUser. */
    private static JsonObject coupleJson(State.User u) {
        return obj("id", u.id, "name", u.name, "avatar", u.image, "I_do", false);
    }

    /** MarryInfo with the server's clock. */
    private static JsonObject marryJson(State.Room room) {
        JsonObject marry = room.marry.deepCopy();
        marry.addProperty("now", System.currentTimeMillis());
        return marry;
    }

    /** PrepareSong: a booked song of the room's queue with its booker. */
    private JsonObject songJson(State.Room room, String[] booked) {
        State.User booker = s.users.get(booked[1]);
        JsonObject song = State.songJson(State.song(booked[0]), "http://127.0.0.1:" + server.port());
        song.addProperty("timelength", String.valueOf(song.get("timelength").getAsInt()));
        for (Object[] kv : new Object[][]{{"booker", booker.id}, {"booker_name", booker.name}, {"booker_avatar", booker.image},
                {"room_id", room.id}}) song.addProperty((String) kv[0], (String) kv[1]);
        song.addProperty("quality", 3);
        return song;
    }

    private static State.Refusal refuse(String message) {
        return new State.Refusal(FAILED, message);
    }

    private static void requireOwner(boolean owner) throws State.Refusal {
        if (!owner) throw refuse("only the room owner can do this");
    }

    private void enter(Session se, JsonObject p, String msgId) throws State.Refusal {
        State.User u = s.byToken(str(p, "token"));
        if (u == null) throw new State.Refusal(State.TOKEN_INVALID, "token invalid, please log in again");
        State.Room room = s.rooms.get(str(p, "room_id"));
        if (room == null) throw refuse("room does not exist");
        if (room.blocked.contains(u.id)) throw refuse("you have been removed from this room");
        State.Member m = room.member(u.id);
        boolean owner = room.ownerId.equals(u.id);
        if (m == null && !owner && !room.password.isEmpty() && !room.password.equals(str(p, "password"))) {
            throw refuse("wrong room password");
        }
        State.Room other = s.roomOf(u);
        if (m == null && other != null && other != room) {
            State.Member old = other.member(u.id);
            if (old.session != null) old.session.left = true;
            removeMember(other, old, "leave");
        }
        boolean joined = m == null;
        if (joined) {
            int pos = owner && !room.members.containsKey(0) && !room.locked.contains(0) ? 0 : audienceSeat(room);
            m = new State.Member(u, pos);
            room.members.put(pos, m);
        }
        m.session = se;
        se.user = u;
        se.room = room;
        JsonObject result = obj("position", m.position, "enter_time", System.currentTimeMillis(),
                "is_observer", m.position >= State.AUDIENCE_START, "agora_token", "",
                "media_server", obj("type", 0, "media_server", "", "room_id", room.id), "room", s.roomJson(room, u));
        if (room.pk != null) {
            // A running PK shows on a new member's screen too, with the time it has left and the member's vote.
            JsonObject pk = room.pk.deepCopy();
            long left = pk.get("duration").getAsLong() - (System.currentTimeMillis() - pk.get("start_time").getAsLong());
            pk.addProperty("left_time", Math.max(0, left));
            JsonArray voted = new JsonArray();
            if (room.pkVotes.containsKey(u.id)) voted.add(room.pkVotes.get(u.id));
            pk.add("voted_info", voted);
            result.add("pk", pk);
        }
        respond(se, "enter", msgId, 1000, "", result);
        if (joined) {
            broadcast(room, "join", obj("user", s.memberJson(room, m), "position", m.position, "display", true,
                    "uc", room.members.size()), u.id);
        }
    }

    private int freeSeat(State.Room room, boolean owner) {
        for (int i = owner ? 0 : 1; i < room.activeCount; i++) {
            if (!room.members.containsKey(i) && !room.locked.contains(i)) return i;
        }
        return -1;
    }

    private int audienceSeat(State.Room room) {
        int pos = State.AUDIENCE_START;
        while (room.members.containsKey(pos)) pos++;
        return pos;
    }

    /** Moves a member and pushes up_seat / down_seat ({user_id, uinfo, dest_position, last_position}). */
    private void seat(State.Room room, State.Member m, int dest, String type, Session requester, String msgId) {
        int last = m.position;
        room.members.remove(last);
        m.position = dest;
        m.speaking = false;
        room.members.put(dest, m);
        if (requester != null) ok(requester, type, msgId);
        broadcast(room, type, obj("user_id", m.user.id, "uinfo", s.memberJson(room, m), "dest_position", dest,
                "last_position", last, "display", true), null);
        if (room.redPacket == 1) broadcastConfig(room, new JsonObject()); // red packets go with a seat here
    }

    /** leave / kick_out push ({position, uinfo, display, uc}); the removed member gets kick_out too. */
    private void removeMember(State.Room room, State.Member m, String type) {
        JsonObject payload = obj("position", m.position, "uinfo", s.memberJson(room, m), "display", true,
                "uc", room.members.size() - 1);
        if ("kick_out".equals(type)) push(m.session, "message", type, payload, 1000, "");
        room.members.remove(m.position);
        room.applies.remove(m.user.id);
        broadcast(room, type, payload, m.user.id);
        if (m.session != null) m.session.room = null;
    }

    /** update_config to every member, each with the member's own rights. */
    private void broadcastConfig(State.Room room, JsonObject change) {
        JsonArray locked = new JsonArray();
        for (Integer l : room.locked) locked.add(l);
        for (State.Member m : new ArrayList<>(room.members.values())) {
            push(m.session, "message", "update_config", obj("config", s.configJson(room, m.user), "change", change.deepCopy(),
                    "locked_positions", locked.deepCopy(), "player_count", room.members.size(), "password", room.password), 1000, "");
        }
    }

    private JsonObject applyJson(State.User u, int dest) {
        return obj("user_id", u.id, "name", u.name, "avatar", u.image, "dest_position", dest);
    }

    private JsonArray applyList(State.Room room) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : room.applies.entrySet()) list.add(applyJson(s.users.get(e.getKey()), e.getValue()));
        return list;
    }

    /** send_gift_v1: the reply carries PurchaseGiftSocketResult; the room sees a chat line with a gift. */
    private void sendGift(Session se, State.Room room, State.Member me, String peerId, String type, int count,
                          String msgId, String action) throws State.Refusal {
        State.Member peer = room.member(peerId);
        if (peer == null) throw refuse("this user is not in the room");
        JsonObject bought = HttpApi.sendGift(me.user, peer.user, type, count);
        long popBefore = room.giftPop();
        room.senderPop.merge(me.user.id, bought.get("popular").getAsLong() * count, Long::sum);
        respond(se, action, msgId, 1000, "", obj("peer_id", peer.user.id, "gift_type", type,
                "giftname", bought.get("name"), "popular", peer.user.popular,
                "data", obj("ticket", bought.get("ticket"), "newPopular", peer.user.popular)));
        JsonObject gift = obj("type", type, "from", me.position, "to", peer.position, "name", bought.get("name"),
                "image", "", "peer_id", peer.user.id, "target_id", peer.user.id, "send_count", count,
                "ticket", bought.get("ticket"), "popular", bought.get("popular"),
                "uinfo", s.memberJson(room, me), "pinfo", s.memberJson(room, peer));
        // The gift's line in the room's message list (SystemMessageItem.createGiftMessage shows this text).
        broadcast(room, "chat", obj("position", me.position, "message", "sent " + bought.get("name").getAsString() + " to " + peer.user.name,
                "gift", gift, "display", true,
                "uinfo", s.memberJson(room, me), "pinfo", s.memberJson(room, peer)), null);
        openBoxes(room, popBefore, room.giftPop());
    }

    /** The room's gift popularity goes up (treasure_box_pop); passing a box's mark opens it for the room (treasure_box_bomb). */
    private void openBoxes(State.Room room, long before, long after) {
        broadcast(room, "treasure_box_pop", obj("pop", after), null);
        for (Object[] box : State.BOXES) {
            int mark = (Integer) box[1];
            if (before < mark && after >= mark) {
                String token = UUID.randomUUID().toString();
                room.boxTokens.put(token, (String) box[0]);
                broadcast(room, "treasure_box_bomb", obj("box_type", box[0], "token", token, "duration", 10000, "pop", after), null);
            }
        }
    }

    // ---- global socket: private, family and feedback chat ----

    private void global(Session se, String action, JsonObject p, String msgId) throws State.Refusal {
        if ("enter".equals(action)) {
            State.User u = s.byToken(str(p, "token"));
            if (u == null) throw new State.Refusal(State.TOKEN_INVALID, "token invalid, please log in again");
            se.user = u;
            online.put(u.id, se);
            ok(se, action, msgId);
            return;
        }
        if (se.user == null) throw new State.Refusal(State.TOKEN_INVALID, "token invalid, please log in again");
        State.User me = se.user;
        switch (action) {
            case "cs_ain":
            case "cs_alv":
                push(se, "message", action + "_sr", obj("r_id", msgId), 1000, "");
                return;
            case "cs_cp2p":
            case "cs_cgrp":
            case "cs_cfb": {
                String tid = str(p, "tid");
                int cType = "cs_cgrp".equals(action) ? 2 : 1;
                List<String> to = new ArrayList<>();
                String refusal = null;
                if ("cs_cp2p".equals(action)) {
                    State.User peer = s.users.get(tid);
                    if (peer == null) refusal = "user does not exist";
                    else if (peer.blocked.contains(me.id) || me.blocked.contains(peer.id)) refusal = "you cannot message this user";
                    else to.add(peer.id);
                } else if ("cs_cgrp".equals(action)) {
                    State.Family f = s.families.get(tid);
                    if (f == null || !f.members.contains(me.id)) refusal = "you are not in this family";
                    else for (String id : f.members) if (!id.equals(me.id)) to.add(id);
                }
                if (refusal != null) {
                    push(se, "message", action + "_sr", obj("r_id", msgId, "err", obj("code", FAILED, "msg", refusal)), 1000, "");
                    return;
                }
                JsonObject msg = obj("cType", cType, "_id", s.newDocId(), "from_id", me.id, "to_id", tid,
                        "created_at", isoNow(), "cov_data", p.has("cd") ? p.get("cd") : new JsonObject());
                if ("cs_cfb".equals(action)) msg.addProperty("isFeedBack", true);
                s.chats.add(msg);
                push(se, "message", action + "_sr", obj("r_id", msgId, "doc_id", msg.get("_id")), 1000, "");
                for (String id : to) push(online.get(id), "message", action + "_s", msg, 1000, "");
                return;
            }
            case "cs_gcds": {
                String tid = str(p, "tid"), from = str(p, "from");
                int cType = num(p, "cType", 1), limit = Math.max(1, num(p, "limit", 20));
                List<JsonObject> line = new ArrayList<>();
                for (JsonObject m : s.chats) if (inConversation(m, me, tid, cType)) line.add(m);
                int end = line.size();
                if (!from.isEmpty()) {
                    for (int i = 0; i < line.size(); i++) if (from.equals(line.get(i).get("_id").getAsString())) end = i;
                }
                JsonArray datas = new JsonArray();
                for (int i = end - 1; i >= 0 && datas.size() < limit; i--) datas.add(line.get(i));
                String last = datas.size() == 0 ? "" : datas.get(datas.size() - 1).getAsJsonObject().get("_id").getAsString();
                push(se, "message", "cs_gcds_sr", obj("r_id", msgId, "limit", limit, "from", from, "to", last, "datas", datas), 1000, "");
                return;
            }
            default:
                // Not modelled by this stand-in: no answer.
        }
    }

    private boolean inConversation(JsonObject m, State.User me, String tid, int cType) {
        int type = m.get("cType").getAsInt();
        String from = m.get("from_id").getAsString(), to = m.get("to_id").getAsString();
        if (cType == 2) return type == 2 && to.equals(tid);
        return type == 1 && !m.has("isFeedBack")
                && ((from.equals(me.id) && to.equals(tid)) || (from.equals(tid) && to.equals(me.id)));
    }

    private static String isoNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
