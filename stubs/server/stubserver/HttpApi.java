/*
 * Stand-in for the app's backend (test helper, not part of the app): the HTTP paths the app's
 * request builders call (LoginAPI, ProfileAPI, CommonAPI, ApiManager, VoiceApiManager, FamilyAPI,
 * FamilyApiManager, the gift panel, BlackListActivity ...), each answered from State. Parameters
 * are read the way the app sends them: a JSON body for POST, an unencoded query string for GET.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static stubserver.State.FAILED;
import static stubserver.State.obj;

/**
 * Maps the stub server's HTTP paths to handlers that read and change the one shared State. The
 * constructor fills two tables: whole paths in exact, and path starts in prefix for paths that end
 * in an id; route tries exact first. A handler gets a Req holding the parameters, the caller's
 * token and the request host. It checks the token through me where the path needs a caller, then
 * returns a JSON answer or throws State.Refusal with a status code and message. Helpers such as
 * befriend, unfriend, settle and credit change both sides of a relation together, so the two users
 * or the family and member stay in step.
 */
final class HttpApi {

    /**
     * One request as a handler sees it: method and path, the parameters in p, the caller's token,
     * and the host the request was sent to, which socketUrl and files use to build URLs back to
     * this server.
     */
    static final class Req {
        final String method, path, token, host;
        final JsonObject p;

        Req(String method, String path, JsonObject p, String token, String host) {
            this.method = method;
            this.path = path;
            this.p = p;
            this.token = token;
            this.host = host;
        }

