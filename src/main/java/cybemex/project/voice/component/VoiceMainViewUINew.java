/*
 * Binds the voice room's main screen from a supplied content view and drives its karaoke parts:
 * the message area, the song-prepare banner, up to four recommended songs, lyrics and pitch
 * display, an extra singing seat and a result card after each song. The constructor looks up every
 * view once, and later public calls assume that lookup found them. A millisecond countdown, shared
 * under a lock between the pitch callback and a worker-pool runnable, tracks whether
 * original-track pitch is still arriving. Each pitch resets it to 2500 ms; when it runs out, a
 * local singer sends stop-sing and ends speaking. handleStartSing and handleStopSing set the
 * countdown back to idle, and resetMusic clears the lyrics, pitch and score state.
 */
package cybemex.project.voice.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.R;
import com.garteria.PicassoUtils;
import com.garteria.RxToolKit;
import com.garteria.ThreadToolKit;
import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_common.music.MusicApiConstants;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.music.MusicEvent;
import com.cybemex.lib_common.music.view.MusicSettingDialog;
import com.cybemex.lib_common.old.common.event.UpdateConfigEvent;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.engine.context.impl.VoiceRoomContextImpl;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.bean.MusicInfo;
import com.orhanobut.logger.Logger;
import com.mirezo.TextToolKit;
import com.mirezo.action.Destroyable;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.lrcview.LrcView;
import io.agora.lrcview.PitchView;
import io.agora.lrcview.bean.LrcData;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.view.PointView;
import cybemex.project.voice.basic.ShareIsFirstComeIn;
import cybemex.project.voice.element.RoomChair;
import cybemex.project.voice.element.VoiceChairNew;
import cybemex.project.voice.gif.BasicComponent;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.musiccompany.MusicStockActivity;
import cybemex.project.voice.musiccompany.concrete.MusicCompanyDataSource;
import cybemex.project.voice.utils.SetTreasureBox;

public class VoiceMainViewUINew extends BasicComponent implements Destroyable {

    private final Context mContext;
    private final ViewGroup contentView;
    /**
     * Set by the recommend close button; once true, showRecommend returns early for the life of
     * this object, and nothing in this class sets it back to false.
     */
    private boolean recommendClosed = false;

    private ViewGroup singingSeatView;
    private ViewGroup mMessageContainer;
    private FlexibleRecycleView recyclerView;
    private AppCompatTextView mTvNewMessageTips;

    private PointView mPointView;
    private SetTreasureBox setTreasureBox;

    private CircleImageView IvPreparerAvatar;
    private TextView tvPreparerSong;
    private View llPrepareLayout;

    private ViewGroup llRecommendLayout;
    private List<TextView> tvRecommendList;
    private List<Button> btnRecommendList;
    private View ivRecommendClose;

    private View lrcLayout;
    private LrcView lrcView;
    private PitchView pitchView;
    private TextView tvScoreView;//得分
    private ImageView ivMusicController;

    private View flSingResultLayout;
    private CircleImageView ivResultAvatar;
    private ImageView ivResultBody;
    private TextView tvResultSinger;
    private TextView tvResultSong;
    private TextView tvResultScore;

    /**
     * Source of playback state, the music engine for the settings dialog, and the start-sing and
     * stop-sing calls made from the pitch countdown.
     */
    private IVoiceRoomContext musicPlayContext;

    public VoiceMainViewUINew(Context context, ViewGroup contentView, IVoiceRoomContext musicPlayContext) {
        this.mContext = context;
        this.contentView = contentView;
        this.musicPlayContext = musicPlayContext;
        // Runs during construction, so every view field is bound before any public method can be
        // called.
        init();
    }

    private void init() {
        initView();
        initDrawerViewListener();
    }

