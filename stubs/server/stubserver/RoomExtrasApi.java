/*
 * Stand-in for the app's backend (test helper, not part of the app): the HTTP paths of the room's
 * side screens — activity notices (ActivityNoticeApi /notify/*), the song library of the karaoke
 * (MusicCompanyApi /avatar/song/*) and the room's treasure boxes (/treasurebox/*) — answered from
 * State, in the app's envelope {code, message, data}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.State.FAILED;
import static stubserver.State.obj;

final class RoomExtrasApi {

    private final State s;

    RoomExtrasApi(State s) {
        this.s = s;
    }

    void register(Map<String, HttpApi.Handler> exact) {
        notices(exact);
        songs(exact);
        treasureBoxes(exact);
    }

    private State.User me(HttpApi.Req r) throws State.Refusal {
        State.User u = s.byToken(r.token);
        if (u == null) throw new State.Refusal(State.TOKEN_INVALID, "token invalid, please log in again");
        return u;
    }

    private static State.Refusal refuse(String message) {
        return new State.Refusal(FAILED, message);
    }

    // ---- activity notices of a room (ActivityNoticeActivity, ActivityUsersDialogFragment) ----

    private State.Notice notice(HttpApi.Req r) throws State.Refusal {
        for (State.Notice n : s.notices) if (n.id.equals(r.str("activity_id"))) return n;
        throw refuse("this activity does not exist");
    }

    private State.Notice ownNotice(HttpApi.Req r) throws State.Refusal {
        State.User u = me(r);
        State.Notice n = notice(r);
        if (!n.creatorId.equals(u.id)) throw refuse("only the creator can do this");
        return n;
    }

    /** DocsBean as `viewer` sees it. */
    private JsonObject noticeJson(State.Notice n, State.User viewer) {
        State.User creator = s.users.get(n.creatorId);
        JsonArray joined = new JsonArray();
        for (String id : n.joined) joined.add(obj("image", s.users.get(id).image));
        JsonArray begins = new JsonArray();
        begins.add(n.time);
        return obj("id", n.id, "background", "", "theme", n.theme, "time", n.time, "begin_time", begins,
                "from_user_info", obj("user_id", creator.id, "name", creator.name),
                "join_list", joined, "join_total", n.joined.size(), "is_join", n.joined.contains(viewer.id));
    }

    private void notices(Map<String, HttpApi.Handler> exact) {
        exact.put("/notify/get_activity_list_v1", r -> {
            State.User u = me(r);
            List<State.Notice> all = new ArrayList<>();
            for (State.Notice n : s.notices) {
                boolean inThisRoom = n.roomId.equals(r.str("room_id")) && n.inRoom;
                if (r.str("room_id").isEmpty() || r.num("in_room", 0) != 1 || inThisRoom) all.add(n);
            }
            all.sort((a, b) -> Long.compare(a.time, b.time));
            int limit = Math.max(1, r.num("limit", 10)), skip = Math.max(0, r.num("page", 1) - 1) * limit;
            JsonArray docs = new JsonArray();
            for (int i = skip; i < all.size() && docs.size() < limit; i++) docs.add(noticeJson(all.get(i), u));
            return obj("docs", docs);
        });
        exact.put("/notify/from_user/apply_or_cancel", r -> {
            State.User u = me(r);
            State.Notice n = notice(r);
            if ("apply".equals(r.str("type"))) {
                if (n.creatorId.equals(u.id)) throw refuse("you created this activity");
                if (!n.joined.add(u.id)) throw refuse("you have already joined");
            } else if ("cancel".equals(r.str("type"))) {
                if (!n.joined.remove(u.id)) throw refuse("you have not joined");
            } else {
                throw refuse("unknown type");
            }
            return new JsonObject();
        });
        exact.put("/notify/from_user/delete", r -> {
            s.notices.remove(ownNotice(r));
            return new JsonObject();
        });
        exact.put("/notify/from_user/update_notify_in_room", r -> {
            State.Notice n = ownNotice(r);
            if (!n.roomId.equals(r.str("room_id"))) throw refuse("this activity belongs to another room");
            n.inRoom = r.num("in_room", 0) == 1;
            return new JsonObject();
        });
        exact.put("/notify/from_user/get_join_by_activity", r -> {
            me(r);
            State.Notice n = notice(r);
            List<String> ids = new ArrayList<>(n.joined);
            int limit = Math.max(1, r.num("limit", 10)), skip = Math.max(0, r.num("page", 1) - 1) * limit;
            JsonArray docs = new JsonArray();
            for (int i = skip; i < ids.size() && docs.size() < limit; i++) {
                State.User m = s.users.get(ids.get(i));
                docs.add(obj("user_id", m.id, "uid", m.uid, "name", m.name, "image", m.image, "signature", m.signature));
            }
            return obj("docs", docs);
        });
    }

    // ---- the song library (MusicStockFragment, MusicHistoryFragment) ----

    private static String base(HttpApi.Req r) {
        return "http://" + (r.host == null || r.host.isEmpty() ? "127.0.0.1" : r.host);
    }

    private void songs(Map<String, HttpApi.Handler> exact) {
        HttpApi.Handler library = r -> {
            me(r);
            String keyword = r.str("keyword").toLowerCase();
            List<Object[]> found = new ArrayList<>();
            for (Object[] song : State.SONGS) {
                if (keyword.isEmpty() || ((String) song[1]).toLowerCase().contains(keyword)
                        || ((String) song[2]).toLowerCase().contains(keyword)) found.add(song);
            }
            int size = Math.max(1, r.num("pagesize", 20)), skip = Math.max(0, r.num("page", 1) - 1) * size;
            JsonArray docs = new JsonArray();
            for (int i = skip; i < found.size() && docs.size() < size; i++) docs.add(State.songJson(found.get(i), base(r)));
            return obj("docs", docs, "total", found.size());
        };
        exact.put("/avatar/song/all", library);
        exact.put("/avatar/song/recommend", library);
        exact.put("/avatar/song/favor_list", r -> {
            State.User u = me(r);
            JsonArray songs = new JsonArray();
            List<String> booked = s.songHistory.getOrDefault(u.id, new ArrayList<>());
            for (int i = booked.size() - 1; i >= 0; i--) songs.add(State.songJson(State.song(booked.get(i)), base(r)));
            return obj("songs", songs);
        });
    }

    // ---- treasure boxes of a room (SetTreasureBox, TreasureBoxDialog) ----

    private State.Room room(HttpApi.Req r) throws State.Refusal {
        State.Room room = s.rooms.get(r.str("room_id"));
        if (room == null) throw refuse("room does not exist");
        return room;
    }

    private void treasureBoxes(Map<String, HttpApi.Handler> exact) {
        exact.put("/treasurebox/info", r -> {
            me(r);
            State.Room room = room(r);
            JsonArray boxes = new JsonArray();
            for (Object[] box : State.BOXES) {
                Object[] gift = State.gift((String) box[2]);
                JsonArray pools = new JsonArray();
                pools.add(obj("name", gift[1], "type", gift[0], "image", "", "show", true, "count", 1));
                boxes.add(obj("name", box[0], "type", box[0], "pop", box[1], "pools", pools,
                        "status", room.giftPop() >= (Integer) box[1] ? "open" : "close"));
            }
            return obj("room_id", room.id, "time", "", "cdn", "", "is_open", true, "pop", room.giftPop(), "boxes", boxes);
        });
        exact.put("/treasurebox/grab", r -> {
            State.User u = me(r);
            State.Room room = room(r);
            if (room.member(u.id) == null) throw refuse("you are not in this room");
            String type = room.boxTokens.get(r.str("token"));
            if (type == null || !type.equals(r.str("box_type"))) throw refuse("this box is not open");
            if (!room.boxGrabs.add(r.str("token") + ":" + u.id)) throw refuse("you have already opened this box");
            for (Object[] box : State.BOXES) {
                if (box[0].equals(type)) {
                    Object[] gift = State.gift((String) box[2]);
                    // The award is a gift card: held, to be given from the gift panel's card tab.
                    u.held.merge((String) gift[0], 1, Integer::sum);
                    return obj("success", true, "award", obj("type", gift[0], "name", gift[1]));
                }
            }
            throw refuse("this box is not open");
        });
    }
}
