/*
 * Stand-in for the app's backend (test helper, not part of the app): the in-memory state behind
 * the HTTP calls and the Engine.IO rooms of StubServer. Accounts, tokens, friends, blocks,
 * rooms, families, gifts and chat lines live here and are lost when the server stops. Field names
 * of the JSON it builds follow the beans the app parses (UserBean, Friend, EnterRoomResult,
 * FamilyInfoApiResult, ConversationMsg ...).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

final class State {

    /** A refused request: the code and message go back in the envelope or the socket reply. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int FAILED = 1001;
    static final int TOKEN_INVALID = 1004;
    static final int NOT_ENOUGH_MONEY = 1008;
    /** Seats 0 .. activeCount-1; the audience sits from this position up. */
    static final int AUDIENCE_START = 100;

    static final class User {
        String id, phone = "", password = "", name = "", image = "", signature = "", countryCode = "";
        /** The place shown on the profile (LocationBean.s), set through /user/update_location. */
        String location = "";
        int uid, sex, privacy;
        long gold, popular, createdAt = System.currentTimeMillis();
        String familyId;
        JsonArray photos = new JsonArray();
        final Map<String, Integer> gifts = new LinkedHashMap<>();
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
        final Set<String> inTop = new LinkedHashSet<>();
        final Map<String, String> remarks = new HashMap<>();
        /** Pending friend requests sent to this user: requester id to message. */
        final Map<String, String> requests = new LinkedHashMap<>();
        final List<JsonObject> giftHistory = new ArrayList<>();
        /** Gift cards the user holds to give (won from treasure boxes or bought): gift type to count. */
        final Map<String, Integer> held = new LinkedHashMap<>();
    }

    static final class Member {
        final User user;
        int position;
        boolean speaking;
        final long enterTime = System.currentTimeMillis();
        SocketHub.Session session;

        Member(User user, int position) {
            this.user = user;
            this.position = position;
        }
    }

    static final class Room {
        String id, type, childType = "", title = "", password = "", ownerId, notice = "";
        int activeCount;
        final TreeMap<Integer, Member> members = new TreeMap<>();
        final TreeSet<Integer> locked = new TreeSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
        /** Seat applications: user id to wanted seat. */
        final Map<String, Integer> applies = new LinkedHashMap<>();
        final JsonObject configExtra = new JsonObject();
        /** Room roles given by the owner (update_role): user id to audio_role, 1 guest, 2 admin. */
        final Map<String, Integer> roles = new LinkedHashMap<>();
        /** update_upseat_limitation: 1 when a seat is taken by applying (apply_seat) and the owner's approval. */
        int upseatLimit;
        /** The running PK (PKInfo: pk_type, duration, participants, start_time, pking), or null. */
        JsonObject pk;
        /** The host rules set by the owner (RoomRight.update bits). */
        long rightUpdate;
        /** The room's right details set by its owner (chat, screens, play_list ...: RoomRight.Detail). */
        final JsonObject rightDetail = new JsonObject();
        JsonObject pubNotice;
        long popular;
        /** Background: the one in use {type, url, image_id}, the cover {url, image_id}, the uploaded images. */
        JsonObject background = obj("type", "default", "url", "", "image_id", ""), cover = obj("url", "", "image_id", "");
        final List<JsonObject> images = new ArrayList<>();
        int uploads;
        /** Members the owner has asked to go on free mic, not yet answered. */
        final Set<String> freeModeAsked = new LinkedHashSet<>();
        /** Opened treasure boxes by token: the box type; and "token:user id" of each grab made. */
        final Map<String, String> boxTokens = new HashMap<>();
        final Set<String> boxGrabs = new LinkedHashSet<>();
        /** The karaoke queue as {music id, booker id}; the head is prepared, or sung while `singing`. */
        final List<String[]> songs = new ArrayList<>();
        boolean singing;
        /** Popularity given through gifts in this room, by sender id (the sender rank). */
        final Map<String, Long> senderPop = new LinkedHashMap<>();
        /** Who may send red packets (enable_red_packet): 0 everyone, 1 members on a seat, 2 nobody but the owner. */
        int redPacket;
        /** Whether the owner holds the room's deed (purchase_room): the config's owner_type is then "purchased". */
        boolean purchased;
        /** Trusted users' uids (add_trust / remove_trust). */
        final Set<Integer> trust = new LinkedHashSet<>();
        /** Votes in the running vote PK: voter id to the uid voted for. */
        final Map<String, Integer> pkVotes = new LinkedHashMap<>();
        /** The spy game's setup (uc_update_config) and whether the owner is setting it up now. */
        final JsonObject undercover = obj("more_undercover", false, "has_ghost", false, "can_guess", false,
                "configing", false, "configed", false);
        boolean canCutSpeaker;
        String spyFirst = "", spySecond = "";
        /** The spy game: seats that are ready, the speaking order of a running game and whose turn it is (-1 none). */
        final TreeSet<Integer> spyReady = new TreeSet<>();
        final List<Integer> spyTurns = new ArrayList<>();
        int spyTurn = -1;
        /** A proposal or wedding in the room (MarryInfo), or null. */
        JsonObject marry;
        /** Secret love picks: who picked whom. */
        final Map<String, String> secretLove = new HashMap<>();

        /** The popularity gifts have brought to this room (what fills its treasure boxes). */
        long giftPop() {
            long pop = 0;
            for (long p : senderPop.values()) pop += p;
            return pop;
        }

        Member member(String userId) {
            for (Member m : members.values()) if (m.user.id.equals(userId)) return m;
            return null;
        }
    }

    static final class Apply {
        final String userId, reason;
        String status = "1", operName = "";

        Apply(String userId, String reason) {
            this.userId = userId;
            this.reason = reason;
        }
    }

    static final class Family {
        String id, gid, name, shortName, desc, image, imageId, ownerId, countryCode;
        long createdAt = System.currentTimeMillis();
        final List<String> members = new ArrayList<>();
        final Map<String, Apply> applies = new LinkedHashMap<>();
        /** Titles other than "owner" and "member": user id to deputy, elder, elite ... */
        final Map<String, String> titles = new HashMap<>();
        /** Join policy: 1 approval, 2 closed, 3 open, 4 open above minLevel / minPop. */
        int pType = 1, minLevel = 1;
        long minPop;
        final Set<String> rooms = new LinkedHashSet<>();
        /** Uploaded backgrounds {url, image_id}; the one in use ("default" for the plain one). */
        final List<JsonObject> backgrounds = new ArrayList<>();
        String background = "default";
        int uploads;

        String title(String userId) {
            return userId.equals(ownerId) ? "owner" : titles.getOrDefault(userId, "member");
        }
    }

    /** An activity announced in a room: who made it, what and when, who joined; inRoom while it shows in the room. */
    static final class Notice {
        String id, roomId, creatorId, theme;
        long time;
        boolean inRoom = true;
        final Set<String> joined = new LinkedHashSet<>();
    }

    /** The song catalog of this stand-in: id, name, singer, length in seconds; its files are under /files/ (StubServer). */
    static final Object[][] SONGS = {{"m1", "Moonlight Walk", "Ann", 180}, {"m2", "Sunrise", "Ben", 200}, {"m3", "River Song", "Cleo", 150}};

    static Object[] song(String id) {
        for (Object[] song : SONGS) if (song[0].equals(id)) return song;
        return null;
    }

    /** MusicInfo / PrepareSong fields of a catalog song; `base` is this server's HTTP address. */
    static JsonObject songJson(Object[] song, String base) {
        return obj("id", song[0], "music_id", song[0], "song_name", song[1], "author_name", song[2], "timelength", song[3],
                "img", "", "play_url", base + "/files/song/" + song[0] + ".mp3", "lyric_url", base + "/files/lyric/" + song[0] + ".lrc",
                "FileHash", "h" + song[0], "file_hash", "h" + song[0], "bitrate", 128, "music_type", "company");
    }

    /** Treasure boxes of every room: type, the room's gift popularity that opens it, the gift it awards. */
    static final Object[][] BOXES = {{"box_one", 100, "rose"}, {"box_two", 300, "heart"}, {"box_three", 600, "crown"}};

    /** The gift catalog of this stand-in: type, name, price in gold, popularity per piece, cat_type (1 normal, 3 VIP). */
    static final Object[][] GIFTS = {{"rose", "Rose", 1, 10, 1}, {"heart", "Heart", 10, 100, 1}, {"crown", "Crown", 100, 1000, 1},
            {"vip_ring", "VIP Ring", 50, 500, 3}};
    /** The gift panel's tabs (GiftManifestCatTypeItem): cat_type and name, in the panel's order. */
    static final Object[][] GIFT_TABS = {{1, "Gifts"}, {3, "VIP"}, {2, "Props"}, {4, "Cards"}};
    /** The system room backgrounds an owner can choose: name and the colour of its picture (MediaFiles). */
    static final Object[][] ROOM_BACKGROUNDS = {{"dawn", 0xF4A261}, {"sea", 0x2A9D8F}, {"night", 0x264653}};
    /** The gold a room's deed costs (purchase_room). */
    static final int DEED_PRICE = 10;
    /** How long a spy game turn, a proposal and a wedding last, in milliseconds. */
    static final int SPEECH_TIME = 60000, PROPOSE_TIME = 60000, WEDDING_TIME = 300000;
    /** The word pairs the spy game offers (uc_get_words, type system). */
    static final String[][] SPY_WORDS = {{"apple", "pear"}, {"river", "lake"}, {"piano", "guitar"}};
    /** The room's emoticons (EmotionManiFest): type, English name; their pictures are under /files/emoticon/ (StubServer). */
    static final String[][] EMOTICONS = {{"em_smile", "Smile"}, {"em_clap", "Clap"}};

    /** The emotion pack store: type, name, special_type (recommended when not 0), vip_level. */
    static final Object[][] EMOTIONS = {{"cats", "Cats", 1, 0}, {"stars", "Stars", 0, 2}, {"dogs", "Dogs", 0, 0}};

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Family> families = new LinkedHashMap<>();
    /** Room activity notices, created by the app's web page (not in the app); see StubServer.addActivityNotice. */
    final List<Notice> notices = new ArrayList<>();
    /** Songs each user has booked, newest last (the song history). */
    final Map<String, List<String>> songHistory = new HashMap<>();
    /** Chat lines in ConversationMsg form, oldest first. */
    final List<JsonObject> chats = new ArrayList<>();
    /** Global-socket sessions by user id: who is online for private chat. */
    final Map<String, SocketHub.Session> online = new HashMap<>();
    private int nextUid = 100001, nextRoom = 10001, nextFamily = 20001, nextDoc = 1;

    User newUser() {
        User u = new User();
        u.uid = nextUid++;
        u.id = "u" + u.uid;
        users.put(u.id, u);
        return u;
    }

    String login(User u) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    User byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    User byUid(String uid) {
        for (User u : users.values()) if (String.valueOf(u.uid).equals(uid)) return u;
        return null;
    }

    Room newRoom() {
        Room r = new Room();
        r.id = String.valueOf(nextRoom++);
        rooms.put(r.id, r);
        return r;
    }

    Family newFamily() {
        Family f = new Family();
        f.gid = String.valueOf(nextFamily++);
        f.id = "g" + f.gid;
        families.put(f.id, f);
        return f;
    }

    String newDocId() {
        return "m" + (nextDoc++);
    }

    static Object[] gift(String type) {
        for (Object[] g : GIFTS) if (g[0].equals(type)) return g;
        return null;
    }

    Room roomOf(User u) {
        for (Room r : rooms.values()) if (r.member(u.id) != null) return r;
        return null;
    }

    boolean online(User u) {
        return online.containsKey(u.id);
    }

    /** "0" offline, "1" online, "2:0:room:type" in a room (UserBean.isInRoom/getRoomType read it). */
    String status(User u) {
        Room r = roomOf(u);
        if (r != null) return "2:0:" + r.id + ":" + r.type;
        return online(u) ? "1" : "0";
    }

    // ---- JSON in the shapes the app's beans read ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** UserBean as `viewer` sees `u`; the token only goes to the account owner at login. */
    JsonObject userJson(User u, User viewer, String token, boolean roomStatus) {
        JsonObject gifts = new JsonObject();
        for (Map.Entry<String, Integer> e : u.gifts.entrySet()) gifts.add(e.getKey(), obj("count", e.getValue()));
        JsonObject j = obj("id", u.id, "uid", u.uid, "name", u.name, "sex", u.sex, "image", u.image,
                "signature", u.signature, "country_code", u.countryCode, "status", status(u),
                "money", obj("gold", u.gold, "dim", 0, "kgold", 0, "kdim", 0),
                "game", obj("experience", 0, "level", 1, "win", 0, "lose", 0, "escape", 0), "active", obj("level", 1),
                "reg_time", u.createdAt, "created_at", u.createdAt, "popular", u.popular,
                "privacy", obj("state", u.privacy), "photos", u.photos, "gifts", gifts,
                // No one holds a VIP membership: it is sold through the app store, which is not served.
                "vipInfo", obj("active", false, "lvl", 0),
                "dress", obj("gender", u.sex)); // the avatar (Unity's dress): its gender, no clothes
        if (!u.location.isEmpty()) j.add("location_v2", obj("s", u.location));
        if (viewer != null && viewer != u) {
            j.addProperty("is_friend", viewer.friends.contains(u.id));
            j.addProperty("isBlock", viewer.blocked.contains(u.id));
            j.addProperty("isBeBlock", u.blocked.contains(viewer.id));
        }
        Family f = u.familyId == null ? null : families.get(u.familyId);
        if (f != null) {
            j.add("group", obj("_id", f.id, "group_id", f.id, "gid", Integer.parseInt(f.gid), "name", f.name,
                    "short_name", shortName(f), "desc", f.desc, "image", f.image, "own_id", f.ownerId,
                    "is_owner", f.ownerId.equals(u.id), "member_count", f.members.size(), "max_members", 50,
                    "country_code", f.countryCode, "created_at", f.createdAt));
        }
        Room r = roomOf(u);
        if (roomStatus && r != null) {
            j.add("room_status", obj("room_id", r.id, "child_type", r.childType, "level", r.type,
                    "country_code", u.countryCode, "title", r.title, "userCount", r.members.size()));
        }
        if (token != null) j.add("token", obj("access_token", token));
        return j;
    }

    /** Friend / FriendItem (friend list, block list). */
    JsonObject friendJson(User u, User viewer) {
        Room r = roomOf(u);
        return obj("_id", u.id, "id", u.id, "uid", u.uid, "name", u.name, "image", u.image, "sex", u.sex,
                "signature", u.signature, "status", status(u), "remark", viewer.remarks.getOrDefault(u.id, ""),
                "in_top", viewer.inTop.contains(u.id), "online", online(u), "inRoom", r != null,
                "created_at", u.createdAt, "game", obj("experience", 0, "level", 1, "win", 0, "lose", 0, "escape", 0));
    }

    /** EnterRoomUserItem. */
    JsonObject memberJson(Room r, Member m) {
        User u = m.user;
        return obj("id", u.id, "uid", u.uid, "name", u.name, "avatar", u.image, "signature", u.signature,
                "sex", u.sex, "position", m.position, "is_master", u.id.equals(r.ownerId),
                "is_observer", m.position >= AUDIENCE_START, "speaking", m.speaking, "state", "free",
                "experience", "0", "level", 1, "status", status(u), "enter_time", String.valueOf(m.enterTime),
                "audio_role", r.roles.getOrDefault(u.id, 0), "dress", obj("gender", u.sex));
    }

    /**
     * RoomRight.state bits of a member, from the member's role and the room's settings: bit 8 (PK)
     * for everyone, the room's detail.pk opening it; bit 1 (red packets) for the owner and as the
     * room's red packet setting allows (0 everyone, 1 seated members); bits 0 and 2 (seats and seat
     * permission) for the owner and admins (audio_role 2).
     */
    int rightState(Room r, User u) {
        boolean owner = u != null && u.id.equals(r.ownerId), admin = u != null && r.roles.getOrDefault(u.id, 0) == 2;
        Member m = u == null ? null : r.member(u.id);
        boolean seated = m != null && m.position < AUDIENCE_START;
        int state = 1 << 8;
        if (owner || r.redPacket == 0 || (r.redPacket == 1 && seated)) state |= 1 << 1;
        if (owner || admin) state |= 1 | 1 << 2;
        return state;
    }

    /** EnterRoomResult.RoomConfig with its room_info, as `viewer` gets it (the rights are the viewer's). */
    JsonObject configJson(Room r, User viewer) {
        JsonArray trust = new JsonArray();
        for (int uid : r.trust) trust.add(uid);
        JsonObject info = obj("owner_id", r.ownerId, "owner_type", r.purchased ? "purchased" : "user", "room_id", r.id, "level", r.type,
                "password", r.password, "child_type", r.childType, "room_level", 0, "upseat_limitation", r.upseatLimit,
                "sub_upseat_limit", r.upseatLimit, "red_packet", r.redPacket, "subject", "", "status", "open",
                "country_code", users.containsKey(r.ownerId) ? users.get(r.ownerId).countryCode : "",
                "right", obj("state", rightState(r, viewer), "update", r.rightUpdate, "detail", r.rightDetail.deepCopy(),
                        "curr_time", System.currentTimeMillis()),
                "background", r.background, "trust_list", trust);
        if (r.pubNotice != null) info.add("pub_notice", r.pubNotice);
        // msg_dis_type 1: the room's chat lines show on the main page (0 hides them there);
        // purchase_room: the room has a deed (voice rooms; not face chat), bought with purchase_room and handed
        // over with handover_creator;
        // olive: the room's media server, as the enter reply's media_server.
        JsonObject c = obj("type", r.type, "active_count", r.activeCount, "min_user", 1, "max_user", r.activeCount,
                "audience_count", audience(r), "msg_dis_type", 1, "purchase_room", !"cast".equals(r.type),
                "olive", obj("type", 0, "server_type", "voice_engine", "media_server", "", "room_id", r.id),
                "can_cut_speaker", r.canCutSpeaker, "undercover", r.undercover.deepCopy(), "room_info", info);
        for (Map.Entry<String, JsonElement> e : r.configExtra.entrySet()) c.add(e.getKey(), e.getValue());
        return c;
    }

    JsonObject roomJson(Room r, User viewer) {
        JsonObject users = new JsonObject(), observers = new JsonObject();
        for (Member m : r.members.values()) {
            (m.position < AUDIENCE_START ? users : observers).add(String.valueOf(m.position), memberJson(r, m));
        }
        JsonArray locked = new JsonArray();
        for (Integer p : r.locked) locked.add(p);
        return obj("room_id", r.id, "type", r.type, "child_type", r.childType, "title", r.title,
                "password", r.password, "min_user", 1, "max_user", r.activeCount, "user_count", r.members.size(),
                "likeCount", 0, "popVal", r.popular, "locked_positions", locked, "users", users,
                "observers", observers, "theme", obj("background", "", "version", 0), "config", configJson(r, viewer));
    }

    int audience(Room r) {
        return r.members.tailMap(AUDIENCE_START).size();
    }

    /** FamilyInfoApiResult.group / FamilyCreateResponseBean.group as `viewer` sees it. */
    JsonObject familyJson(Family f, User viewer) {
        JsonArray members = new JsonArray();
        for (String id : f.members) {
            User m = users.get(id);
            members.add(obj("_id", m.id, "user_id", m.id, "name", m.name, "image", m.image, "title", f.title(m.id)));
        }
        JsonArray rooms = new JsonArray();
        for (String id : f.rooms) if (this.rooms.containsKey(id)) rooms.add(familyRoomJson(f, this.rooms.get(id)));
        Apply mine = viewer == null ? null : f.applies.get(viewer.id);
        return obj("_id", f.id, "id", f.id, "gid", f.gid, "own_id", f.ownerId, "name", f.name, "short_name", shortName(f),
                "desc", f.desc, "image", f.image, "level", "1", "level_val", 1, "level_image", "",
                "title", viewer != null && f.members.contains(viewer.id) ? f.title(viewer.id) : "",
                "member_count", f.members.size(), "max_members", 50, "active_point", 0,
                "require_count", viewer != null && f.ownerId.equals(viewer.id) ? pending(f) : 0,
                "members", members, "attached_rooms_info", rooms, "created_at", f.createdAt, "updated_at", f.createdAt,
                "sended_join_require", mine != null && "1".equals(mine.status),
                "setting", obj("join_policy", obj("p_type", f.pType, "min_level", f.minLevel, "min_pop", f.minPop)));
    }

    static String shortName(Family f) {
        return f.shortName == null || f.shortName.isEmpty() ? f.name : f.shortName;
    }

    /** FamilyRoom: a family member's room as the family settings list it. */
    JsonObject familyRoomJson(Family f, Room r) {
        return obj("room_id", r.id, "title", r.title, "type_name", r.type, "image", "", "cover", r.cover, "level", r.type,
                "child_type", r.childType, "attached_group", f.rooms.contains(r.id), "lv", 0,
                "info", obj("like", 0, "pop", r.popular), "userCount", r.members.size());
    }

    int pending(Family f) {
        int n = 0;
        for (Apply a : f.applies.values()) if ("1".equals(a.status)) n++;
        return n;
    }

    /** FamilyBeans.FamilyBean (family lists). */
    JsonObject familyListItem(Family f) {
        User owner = users.get(f.ownerId);
        JsonArray active = new JsonArray();
        for (String id : f.members) active.add(obj("id", id, "image", users.get(id).image));
        return obj("_id", f.id, "gid", f.gid, "name", f.name, "short_name", shortName(f), "desc", f.desc, "image", f.image,
                "own_id", f.ownerId, "own_name", owner.name, "member_count", f.members.size(), "max_members", 50,
                "created_at", f.createdAt, "level", "1", "level_val", 1, "user_images", active,
                "setting", obj("join_policy", obj("p_type", f.pType)));
    }
}
