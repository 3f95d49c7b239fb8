/*
 * Holds a friend record whose status string packs several colon-separated values that the methods
 * below split on each call: part 0 is a state code, part 1 an update time, part 2 a room number,
 * part 3 a room type, part 4 a child type, and part 5 a number compared against 11. initStatus
 * copies three of these derived values into the online, inRoom and updateTime fields. Equality and
 * hashing depend only on id.
 */
package com.cybemex.lib_datasource.bean;

import android.text.TextUtils;

import com.cybemex.lib_tools.action.Stable;

public class Friend implements Stable {
    public String _id;
    public String name = "";
    public String image = "";
    public String signature = "";
    /**
     * Starts as an empty string; every parsing method calls status.split with no null check, so
     * setting status to null makes them throw NullPointerException.
     */
    public String status = "";
    public int uid;
    public String id = "";
    public String remark = "";
    public boolean in_top;

    public int sex;
    public Game game;

    public boolean online;
    public boolean inRoom;
    public long updateTime;

    public static class Game implements Stable{
        public int experience;
        public int win;
        public int lose;
        public int escape;
        public int level;

        @Override
        public String toString() {
            return "Game{" +
                    "experience=" + experience +
                    ", win=" + win +
                    ", lose=" + lose +
                    ", escape=" + escape +
                    ", level=" + level +
                    '}';
        }
    }

    /**
     * Stores a snapshot, so it must be called again after status changes. A non-numeric second
     * part makes getUpdateTime throw NumberFormatException, and that exception leaves this method.
     */
    public void initStatus() {
        online = isOnline();
        inRoom = isInRoom();
        updateTime = getUpdateTime();
    }

    public boolean isOnline() {
        // An empty status splits to one empty element, which is not "0", so the result is true; a
        // status of only colons such as ":" splits to zero elements and gives false.
        String statusArray[] = status.split(":");
        if (statusArray.length > 0) {
            return !TextUtils.equals(statusArray[0], "0");
        }
        return false;
    }

    /**
     * Codes 2 and 3 both count as in room; for example "3:100:42:fm" gives true.
     */
    public boolean isInRoom() {
        String statusArray[] = status.split(":");
        if (statusArray.length > 0) {
            return TextUtils.equals(statusArray[0], "2") || TextUtils.equals(statusArray[0], "3");
        }
        return false;
    }


    public boolean isPreparing() {
        String statusArray[] = status.split(":");
        if (statusArray.length > 0) {
            return TextUtils.equals(statusArray[0], "2");
        }
        return false;
    }

    /**
     * Needs at least six parts and a code of 2 or 3; "2:100:42:fm:x:12" gives true because 12 >
     * 11. A non-numeric sixth part throws NumberFormatException.
     */
    public boolean isSpectating() {
        String statusArray[] = status.split(":");
        if (statusArray.length > 5) {
            if (TextUtils.equals(statusArray[0], "2") || TextUtils.equals(statusArray[0], "3")) {
                return Integer.parseInt(statusArray[5]) > 11;
            }
        }
        return false;
    }

    /**
     * Falls back to 1 for an empty status, zero parts (":"), or a code that fails to parse
     * ("abc:5" is caught and gives 1).
     */
    public int gameStatus() {
        if (TextUtils.isEmpty(status)) {
            return 1;
        }
        String statusArray[] = status.split(":");
        try {
            if (statusArray.length < 1) {
                return 1;
            }
            return Integer.parseInt(statusArray[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public boolean isGaming() {

        String statusArray[] = status.split(":");
        if (statusArray.length > 0) {

            return TextUtils.equals(statusArray[0], "3");
        }
        return false;
    }

    public boolean isFMRoom() {
        return TextUtils.equals(getRoomType(), "fm");
    }

    /**
     * Reads part 2 only when in room; "3:100:42:fm:x" gives "42", and not being in room or having
     * too few parts gives "".
     */
    public String getRoomNumber() {
        if (isInRoom()) {
            String statusArray[] = status.split(":");
            if (statusArray.length > 2) {
                return statusArray[2];
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Part 3 is the value isFMRoom compares with "fm".
     */
    public String getRoomType() {

        if (isInRoom()) {

            String statusArray[] = status.split(":");

            if (statusArray.length > 3) {

                return statusArray[3];

            } else {

                return "";

            }

        } else {

            return "";

        }

    }

    public String getRoomChildType() {
        if (isInRoom()) {
            String statusArray[] = status.split(":");
            if (statusArray.length > 4) {
                return statusArray[4];
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns 0 when there are fewer than two parts.
     */
    public long getUpdateTime() {
        String statusArray[] = status.split(":");
        if (statusArray.length > 1) {
            return Long.parseLong(statusArray[1]);
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 when game is null.
     */
    public int getLevel() {
        if (game != null) {
            return game.level;
        } else {
            return 0;
        }
    }

    /**
     * Only id is compared, and TextUtils.equals treats two null ids as equal; hashCode hashes the
     * same id and returns 0 for null, so the two stay consistent in hash-based collections.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Friend) {
            return TextUtils.equals(this.id, ((Friend) obj).id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "Friend{" +
                "_id='" + _id + '\'' +
                ", sex=" + sex +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", signature='" + signature + '\'' +
                ", status='" + status + '\'' +
                ", uid=" + uid +
                ", id='" + id + '\'' +
                ", remark='" + remark + '\'' +
                ", in_top=" + in_top +
                ", game=" + game +
                ", online=" + online +
                ", inRoom=" + inRoom +
                ", updateTime=" + updateTime +
                '}';
    }
}
