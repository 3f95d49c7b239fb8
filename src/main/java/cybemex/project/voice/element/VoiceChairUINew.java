/*
 * Drives one seat's already-inflated layout in a voice room. The constructor looks up each child
 * view by id from the given container, hides the status, vote, cover and progress widgets and
 * clears the name. Afterwards callers change the seat through methods that toggle visibility, head
 * border colors, badges and animations. Several game methods act only when PositionHelper and
 * VoiceRoomConfig report the right role and spy-room state. Click listeners are attached through
 * setters that forward to small callback interfaces, and destroy nulls the head, name and
 * container references, so view methods must not run after it.
 */
package cybemex.project.voice.element;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.common.BasicViewComponent;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;

import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.view.MicDecorView;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.ProgressTrackBar2;
import cybemex.project.voice.view.VoteNumberLayout;

public class VoiceChairUINew extends BasicViewComponent {

    public static final String TAG = "VoiceChairUINew";

    /**
     * Seat index of this chair; used by the PositionHelper role checks, the dating-like message
     * and the name reset in initView.
     */
    private final int position;

    /**
     * Not final because destroy sets it to null.
     */
    private ViewGroup chairContainer;

    /**
     * Taken from the container in the constructor; used to inflate vote badges and read role
     * colors.
     */
    private final Context mContext;

    /**
     * Public so callers can reach the head, name, speak and user container views directly.
     */
    public HeadDecorView ivHead;
    public VipNameView tvName;
    private View ivBanMic;
    public MicDecorView ivSpeak;
    private View ivFreeStyle;

    public View userContainer;
    private ImageView tvRole;
    private View btnReady;
    private ImageView ivDatingHeartbeat;
    private View btnVote;
    private View llMusicWaveContainer;
    private ImageView ivMusicWave;
    private TextView tvUserStatus;
    private Button btnPk;
    private View btnEndSpeech;
    private View llOutCover;
    private View ivOutIcon;
    private TextView ivChairNumber;

    private VoteNumberLayout voteContainer;
    private ProgressTrackBar2 progressTrackBar;

    private View llStatus;
    private View ivStatusChecked;

    private View ivShowKTV;

    private View ivShowSing;

    /**
     * The container must already hold the seat layout, because init looks up every child by id
     * right away and then calls methods on most of them.
     */
    public VoiceChairUINew(ViewGroup chairContainer, int position) {
        super();
        this.chairContainer = chairContainer;
        this.position = position;
        this.mContext = chairContainer.getContext();
        init();
    }

    /**
     * Must be called after construction and before destroy, since destroy sets ivHead to null.
     */
    public void setOnChairClickListener(OnChairClickListener listener) {
        ivHead.setOnClickListener(v -> listener.onChairClick(v));
    }

    public ViewGroup getChairContainer() {
        return chairContainer;
    }

    private void init() {
        initView();
        initListener();
    }


