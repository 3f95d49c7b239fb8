/*
 * Builds RoomMemberData seat records from a room user item or from a pet entity. The two user
 * factories copy the same fields; one of them lets the caller replace the name. The pet factories
 * place the record at fixed seat positions from VoiceConstants. They treat missing input
 * differently: one returns null and the other returns an empty record.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;
import android.util.Log;

import com.cybemex.lib_common.old.VoiceConstants;
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;

import java.io.Serializable;

public class RoomMember  implements Serializable {
    /**
     * Fields a factory skips keep Java defaults: uid and position stay 0 and strings stay null.
     */
    public static class RoomMemberData {
        public int uid;// 唯一标识id
        public int position;
        public String userId;
        public String userName;
        public String userImage;
        public String userLevel;
        public int userSex;

        /**
         * Copies uid, position, id, name, avatar and sex across unchanged. The level goes through
         * Integer.toString, so level 12 becomes "12". A null user throws NullPointerException.
         */
        public static RoomMemberData create(EnterRoomResult.EnterRoomUserItem user) {
            RoomMemberData data = new RoomMemberData();
            data.uid = user.uid;
            data.position = user.position;
            data.userId = user.id;
            data.userName = user.name;
            data.userImage = user.avatar;
            data.userLevel = Integer.toString(user.level);
            data.userSex = user.sex;
            return data;
        }

        /**
         * Works like the one-argument create, except that the given userName replaces user.name. A
         * null userName is stored as null.
         */
        public static RoomMemberData create(EnterRoomResult.EnterRoomUserItem user, String userName) {
            RoomMemberData data = new RoomMemberData();
            data.uid = user.uid;
            data.position = user.position;
            data.userId = user.id;
            data.userName = userName;
            data.userImage = user.avatar;
            data.userLevel = Integer.toString(user.level);
            data.userSex = user.sex;
            return data;
        }

        /**
         * A null user is logged and returns null, so callers must check the result before use.
         */
        public static RoomMemberData createPet(EnterRoomResult.EnterRoomUserItem user) {
            if (user == null) {
                Log.e("RoomMember", "createPet: when guest pet is null---------------------");
                return null;
            }
            RoomMemberData data = new RoomMemberData();
            // special seat position for a guest's pet
            data.position = VoiceConstants.PET_SEAT_POSITION;
            // Unlike create, this leaves uid at 0 and userLevel null.
            data.userId = user.id;
            data.userName = user.name;
            data.userImage = user.avatar;
            data.userSex = user.sex;
            return data;
        }

        /**
         * Never returns null. A null pet or profile is logged and yields a record with every field
         * at its default.
         */
        public static RoomMemberData createPet(PetInfoEntity pet) {
            RoomMemberData data = new RoomMemberData();

            if (pet == null || pet.getProfile() == null) {
                Log.e("RoomMember", "createPet: when  pet is null---------------------");
                return data;
            }
            // Integer.parseInt needs a decimal pid: "123" gives 123, while a null or non-numeric
            // pid throws NumberFormatException.
            data.uid = Integer.parseInt(pet.getPid());
            // special seat position for the user's own pet
            data.position = VoiceConstants.PET_POSITION;
            data.userId = pet.get_id();
            data.userName = pet.getProfile().getName();
            data.userImage = pet.getImage();
            // A null or empty image falls back to findPetHead.
            if (TextUtils.isEmpty(data.userImage)) {
                data.userImage = findPetHead(pet);
            }
            // The level block is optional. Without it userLevel stays null; with it the level
            // becomes text through string concatenation.
            if (pet.getLevel()!=null) {
                data.userLevel =""+pet.getLevel().getLevel();
            }
            data.userSex = pet.getProfile().getGender();
            return data;
        }

        private static String findPetHead(PetInfoEntity pet) {
            return "";
        }

    }

}
