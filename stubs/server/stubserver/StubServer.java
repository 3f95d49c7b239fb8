/*
 * Stand-in for the app's backend (its HTTP API and its Engine.IO room/global sockets), written from
 * the app's callers for tests and local runs. It is not the real service: state is in memory,
 * payments and third-party sign-in are refused as a service does when nothing is paid or signed
 * in, SMS codes are printed instead of sent, and uploaded files are kept by UploadApi.
 *
 * HTTP answers in the app's envelope {code, message, data} (1000 success, 1004 token invalid) on
 * a loopback port; /server/get names this server's websocket port, where Engine.IO v4 sessions
 * (paths /werewolf and /connector) carry the room and global socket frames.
 *
 * Start: new StubServer(0).start(); then port(), baseUrl(), received(), stop().
 * Standalone: main(args) with the port as first argument (default 8765).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One request the server received: channel "http", "room" or "global"; name is the path or action. */
    public static final class Received {
        public final String channel, name, userId, body;

        Received(String channel, String name, String userId, String body) {
            this.channel = channel;
            this.name = name;
            this.userId = userId;
            this.body = body;
        }

        @Override
        public String toString() {
            return channel + " " + name + " " + userId + " " + body;
        }
    }

    final State state = new State();
    final UploadApi uploads = new UploadApi(this);
    private final int requestedPort;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private ExecutorService httpExecutor;
    private SocketHub hub;
    private HttpApi api;

    public StubServer(int port) {
        this.requestedPort = port;
    }

    public synchronized StubServer start() throws IOException {
        hub = new SocketHub(this);
        hub.startAndWait();
        api = new HttpApi(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        httpExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpExecutor);
        http.createContext("/", this::serve);
        http.createContext("/files/", this::serveFile);
        http.createContext("/uploads", uploads::serve);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (httpExecutor != null) httpExecutor.shutdownNow();
        if (hub != null) hub.shutdown();
        http = null;
        hub = null;
    }

    /** The HTTP port (the app's base URL). */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The Engine.IO websocket port that /server/get hands out. */
    public int socketPort() {
        return hub.boundPort();
    }

    /** The value for the app's base-URL setting (APP_API or REQUEST_URL). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Everything received so far, in order. */
    public List<Received> received() {
        return new ArrayList<>(received);
    }

    /** What was received under one path (without query) or socket action. */
    public List<Received> received(String name) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) if (r.name.equals(name)) out.add(r);
        return out;
    }

    /** The SMS code last issued to a phone (as the app sends it: dialing code + number), or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** Puts gold on an account, as a completed purchase would (payments themselves are not served). */
    public void addGold(String userId, long gold) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            if (u != null) u.gold += gold;
        }
    }

    /** Puts gift cards in an account's holdings, as a completed purchase of them would (payments are not served). */
    public void addGiftCards(String userId, String type, int count) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            if (u != null && State.gift(type) != null) u.held.merge(type, count, Integer::sum);
        }
    }

    /**
     * Announces an activity in a room, as the app's web page for creating one (not in this tree)
     * does; returns its id.
     */
    public String addActivityNotice(String roomId, String creatorId, String theme, long time) {
        synchronized (state) {
            State.Notice n = new State.Notice();
            n.id = "a" + state.newDocId();
            n.roomId = roomId;
            n.creatorId = creatorId;
            n.theme = theme;
            n.time = time;
            state.notices.add(n);
            return n.id;
        }
    }

    void record(String channel, String name, State.User user, String body) {
        received.add(new Received(channel, name, user == null ? "" : user.id, body));
    }

    SocketHub hub() {
        return hub;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject envelope;
        try {
            String path = ex.getRequestURI().getRawPath();
            JsonObject params = new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    params.addProperty(decode(k), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            String body = read(ex.getRequestBody());
            if (!body.trim().isEmpty()) {
                JsonElement parsed = JsonParser.parseString(body);
                if (parsed.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) params.add(e.getKey(), e.getValue());
                }
            }
            String token = ex.getRequestHeaders().getFirst("x-access-token");
            String host = ex.getRequestHeaders().getFirst("Host");
            HttpApi.Req req = new HttpApi.Req(ex.getRequestMethod(), path, params, token, host);
            HttpApi.Handler h = api.route(path);
            synchronized (state) {
                State.User caller = state.byToken(token);
                record("http", path, caller, params.toString());
                if (h == null) {
                    status = 404;
                    envelope = State.obj("code", State.FAILED, "message", "unknown path " + path);
                } else {
                    try {
                        envelope = State.obj("code", 1000, "message", "success", "data", h.handle(req));
                    } catch (State.Refusal r) {
                        envelope = State.obj("code", r.code, "message", r.getMessage());
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            envelope = State.obj("code", State.FAILED, "message", "bad request: " + e.getMessage());
        }
        byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The files a CDN would hold for the song catalog: /files/song/{id}.mp3 (a few bytes standing for
     * the audio), /files/lyric/{id}.lrc (one timed line per word of the title) and the room emoticons'
     * pictures /files/emoticon/{type}.png and .gif (one grey pixel each); other pictures and
     * emotion packs come from MediaFiles.
     */
    private void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Object[] song = State.song(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
        byte[] out = null;
        if (song != null && path.startsWith("/files/song/")) {
            out = ("audio of " + song[1]).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/files/emoticon/") && name.endsWith(".png")) {
            out = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
        } else if (path.startsWith("/files/emoticon/") && name.endsWith(".gif")) {
            out = Base64.getDecoder().decode("R0lGODlhAQABAIAAAICAgP///yH5BAAAAAAALAAAAAABAAEAAAICRAEAOw==");
        } else if (song != null && path.startsWith("/files/lyric/")) {
            StringBuilder lrc = new StringBuilder();
            String[] words = ((String) song[1]).split(" ");
            for (int i = 0; i < words.length; i++) lrc.append(String.format("[00:%02d.00]%s%n", i * 2, words[i]));
            out = lrc.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            out = MediaFiles.get(path);
        }
        // The emoticon pictures are fetched in the background with the Application's manifests; they are not the user's requests.
        if (!path.startsWith("/files/emoticon/")) record("http", path, null, "");
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (out != null) os.write(out);
        }
    }

    /** Query values arrive unencoded from the app (a '+' in a phone number stays a '+'). */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8765);
        StubServer server = new StubServer(port).start();
        System.out.println("Stand-in server: base URL " + server.baseUrl()
                + " (sockets on port " + server.socketPort() + "). Set it as the app's APP_API / REQUEST_URL.");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