    private void initView() {
        mMessageContainer = contentView.findViewById(R.id.message_container);
        recyclerView = (FlexibleRecycleView) contentView.findViewById(R.id.list_message);

        initMusicView();
        ShareIsFirstComeIn.build(mContext);
        // Must be bound before refreshClearMsg below; otherwise that call would throw
        // NullPointerException.
        ivClearMsg = contentView.findViewById(R.id.iv_clear_msg);


        refreshPKBtn();
        refreshWhisperBtn();
        refreshFunctionTheme();
        // Depends on mMessageContainer, which is looked up at the top of this method.
        updateMessageDisplay();

        refreshClearMsg(isRoomMaster());


        initMusicCD();
        refreshDebugUI(false);

        mPointView = contentView.findViewById(R.id.v_point);
        singingSeatView = contentView.findViewById(R.id.voice_singing_layout);
        // A tap opens the current room's game and then collapses the point view.
        mPointView.setOnClickListener(view -> {
            VoiceRoomDataSourceManager.getInstance().showCurRoomGameIntent();
            mPointView.collapse();
        });

        mTvNewMessageTips = contentView.findViewById(R.id.tv_new_message_tips);


        // The cast throws ClassCastException if the registered room context is a different
        // IVoiceRoomContext implementation.
        VoiceRoomContextImpl roomContextImpl = (VoiceRoomContextImpl) ContextHelper.Companion.getVoiceRoomContext();
        setTreasureBox = new SetTreasureBox((ViewGroup) contentView.findViewById(R.id.ll_box), roomContextImpl);
    }


    public PointView getPointView() {
        return mPointView;
    }

    public void showMasterUI() {
        refreshPKBtn();
        refreshWhisperBtn();
        refreshFunctionTheme();
    }

    private ImageView ivClearMsg;

    /**
     * Valid only after construction, because ivClearMsg is bound in initView.
     */
    public void setClearMsg(View.OnClickListener listener) {
        ivClearMsg.setOnClickListener(listener);
    }

    /**
     * Searches the whole content view, so a missing id yields null rather than an exception.
     */
    public ViewGroup findChairUIById(int id) {
        return contentView.findViewById(id);
    }

    public FlexibleRecycleView getRecyclerView() {
        return recyclerView;
    }

