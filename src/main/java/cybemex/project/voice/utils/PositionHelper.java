/*
 * Answers where the local user and other users stand in a voice room. Seat checks compare a
 * position with VoiceRoomConfig's chair count: 0 is the master seat, 1 up to one below the count
 * are player seats, and negative values mean no seat, with -1 marking a given-up seat. Role checks
 * read audio_role from VoiceRoomDataSourceManager's cache and fall back to the room context's
 * member entry. Owner checks compare ids with the configured room owner.
 */
package cybemex.project.voice.utils;

import android.text.TextUtils;

import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IFMRoomContext;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_datasource.GlobalUserState;

import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.utils.Utils;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;

/**
 * Holds no state of its own; every call rereads the shared personal data, config and caches.
 */
public final class PositionHelper {

    /**
     * Without cached personal data this returns false, so a missing profile never counts as
     * master.
     */
    public static boolean isMaster() {
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData == null) return false;
        return personalData.getSelfPosition() == 0 ? true : false;
    }

    /**
     * Excludes seat 0; with a chair count of 9, positions 1 to 8 qualify.
     */
    public static boolean isPlayer() {
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData == null) return false;
        int position = personalData.getSelfPosition();
        return position < VoiceRoomConfig.getMaxChairNumber() && position > 0;
    }

    /**
     * Same bounds as isPlayer but includes the master seat 0.
     */
    public static boolean isUpSeat() {
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData == null) return false;
        int position = personalData.getSelfPosition();
        return (position < VoiceRoomConfig.getMaxChairNumber() && position >= 0);
    }

    public static boolean isPlayer(int position) {
        return (position < VoiceRoomConfig.getMaxChairNumber() && position > 0);
    }

    public static boolean isUpSeat(int position) {
        return (position < VoiceRoomConfig.getMaxChairNumber() && position >= 0);
    }

    public static boolean isSelf(String userId) {
        // A tourist id is rejected before the comparison, so it never counts as self.
        if (Utils.checkUserIdIsTourist(userId)) return false;
        return TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), userId);
    }

    public static boolean isSelfPosition(int position) {
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData == null) return false;
        return personalData.getSelfPosition() == position;
    }

    public static boolean isGiveUpPosition(int position) {
        // -1 is the give-up marker; isIllegalPosition treats it and every other negative value as
        // illegal.
        return -1 == position;
    }

    public static boolean isIllegalPosition(int position) {
        return position < 0;
    }

    public static boolean isMaster(int position) {
        return position == 0;
    }

    /**
     * Unlike isMaster(), a missing profile counts as illegal and returns true.
     */
    public static boolean isIllegalPosition() {
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData == null) return true;
        return personalData.getSelfPosition() < 0 ? true : false;
    }

    public static boolean canSing() {
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null) {
            return personalData.isCanSing();
        }
        return false;
    }

    public static boolean isSinger() {
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null) {
            return personalData.isSing();
        }
        return false;
    }

    //use local cache to judge
    public static boolean inRoom(String userId) {
        EnterRoomResult.EnterRoomUserItem user = VoiceRoomDataSourceManager.getInstance().findUserById(userId);
        return user != null && !TextUtils.isEmpty(user.id);
    }

    public static boolean isUpSeat(String userId) {
        EnterRoomResult.EnterRoomUserItem user = VoiceRoomDataSourceManager.getInstance().findUserById(userId);
        if (user != null && !TextUtils.isEmpty(user.id)) {
            return isUpSeat(user.position);
        }
        return false;
    }

    /**
     * Admin means audio_role 2 or higher. The local cache settles it when it already shows admin;
     * otherwise the room context's member entry decides, and with no room context the result is
     * false.
     */
    public static boolean isAdmin() {
        EnterRoomResult.EnterRoomUserItem user = VoiceRoomDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
        if (user != null && user.audio_role >= 2) {
            return true;
        }
        IFMRoomContext roomContext = ContextHelper.Companion.getFMRoomContext();
        if (roomContext != null) {
            EnterRoomResult.EnterRoomUserItem enterRoomUserItem = roomContext.getRoomMember(GlobalUserState.getGlobalState().getUserId());
            if (enterRoomUserItem == null || enterRoomUserItem.audio_role < 2) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same two-step lookup as isAdmin with the lower threshold of 1, so every admin also counts as
     * a guest.
     */
    public static boolean isGuest() {
        EnterRoomResult.EnterRoomUserItem user = VoiceRoomDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
        if (user != null && user.audio_role >= 1) {
            return true;
        }
        IFMRoomContext roomContext = ContextHelper.Companion.getFMRoomContext();
        if (roomContext != null) {
            EnterRoomResult.EnterRoomUserItem enterRoomUserItem = roomContext.getRoomMember(GlobalUserState.getGlobalState().getUserId());
            if (enterRoomUserItem == null || enterRoomUserItem.audio_role < 1) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean isRoomOwner(String userId) {
        return TextUtils.equals(VoiceRoomConfig.getRoomOwnerId(), userId);
    }

    /**
     * True only when the id matches the room owner and the room is marked purchased.
     */
    public static boolean isDeedOwner(String userId) {
        return isRoomOwner(userId) && VoiceRoomConfig.isIsPurchased();
    }
}