        /**
         * Reads any parameter as text. An absent key or JSON null gives "", a primitive gives its
         * string form (5 gives "5", true gives "true"), and an array or object gives its JSON
         * text. Handlers therefore test for emptiness, never for null.
         */
        String str(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /**
         * Parses the trimmed text. Anything that is not a whole int gives def, including "", "2.5"
         * or a number past the int range. Handlers pass -1 as def to tell a missing value from 0.
         */
        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The last path segment, for paths like /block/add/{id}. */
        String tail() {
            // /block/add/42 gives "42"; a path ending in '/' gives "".
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    /**
     * A route's work: it returns the answer body, or throws Refusal with a status code and message
     * when the request is turned down.
     */
    interface Handler {
        JsonElement handle(Req r) throws State.Refusal;
    }

    private final StubServer server;
    private final State s;
    private final Random random = new Random();
    /**
     * Paths matched whole.
     */
    private final Map<String, Handler> exact = new HashMap<>();
    /**
     * Path starts, tried in insertion order, which LinkedHashMap keeps; when two starts overlap,
     * the one registered first wins.
     */
    private final Map<String, Handler> prefix = new LinkedHashMap<>();

    /**
     * Registers every route. The state is read from the server once, so every handler works on the
     * same State object.
     */
    HttpApi(StubServer server) {
        this.server = server;
        this.s = server.state;
        account();
        users();
        friendsAndBlocks();
        rooms();
        families();
        gifts();
        shareAndEmotions();
        notServed();
        new RoomExtrasApi(s).register(exact);
    }

    /**
     * An exact match comes first, then the first prefix the path starts with; null when nothing
     * matches. For example, /room/roleInfo/7 has no exact entry and is taken by the
     * /room/roleInfo/ prefix.
     */
    Handler route(String path) {
        Handler h = exact.get(path);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : prefix.entrySet()) if (path.startsWith(e.getKey())) return e.getValue();
        return null;
    }

    /**
     * The caller found by token. An unknown or empty token refuses with TOKEN_INVALID rather than
     * FAILED. Many handlers call this only for that check and drop the result.
     */
    private State.User me(Req r) throws State.Refusal {
        State.User u = s.byToken(r.token);
        if (u == null) throw new State.Refusal(State.TOKEN_INVALID, "token invalid, please log in again");
        return u;
    }

    /**
     * Tries the id as a key of s.users first, then as a uid, so either form works wherever a user
     * is named.
     */
    private State.User user(String id) throws State.Refusal {
        State.User u = s.users.get(id);
        if (u == null) u = s.byUid(id);
        if (u == null) throw new State.Refusal(FAILED, "user does not exist");
        return u;
    }

    private static State.Refusal refuse(String message) {
        return new State.Refusal(FAILED, message);
    }

    private static JsonObject ok() {
        return new JsonObject();
    }

    private String issueCode(String phone) {
        // Six digits with leading zeros: nextInt giving 4217 becomes "004217". A new code for the
        // same phone replaces the old one, and the code is printed because no SMS is sent.
        String code = String.format("%06d", random.nextInt(1000000));
        s.smsCodes.put(phone, code);
        System.out.println("[stub server] SMS code for " + phone + ": " + code);
        return code;
    }

    private void checkCode(Req r) throws State.Refusal {
        // Compares with the last code issued for the phone parameter, so a phone with no code
        // issued always fails.
        String expected = s.smsCodes.get(r.str("phone"));
        if (expected == null || !expected.equals(r.str("code"))) throw refuse("verification code is wrong");
    }

    private JsonObject loggedIn(State.User u) {
        // The user's profile as they see it themself, with s.login(u) passed to userJson. Every
        // successful register, login and password change answers with this.
        return s.userJson(u, u, s.login(u), true);
    }

    // ---- account: register, log in, passwords ----
    private void account() {
        // Always answers that no captcha check is needed.
        exact.put("/captcha/api", r -> obj("captcha_id", "", "mode", 0, "need_verify", false));
        exact.put("/account/regCode_v2", r -> {
            // An empty or already registered phone is refused before any code is issued.
            if (r.str("phone").isEmpty()) throw refuse("phone number is required");
            if (s.byPhone(r.str("phone")) != null) throw refuse("this phone number is already registered");
            issueCode(r.str("phone"));
            return ok();
        });
        exact.put("/account/changeCode", r -> {
            // Codes for a password change go only to registered phones.
            if (s.byPhone(r.str("phone")) == null) throw refuse("account does not exist");
            issueCode(r.str("phone"));
            return ok();
        });
        exact.put("/account/verify", r -> {
            // Checks the code without using it up; register and changePassword remove it
            // afterwards.
            checkCode(r);
            return ok();
        });
        exact.put("/account/register", r -> {
            // The checks run in order: phone present and new, then the code, then password, name
            // and gender. The first one that fails gives the message. A missing gender gives -1
            // from num and is refused; any value of 0 or more is stored.
            String phone = r.str("phone");
            if (phone.isEmpty()) throw refuse("phone number is required");
            if (s.byPhone(phone) != null) throw refuse("this phone number is already registered");
            checkCode(r);
            if (r.str("password").isEmpty()) throw refuse("password is required");
            if (r.str("name").trim().isEmpty()) throw refuse("name is required");
            if (r.num("gender", -1) < 0) throw refuse("gender is required");
            State.User u = s.newUser();
            u.phone = phone;
            u.password = r.str("password");
            u.name = r.str("name").trim();
            u.sex = r.num("gender", 0);
            u.image = r.str("avatar");
            u.countryCode = r.str("country_code");
            // The code is spent only after a successful registration, so a failed attempt can be
            // retried with the same code.
            s.smsCodes.remove(phone);
            return loggedIn(u);
        });
        // Both login paths share login(). The uid is trimmed first; the phone is not.
        exact.put("/account/login_v2", r -> login(s.byPhone(r.str("phone")), r));
        exact.put("/auth/login/uid_v2", r -> login(s.byUid(r.str("uid").trim()), r));
        exact.put("/account/changePassword", r -> {
            // Resets the password with an SMS code, then answers as a login with the new password.
            State.User u = s.byPhone(r.str("phone"));
            if (u == null) throw refuse("account does not exist");
            checkCode(r);
            if (r.str("password").isEmpty()) throw refuse("password is required");
            u.password = r.str("password");
            s.smsCodes.remove(u.phone);
            return loggedIn(u);
        });
        exact.put("/auth/login/set_password", r -> {
            // Sets the caller's password without asking for the old one.
            State.User u = me(r);
            if (r.str("password").isEmpty()) throw refuse("password is required");
            u.password = r.str("password");
            return ok();
        });
        exact.put("/user/logout", r -> {
            // Only the token used for this call is removed; any other token of the same user is
            // untouched.
            me(r);
            s.tokens.remove(r.token);
            return ok();
        });
    }

    private JsonElement login(State.User u, Req r) throws State.Refusal {
        // An unknown account and a wrong password give different messages.
        if (u == null) throw refuse("account does not exist");
        if (!u.password.equals(r.str("password"))) throw refuse("wrong password");
        return loggedIn(u);
    }

    // ---- profile ----
    private void users() {
        exact.put("/user/info", r -> {
            State.User viewer = me(r);
            // The target id comes from user_id, else uid, else id. When all three are empty, the
            // caller sees their own profile.
            String id = !r.str("user_id").isEmpty() ? r.str("user_id") : !r.str("uid").isEmpty() ? r.str("uid") : r.str("id");
            State.User target = id.isEmpty() ? viewer : user(id);
            // Room status is included unless room_status is exactly the text "false".
            return s.userJson(target, viewer, null, !"false".equals(r.str("room_status")));
        });
        exact.put("/account/changeProfile", r -> {
            // Only the fields present in the parameters change. A present but blank name is
            // refused before anything is written, and gender changes only when it parses to 0 or
            // more.
            State.User u = me(r);
            if (r.p.has("name")) {
                if (r.str("name").trim().isEmpty()) throw refuse("name is required");
                u.name = r.str("name").trim();
            }
            if (r.p.has("avatar")) u.image = r.str("avatar");
            if (r.num("gender", -1) >= 0) u.sex = r.num("gender", u.sex);
            if (r.p.has("signature")) u.signature = r.str("signature");
            if (r.p.has("country_code")) u.countryCode = r.str("country_code");
            return s.userJson(u, u, null, false);
        });
        exact.put("/account/updatePhotos", r -> {
            // Replaces the whole photo list, so a missing or non-array photos clears it. Each
            // photo's url also serves as its thumbnail.
            State.User u = me(r);
            JsonArray photos = new JsonArray();
            if (r.p.has("photos") && r.p.get("photos").isJsonArray()) {
                for (JsonElement e : r.p.getAsJsonArray("photos")) {
                    JsonObject ph = e.getAsJsonObject();
                    photos.add(obj("id", ph.get("id"), "url", ph.get("url"), "thumbnail_url", ph.get("url")));
                }
            }
            u.photos = photos;
            return ok();
        });
        // Place search and reverse lookup (LocationActivity): this stand-in has no map data, so a
        // search answers one place named by the words searched for, and a position answers a place
        // named by its coordinates, both in the Nominatim shape AddressBean reads.
        exact.put("/api/map/search", r -> {
            me(r);
            String words = r.str("keyWord").trim();
            JsonArray places = new JsonArray();
            // Blank words give an empty list; otherwise the one place lies at 0,0.
            if (!words.isEmpty()) places.add(place(words, "0", "0"));
            return places;
        });
        exact.put("/api/map/reverse", r -> {
            me(r);
            // For example, lat 52.1 and lon 4.3 give a place named "52.1,4.3".
            return place(r.str("lat") + "," + r.str("lon"), r.str("lat"), r.str("lon"));
        });
        exact.put("/user/update_location", r -> {
            State.User u = me(r);
            // Needs location to be an object; when it is not an object, or has no address, the
            // call refuses.
            JsonObject address = r.p.has("location") && r.p.get("location").isJsonObject()
                    ? r.p.getAsJsonObject("location").getAsJsonObject("address") : null;
            if (address == null) throw refuse("location is required");
            // The short form the app shows (AddressBean.getShortAddress), then the user's own words.
            String shown = "";
            // The first of city, county, state and country present wins, so an address with only
            // county and country shows the county.
            for (String key : new String[]{"city", "county", "state", "country"}) {
                if (shown.isEmpty() && address.has(key)) shown = address.get(key).getAsString();
            }
            // With input "Gate 3" and city "Lyon" the result is "Lyon·Gate 3"; with none of the
            // four address fields it is just the input.
            if (!r.str("input").isEmpty()) shown = shown.isEmpty() ? r.str("input") : shown + "\u00b7" + r.str("input");
            u.location = shown;
            // unshow=1 sets bit 0x20 of privacy and any other value clears it, leaving the other
            // bits as they were.
            if (r.num("unshow", 0) == 1) u.privacy |= 0x20;
            else u.privacy &= ~0x20;
            return ok();
        });
        exact.put("/user/updatePrivacy", r -> {
            // Replaces the whole privacy value, so it also overwrites the 0x20 bit that
            // update_location sets.
            me(r).privacy = r.num("state", 0);
            return ok();
        });
        exact.put("/account/report", r -> {
            // Only checks that the target exists and is not the caller; nothing is stored.
            State.User u = me(r);
            if (user(r.str("user_id")) == u) throw refuse("you cannot report yourself");
            return ok();
        });
    }

    private static JsonObject place(String name, String lat, String lon) {
        // The place_id comes from the name's hash, so the same name always gives the same id. City
        // is the name itself, so the short address shows it.
        return obj("place_id", Math.abs(name.hashCode()), "name", name, "display_name", name, "lat", lat, "lon", lon,
                "address", obj("city", name, "country", ""));
    }

    // ---- friends and personal block list ----
    private void friendsAndBlocks() {
        exact.put("/friend/add", r -> {
            // When the other user has already asked the caller, adding accepts that request at
            // once; otherwise a request with applyMsg is left with the other user. A repeated
            // request overwrites the earlier message. Refused for oneself, for existing friends,
            // and when either user blocks the other.
            State.User u = me(r), f = user(r.str("friend_id"));
            if (f == u) throw refuse("you cannot add yourself");
            if (u.friends.contains(f.id)) throw refuse("you are already friends");
            if (f.blocked.contains(u.id) || u.blocked.contains(f.id)) throw refuse("you cannot add this user");
            if (u.requests.containsKey(f.id)) {
                befriend(u, f);
            } else {
                f.requests.put(u.id, r.str("applyMsg"));
            }
            return ok();
        });
        exact.put("/friend/accept", r -> {
            State.User u = me(r), f = user(r.str("friend_id"));
            // Only a request sent to the caller can be accepted.
            if (!u.requests.containsKey(f.id)) throw refuse("no friend request from this user");
            befriend(u, f);
            return ok();
        });
        exact.put("/friend/reject", r -> {
            State.User u = me(r), f = user(r.str("friend_id"));
            // Rejecting just drops the request; the sender is not told.
            if (u.requests.remove(f.id) == null) throw refuse("no friend request from this user");
            return ok();
        });
        exact.put("/friend/delete", r -> {
            // Removes the friendship on both sides and any pin either had.
            State.User u = me(r), f = user(r.str("friend_id"));
            if (!u.friends.contains(f.id)) throw refuse("this user is not your friend");
            unfriend(u, f);
            return ok();
        });
        exact.put("/friend/remark/set", r -> {
            // Remarks belong to the caller and are keyed by the friend's id; only friends may get
            // one.
            State.User u = myFriend(r);
            u.remarks.put(r.str("friend_id"), r.str("remark"));
            return ok();
        });
        exact.put("/friend/remark/unset", r -> {
            myFriend(r).remarks.remove(r.str("friend_id"));
            return ok();
        });
        exact.put("/friend/in_top/set", r -> {
            State.User u = myFriend(r);
            // A val above 0 pins the friend; 0, a negative or a missing val unpins.
            if (r.num("val", 0) > 0) u.inTop.add(r.str("friend_id"));
            else u.inTop.remove(r.str("friend_id"));
            return ok();
        });
        exact.put("/friend/all_status", r -> {
            State.User u = me(r);
            JsonArray list = new JsonArray();
            // Returns every friend in one page, so has_more is always false and f_skip is the
            // count returned.
            for (String id : u.friends) list.add(s.friendJson(s.users.get(id), u));
            return obj("has_more", false, "q", obj("f_skip", list.size(), "more_it", false), "list", list);
        });
        prefix.put("/block/add/", r -> {
            // Blocking also ends the friendship and drops pending requests both ways. While either
            // user blocks the other, friend/add refuses too.
            State.User u = me(r), f = user(r.tail());
            if (f == u) throw refuse("you cannot block yourself");
            u.blocked.add(f.id);
            unfriend(u, f);
            u.requests.remove(f.id);
            f.requests.remove(u.id);
            return ok();
        });
        prefix.put("/block/remove/", r -> {
            State.User u = me(r);
            // Unblocking restores nothing: the friendship and requests removed by the block stay
            // gone.
            if (!u.blocked.remove(r.tail())) throw refuse("this user is not in your block list");
            return ok();
        });
        Handler blockList = r -> {
            State.User u = me(r);
            List<String> ids = new ArrayList<>(u.blocked);
            // Pages the list in the order of u.blocked. A negative skip counts as 0, and a missing
            // limit returns the rest. For example, 5 blocked users with skip 2 and limit 2 give
            // entries 2 and 3, with total 5.
            int skip = Math.max(0, r.num("skip", 0)), limit = r.num("limit", ids.size());
            JsonArray page = new JsonArray();
            for (int i = skip; i < ids.size() && page.size() < limit; i++) page.add(s.friendJson(s.users.get(ids.get(i)), u));
            return obj("total", ids.size(), "skip", skip, "limit", limit, "users", page);
        };
        exact.put("/block/list/all", blockList);
        exact.put("/block/list/withInfo", blockList);
    }

    private State.User myFriend(Req r) throws State.Refusal {
        // Returns the caller, not the friend, after checking that friend_id is among the caller's
        // friends.
        State.User u = me(r);
        if (!u.friends.contains(r.str("friend_id"))) throw refuse("this user is not your friend");
        return u;
    }

    private static void befriend(State.User a, State.User b) {
        // Clears requests in both directions before linking, so a crossed request cannot linger
        // once the two are friends.
        a.requests.remove(b.id);
        b.requests.remove(a.id);
        a.friends.add(b.id);
        b.friends.add(a.id);
    }

    private static void unfriend(State.User a, State.User b) {
        // Also drops any pin each had of the other, so inTop never holds a non-friend removed this
        // way.
        a.friends.remove(b.id);
        b.friends.remove(a.id);
        a.inTop.remove(b.id);
        b.inTop.remove(a.id);
    }

    // ---- rooms ----
    private String socketUrl(Req r) {
        String host = r.host == null || r.host.isEmpty() ? "127.0.0.1" : r.host;
        int colon = host.lastIndexOf(':');
        if (colon > 0 && !host.endsWith("]")) host = host.substring(0, colon);
        return "http://" + host + ":" + server.socketPort();
    }

    /** Where this server serves its own files (StubServer.serveFile, MediaFiles). */
    private static String files(Req r) {
        // Unlike socketUrl, this keeps the host's port, since this same HTTP server serves the
        // files.
        return "http://" + (r.host == null || r.host.isEmpty() ? "127.0.0.1" : r.host) + "/files";
    }

    private void rooms() {
        exact.put("/room/create_v2", r -> {
            // Only type is required, and an empty title takes the owner's name. A positive
            // active_count is capped at State.AUDIENCE_START; zero or a missing value gives 9
            // seats.
            State.User u = me(r);
            if (r.str("type").isEmpty()) throw refuse("room type is required");
            State.Room room = s.newRoom();
            room.type = r.str("type");
            room.childType = r.str("child_type");
            room.password = r.str("password");
            room.title = r.str("title").isEmpty() ? u.name : r.str("title");
            room.ownerId = u.id;
            int seats = r.num("active_count", 0);
            room.activeCount = seats > 0 ? Math.min(seats, State.AUDIENCE_START) : 9;
            return obj("room_id", room.id, "password", room.password, "server", socketUrl(r));
        });
        exact.put("/server/get", r -> {
            // Picks the socket server and room to join. Level "lobby" returns the global entry
            // with no room. A room_id picks that room; without one, the first room of the
            // requested type with no password that does not block the caller is used, in the
            // iteration order of s.rooms.
            State.User u = me(r);
            if ("lobby".equals(r.str("level"))) {
                return obj("server", socketUrl(r), "type", "global", "level", "lobby", "room_id", "", "et", "",
                        "extraData", "", "password_needed", false);
            }
            State.Room room = null;
            if (!r.str("room_id").isEmpty()) {
                room = s.rooms.get(r.str("room_id"));
                if (room == null) throw refuse("room does not exist");
            } else {
                for (State.Room c : s.rooms.values()) {
                    if (c.type.equals(r.str("level")) && c.password.isEmpty() && !c.blocked.contains(u.id)) {
                        room = c;
                        break;
                    }
                }
                if (room == null) throw refuse("no room is open now");
            }
            // A caller removed from a room cannot reach it by id either.
            if (room.blocked.contains(u.id)) throw refuse("you have been removed from this room");
            // A password is asked only of someone who is neither the owner nor already a member;
            // the password itself is never sent back.
            boolean needed = !room.password.isEmpty() && !room.ownerId.equals(u.id) && room.member(u.id) == null;
            return obj("server", socketUrl(r), "type", room.type, "level", room.type, "room_id", room.id,
                    "display_room_id", room.id, "et", "", "extraData", "", "password_needed", needed, "password", "");
        });
        // Needs no token: only the room is looked up.
        exact.put("/room/getNotice", r -> obj("text", room(r).notice));
        exact.put("/room/setNotice", r -> {
            // The room is looked up before the caller, so a bad room_id answers "room does not
            // exist" even when the token is invalid.
            State.Room room = room(r);
            if (!room.ownerId.equals(me(r).id)) throw refuse("only the room owner can change the notice");
            room.notice = r.str("text");
            return ok();
        });
        exact.put("/room/background", r -> {
            State.User u = me(r);
            State.Room room = room(r);
            JsonArray images = new JsonArray();
            // Deep copies, so the answer shares no objects with the stored images.
            for (JsonObject i : room.images) images.add(i.deepCopy());
            JsonArray system = new JsonArray();
            // The system backgrounds are file URLs named by the first field of each
            // State.ROOM_BACKGROUNDS row.
            for (Object[] bg : State.ROOM_BACKGROUNDS) system.add(files(r) + "/bg/" + bg[0] + ".png");
            // max_image is this class's limit of 5 custom images, not the State table of the same
            // name. The owner gets upload_limit -1, everyone else 0.
            return obj("current", room.background, "default_bg", system, "images", images, "cover", room.cover,
                    "max_image", ROOM_BACKGROUNDS, "upload_limit", room.ownerId.equals(u.id) ? -1 : 0, "upload_times", room.uploads);
        });
        exact.put("/room/addImage", r -> {
            // Owner only. The room holds at most ROOM_BACKGROUNDS (5) custom images, counted
            // before adding. Every upload, including a replacement, adds one to uploads.
            State.Room room = ownRoom(r);
            if (r.str("image_id").isEmpty() || r.str("url").isEmpty()) throw refuse("image is required");
            if (room.images.size() >= ROOM_BACKGROUNDS) throw refuse("no room for more backgrounds");
            room.images.add(obj("url", r.str("url"), "image_id", r.str("image_id")));
            room.uploads++;
            return ok();
        });
        exact.put("/room/replaceImage", r -> {
            State.Room room = ownRoom(r);
            if (r.str("image_id").isEmpty() || r.str("url").isEmpty()) throw refuse("image is required");
            // Keeps the slot's position; the call refuses when the old image id is not found.
            int i = imageIndex(room, r.str("old_image_id"));
            room.images.set(i, obj("url", r.str("url"), "image_id", r.str("image_id")));
            room.uploads++;
            return ok();
        });
        exact.put("/room/deleteImage", r -> {
            State.Room room = ownRoom(r);
            // An id that matches the cover clears only the cover and returns. Otherwise the custom
            // image must exist, and when it was the current background, the background falls back
            // to default. The cover test needs a non-empty id, so "" never matches an empty cover.
            String id = r.str("image_id");
            if (!id.isEmpty() && id.equals(room.cover.get("image_id").getAsString())) {
                room.cover = obj("url", "", "image_id", "");
                return ok();
            }
            room.images.remove(imageIndex(room, id));
            if (id.equals(room.background.get("image_id").getAsString())) room.background = obj("type", "default", "url", "", "image_id", "");
            return ok();
        });
        prefix.put("/room/roleInfo/", r -> {
            me(r);
            State.Room room = s.rooms.get(r.tail());
            if (room == null) throw refuse("room does not exist");
            // The room's users with their roles: who is in the room, then role holders who are not.
            JsonArray users = new JsonArray();
            for (State.Member m : room.members.values()) users.add(s.memberJson(room, m));
            for (Map.Entry<String, Integer> e : room.roles.entrySet()) {
                State.User u = s.users.get(e.getKey());
                // Role holders who are not in the room get a smaller entry built here instead of
                // memberJson.
                if (room.member(u.id) == null) users.add(obj("id", u.id, "uid", u.uid, "name", u.name, "avatar", u.image, "sex", u.sex, "audio_role", e.getValue()));
            }
            return obj("users", users);
        });
        // Always an empty list of active configs.
        exact.put("/config/active/list", r -> obj("activeConfig", new JsonArray()));
        // The room's emoticon manifest (EmotionEffectsManager): each emoticon's thumbnail and animation lie under /files/emoticon/.
        exact.put("/config/audio_emoticon_V2", r -> {
            // Same host fallback as files(), and the port is kept.
            String base = "http://" + (r.host == null || r.host.isEmpty() ? "127.0.0.1" : r.host) + "/files/emoticon/";
            JsonArray data = new JsonArray();
            for (String[] e : State.EMOTICONS) {
                // Each EMOTICONS row gives its type in e[0] and one mark text in e[1], which is
                // used for all three keys e, f and j.
                data.add(obj("type", e[0], "mark", obj("e", e[1], "f", e[1], "j", e[1]), "thumbnail", base + e[0] + ".png",
                        "url", base + e[0] + ".gif", "group", 0));
            }
            return obj("version", 1, "data", data);
        });
        prefix.put("/room/sender_pop_rank/", r -> {
            me(r);
            State.Room room = s.rooms.get(r.tail());
            if (room == null) throw refuse("room does not exist");
            List<Map.Entry<String, Long>> rank = new ArrayList<>(room.senderPop.entrySet());
            // Highest score first. Ties keep senderPop's order, since List.sort is stable. Score
            // and sex are sent as strings.
            rank.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray datas = new JsonArray();
            for (Map.Entry<String, Long> e : rank) {
                State.User u = s.users.get(e.getKey());
                datas.add(obj("user_id", u.id, "id", u.id, "score", String.valueOf(e.getValue()), "sex", String.valueOf(u.sex),
                        "name", u.name, "image", u.image, "last_time", 0));
            }
            return obj("datas", datas);
        });
        exact.put("/room/total_online", r -> {
            me(r);
            // user_sp is the number of members now in the room.
            return obj("total", obj("user_sp", room(r).members.size()));
        });
    }

    /**
     * The number of custom backgrounds a room may hold; sent as max_image and enforced by
     * addImage.
     */
    static final int ROOM_BACKGROUNDS = 5;

    private State.Room ownRoom(Req r) throws State.Refusal {
        // Looks up room_id before checking that the caller owns it, so a missing room refuses
        // before the token is checked.
        State.Room room = room(r);
        if (!room.ownerId.equals(me(r).id)) throw refuse("only the room owner can do this");
        return room;
    }

    private static int imageIndex(State.Room room, String imageId) throws State.Refusal {
        // The position of the first custom image with that id, or a refusal.
        for (int i = 0; i < room.images.size(); i++) {
            if (room.images.get(i).get("image_id").getAsString().equals(imageId)) return i;
        }
        throw refuse("no such background");
    }

    private State.Room room(Req r) throws State.Refusal {
        State.Room room = s.rooms.get(r.str("room_id"));
        if (room == null) throw refuse("room does not exist");
        return room;
    }

    // ---- families (the paths of FamilyApiManager, FamilyAPI, CommonAPI and the family members list) ----
    private void families() {
        exact.put("/group/create_v2", r -> {
            // A caller already in a family is refused. Names must be unique, ignoring case and
            // surrounding spaces.
            State.User u = me(r);
            if (u.familyId != null) throw refuse("you are already in a family");
            if (r.str("name").trim().isEmpty()) throw refuse("family name is required");
            for (State.Family f : s.families.values()) {
                if (f.name.equalsIgnoreCase(r.str("name").trim())) throw refuse("this family name is taken");
            }
            // The creator becomes owner and sole member, and any application they had pending with
            // another family is withdrawn.
            State.Family f = s.newFamily();
            f.name = r.str("name").trim();
            f.desc = r.str("desc");
            f.image = r.str("image");
            f.imageId = r.str("image_id");
            f.countryCode = r.str("country_code");
            f.ownerId = u.id;
            f.members.add(u.id);
            u.familyId = f.id;
            for (State.Family other : s.families.values()) other.applies.remove(u.id);
            return obj("group", s.familyJson(f, u));
        });
        Handler list = r -> {
            // Families filtered by country_code (empty means all), paged by skip and limit in
            // s.families order; both list paths share this handler.
            String country = r.str("country_code");
            List<State.Family> all = new ArrayList<>();
            for (State.Family f : s.families.values()) if (country.isEmpty() || country.equals(f.countryCode)) all.add(f);
            int skip = Math.max(0, r.num("skip", 0)), limit = r.num("limit", all.size());
            JsonArray groups = new JsonArray();
            for (int i = skip; i < all.size() && groups.size() < limit; i++) groups.add(s.familyListItem(all.get(i)));
            return obj("groups", groups, "skip", skip, "limit", limit, "total", all.size());
        };
        exact.put("/group/list/broadcast", list);
        exact.put("/group/list_recommend", list);
        // The celebrities (FamilyCelebrityBean.parse): families by their members' popularity, then
        // the most popular family members with their family.
        exact.put("/star/group/datas", r -> {
            me(r);
            List<State.Family> families = new ArrayList<>(s.families.values());
            // Families are ranked by the summed popularity of their members, highest first. All
            // members of all families are then ranked by their own popularity.
            families.sort((a, b) -> Long.compare(popularity(b), popularity(a)));
            List<State.User> members = new ArrayList<>();
            for (State.Family f : families) for (String id : f.members) members.add(s.users.get(id));
            members.sort((a, b) -> Long.compare(b.popular, a.popular));
            JsonArray groups = new JsonArray(), stars = new JsonArray();
            // At most STARS families and three members are returned.
            for (int i = 0; i < families.size() && i < STARS; i++) groups.add(s.familyListItem(families.get(i)));
            for (int i = 0; i < members.size() && i < 3; i++) {
                State.User m = members.get(i);
                State.Family f = s.families.get(m.familyId);
                stars.add(obj("id", m.id, "name", m.name, "image", m.image, "group_name", f.name, "group_id", f.id));
            }
            // The answer is an array of two typed sections, not an object.
            return array(obj("type", "star_groups", "datas", groups), obj("type", "star_users", "title", "Family stars", "datas", stars));
        });
        prefix.put("/group/members/", r -> {
            State.User viewer = me(r);
            // The family is the last path segment, matched as an id or a gid.
            State.Family f = family(r.tail());
            int skip = Math.max(0, r.num("skip", 0)), limit = r.num("limit", f.members.size());
            JsonArray datas = new JsonArray();
            // Members are paged in f.members order.
            for (int i = skip; i < f.members.size() && datas.size() < limit; i++) {
                State.User m = s.users.get(f.members.get(i));
                datas.add(obj("id", m.id, "name", m.name, "image", m.image, "sex", m.sex, "active_point", 0,
                        "title", f.title(m.id), "status", s.status(m), "game", obj("experience", 0, "level", 1)));
            }
            // require_count counts pending applications for the owner only; everyone else gets 0.
            return obj("datas", datas, "require_count", f.ownerId.equals(viewer.id) ? s.pending(f) : 0,
                    "groupId", f.id, "skip", skip, "limit", limit, "total", f.members.size());
        });
        exact.put("/group/info", r -> {
            State.User u = me(r);
            // Takes group_id, or gid when group_id is empty; family() accepts either an id or a
            // gid for both.
            return obj("group", s.familyJson(family(r.str("group_id").isEmpty() ? r.str("gid") : r.str("group_id")), u));
        });
        exact.put("/group/update", r -> {
            // Owner only, and the new name must not match another family's name, ignoring case.
            State.Family f = ownFamily(me(r));
            String name = r.str("name").trim();
            if (name.isEmpty()) throw refuse("family name is required");
            for (State.Family o : s.families.values()) {
                if (o != f && o.name.equalsIgnoreCase(name)) throw refuse("this family name is taken");
            }
            List<String> rooms = new ArrayList<>();
            // When attached_rooms is an array, every id must be a room owned by a member. All are
            // checked before the list is replaced, so one bad id refuses and leaves the old list
            // intact.
            if (r.p.has("attached_rooms") && r.p.get("attached_rooms").isJsonArray()) {
                for (JsonElement id : r.p.getAsJsonArray("attached_rooms")) rooms.add(memberRoom(f, id.getAsString()).id);
                f.rooms.clear();
                f.rooms.addAll(rooms);
            }
            f.name = name;
            // The remaining fields are overwritten unconditionally, so a field left out of the
            // request becomes empty.
            f.shortName = r.str("short_name").trim();
            f.desc = r.str("desc");
            f.image = r.str("image");
            f.imageId = r.str("image_id");
            f.countryCode = r.str("country_code");
            return ok();
        });
        exact.put("/group/join_policy/update", r -> {
            State.Family f = ownFamily(me(r));
            // p_type must be 1 to 4. Under require/add, type 2 refuses applications, 3 and 4
            // approve them at once, and 4 first checks min_level and min_pop. min_level is raised
            // to at least 1 and min_pop to at least 0.
            int type = r.num("p_type", 0);
            if (type < 1 || type > 4) throw refuse("unknown join policy");
            f.pType = type;
            f.minLevel = Math.max(1, r.num("min_level", 1));
            f.minPop = Math.max(0, r.num("min_pop", 0));
            return ok();
        });
        exact.put("/group/assemble", r -> {
            // Only checks that the caller owns a family.
            ownFamily(me(r));
            return ok();
        });
        exact.put("/group/members/kick", r -> {
            State.Family f = ownFamily(me(r));
            State.User m = user(r.str("user_id"));
            // The owner test comes first, so the remove in the same condition never takes the
            // owner out. The member's title goes with them.
            if (m.id.equals(f.ownerId) || !f.members.remove(m.id)) throw refuse("this user is not a member you can remove");
            f.titles.remove(m.id);
            m.familyId = null;
            return ok();
        });
        exact.put("/group/owner/transfer", r -> {
            State.User owner = me(r);
            State.Family f = ownFamily(owner);
            State.User m = user(r.str("user_id"));
            if (m == owner || !f.members.contains(m.id)) throw refuse("this user is not a member of your family");
            // The old owner stays a member. The new owner loses any title, since the title route
            // refuses the owner.
            f.ownerId = m.id;
            f.titles.remove(m.id);
            return ok();
        });
        exact.put("/group/members/title", r -> {
            State.Family f = ownFamily(me(r));
            State.User m = user(r.str("user_id"));
            // Titles are only for members other than the owner.
            if (m.id.equals(f.ownerId) || !f.members.contains(m.id)) throw refuse("this user is not a member you can name");
            if (r.str("title").isEmpty()) throw refuse("title is required");
            f.titles.put(m.id, r.str("title"));
            return ok();
        });
        exact.put("/group/require/add", r -> {
            State.User u = me(r);
            State.Family f = family(r.str("group_id"));
            // Refused when the caller already has a family, under policy 2, and under policy 4
            // when min_level is above 1 or the caller's popularity is below min_pop.
            if (u.familyId != null) throw refuse("you are already in a family");
            if (f.pType == 2) throw refuse("this family does not take applications");
            if (f.pType == 4 && (f.minLevel > 1 || u.popular < f.minPop)) throw refuse("you do not meet this family's requirements");
            State.Apply old = f.applies.get(u.id);
            // An earlier application still at status "1" blocks a new one; a settled one is
            // replaced.
            if (old != null && "1".equals(old.status)) throw refuse("you have already applied to this family");
            State.Apply a = new State.Apply(u.id, r.str("message"));
            f.applies.put(u.id, a);
            // Under policy 3 or 4 the application is settled at once as approved, with the owner
            // recorded as deciding.
            if (f.pType >= 3) settle(f, s.users.get(f.ownerId), a, true);
            return ok();
        });
        exact.put("/group/require/list", r -> {
            State.Family f = ownFamily(me(r));
            // Owner only. Lists every application with its status, pending or settled; limit is at
            // least 1 and 20 by default.
            List<State.Apply> all = new ArrayList<>(f.applies.values());
            int skip = Math.max(0, r.num("skip", 0)), limit = Math.max(1, r.num("limit", 20));
            JsonArray datas = new JsonArray();
            for (int i = skip; i < all.size() && datas.size() < limit; i++) {
                State.Apply a = all.get(i);
                State.User m = s.users.get(a.userId);
                datas.add(obj("id", m.id, "uid", m.uid, "name", m.name, "image", m.image, "sex", m.sex, "join_reason", a.reason,
                        "group_status", a.status, "oper_user_name", a.operName));
            }
            return obj("group_name", f.name, "datas", datas);
        });
        // Single decisions by user_id; the bulk paths below settle every pending application.
        exact.put("/group/require/accept", r -> decide(r, r.str("user_id"), true));
        exact.put("/group/require/ignore", r -> decide(r, r.str("user_id"), false));
        exact.put("/group/require/accept_all", r -> decideAll(r, true));
        exact.put("/group/require/reject_all", r -> decideAll(r, false));
        exact.put("/group/quit", r -> {
            State.User u = me(r);
            // An owner may leave only as the last member, and the family is deleted once it has no
            // members.
            State.Family f = u.familyId == null ? null : s.families.get(u.familyId);
            if (f == null) throw refuse("you are not in a family");
            if (f.ownerId.equals(u.id) && f.members.size() > 1) throw refuse("hand the family over before leaving");
            f.members.remove(u.id);
            f.titles.remove(u.id);
            u.familyId = null;
            if (f.members.isEmpty()) s.families.remove(f.id);
            return ok();
        });
        exact.put("/group/rooms", r -> {
            me(r);
            State.Family f = family(r.str("group_id"));
            List<State.Room> all = new ArrayList<>();
            // Lists rooms owned by any member, not only the attached ones. page counts from 1, so
            // page 2 with limit 10 starts at index 10.
            for (State.Room room : s.rooms.values()) if (f.members.contains(room.ownerId)) all.add(room);
            int limit = Math.max(1, r.num("limit", 10)), skip = Math.max(0, r.num("page", 1) - 1) * limit;
            JsonArray rooms = new JsonArray();
            for (int i = skip; i < all.size() && rooms.size() < limit; i++) rooms.add(s.familyRoomJson(f, all.get(i)));
            return obj("rooms", rooms);
        });
        exact.put("/group/room/set", r -> {
            State.Family f = ownFamily(me(r));
            // group_id must name the caller's own family. attach exactly "true" attaches the room;
            // anything else detaches it.
            if (!f.id.equals(family(r.str("group_id")).id)) throw refuse("only the family owner can do this");
            State.Room room = memberRoom(f, r.str("room_id"));
            if ("true".equals(r.str("attach"))) f.rooms.add(room.id);
            else f.rooms.remove(room.id);
            return ok();
        });
        exact.put("/group/background", r -> {
            State.User u = me(r);
            State.Family f = family(r.str("group_id"));
            JsonArray customs = new JsonArray();
            // current is the selected custom image, or a default entry when none matches.
            // default_image is marked selected only when the family's background is "default".
            JsonObject current = obj("url", "", "image_id", "default", "selected", true);
            for (JsonObject b : f.backgrounds) {
                boolean selected = f.background.equals(b.get("image_id").getAsString());
                customs.add(obj("url", b.get("url"), "image_id", b.get("image_id"), "selected", selected));
                if (selected) current = customs.get(customs.size() - 1).getAsJsonObject();
            }
            return obj("max_image", FAMILY_BACKGROUNDS, "upload_limit", f.ownerId.equals(u.id) ? -1 : 0,
                    "upload_times", f.uploads, "current", current, "customs", customs,
                    "default_image", obj("url", "", "image_id", "default", "selected", "default".equals(f.background)));
        });
        exact.put("/group/background/add", r -> {
            // Owner only. The family holds at most FAMILY_BACKGROUNDS (3) custom images, and each
            // add counts in uploads.
            State.Family f = ownFamily(me(r));
            if (!f.id.equals(family(r.str("group_id")).id)) throw refuse("only the family owner can do this");
            if (r.str("image_id").isEmpty() || r.str("url").isEmpty()) throw refuse("image is required");
            if (f.backgrounds.size() >= FAMILY_BACKGROUNDS) throw refuse("no room for more backgrounds");
            f.backgrounds.add(obj("url", r.str("url"), "image_id", r.str("image_id")));
            f.uploads++;
            return ok();
        });
        exact.put("/group/background/delete", r -> {
            State.Family f = ownFamily(me(r));
            if (!f.id.equals(family(r.str("group_id")).id)) throw refuse("only the family owner can do this");
            // Removing the selected background sets it back to "default".
            if (!f.backgrounds.removeIf(b -> b.get("image_id").getAsString().equals(r.str("image_id")))) {
                throw refuse("no such background");
            }
            if (f.background.equals(r.str("image_id"))) f.background = "default";
            return ok();
        });
        exact.put("/group/background/select", r -> {
            State.Family f = ownFamily(me(r));
            if (!f.id.equals(family(r.str("group_id")).id)) throw refuse("only the family owner can do this");
            String id = r.str("image_id");
            // The id must be "default" or one of the family's custom images.
            boolean known = "default".equals(id);
            for (JsonObject b : f.backgrounds) known |= b.get("image_id").getAsString().equals(id);
            if (!known) throw refuse("no such background");
            f.background = id;
            return ok();
        });
    }

    /**
     * The number of custom backgrounds a family may hold; sent as max_image and enforced by
     * background/add.
     */
    static final int FAMILY_BACKGROUNDS = 3;
    /** How many families the celebrities page ranks. */
    static final int STARS = 10;

    private long popularity(State.Family f) {
        // The sum of the members' popular values.
        long pop = 0;
        for (String id : f.members) pop += s.users.get(id).popular;
        return pop;
    }

    /** A room owned by a member of the family. */
    private State.Room memberRoom(State.Family f, String roomId) throws State.Refusal {
        State.Room room = s.rooms.get(roomId);
        if (room == null || !f.members.contains(room.ownerId)) throw refuse("this room does not belong to a family member");
        return room;
    }

    private State.Family family(String id) throws State.Refusal {
        State.Family f = s.families.get(id);
        // Tries the id as a key first, then scans for a matching gid; when several families share
        // a gid, the last one scanned wins.
        if (f == null) for (State.Family c : s.families.values()) if (c.gid.equals(id)) f = c;
        if (f == null) throw refuse("family does not exist");
        return f;
    }

    private State.Family ownFamily(State.User u) throws State.Refusal {
        // The caller's family, only when they own it; a plain member gets the same refusal as
        // someone with no family.
        State.Family f = u.familyId == null ? null : s.families.get(u.familyId);
        if (f == null || !f.ownerId.equals(u.id)) throw refuse("only the family owner can do this");
        return f;
    }

    private JsonElement decide(Req r, String userId, boolean approve) throws State.Refusal {
        State.User owner = me(r);
        State.Family f = ownFamily(owner);
        State.Apply a = f.applies.get(userId);
        // Only applications still at status "1" can be decided.
        if (a == null || !"1".equals(a.status)) throw refuse("no pending application from this user");
        settle(f, owner, a, approve);
        return ok();
    }

    private JsonElement decideAll(Req r, boolean approve) throws State.Refusal {
        State.User owner = me(r);
        State.Family f = ownFamily(owner);
        // Settles each pending application in turn. Approval in settle removes applications from
        // other families only, not from f, so this loop's map is not changed underneath it.
        for (State.Apply a : f.applies.values()) if ("1".equals(a.status)) settle(f, owner, a, approve);
        return ok();
    }

    private void settle(State.Family f, State.User owner, State.Apply a, boolean approve) {
        // Approval sets status "3", adds the applicant and withdraws their applications elsewhere.
        // An applicant who has joined another family in the meantime is turned down instead with
        // "-6", the same status as any rejection. The deciding owner's name is recorded either
        // way.
        State.User applicant = s.users.get(a.userId);
        a.operName = owner.name;
        if (approve && applicant.familyId == null) {
            a.status = "3";
            applicant.familyId = f.id;
            f.members.add(applicant.id);
            for (State.Family other : s.families.values()) if (other != f) other.applies.remove(applicant.id);
        } else {
            a.status = "-6";
        }
    }

    // ---- gifts ----
    private void gifts() {
        exact.put("/gifts/android", r -> {
            JsonArray items = new JsonArray();
            // State.GIFTS rows hold type, name, price, popularity and category in g[0] to g[4].
            for (Object[] g : State.GIFTS) {
                // On sale in every place the panel opens from, in catalog order (higher sorts first).
                JsonObject sort = new JsonObject();
                // The sort value counts down from the catalog length: with 8 gifts the first gets
                // 8, the next 7, and so on, the same in all four places.
                for (String place : new String[]{"other", "audio", "werewolf", "fm"}) sort.addProperty(place, State.GIFTS.length - items.size());
                items.add(obj("gift_type", g[0], "name", g[1], "image", "", "cat_type", g[4], "status", 1, "from_rev", 1,
                        "popular", g[3], "price", array(obj("type", "gold", "count", g[2])), "sort_sub", sort,
                        "option", obj("multi", new JsonArray())));
            }
            JsonArray tabs = new JsonArray();
            for (Object[] t : State.GIFT_TABS) tabs.add(obj("cat_type", t[0], "name", t[1], "enabled", true));
            return obj("rev", 1, "gifts", items, "cat_types", tabs);
        });
        exact.put("/gift/buy_v3", r -> {
            // Always one gift per call. newPopular is read after credit, so it includes this gift.
            State.User u = me(r), peer = user(r.str("peer"));
            JsonObject result = sendGift(u, peer, r.str("type"), 1);
            return obj("ticket", result.get("ticket"), "newPopular", peer.popular, "isUseGiftCard", false, "giftCardLeft", 0);
        });
        // A gift card the user holds (the panel's "Cards" tab).
        exact.put("/gift/buy_card_v3", r -> {
            State.User u = me(r), peer = user(r.str("peer"));
            JsonObject result = giveHeld(u, peer, r.str("type"));
            return obj("ticket", result.get("ticket"), "newPopular", peer.popular, "isUseGiftCard", true, "giftCardLeft", result.get("left"));
        });
        exact.put("/gift/give", r -> {
            // Same as buy_card_v3, but the answer is credit's own ticket, name, popular and left.
            State.User u = me(r), peer = user(r.str("peer"));
            return giveHeld(u, peer, r.str("type"));
        });
        // The panel's card lists (ExhibitionItemFragment): gift cards held; pet props and game cards
        // are not issued by this stand-in (no pets, no werewolf game), so those lists are empty.
        exact.put("/gifts/gift_card/list_v1", r -> {
            JsonArray datas = new JsonArray();
            // Types whose count has fallen to 0 are left out.
            for (Map.Entry<String, Integer> e : me(r).held.entrySet()) {
                if (e.getValue() > 0) datas.add(obj("_id", e.getKey(), "count", e.getValue(), "name", State.gift(e.getKey())[1], "image", "", "days", ""));
            }
            return obj("datas", datas);
        });
        exact.put("/wealth/propCards", r -> {
            // Always an empty list, whatever the caller holds.
            me(r);
            return obj("cards", new JsonArray());
        });
        exact.put("/wealth/unusedCards", r -> {
            me(r);
            return obj("cards", new JsonObject());
        });
        exact.put("/gift/history", r -> {
            State.User viewer = me(r);
            // An empty id means the caller's own history.
            State.User u = r.str("id").isEmpty() ? viewer : user(r.str("id"));
            JsonArray histories = new JsonArray();
            JsonObject senders = new JsonObject();
            // Newest first, GIFT_PAGE entries per page; GiftHistoryActivity counts pages from 0.
            int newest = u.giftHistory.size() - 1 - Math.max(0, r.num("page", 0)) * GIFT_PAGE;
            // For example, 45 entries and page 1 give newest = 45 - 1 - 20 = 24, so entries 24
            // down to 5 are returned. A page past the end starts below 0 and returns nothing.
            for (int i = newest; i >= 0 && histories.size() < GIFT_PAGE; i--) {
                JsonObject h = u.giftHistory.get(i);
                histories.add(h);
                State.User from = s.users.get(h.get("from").getAsString());
                // Each sender appears once, keyed by id, however many of the page's gifts they
                // sent.
                senders.add(from.id, obj("id", from.id, "name", from.name, "image", from.image));
            }
            return obj("histories", histories, "users", senders);
        });
    }

    /**
     * Entries per gift history page.
     */
    static final int GIFT_PAGE = 20;

    /** Charges `from` for `count` gifts to `to`; shared with the room socket's send_gift_v1. */
    static JsonObject sendGift(State.User from, State.User to, String type, int count) throws State.Refusal {
        // Checks run in order: known type, not to oneself, not the VIP category 3, then enough
        // gold for price times count. Gold is taken only after every check passes; price 50 and
        // count 3 need 150 gold.
        Object[] g = State.gift(type);
        if (g == null) throw refuse("unknown gift");
        if (from == to) throw refuse("you cannot send a gift to yourself");
        // VIP gifts need a VIP membership, which is bought through the app store (not served here).
        if ((Integer) g[4] == 3) throw refuse("only VIP members can send this gift");
        // Computed as a long, so a large count cannot overflow int.
        long price = ((Integer) g[2]).longValue() * count;
        if (from.gold < price) throw new State.Refusal(State.NOT_ENOUGH_MONEY, "not enough gold");
        from.gold -= price;
        return credit(from, to, g, count);
    }

    /** Gives one held gift card of `type` from `from` to `to`; "left" is what `from` still holds. */
    static JsonObject giveHeld(State.User from, State.User to, String type) throws State.Refusal {
        // An unknown type and a type not held give the same refusal. The card is taken before
        // credit, and left is the count after this one: holding 2 answers left 1.
        Object[] g = State.gift(type);
        int held = from.held.getOrDefault(type, 0);
        if (g == null || held == 0) throw refuse("you do not have this item");
        if (from == to) throw refuse("you cannot send a gift to yourself");
        from.held.put(type, held - 1);
        JsonObject result = credit(from, to, g, 1);
        result.addProperty("left", held - 1);
        return result;
    }

    /** The receiver's side of a gift: it is counted on the profile, in the popularity and the gift history. */
    private static JsonObject credit(State.User from, State.User to, Object[] g, int count) {
        String type = (String) g[0];
        // merge starts a new type at count and adds to an existing one. Popularity grows by the
        // gift's popular value times count, and each call gets a fresh random UUID as its ticket.
        to.gifts.merge(type, count, Integer::sum);
        to.popular += ((Integer) g[3]).longValue() * count;
        to.giftHistory.add(obj("type", type, "name", g[1], "image", "", "from", from.id,
                "time", System.currentTimeMillis(), "send_count", count));
        return obj("ticket", UUID.randomUUID().toString(), "name", g[1], "popular", g[3]);
    }

    private static JsonArray array(JsonElement... items) {
        // Builds a JsonArray of the given elements in order.
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    // ---- share codes (ShareApi), the emotion pack store (EmotionApiManager), the MV recorder's voice token ----
    private void shareAndEmotions() {
        // The voice channel token of the MV recorder: empty, as the room enter answer gives it.
        exact.put("/mv/token", r -> {
            me(r);
            return obj("token", "");
        });
        // The share code is "S" followed by the caller's uid, with no URL.
        exact.put("/share/code", r -> obj("code", "S" + me(r).uid, "url", ""));
        exact.put("/task/do", r -> {
            // Tasks are accepted and nothing is recorded.
            me(r);
            return ok();
        });
        exact.put("/emotion_by_fight/get_list_rev", r -> {
            me(r);
            // The list revision is the catalog size, so it changes only when EMOTIONS does.
            return obj("list_rev", State.EMOTIONS.length);
        });
        exact.put("/emotion_by_fight/get_by_page", r -> {
            me(r);
            // Pages count from 1. pages is total over limit, rounded up: 45 packs with limit 20
            // give 3 pages, and page 3 holds 5.
            int limit = Math.max(1, r.num("limit", 20)), page = Math.max(1, r.num("page", 1));
            JsonArray docs = new JsonArray();
            for (int i = (page - 1) * limit; i < State.EMOTIONS.length && docs.size() < limit; i++) docs.add(emotionPack(State.EMOTIONS[i], files(r)));
            return obj("docs", docs, "page", page, "pages", (State.EMOTIONS.length + limit - 1) / limit,
                    "total", State.EMOTIONS.length, "limit", limit);
        });
        exact.put("/emotion_by_fight/get_special", r -> {
            me(r);
            JsonArray docs = new JsonArray();
            // Special packs are those whose third field, e[2], is not 0.
            for (Object[] e : State.EMOTIONS) if ((Integer) e[2] != 0) docs.add(emotionPack(e, files(r)));
            return obj("docs", docs);
        });
        exact.put("/emotion_by_fight/check", r -> {
            me(r);
            JsonArray list = new JsonArray();
            // info is the JSON text of an array of objects with a type; empty info counts as an
            // empty array. Each known type comes back as its full pack, and unknown types are
            // skipped.
            JsonElement info = com.google.gson.JsonParser.parseString(r.str("info").isEmpty() ? "[]" : r.str("info"));
            for (JsonElement asked : info.getAsJsonArray()) {
                String type = asked.getAsJsonObject().has("type") ? asked.getAsJsonObject().get("type").getAsString() : "";
                for (Object[] e : State.EMOTIONS) if (e[0].equals(type)) list.add(emotionPack(e, files(r)));
            }
            return obj("list", list);
        });
    }

    /**
     * EmotionPackage: a pack of the catalog with its stickers, as MediaFiles serves them: the zip
     * (unpacked into a folder named by the pack's type), the pack's thumbnail, each sticker and its
     * thumbnail by name inside the zip and by its own URL.
     */
    private static JsonObject emotionPack(Object[] e, String files) {
        JsonArray items = new JsonArray();
        String dir = files + "/emotion/" + e[0];
        // Stickers are numbered from 1 to MediaFiles.STICKERS, so a pack of type t holds t_1, t_2
        // and so on, each with a .png and a _thumb.png.
        for (int i = 1; i <= MediaFiles.STICKERS; i++) {
            String child = e[0] + "_" + i;
            items.add(obj("parent_type", e[0], "child_type", child, "child_name", e[1] + " " + i,
                    "child_resource_name", child + ".png", "child_resource_url", dir + "/" + child + ".png",
                    "child_thumbnail_name", child + "_thumb.png", "child_thumbnail_url", dir + "/" + child + "_thumb.png"));
        }
        // e[2] and e[3] are sent as special_type and vip_level.
        return obj("type", e[0], "name", e[1], "special_type", e[2], "vip_level", e[3], "rev", 1,
                "remote_zip", dir + ".zip", "thumbnail_url", dir + ".png", "thumbnail_name", e[0] + ".png", "list", items);
    }

    // ---- outside services that are not rebuilt: answered as when nothing is paid or signed in ----
    private void notServed() {
        Handler signIn = r -> {
            // Every social sign-in is refused.
            throw refuse("sign-in could not be verified");
        };
        exact.put("/auth/facebook", signIn);
        exact.put("/auth/google/callback", signIn);
        exact.put("/auth/weixin/callback", signIn);
        Handler unpaid = r -> {
            // Needs a valid token first; then the payment check always refuses.
            me(r);
            throw refuse("no completed payment was found");
        };
        exact.put("/avatar/pay/google", unpaid);
        exact.put("/vip/werewolf/active_android", unpaid);
        // Uploads are served by the storage stand-in (UploadApi).
        exact.put("/image/token", r -> server.uploads.token(r, me(r)));
    }
}
