/*
 * Stand-in for the app's upload storage (test helper, not part of the app): the cloud the app's
 * uploader (QiNiuManager -> com.qiniu UploadManager, stubs/sdk) sends files to. /image/token gives
 * the signed-in caller a token "<secret>:<upload URL in URL-safe Base64>" and the key to save under
 * ("type" from the query, e.g. chat/{id} or room/{id}, leads the key; image/{user id} otherwise).
 * POST /uploads takes the file's bytes with that token (header "Authorization: UpToken <token>",
 * an optional "key" in the query) and keeps them in memory under the key, answering
 * {key, hash, url, fsize}; GET /uploads/{key} serves them back.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.State.obj;

final class UploadApi {

    private static final String PATH = "/uploads";

    /** What a token allows: who uploads, and the key used when the upload names none. */
    private static final class Grant {
        final String userId, saveKey;

        Grant(String userId, String saveKey) {
            this.userId = userId;
            this.saveKey = saveKey;
        }
    }

    private final StubServer server;
    private final Map<String, Grant> grants = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    UploadApi(StubServer server) {
        this.server = server;
    }

    /** /image/token: called under the state lock by HttpApi, for the signed-in caller. */
    JsonElement token(HttpApi.Req r, State.User caller) {
        String type = r.str("type");
        String saveKey = (type.isEmpty() ? "image/" + caller.id : type) + "/" + UUID.randomUUID();
        String address = server.baseUrl() + PATH;
        String token = UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(address.getBytes(StandardCharsets.UTF_8));
        grants.put(token, new Grant(caller.id, saveKey));
        return obj("token", token, "saveKey", saveKey);
    }

    void serve(HttpExchange ex) throws IOException {
        int status;
        byte[] out;
        String type = "application/json; charset=utf-8";
        if ("POST".equals(ex.getRequestMethod())) {
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("UpToken ") ? auth.substring("UpToken ".length()) : "";
            JsonObject answer;
            synchronized (server.state) {
                Grant grant = grants.get(token);
                if (grant == null) {
                    status = 401;
                    answer = obj("error", "invalid upload token");
                    server.record("http", PATH, null, "refused");
                } else {
                    String key = queryKey(ex.getRequestURI().getRawQuery());
                    if (key.isEmpty()) key = grant.saveKey;
                    files.put(key, bytes);
                    status = 200;
                    answer = obj("key", key, "hash", sha1(bytes), "url", url(key), "fsize", bytes.length);
                    server.record("http", PATH, server.state.users.get(grant.userId), answer.toString());
                }
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            String path = ex.getRequestURI().getPath();
            String key = path.startsWith(PATH + "/") ? path.substring(PATH.length() + 1) : "";
            synchronized (server.state) {
                out = files.get(key);
                server.record("http", path, null, "");
            }
            status = out == null ? 404 : 200;
            if (out == null) {
                out = obj("error", "no such file").toString().getBytes(StandardCharsets.UTF_8);
            } else {
                String guessed = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(out));
                type = guessed != null ? guessed : "application/octet-stream";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The address the key is served at, each part of the key URL-encoded. */
    private String url(String key) {
        StringBuilder path = new StringBuilder(server.baseUrl()).append(PATH);
        for (String part : key.split("/", -1)) path.append('/').append(encode(part));
        return path.toString();
    }

    private static String queryKey(String query) {
        if (query == null) return "";
        for (String pair : query.split("&")) {
            if (pair.startsWith("key=")) return URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
        }
        return "";
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