    /**
     * ivDatingHeartbeat here and tvRole in updateUserRole are null-checked, so layouts may omit
     * those two views.
     */
    private void initView() {
        ivChairNumber = chairContainer.findViewById(R.id.voice_chair_tag);
        ivHead = chairContainer.findViewById(R.id.iv_head_member);
        tvName = chairContainer.findViewById(R.id.tv_name_member);
        ivBanMic = chairContainer.findViewById(R.id.voice_tag_ban_mic);
        ivSpeak = chairContainer.findViewById(R.id.iv_voice_speak);
        ivFreeStyle = chairContainer.findViewById(R.id.voice_tag_free_mic);
        userContainer = chairContainer.findViewById(R.id.ll_user_container);

        tvUserStatus = chairContainer.findViewById(R.id.tv_status);
        btnReady = chairContainer.findViewById(R.id.btn_ready);
        btnVote = chairContainer.findViewById(R.id.btn_vote);
        btnEndSpeech = chairContainer.findViewById(R.id.btn_end_speech);

        llOutCover = chairContainer.findViewById(R.id.ll_voice_user_out);
        ivOutIcon = chairContainer.findViewById(R.id.iv_user_out);

        voteContainer = chairContainer.findViewById(R.id.vote_num_layout);
        progressTrackBar = chairContainer.findViewById(R.id.progress_bar);

        llStatus = chairContainer.findViewById(R.id.ll_status);
        ivStatusChecked = chairContainer.findViewById(R.id.iv_status_checked);

        ivShowKTV = chairContainer.findViewById(R.id.voice_tag_open_ktv);
        ivShowSing = chairContainer.findViewById(R.id.voice_tag_sing);

        llMusicWaveContainer = chairContainer.findViewById(R.id.ll_wave_container);
        ivMusicWave = chairContainer.findViewById(R.id.iv_music_wave);

        tvRole = chairContainer.findViewById(R.id.role);

        btnPk = chairContainer.findViewById(R.id.btn_voice_pk);

        ivDatingHeartbeat = chairContainer.findViewById(R.id.iv_dating_heartbeat);

        // Tapping the heart sends a dating like for this chair's position.
        if (ivDatingHeartbeat != null)
            ivDatingHeartbeat.setOnClickListener(view -> {
                VoiceSocketHelper.sendDatingLike(position);
            });

        // The chair number step runs only outside the lobby.
        if (!VoiceRoomConfig.isLobby()) {
            setChairNumber();
        }

        // Every status, button, cover and progress widget starts hidden; later calls show them one
        // by one.
        llStatus.setVisibility(View.GONE);
        tvUserStatus.setVisibility(View.GONE);
        btnReady.setVisibility(View.GONE);
        btnVote.setVisibility(View.GONE);
        btnEndSpeech.setVisibility(View.GONE);
        llOutCover.setVisibility(View.GONE);
        ivOutIcon.setVisibility(View.GONE);
        voteContainer.setVisibility(View.GONE);
        progressTrackBar.setVisibility(View.GONE);
        tvName.clearWithPosition(position);
    }

    private void setChairNumber() {
    }

    public void hideChairNumber() {
    }

    public void likeRoom() {
    }

    private void initListener() {

    }

    public void banMic() {
        ivBanMic.setVisibility(View.VISIBLE);
    }

    public void openMic() {
        ivBanMic.setVisibility(View.GONE);
    }

    /**
     * Free style maps to the default speak animation on ivSpeak; closing stops it with false.
     */
    public void openFreeStyle() {
        ivSpeak.startDefaultAnim();
    }

    public void closeFreeStyle() {
        ivSpeak.stopAnim(false);
    }

    public void showReady() {
        btnReady.setVisibility(View.VISIBLE);
        ivHead.setBorderColor(Color.YELLOW);
    }

    public void hideReady() {
        btnReady.setVisibility(View.GONE);
        // Color.TRANSPARENT removes the yellow ready border.
        ivHead.setBorderColor(Color.TRANSPARENT);
    }

    /**
     * Resets the icon to the off image before hiding, so the next showDating starts from the off
     * image until setDating switches it.
     */
    public void hideDating() {
        ivDatingHeartbeat.setImageResource(R.drawable.iv_dating_heartbeat_off);
        ivDatingHeartbeat.setVisibility(View.GONE);
    }

    public void showDating() {
        ivDatingHeartbeat.setVisibility(View.VISIBLE);
    }

    public void setDating() {
        ivDatingHeartbeat.setImageResource(R.drawable.iv_dating_heartbeat_on);
    }

    public void showVote() {
        btnVote.setVisibility(View.VISIBLE);
    }

    public void hideVote() {
        btnVote.setVisibility(View.GONE);
    }

    public void showEndSpeech() {
        btnEndSpeech.setVisibility(View.VISIBLE);
    }

    public void hideEndSpeech() {
        btnEndSpeech.setVisibility(View.GONE);
    }

    public void showOut() {
        llOutCover.setVisibility(View.VISIBLE);
        ivOutIcon.setVisibility(View.VISIBLE);
    }