    public void setNewMsgTipsVisibility(boolean visible) {
        mTvNewMessageTips.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The constructor passes isRoomMaster(), so the clear-message button starts visible only for
     * the room master.
     */
    public void refreshClearMsg(boolean saveSelf) {
        ivClearMsg.setVisibility(saveSelf ? View.VISIBLE : View.GONE);
    }

    /**
     * A msg_dis_type of 0 hides the message container, and any other value shows it. With no room
     * config, visibility is left unchanged, but the config event is still emitted.
     */
    public void updateMessageDisplay() {
        if (VoiceRoomDataSourceManager.getInstance().getRoomConfig() != null) {
            if (VoiceRoomDataSourceManager.getInstance().getRoomConfig().msg_dis_type == 0) {
                mMessageContainer.setVisibility(View.GONE);
            } else {
                mMessageContainer.setVisibility(View.VISIBLE);
            }
        }

        UpdateConfigEvent.VoiceRoomEvent event = new UpdateConfigEvent.VoiceRoomEvent();
        RxToolKit.Emit(event);
    }

    private void initDrawerViewListener() {

    }

    private void startMusicAnim() {

    }

    private void stopMusicAnim() {

    }

    private boolean isRoomMaster() {
        return VoiceRoomDataSourceManager.getInstance().selfIsMaster();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the treasure box after the base component's own teardown.
        setTreasureBox.release();
    }

    public void refreshDebugUI(boolean debug) {

    }

    public AppCompatTextView getTvNewMessageTips() {
        return mTvNewMessageTips;
    }


    public void setRecommendSongData(List<MusicInfo> dataList) {

    }

    public void refreshFunctionTheme() {

    }

    public void refreshPKBtn() {

    }

    public void refreshWhisperBtn() {

    }

    /**
     * Brings the music animation into line with whether the room context is already playing when
     * the view is built.
     */
    public void initMusicCD() {
        if (musicPlayContext.isPlayingMusic()) {
            startMusicAnim();
        } else {
            stopMusicAnim();
        }
    }

    /**
     * The checks are independent, so an event reporting more than one state applies each in order;
     * for example, play plus stop ends stopped.
     */
    public void handleMusicEvent(MusicEvent.MusicDownLoadEvent event) {
        if (event.isPlayEvent()) {
            startMusicAnim();
        }
        if (event.isPauseEvent()) {
            stopMusicAnim();
        }
        if (event.isResumeEvent()) {
            startMusicAnim();
        }
        if (event.isStopEvent()) {
            stopMusicAnim();
        }
    }

    private void initMusicView() {
        IvPreparerAvatar = contentView.findViewById(R.id.iv_prepare_sing);
        tvPreparerSong = contentView.findViewById(R.id.tv_prepare_sing_title);
        llPrepareLayout = contentView.findViewById(R.id.ll_prepare_sing_layout);
        llRecommendLayout = (ViewGroup) contentView.findViewById(R.id.ll_recommend_sing);
        ivRecommendClose = contentView.findViewById(R.id.ivRecommendClose);
        flSingResultLayout = contentView.findViewById(R.id.voice_sing_result_layout);
        ivResultAvatar = contentView.findViewById(R.id.voice_sing_result_avatar);
        ivResultBody = contentView.findViewById(R.id.voice_sing_result_model);
        tvResultSinger = contentView.findViewById(R.id.voice_sing_result_singer);
        tvResultSong = contentView.findViewById(R.id.voice_sing_result_song);
        tvResultScore = contentView.findViewById(R.id.voice_sing_result_score);

        // Lets the user dismiss the result card before the 5 s auto-hide set in handleStopSing.
        contentView.findViewById(R.id.voice_sing_result_confirm).setOnClickListener(v -> flSingResultLayout.setVisibility(View.GONE));
        Button btnSingMore = contentView.findViewById(R.id.voice_sing_more_btn);
        btnSingMore.setOnClickListener((v) ->
                MusicStockActivity.Companion.Launch(contentView.getContext(), 1));

        ivRecommendClose.setOnClickListener(v -> {
            llRecommendLayout.setVisibility(View.GONE);
            recommendClosed = true;
        });

        tvRecommendList = new ArrayList<>();
        btnRecommendList = new ArrayList<>();
        int tvId = 0;
        int btnId = 0;
        // ids are looked up by name: voice_recommend_song_N / btn_voice_recommend_song_N
        for (int i = 0; i < 4; i++) {
            try {
                tvId = R.id.class.getField("voice_recommend_song_" + i).getInt(null);
                tvRecommendList.add((TextView) contentView.findViewById(tvId));
                btnId = R.id.class.getField("btn_voice_recommend_song_" + i).getInt(null);
                btnRecommendList.add((Button) contentView.findViewById(btnId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initLrc();
    }

    private void initLrc() {
        lrcLayout = contentView.findViewById(R.id.lrcLayout);
        lrcView = contentView.findViewById(R.id.lrcView);
        tvScoreView = contentView.findViewById(R.id.tv_sing_score);
        ivMusicController = contentView.findViewById(R.id.musicController);
        ivMusicController.setOnClickListener((v) -> {
            // A new dialog is built on each tap around the current music engine and shown through
            // the data manager's fragment manager.
            MusicSettingDialog musicSettingDialog = new MusicSettingDialog(musicPlayContext.getMusicEngine(), true);
            musicSettingDialog.show(VoiceRoomDataSourceManager.getInstance().getSupportFragmentManager(), MusicSettingDialog.Companion.getTAG());
        });
        initPitchView();
    }


    /**
     * For example, title "A" and singer "B" display as 《A》 - B. The recommend list is hidden while
     * a song is being prepared.
     */
    public void setPrepareSing(String title, String singer, String avatar) {
        llPrepareLayout.setVisibility(View.VISIBLE);
        ImageLoader.load(mContext, avatar, IvPreparerAvatar);
        tvPreparerSong.setText("《" + title + "》 - " + singer);
        llRecommendLayout.setVisibility(View.GONE);
    }


    public void handleStartSing(SparseArray<RoomChair> mappingData, EnterRoomResult.EnterRoomUserItem current) {

        // A null user returns before the countdown is reset, leaving any running countdown
        // untouched.
        if (current == null) {
            Log.e("Voice", "handleStartSing: user is null");
            return;
        }

        synchronized (counterLock) {
            // Setting -1 makes a running counterRunnable exit at its next tick without sending
            // stop-sing.
            currentCounterTime = -1;
        }
        // Positions above 5 use the extra seat with index 6, which replaces any chair already
        // mapped to key 6.
        if (current.position > 5) {
            singingSeatView.setVisibility(View.VISIBLE);
            VoiceChairNew chair = new VoiceChairNew(singingSeatView, 6);
            chair.upSeat(current);
            mappingData.put(6, chair);
        } else {
            singingSeatView.setVisibility(View.GONE);
        }

        // Pitch and the music controller show only when the singer is the local user. The
        // controller is not hidden here for other users; resetMusic hides it.
        pitchView.setVisibility(TextUtils.equals(current.id, GlobalUserState.getGlobalState().getUserId()) ? View.VISIBLE : View.GONE);
        llPrepareLayout.setVisibility(View.GONE);
        if (TextUtils.equals(current.id, GlobalUserState.getGlobalState().getUserId())) {
            ivMusicController.setVisibility(View.VISIBLE);
        }
    }

    public void handleStopSing(EnterRoomResult.EnterRoomUserItem current, double score) {
        // With a null user the result card is skipped, but the seat, countdown and music views are
        // still reset.
        if (current != null) {
            //显示演唱结果
            flSingResultLayout.setVisibility(View.VISIBLE);
            flSingResultLayout.postDelayed(() -> {
                flSingResultLayout.setVisibility(View.GONE);
            }, 5000);
            PicassoUtils.loadCircleImage(current.avatar, ivResultAvatar);
            PicassoUtils.loadImage(current.upper, ivResultBody);
            tvResultSinger.setText("演唱者 - " + current.name);
            tvResultSong.setText(MusicCompanyConfig.lastSongName);
            // The score is narrowed to float before formatting.
            tvResultScore.setText(TextToolKit.formatCount((float) score, ""));
        }
        singingSeatView.setVisibility(View.GONE);
        synchronized (counterLock) {
            currentCounterTime = -1;
        }
        resetMusic();
    }

    public void showRecommend(List<MusicInfo> musicList) {
        if (musicList == null) {
            return;
        }
        // Returns without touching the layout, so a closed list stays hidden even when new songs
        // arrive.
        if (recommendClosed) {
            return;
        }
        int size = Math.min(musicList.size(), 4);
        for (int i = 0; i < size; i++) {
            MusicInfo info = musicList.get(i);
            tvRecommendList.get(i).setText(info.getSong_name() + " - " + info.getAuthor_name());
            // Queues the song as a company-type rank song with position -1. It then finds the
            // button through indexOf, so with duplicate entries the first matching row's button is
            // the one disabled.
            btnRecommendList.get(i).setOnClickListener(v -> {
                MusicCompanyDataSource.INSTANCE.addRankSong(info, -1, MusicApiConstants.MusicType.TYPE_COMPANY.name(), null);
                int index = musicList.indexOf(info);
                try {
                    Button btn = btnRecommendList.get(index);
                    btn.setEnabled(false);
                    btn.setText(R.string.str_downloading);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        llRecommendLayout.setVisibility(View.VISIBLE);
        // Children 1 to 4 are the song rows; a row shows only when it has a song. For example, 2
        // songs show children 1 and 2 and hide 3 and 4, and a later call with 4 songs shows all.
        for (int i = 1; i <= 4; i++) {
            llRecommendLayout.getChildAt(i).setVisibility(i <= musicList.size() ? View.VISIBLE : View.GONE);
        }
        // Runs after the listeners are set and covers all buttons, clearing any downloading state
        // left over from an earlier call.
        for (Button btn : btnRecommendList) {
            btn.setEnabled(true);
            btn.setText(R.string.order_song);
        }
    }

    /**
     * Hides the prepare banner, lyrics, pitch and controller, and clears their data and score, so
     * the next song starts from an empty display.
     */
    public void resetMusic() {
        llPrepareLayout.setVisibility(View.GONE);
        lrcLayout.setVisibility(View.GONE);
        lrcView.reset();
        pitchView.setVisibility(View.GONE);
        pitchView.setLrcData(null);
        tvScoreView.setText("");
        Log.e("Voice", "resetMusic: " + MusicCompanyDataSource.INSTANCE.getSongMenuNumber());
        ivMusicController.setVisibility(View.GONE);
    }

    /**
     * -1 means idle; a positive value is the milliseconds left before the singer counts as silent.
     * It is volatile because updateLocalPitch and the runnable's first check read it without the
     * lock.
     */
    private volatile int currentCounterTime = -1;
    /**
     * Guards every read-modify-write of currentCounterTime, which the pool thread and the pitch
     * callbacks share.
     */
    private final Object counterLock = new Object();
    /**
     * Runs on the worker pool and waits 500 ms at a time, subtracting 500 each time, until the
     * countdown runs out. At 0 or below, a local singer sends stop-sing and ends speaking, and the
     * countdown returns to -1. A run that starts while the countdown is idle does nothing, and a
     * run whose countdown is reset to -1 by handleStartSing or handleStopSing ends without
     * stop-sing.
     */
    private final Runnable counterRunnable = () -> {
        try {
            // An unlocked early exit: when the countdown is idle, the runnable does nothing.
            if (currentCounterTime < 0) {
                return;
            }
            while (true) {
                Thread.sleep(500);
                synchronized (counterLock) {
                    if (currentCounterTime < 0) {
                        return;
                    }
                    currentCounterTime -= 500;
                    // Starting from 2500, the ticks give 2000, 1500, 1000, 500, then 0, so
                    // stop-sing follows roughly 2.5 s after the last pitch.
                    if (currentCounterTime <= 0) {
                        if (musicPlayContext.isSelfSinging()) {
                            Logger.d("VoiceRoom", "counterRunnable sendStopSing" + currentCounterTime);
                            musicPlayContext.sendStopSing();
                            RoomSocketEngineHelper.endSpeak();
                        }
                        currentCounterTime = -1;
                        return;
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    };

    private void initPitchView() {
        pitchView = contentView.findViewById(R.id.pitchView);
        pitchView.onActionListener = new PitchView.OnActionListener() {

            @Override
            public void onOriginalPitch(float pitch, int frameIndex) {
                synchronized (counterLock) {
                    // Only the first pitch while idle posts the runnable and sends start-sing.
                    // Later pitches just refill the countdown to 2500, which keeps that single
                    // runnable looping.
                    if (currentCounterTime == -1) {
                        currentCounterTime = 2500;
                        ThreadToolKit.postIntoWorkerPool(counterRunnable);
                        if (musicPlayContext.isSelfSinging()) {
                            Log.e("Voice", "onOriginalPitch: sendStartSing");
                            musicPlayContext.sendStartSing();
                            RoomSocketEngineHelper.startSpeak();
                        }
                    } else {
                        currentCounterTime = 2500;
                    }
                }
            }

            @Override
            public void onScore(double score, double totalScore, double avgScore) {
                // A zero average is skipped so the score is never divided by zero. For example, a
                // total of 40 and an average of 50 give 80.0.
                if (avgScore != 0) {
                    MusicCompanyConfig.currentSingScore = totalScore * 100D / avgScore;
                }
            }
        };
    }

    public void updateSingingTime(long current) {
        if (lrcView != null) {
            lrcView.updateTime(current);
        }
        // Pitch time advances only once the listener from initPitchView is attached.
        if (pitchView != null && pitchView.onActionListener != null) {
            pitchView.updateTime(current);
        }
    }

    public void updateLocalPitch(float pitch) {
        if (pitchView != null) {
            // While the countdown is active, zero pitches are dropped. While it is idle, every
            // pitch, including 0, is passed through.
            if (currentCounterTime != -1 && (pitch != 0F)) {
                pitchView.updateLocalPitch(pitch);
            } else if (currentCounterTime == -1) {
                pitchView.updateLocalPitch(pitch);
            }
        }
    }

    public void setLrcActionListener(LrcView.OnActionListener listener) {
        lrcView.setActionListener(listener);
    }

    /**
     * Resets the lyric view first, then gives the same data to both lyric and pitch views, shows
     * the lyrics and hides the recommend list.
     */
    public void setLycData(LrcData lrcData) {
        lrcView.reset();
        Log.e("VoiceRoom", "setLycData in view: " + lrcData);
        pitchView.setLrcData(lrcData);
        lrcView.setLrcData(lrcData);
        lrcLayout.setVisibility(View.VISIBLE);
        llRecommendLayout.setVisibility(View.GONE);
    }
}
