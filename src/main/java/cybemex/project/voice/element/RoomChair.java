/*
 * Declares the contract for one seat in a room view. It covers where its head, emotion head and
 * chair sit on screen and how large they are. It also has commands that change what the seat shows
 * for occupancy, roles, mic and speaking state, singing, voting, likes and PK buttons. It extends
 * Destroyable, and onPause and onResume let the owner forward lifecycle events to the seat.
 */
package cybemex.project.voice.element;

import android.graphics.PointF;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Destroyable;

public interface RoomChair extends Destroyable {

    /**
     * Returns a boxed Boolean, so the result can be null as well as true or false.
     */
    Boolean getIsSated();

    PointF getPositionOnScreen();

    PointF getEmotionHeadPositionOnScreen();

    PointF getChairPositionOnScreen();

    int getHeadWidth();

    int getHeadHeight();

    int getEmotionHeadWidth();

    int getEmotionHeadHeight();

    /**
     * refresh and upSeat both take an EnterRoomUserItem and getUpSeat returns one, so seat
     * occupancy is exchanged as that type.
     */
    void refresh(EnterRoomResult.EnterRoomUserItem item);

    void reset();

    void updateStatus(int status);

    void resetStatus();

    void reConnected();

    void updateRole(int role);

    void downSeat(int status);

    void lockSeat();

    void unLockSeat();

    void speakAnimation();

    void unSpeakAnimation();

    void speakUI();

    void unSpeakUI();

    void turns(int seconds);

    void endSpeech();

    void tipPrepare();

    void unPrepare();

    void refreshAnimation();

    void sing();

    void stopSing();

    void speak();

    void unSpeak();

    void showKTV();

    void hideKTV();

    void openMic();

    void banMic();

    void out();

    void openFreeStyle();

    void closeFreeStyle();

    void showVote(int position);

    void hideVote();

    void beVote(int position);

    void clearVoteInfo();

    void hideChairNumber();

    void hideReady();

    void likeRoom();

    void selectLike();

    void ShowLike();

    void hideLike();

    void hideStatus();

    void upSeat(EnterRoomResult.EnterRoomUserItem user);

    EnterRoomResult.EnterRoomUserItem getUpSeat();

    void onPause();

    void onResume();

    void setSeatDecor(String seatDecor, boolean isEmojiDecor);

    void refreshPKBtn();

    void hidePKVoteBtn();

}
