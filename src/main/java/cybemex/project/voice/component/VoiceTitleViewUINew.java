/*
 * Drives the top bar of a voice room and the status card used by the spy game. The constructor
 * binds every child view from the given container, shows the current room popularity and
 * subscribes to its LiveData. destroy must run to drop that subscription, stop the entrance
 * animation and tear down the status card. Callers push room data in through the update and set
 * methods, wire clicks through the exposed views, and switch the status card between player, host,
 * vote, bomb-word, tie and game-over layouts. Each layout first sets which panels are shown and
 * then starts or cancels the card's countdown.
 */
package cybemex.project.voice.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.R;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_tools.network.old.NetworkConstant;
import com.mirezo.action.Destroyable;

import java.util.Collections;
import java.util.List;

import com.cybemex.lib_common.old.view.CountDownView;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.web.WebViewActivity;
import cybemex.project.voice.dialog.FMNoticeDialog;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.utils.VoiceRoomDecorate;
import cybemex.project.voice.view.StatusCardView;

/**
 * Implements Destroyable so the owner can release the LiveData observer and the animation when the
 * room screen goes away. After destroy, showComeIn must not be called, because tvComeIn is nulled.
 */
public class VoiceTitleViewUINew implements Destroyable {

    private final ViewGroup contentView;

    private TextView tvComeIn;
    private TextView tvTitle;
    private ImageView ivRoomConnection;
    private View ivBack;
    private TextView tvRoomId;
    private ImageView roomLvIcon;
    private View mOnLineContainer;
    private TextView tvOnLineNumber;
    private View ivSetting;
    private View ivNotice;
    private View ivShare;
    private TextView mRoomPopular;
    private View llSpyBtnContainer;
    private TextView btnSpySetting;
    private TextView btnSpyStart;
    private StatusCardView statusCardView;
    private TextView tvRoomRank;
    private TextView mPetCall;

    private final Context mContext;
    /**
     * Kept in a field because removal needs the same instance that was registered. A fresh method
     * reference in destroy would be a different object, and the observer would remain.
     */
    private final Observer<Long> mPopularObserver = this::updateRoomPopular;

    VoiceTitleViewUINew(Context context, ViewGroup contentView) {
        this.mContext = context;
        this.contentView = contentView;

        // init must run here, since every other method dereferences the views it looks up.
        this.init();
    }

    private void init() {
        this.tvComeIn = this.contentView.findViewById(R.id.tv_come_in);
        this.tvTitle = this.contentView.findViewById(R.id.tv_title);
        this.ivRoomConnection = this.contentView.findViewById(R.id.iv_room_connection);
        this.ivBack = this.contentView.findViewById(R.id.iv_back);
        this.tvRoomId = this.contentView.findViewById(R.id.tv_room_id);
        this.roomLvIcon = this.contentView.findViewById(R.id.room_level_icon);
        this.mOnLineContainer = this.contentView.findViewById(R.id.online_container);
        this.tvOnLineNumber = this.contentView.findViewById(R.id.tv_online_number);
        this.ivSetting = this.contentView.findViewById(R.id.iv_setting);
        this.ivNotice = this.contentView.findViewById(R.id.iv_notice);
        this.ivShare = this.contentView.findViewById(R.id.iv_share);
        this.mRoomPopular = this.contentView.findViewById(R.id.room_popularity);
        this.llSpyBtnContainer = this.contentView.findViewById(R.id.ll_who_is_spy_btn_container);
        this.btnSpySetting = this.contentView.findViewById(R.id.btn_spy_setting);
        this.btnSpyStart = this.contentView.findViewById(R.id.btn_spy_start);
        this.statusCardView = this.contentView.findViewById(R.id.sc_voice_board);
        this.tvRoomRank = this.contentView.findViewById(R.id.tv_room_rank);
        this.mPetCall = this.contentView.findViewById(R.id.pet_call);
        // Shows the value already held before subscribing. updateRoomPopular ignores null, so an
        // empty LiveData leaves the text as laid out.
        this.updateRoomPopular(VoiceRoomDataSourceManager.getInstance().getRoomPopular().getValue());
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().getRoomPopular(), mPopularObserver);

