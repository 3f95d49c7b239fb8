/*
 * Paged list of mini game records: skip and limit give the window, and data holds entries that
 * each have a created_at time, a game type and an opponent with image, name, id and win flag. Both
 * nested classes are inner, not static, so each instance carries a reference to an enclosing
 * ServerGameMiNiReecords. The toString methods build debug text, and the entries' text is nested
 * through the list's own toString.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.List;

public class ServerGameMiNiReecords implements Keepable {

    public int skip=0;
    public int limit=0;
    public List<MiNiGameData> data;

    @Override
    public String toString() {
        return "ServerGameMiNiReecords{" +
                "skip=" + skip +
                ", limit=" + limit +
                ", data=" + data +
                '}';
    }

    public class MiNiGameData  implements Keepable {
        public Long created_at;
        public String type;
        public GameReecords opponent;

        @Override
        public String toString() {
            return "MiNiGameData{" +
                    ", count=" + created_at +
                    ", type='" + type + '\'' +
                    ", oppo=" + opponent +
                    '}';
        }

    }

    public class GameReecords implements Keepable {
        public String image;
        public String name;
        public String _id;
        public Boolean isWin;


        @Override
        public String toString() {
            // Prints _id under the label id and leaves out isWin.
            return "GameReecords{" +
                    "image='" + image + '\'' +
                    ", name='" + name + '\'' +
                    ", id='" + _id + '\'' +
                    '}';
        }
    }
}