    public void hideOut() {
        llOutCover.setVisibility(View.GONE);
        ivOutIcon.setVisibility(View.GONE);
    }

    public void showKTV() {
        ivShowKTV.setVisibility(View.VISIBLE);
    }

    public void hideKTV() {
        ivShowKTV.setVisibility(View.GONE);
    }

    /**
     * Singing also starts the speak animation through openFreeStyle; stopSing hides the tag and
     * stops the animation.
     */
    public void sing() {
        ivShowSing.setVisibility(View.VISIBLE);
        openFreeStyle();
    }

    public void stopSing() {
        ivShowSing.setVisibility(View.GONE);
        closeFreeStyle();
    }

    /**
     * Shows the bar and starts its task from the given progress, passing hideEndSpeech as the
     * callback.
     */
    public void showProgressBar(int progress) {
        progressTrackBar.setVisibility(View.VISIBLE);
        progressTrackBar.startTask(progress, () -> hideEndSpeech());
    }

    public void hideProgressBar() {
        progressTrackBar.setVisibility(View.GONE);
    }

    public void showUserStatus() {
        tvUserStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only llStatus; changeUserStatus makes both llStatus and tvUserStatus visible again.
     */
    public void hideUserStatus() {
        llStatus.setVisibility(View.GONE);
    }

    /**
     * Shared by the moment methods, which then set the label's color and background.
     */
    public void changeUserStatus(String status) {
        llStatus.setVisibility(View.VISIBLE);
        tvUserStatus.setVisibility(View.VISIBLE);
        tvUserStatus.setText(status);
    }

    /**
     * Uses the no-argument isPlayer rather than this chair's position, and shows the ready button
     * and yellow border only in a spy room before play starts.
     */
    public void tipPrepare() {
        if (PositionHelper.isPlayer() && VoiceRoomConfig.isSpyRoom() && !VoiceRoomConfig.isIsPlaying()) {
            showReady();
        }
    }

    public void clearTipPrepare() {
        ivHead.setBorderColor(Color.TRANSPARENT);
    }

    /**
     * For a player seat in a spy room before play, swaps the ready button for a black ready label
     * with its own background and hides the checkmark.
     */
    public void momentPrepare() {
        if (PositionHelper.isPlayer(position) && VoiceRoomConfig.isSpyRoom() && !VoiceRoomConfig.isIsPlaying()) {
            hideReady();
            tvUserStatus.setTextColor(Color.BLACK);
            changeUserStatus(MessageUtils.getString(R.string.str_voice_user_status_ready));
            tvUserStatus.setBackgroundResource(R.drawable.bg_voice_user_status_ready);
            ivStatusChecked.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as momentPrepare but only while play is running: hides the vote button and
     * shows a white vote label.
     */
    public void momentVote() {
        if (PositionHelper.isPlayer(position) && VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {
            hideVote();
            tvUserStatus.setTextColor(Color.WHITE);
            changeUserStatus(MessageUtils.getString(R.string.str_voice_user_status_vote));
            tvUserStatus.setBackgroundResource(R.drawable.bg_voice_user_status_vote);
            ivStatusChecked.setVisibility(View.GONE);
        }
    }

    /**
     * Runs with no role or room check.
     */
    public void momentOffLine() {
        changeUserStatus(MessageUtils.getString(R.string.str_voice_user_status_offline));
        tvUserStatus.setTextColor(Color.BLACK);
        tvUserStatus.setBackgroundResource(R.drawable.bg_voice_user_status_offline);
        ivStatusChecked.setVisibility(View.GONE);
    }

    /**
     * Master seat only, in a spy room before play; momentSetFinished differs only by its text,
     * background and by showing the checkmark.
     */
    public void momentSetting() {
        if (PositionHelper.isMaster(position) && VoiceRoomConfig.isSpyRoom() && !VoiceRoomConfig.isIsPlaying()) {
            changeUserStatus(MessageUtils.getString(R.string.str_voice_master_status_setting));
            tvUserStatus.setTextColor(Color.WHITE);
            tvUserStatus.setBackgroundResource(R.drawable.bg_voice_master_status_setting);
            ivStatusChecked.setVisibility(View.GONE);
        }
    }

    public void momentSetFinished() {
        if (PositionHelper.isMaster(position) && VoiceRoomConfig.isSpyRoom() && !VoiceRoomConfig.isIsPlaying()) {
            changeUserStatus(MessageUtils.getString(R.string.str_voice_master_status_set_over));
            tvUserStatus.setTextColor(Color.WHITE);
            tvUserStatus.setBackgroundResource(R.drawable.bg_voice_master_status_finished_set);
            ivStatusChecked.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the text but still makes the status area visible.
     */
    public void momentNothing() {
        changeUserStatus("");
    }

    public void out() {
        showOut();
    }

    /**
     * clearStatus calls hideReady, so showReady has to come after it or the ready button and
     * yellow border would be cleared again.
     */
    public void open() {
        hideOut();
        clearStatus();
        showReady();
    }

    /**
     * The argument shadows the field, so the player check and the badge number both use the given
     * position, not this chair's.
     */
    public void beVote(int position) {
        if (PositionHelper.isPlayer(position) && VoiceRoomConfig.isSpyRoom()) {
            beVoteInner(position);
        }
    }

    /**
     * Each call inflates one more badge with no parent and adds it, so repeated votes stack until
     * clearVoteInfo removes them all. Example: calls with 2 and then 5 leave badges reading 2 and
     * 5.
     */
    private void beVoteInner(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_voice_vote_number, null);
        TextView tvVoteNumber = view.findViewById(R.id.tv_vote_number);
        tvVoteNumber.setText(String.valueOf(position));
        voteContainer.addVoteView(view);
        voteContainer.setVisibility(View.VISIBLE);
    }

    public void clearVoteInfo() {
        voteContainer.removeAllViews();
        voteContainer.setVisibility(View.GONE);
    }

    /**
     * Player seats in a spy room only. The bar's maximum becomes seconds and it counts from 0.
     * When personal data exists, the callback hides the end-speech button only for the local
     * user's own seat. With no personal data, it hides the button unconditionally.
     */
    public void turns(int seconds) {
        if (PositionHelper.isPlayer(position) && VoiceRoomConfig.isSpyRoom()) {
            progressTrackBar.setVisibility(View.VISIBLE);
            progressTrackBar.setMaxProgress(seconds);
            progressTrackBar.startTask(0, () -> {
                try {
                    if (PersonalDataHelper.getPersonalData() != null) {
                        if (PositionHelper.isSelfPosition(position)) {
                            hideEndSpeech();
                        }
                    } else {
                        hideEndSpeech();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Shows the end-speech button right away only on the local user's own seat and hides
            // it elsewhere or without personal data; an exception in these lookups is printed and
            // leaves the button as it was.
            try {
                if (PersonalDataHelper.getPersonalData() != null) {
                    if (PositionHelper.isSelfPosition(position)) {
                        showEndSpeech();
                    } else {
                        hideEndSpeech();
                    }
                } else {
                    hideEndSpeech();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * progressTrackBar is null-checked before stopping its task and hiding it; the end-speech
     * button is hidden either way.
     */
    public void endSpeech() {
        if (progressTrackBar != null) {
            progressTrackBar.stopTask();
            progressTrackBar.setVisibility(View.GONE);
        }
        hideEndSpeech();
    }

    public void setOnPrepareClickListener(OnPrepareClickListener listener) {
        btnReady.setOnClickListener(v -> listener.onPrepareClick(v));
    }

    public void setOnVoteClickListener(OnVoteClickListener listener) {
        // Hides the vote button before forwarding the click, so it cannot be tapped again until
        // showVote runs.
        btnVote.setOnClickListener(v -> {
            hideVote();
            listener.onVoteClick(v);
        });
    }

    public void setEndSpeechListener(OnEndSpeechClickListener listener) {
        // Hides the end-speech button before forwarding, matching the vote listener.
        btnEndSpeech.setOnClickListener(v -> {
            hideEndSpeech();
            listener.onEndSpeechClick(v);
        });
    }

    /**
     * Role 1 shows the guest badge with a border of width 6 in color_FFB053. Any role of 2 or more
     * shows the admin badge with color_64CDFF. Roles of 0 or below hide the badge and set border
     * width 0 while leaving the border color as it was. Does nothing when the layout has no role
     * view.
     */
    public void updateUserRole(int role) {
        if (tvRole == null) {
            return;
        }
        if (role == 1) {
            tvRole.setVisibility(View.VISIBLE);
            ivHead.setBorderWidth(6);
            ivHead.setBorderColor(mContext.getResources().getColor(R.color.color_FFB053));
            tvRole.setImageResource(R.mipmap.ic_role_guest);
        } else if (role >= 2) {
            tvRole.setVisibility(View.VISIBLE);
            ivHead.setBorderWidth(6);
            ivHead.setBorderColor(mContext.getResources().getColor(R.color.color_64CDFF));
            tvRole.setImageResource(R.mipmap.ic_role_admin);
        } else {
            ivHead.setBorderWidth(0);
            tvRole.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a non-clickable popular tag with no text.
     */
    public void showPKPopular() {
        btnPk.setVisibility(View.VISIBLE);
        btnPk.setBackgroundResource(R.mipmap.ic_pk_popular_tag);
        btnPk.setText("");
        btnPk.setClickable(false);
    }

    /**
     * setOnClickListener makes the button clickable again after the other PK states disabled it;
     * the runnable is checked for null only at tap time.
     */
    public void showPKVoteCan(Runnable runnable) {
        btnPk.setVisibility(View.VISIBLE);
        btnPk.setBackgroundResource(R.drawable.bg_voice_pk_btn);
        btnPk.setText(R.string.str_voice_vote);
        btnPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Voted and gray states keep the button visible but not clickable; they differ only by
     * background and text.
     */
    public void showPKVoted() {
        btnPk.setVisibility(View.VISIBLE);
        btnPk.setBackgroundResource(R.drawable.bg_voice_pk_btn_normal);
        btnPk.setText(R.string.str_pk_voted);
        btnPk.setClickable(false);
    }

    public void showPKVotedGray() {
        btnPk.setVisibility(View.VISIBLE);
        btnPk.setBackgroundResource(R.drawable.bg_voice_pk_btn_press);
        btnPk.setText(R.string.str_voice_vote);
        btnPk.setClickable(false);
    }

    public void hidePkVoteBtn() {
        btnPk.setVisibility(View.GONE);
    }

    /**
     * Clears ivHead, tvName and chairContainer, stops the speak animation and progress task and
     * destroys the vote container. Methods that touch ivHead, such as showReady, hideReady,
     * clearStatus or updateUserRole, throw a NullPointerException after this.
     */
    @Override
    public void destroy() {
        super.destroy();
        ivHead = null;
        tvName = null;
        chairContainer = null;
        ivSpeak.stopAnim(false);
        if (progressTrackBar != null) {
            progressTrackBar.stopTask();
        }
        if (voteContainer != null) {
            voteContainer.destroy();
        }
    }

    /**
     * Returns the seat to its idle look: hides every overlay, drops vote badges and, through
     * updateUserRole(0), removes the role badge and border width.
     */
    public void clearStatus() {
        hideReady();
        hideUserStatus();
        hideVote();
        hideOut();
        hideEndSpeech();
        hideProgressBar();
        clearVoteInfo();
        updateUserRole(0);
    }


    /**
     * Each listener interface receives the view that was tapped.
     */
    public interface OnChairClickListener {
        void onChairClick(View view);
    }

    public interface OnPrepareClickListener {
        void onPrepareClick(View v);
    }

    public interface OnVoteClickListener {
        void onVoteClick(View v);
    }

    public interface OnEndSpeechClickListener {
        void onEndSpeechClick(View v);
    }
}