        // Master status and room id are read when the notice icon is tapped, not at init, so the
        // dialog reflects the room state at that moment.
        this.ivNotice.setOnClickListener(v -> new FMNoticeDialog(this.mContext, ContextHelper.Companion.getVoiceRoomContext().selfIsRoomMaster(), ContextHelper.Companion.getVoiceRoomContext().getRoomId()).show());
    }

    public void callPet(View.OnClickListener listener) {
        mPetCall.setOnClickListener(listener);
    }

    /**
     * INVISIBLE rather than GONE keeps the view's space in the layout while it is hidden.
     */
    public void showPetCall(boolean isVisiable) {
        mPetCall.setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the listener on every call, including when hiding, so passing null removes the click
     * handler.
     */
    public void setRoomRankVisible(boolean show, View.OnClickListener listener) {
        tvRoomRank.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        tvRoomRank.setOnClickListener(listener);
    }

    /**
     * Titles over 20 characters become the first 17 plus three dots, so the shown text never
     * exceeds 20. For example, a 25-character title shows 17 characters and then the dots. A null
     * title throws, since length is read first.
     */
    public void updateTitle(String title) {
        if (title.length() > 20) {
            title = title.substring(0, 17);
            this.tvTitle.setText(title + "...");
        } else {
            this.tvTitle.setText(title);
        }
    }

    public void setRoomId(String roomId) {
        // No separator is added, so roomId 123 shows as ID123.
        this.tvRoomId.setText("ID" + roomId);
    }

    /**
     * Only acts for a nonzero level outside the lobby; otherwise the icon and click listener keep
     * whatever they had. A resource id of 0 or less leaves the image unchanged, but the click
     * still opens the grade page.
     */
    public void setRoomLevel() {
        int roomLevel = VoiceRoomConfig.getRoomLevel();
        if (roomLevel != 0 && !VoiceRoomConfig.isLobby()) {
            int icon = VoiceRoomDecorate.getRoomLevelIcon(this.mContext, roomLevel);
            if (icon > 0) {
                roomLvIcon.setImageResource(icon);
            }
            roomLvIcon.setOnClickListener(v -> {
                // The room id is read at click time, so the page targets the room that is current
                // when tapped.
                String url = NetworkConstant.HTTP_URL + "/room_grade_instruction?room_id=" + VoiceRoomConfig.getRoomId();
                WebViewActivity.loadWithTransparentTitle(contentView.getContext(), url);
            });
        }
    }

    public void updateOnLineNumber(int onLine) {
        // Prefixes the count with a fixed label and a space, so 42 is shown after that label.
        this.tvOnLineNumber.setText("在线 " + String.valueOf(onLine));
    }

    /**
     * Serves both as the observer callback and as the initial setter; null leaves the previous
     * text.
     */
    private void updateRoomPopular(Long popular) {
        if (popular != null) {
            this.mRoomPopular.setText(String.valueOf(popular));
        }
    }

    /**
     * A lost connection shows the failed icon only when the data source is not in silence mode;
     * during silence the current icon stays. A restored connection always shows the success icon.
     */
    public void updateWifiState(boolean wifiConnection) {
        if (wifiConnection) {
            ivRoomConnection.setImageResource(R.drawable.ic_room_connection_success);
        } else {
            if (VoiceRoomDataSourceManager.getInstance().isSilence()) return;
            ivRoomConnection.setImageResource(R.drawable.ic_room_connection_failed);
        }
    }

    /**
     * An empty or null name shows three dots in the entrance message. Names longer than 5
     * characters are cut to 5 plus dots, so abcdefgh becomes abcde... The view is made visible
     * when the animation starts and gone when it ends.
     */
    public void showComeIn(String name) {
        if (TextUtils.isEmpty(name)) {
            tvComeIn.setText(MessageUtils.getString(R.string.str_comein, "..."));
        } else {
            if (name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
            tvComeIn.setText(MessageUtils.getString(R.string.str_comein, name));
        }
        Animation anim = AnimationUtils.loadAnimation(this.mContext, R.anim.voice_member_in);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvComeIn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // destroy nulls tvComeIn, so a callback arriving after teardown must not touch it.
                if (tvComeIn != null) {
                    tvComeIn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvComeIn.startAnimation(anim);
    }

    /**
     * These getters expose the views so the owner can attach click handlers and visibility logic.
     */
    public View getOnlineContainer() {
        return this.mOnLineContainer;
    }

    public View getIvSetting() {
        return ivSetting;
    }

    public View getIvShare() {
        return ivShare;
    }

    public View getIvBack() {
        return ivBack;
    }

    public TextView getBtnSpySetting() {
        return btnSpySetting;
    }

    public TextView getBtnSpyStart() {
        return btnSpyStart;
    }

    public StatusCardView getStatusCardView() {
        return statusCardView;
    }

    /**
     * Player layout: the word description is shown and the vote and system panels are hidden. The
     * countdown starts only when showCountDown is true and countDown is positive, and on finish it
     * hides the alarm and cancels. Otherwise any running countdown is cancelled, so an earlier one
     * cannot fire onto this layout.
     */
    public void showPlayerCard(CharSequence word, CharSequence description, boolean showCountDown, int countDown) {
        this.statusCardView.showVote(false);
        this.statusCardView.showSystemMsg(false);
        this.statusCardView.changeTitle(word);
        this.statusCardView.showWordDescription(true);
        this.statusCardView.changeYourWord(description);
        if (showCountDown && countDown > 0) {
            this.statusCardView.showAlarm(true);
            this.statusCardView.initCountView(countDown, () -> {
                this.statusCardView.showAlarm(false);
                this.statusCardView.cancel();
            });
        } else {
            this.statusCardView.showAlarm(false);
            this.statusCardView.cancel();
        }
        this.statusCardView.setVisibility(View.VISIBLE);
    }

    /**
     * Host layout: shows the vote panel with the spy and good-player words, hides the alarm and
     * cancels any running countdown, so no timer runs on this card.
     */
    public void showMasterCard(String word, CharSequence spy_word, CharSequence good_word, int countDown) {
        this.statusCardView.showWordDescription(false);
        this.statusCardView.showSystemMsg(false);
        this.statusCardView.changeTitle(word);
        this.statusCardView.showVote(true);
        this.statusCardView.changeVoteSpy(spy_word);
        this.statusCardView.changeVoteGoodMan(good_word);
        this.statusCardView.showAlarm(false);
        this.statusCardView.cancel();
        this.statusCardView.setVisibility(View.VISIBLE);
    }

    /**
     * Seat -1 shows the give-up message; any other seat is formatted together with reason into the
     * vote-out message. A positive countDown shows the alarm and calls runnable on finish; zero or
     * less cancels instead.
     */
    public void showVoteResult(int seat, String reason, int countDown, CountDownView.CountDownFinish runnable) {
        this.statusCardView.showWordDescription(false);
        this.statusCardView.showVote(false);
        this.statusCardView.showSystemMsg(true);
        this.statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_vote_result));
        if (seat == -1) {
            this.statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_vote_msg_give_up));
        } else {
            this.statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_vote_msg_vote_out, seat, reason));
        }

        if (countDown > 0) {
            this.statusCardView.showAlarm(true);
            this.statusCardView.initCountView(countDown, runnable);
        } else {
            this.statusCardView.cancel();
            this.statusCardView.showAlarm(false);
        }
        this.statusCardView.setVisibility(View.VISIBLE);
    }

    public void showBombWord(int countDown, CountDownView.CountDownFinish runnable) {
        this.statusCardView.showWordDescription(false);
        this.statusCardView.showVote(false);
        this.statusCardView.showSystemMsg(true);
        this.statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_spy_bomb_word));
        this.statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_bomb_word));
        // Cancels and hides the alarm before anything else, so a positive countDown restarts the
        // count without turning the alarm icon back on.
        this.statusCardView.cancel();
        this.statusCardView.showAlarm(false);
        if (countDown > 0) {
            this.statusCardView.initCountView(countDown, runnable);
        }
        this.statusCardView.setVisibility(View.VISIBLE);
    }

    public void showBombWordResult(int countDown, boolean success, CountDownView.CountDownFinish runnable) {
        this.statusCardView.showWordDescription(false);
        this.statusCardView.showVote(false);
        this.statusCardView.showSystemMsg(true);
        this.statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_bomb_word_result));
        // Only a success replaces the message text; when success is false, the system message
        // keeps its previous content.
        if (success) {
            this.statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_bomb_word_success));
        }
        if (countDown > 0) {
            this.statusCardView.showAlarm(true);
            this.statusCardView.initCountView(countDown, runnable);
        } else {
            this.statusCardView.cancel();
            this.statusCardView.showAlarm(false);
        }
        this.statusCardView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a titled message with the countdown cancelled and the alarm hidden.
     */
    public void showTipMessage(String title, String content, CountDownView.CountDownFinish runnable) {
        this.statusCardView.showWordDescription(false);
        this.statusCardView.showVote(false);
        this.statusCardView.showSystemMsg(true);
        this.statusCardView.changeTitle(title);
        this.statusCardView.changeSystemMsg(content);
        this.statusCardView.cancel();
        this.statusCardView.showAlarm(false);
        this.statusCardView.setVisibility(View.VISIBLE);
    }

    public void showPK(List<Integer> value, int countDown, CountDownView.CountDownFinish runnable) {
        // A tie needs at least two seats; fewer, or null, returns without touching the card.
        if (value == null || value.size() < 2) return;
        this.statusCardView.showWordDescription(false);
        this.statusCardView.showVote(false);
        this.statusCardView.showSystemMsg(true);
        this.statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_vote_result));
        // Sorts the caller's list in place, so seats appear in ascending order and the caller sees
        // the reordering.
        Collections.sort(value);
        if (value.size() == 2) {
            this.statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_vote_msg_deuce, value.get(0), value.get(1)));
        } else {
            // Joins three or more seats with 、 and drops the trailing separator: [7, 2, 5] sorts
            // to 2, 5, 7, builds 2、5、7、 and becomes 2、5、7.
            StringBuilder builder = new StringBuilder();
            for (Integer seat : value) {
                builder.append(seat).append("、");
            }
            String system_vote_equal = builder.deleteCharAt(builder.length() - 1).toString();
            this.statusCardView.changeSystemMsg(MessageUtils.getString(R.string.system_vote_equal, system_vote_equal));
        }

        if (countDown > 0) {
            this.statusCardView.showAlarm(true);
            this.statusCardView.initCountView(countDown, runnable);
        } else {
            this.statusCardView.cancel();
            this.statusCardView.showAlarm(false);
        }
        this.statusCardView.setVisibility(View.VISIBLE);
    }

    public void gameOverSpyWin() {
        this.statusCardView.showVote(false);
        this.statusCardView.showWordDescription(false);
        this.statusCardView.showSystemMsg(true);
        this.statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_game_over));
        this.statusCardView.changeSystemMsg(MessageUtils.getString(R.string.str_voice_spy_victory));
        this.statusCardView.cancel();
        this.statusCardView.showAlarm(false);
        // After cancelling any earlier count, starts a fresh count of 3 with no finish callback
        // and the alarm hidden; gameOverGoodWin does the same.
        this.statusCardView.initCountView(3, null);
        this.statusCardView.setVisibility(View.VISIBLE);
    }

    public void gameOverGoodWin() {
        this.statusCardView.showVote(false);
        this.statusCardView.showWordDescription(false);
        this.statusCardView.showSystemMsg(true);
        this.statusCardView.changeTitle(MessageUtils.getString(R.string.str_voice_game_over));
        this.statusCardView.changeSystemMsg(MessageUtils.getString(R.string.game_people_win));
        this.statusCardView.cancel();
        this.statusCardView.showAlarm(false);
        this.statusCardView.initCountView(3, null);
        this.statusCardView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the countdown and hides the alarm as well as the card, so no timer is left behind a
     * GONE view.
     */
    public void resetStatusCard() {
        this.statusCardView.cancel();
        this.statusCardView.showAlarm(false);
        this.statusCardView.setVisibility(View.GONE);
    }

    public void showSetting() {
        this.ivSetting.setVisibility(View.VISIBLE);
    }

    public void hideSetting() {
        this.ivSetting.setVisibility(View.GONE);
    }

    /**
     * The spy setting and start buttons show only for the room master in a spy room with no game
     * in progress; every other case hides them.
     */
    public void showSpyButton() {
        if (PositionHelper.isMaster()) {
            if (VoiceRoomConfig.isSpyRoom() && !VoiceRoomConfig.isIsPlaying()) {
                this.llSpyBtnContainer.setVisibility(View.VISIBLE);
            } else {
                this.llSpyBtnContainer.setVisibility(View.GONE);
            }
        } else {
            this.llSpyBtnContainer.setVisibility(View.GONE);
        }
    }

    public void hideSpyButton() {
        this.llSpyBtnContainer.setVisibility(View.GONE);
    }

    /**
     * Stops the countdown but, unlike resetStatusCard, leaves the card visible.
     */
    public void cancelAlarm() {
        this.statusCardView.showAlarm(false);
        this.statusCardView.cancel();
    }

    @Override
    public void destroy() {
        if (tvComeIn != null) {
            tvComeIn.clearAnimation();
            tvComeIn = null;
        }
        if (this.statusCardView != null) {
            this.statusCardView.destroy();
        }
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().getRoomPopular(), mPopularObserver);
    }
}
