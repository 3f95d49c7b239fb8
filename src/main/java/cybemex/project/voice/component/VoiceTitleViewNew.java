/*
 * Drives the voice room's title bar and keeps it in step with the room. The constructor wires the
 * back, online-count, settings and share views to EventBus events, the settings activity or an
 * invite dialog. The room id, title, type and password are mirrored into the UI, into the static
 * VoiceRoomConfig and, for the password, into the personal data and GlobalUserState. The handle*
 * overrides are AbstractSocketMessageHandler callbacks, and most of them run an undercover word
 * game by choosing a status card for the master, seated players or spectators through
 * PositionHelper. displayData fills the bar from config, and destroy dismisses the two cached
 * dialogs.
 */
package cybemex.project.voice.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.R;
import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.cybemex.lib_common.dialog.VoiceInviteFriendDialog;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;
import com.cybemex.lib_common.old.model.voice.model.VoiceAssignedRole;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyBeforeVote;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameDeathInfo;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameOverBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGuessWord;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGuessWordResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpySpeech;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyVoteResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceWords;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ClickProtector;

import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.dialog.BasicTipDialog;
import cybemex.project.voice.dialog.VoiceRankDialog;
import cybemex.project.voice.dialog.VoiceSpySettingDialog;
import cybemex.project.voice.dialog.VoiceSpySystemMsgDialog;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.setting.VoiceNewSettingActivity;
import cybemex.project.voice.utils.PositionHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Shares state with other components through VoiceRoomConfig, so a value stored here (title, type,
 * password, playing flag) is what later handlers read back.
 */
public class VoiceTitleViewNew extends AbstractSocketMessageHandler implements VoiceTitleViewComponent {

    private static final String TAG = "VoiceTitleView";

    private final Context mContext;
    private final VoiceTitleViewUINew voiceTitleViewUI;

    /**
     * Null until updateTitle or handleRestoreRoom assigns it, so getTitle must not run before
     * displayData.
     */
    private String curTitle;
    private String curPassword;
    /**
     * Starts as "" and updateTitle turns null or empty types into "", so getTitleType's trim gets
     * a string from this class's own writes.
     */
    private String titleType = "";

    /**
     * Cached forced-seat tip dialog, built on first use and cleared by destroy.
     */
    private BasicTipDialog dialog;

    /**
     * Cached spy settings dialog, reused across clicks so one instance holds the open state;
     * destroy dismisses and drops it.
     */
    private VoiceSpySettingDialog voiceSpySettingDialog;

    public VoiceTitleViewNew(Context context, ViewGroup view) {
        this.mContext = context;
        voiceTitleViewUI = new VoiceTitleViewUINew(context, view);
        // Runs before the click listeners below, so the pet-call and spy-setting listeners are in
        // place as soon as the UI object exists.
        initEvent();
        // Back posts a quit event for another component to handle; nothing is torn down here.
        voiceTitleViewUI.getIvBack().setOnClickListener(v -> EventBus.getDefault().post(new VoiceEvent.VoiceRoomQuitEvent()));
        ClickProtector onlineProtector = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                EventBus.getDefault().post(new VoiceEvent.VoiceRoomOnlineEvent());
            }
        };
        // Each of the three protectors gets its own 500 ms time intercept, so taps on one view
        // don't affect the others.
        onlineProtector.addIntercept(new ClickProtector.ClickTimeIntercept(500L));
        voiceTitleViewUI.getOnlineContainer().setOnClickListener(onlineProtector);
        ClickProtector settingProtector = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                onSettingClick();
            }
        };
        settingProtector.addIntercept(new ClickProtector.ClickTimeIntercept(500L));
        voiceTitleViewUI.getIvSetting().setOnClickListener(settingProtector);
        ClickProtector shareProtector = new ClickProtector() {
            @Override
            public void onClickWithProtector(View v) {
                onShareClick();
            }
        };
        shareProtector.addIntercept(new ClickProtector.ClickTimeIntercept(500L));
        voiceTitleViewUI.getIvShare().setOnClickListener(shareProtector);
    }

    @Override
    public void displayData() {
        String roomId = VoiceRoomConfig.getRoomId();
        String roomTitle = VoiceRoomConfig.getRoomTitle();
        String roomType = VoiceRoomConfig.getRoomType();
        String roomPsw = VoiceRoomConfig.getPsw();
        // Room id goes first because setRoomId also refreshes the room level.
        setRoomId(roomId);
        setPassword(roomPsw);
        updateTitle(roomTitle, roomType);
        updateRoomRank();
    }

    private void initEvent() {
        initSpyGameListener();
        voiceTitleViewUI.callPet(v -> callPet());
    }

    @Override
    protected void handlePetInfo(PetInfoEntity info) {
        if (info == null) {
            if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                if (VoiceRoomConfig.getRight().canCallPet()) {
                    voiceTitleViewUI.showPetCall(true);
                }
            }
        } else {
            voiceTitleViewUI.showPetCall(false);
        }
    }

    private void callPet() {
    }

    private void updateRoomRank() {
        // The rank entry is shown only outside multi-screen mode and when the room right enables
        // it. Each click builds a new VoiceRankDialog, so none is cached.
        boolean show = (!VoiceRoomDataSourceManager.getInstance().isMultiScreen() &&
                VoiceRoomConfig.getRight().isRoomRankOpen());
        voiceTitleViewUI.setRoomRankVisible(show, v -> {
            VoiceRankDialog dialog = new VoiceRankDialog(mContext);
            dialog.show();
        });
    }

    @Override
    public void setRoomId(String roomId) {
        voiceTitleViewUI.setRoomId(roomId);
        VoiceRoomConfig.setRoomId(roomId);
        setRoomLevel();
    }

    @Override
    public void updateTitle(String title, String type) {
        this.curTitle = title;
        this.titleType = TextUtils.isEmpty(type) ? "" : type;
        voiceTitleViewUI.updateTitle(title);
        VoiceRoomConfig.setRoomType(type);
        VoiceRoomConfig.setRoomTitle(title);
        if (PositionHelper.isMaster()) {
            updateMasterUI();
        }
    }

    @Override
    public void updateOnLineNumber(int number) {
        voiceTitleViewUI.updateOnLineNumber(number);
    }

    @Override
    public void updateWifiState(boolean b) {
        voiceTitleViewUI.updateWifiState(b);
    }

    @Override
    public void setPassword(String password) {
        this.curPassword = password;
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null) {
            personalData.setCurPassword(this.curPassword);
        }
        GlobalUserState.getGlobalState().setPassword(password);
        VoiceRoomConfig.setPsw(password);
    }

    @Override
    public String getTitle() {
        return curTitle.trim();
    }

    @Override
    public String getTitleType() {
        return titleType.trim();
    }

    @Override
    public void updateMasterUI() {
        showMasterUI();
    }

    @Override
    public int getOnLineNumber() {
        return VoiceRoomDataSourceManager.getInstance().getOnLineUsersSize();
    }

    private void initSpyGameListener() {
        // The theme is chosen only when the dialog is first created, because the cached instance
        // keeps it. On Lollipop and above the material variant is used.
        voiceTitleViewUI.getBtnSpySetting().setOnClickListener(v -> {
            int theme = R.style.radius_dialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                theme = R.style.radius_dialog_material;
            }
            if (voiceSpySettingDialog == null) {
                voiceSpySettingDialog = new VoiceSpySettingDialog(mContext, theme);
            }
            // Returns while the dialog is open, so a second tap neither reopens it nor sends a
            // second setting-start message.
            if (voiceSpySettingDialog.isShowing()) return;
            voiceSpySettingDialog.show();
            VoiceSocketHelper.sendSpySettingStart();
        });
    }

    /**
     * The setting icon is only ever shown here, never hidden. showSpyButton is called for every
     * caller, whatever the seat.
     */
    public void showMasterUI() {
        if (PositionHelper.isMaster()) {
            voiceTitleViewUI.showSetting();
        }
        voiceTitleViewUI.showSpyButton();
    }

    private boolean showMasterUIFilter() {
        return (PositionHelper.isMaster() || VoiceRoomConfig.isIsOwnerRoom());
    }

    @Override
    public void destroy() {
        RxToolKit.UnRegister(this);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (voiceSpySettingDialog != null) {
            if (voiceSpySettingDialog.isShowing()) {
                voiceSpySettingDialog.dismiss();
            }
            voiceSpySettingDialog = null;
        }
        voiceTitleViewUI.destroy();
    }


    @Override
    public void handleServerEvent(VoiceMessageBean msg) {
        handleMessageEvent(msg);
    }

    @Override
    public void handleJoin(VoiceMessageBean msg) {
        boolean display = msg.display;
        EnterRoomResult.EnterRoomUserItem userItem = msg.userItem;
        if (userItem != null) {
            if (display) {
                if (userItem.ef == null || TextUtils.isEmpty(userItem.ef.type)) {
                    voiceTitleViewUI.showComeIn(userItem.name);
                }
            }
            updateOnLineNumber(getOnLineNumber());
            showMasterUI();
        }
    }

    @Override
    public void handleMultiJoin(VoiceMessageBean msg) {
        updateOnLineNumber(getOnLineNumber());
        showMasterUI();
    }

    @Override
    public void handleLeave(VoiceMessageBean msg) {
        // The count is refreshed for every leave, whichever seat was left.
        updateOnLineNumber(getOnLineNumber());
        int position = RoomSocketEngineHelper.getPositionFromJSON(msg.payload);
        // position 0 is the master seat
        if (position == 0) {
            setPetCallVisibility();
        }
    }

    @Override
    public void handleUpdateMaster(VoiceMessageBean msg) {
        setPetCallVisibility();
    }

    @Override
    public void handleChangePassword(VoiceMessageBean msg) {
        // A missing "password" key gives an empty string here, which then replaces the stored
        // password everywhere.
        String newPassword = msg.payload.optString("password");
        setPassword(newPassword);
    }

    @Override
    public void handleUpdateTitle(VoiceMessageBean msg) {
        updateTitle(VoiceRoomConfig.getRoomTitle(), VoiceRoomConfig.getRoomType());
    }

    @Override
    public void handleForceSeat(VoiceMessageBean msg) {
        handleUpSeat(msg);
        String userId = msg.payload.optString("user_id");
        if (PositionHelper.isSelf(userId)) {
            if (PositionHelper.isUpSeat()) {
                showBeUpSeat();
            }
        }
    }

    private void showBeUpSeat() {
        // Built and configured once, and later calls only reshow it, so the text and image are set
        // a single time.
        if (dialog == null) {
            dialog = new BasicTipDialog(mContext);
            dialog.setTitle(MessageUtils.getString(R.string.dialog_hint))
                    .setMsg(MessageUtils.getString(R.string.str_be_up_seat))
                    .setImage(R.mipmap.vocie_be_seat_bg)
                    .positive();
        }
        // Prevents stacking the same dialog twice when forced-seat messages arrive close together.
        if (dialog.isShowing()) return;
        dialog.show();
    }

    @Override
    public void handleUpSeat(VoiceMessageBean msg) {
        showMasterUI();
    }

    @Override
    public void handleDownSeat(VoiceMessageBean msg) {
        // Hides the setting icon before showMasterUI, which shows it again only if self is still
        // master.
        voiceTitleViewUI.getIvSetting().setVisibility(View.GONE);
        showMasterUI();
    }

    @Override
    public void handleKickOut(VoiceMessageBean msg) {
        updateOnLineNumber(getOnLineNumber());
    }

    @Override
    public void handleGetWords(VoiceMessageBean msg) {
        // The parsed words are passed on only while the settings dialog is open. Otherwise they
        // are dropped.
        VoiceWords voiceWords = GsonHelper.parseJsonToBean(msg.payload.toString(), VoiceWords.class);
        if (voiceSpySettingDialog != null && voiceSpySettingDialog.isShowing()) {
            voiceSpySettingDialog.handleGetSystemWords(voiceWords);
        }
    }

    @Override
    public void handleSpyGameStart(VoiceMessageBean msg) {
        // Does nothing unless config already marks the game as playing. The spy button is hidden
        // for everyone.
        if (VoiceRoomConfig.isIsPlaying()) {
            voiceTitleViewUI.hideSpyButton();
            // The master sees a card with both SpyConfig values and a fixed duration of 5.
            // Spectators off the seats get a describing tip. Seated players get no card here and
            // wait for their role assignment.
            if (PositionHelper.isMaster()) {
                voiceTitleViewUI.showMasterCard(MessageUtils.getString(R.string.str_voice_moment_describe),
                        VoiceRoomConfig.SpyConfig.getFirst(), VoiceRoomConfig.SpyConfig.getSecond(), 5);
            } else if (!PositionHelper.isUpSeat()) {
                voiceTitleViewUI.showTipMessage(MessageUtils.getString(R.string.str_voice_moment_describe),
                        MessageUtils.getString(R.string.str_voice_player_des_ing), null);
            }
        }
    }


    @Override
    public void handleAssignedRole(VoiceMessageBean msg) {
        // Only players get a card, showing their assigned role with the flag off. The payload
        // duration is integer-divided by 1000, so 15500 becomes 15.
        VoiceAssignedRole role = GsonHelper.parseJsonToBean(msg.payload.toString(), VoiceAssignedRole.class);
        if (PositionHelper.isPlayer()) {
            voiceTitleViewUI.showPlayerCard(MessageUtils.getString(R.string.str_voice_moment_describe), role.role, false, role.duration / 1000);
        }
    }

    @Override
    public void handleSpyGameSpeech(VoiceMessageBean msg) {
        // The master and spectators get the generic describing card with duration 0. Seated
        // players first get their role card with the flag off and duration -1.
        if (PositionHelper.isMaster() || !PositionHelper.isUpSeat()) {
            showStatusCardByRole(MessageUtils.getString(R.string.str_voice_moment_describe), 0);
        } else {
            String role = PersonalDataHelper.getPersonalData().getSelfRole();
            voiceTitleViewUI.showPlayerCard(MessageUtils.getString(R.string.str_voice_moment_describe), role, false, -1);
            VoiceSpySpeech speech = GsonHelper.parseJsonToBean(msg.payload.toString(), VoiceSpySpeech.class);
            // The card is replaced with the flag on only when the speaker position is self and not
            // dead. A speech duration of 30000 gives 30.
            if (PositionHelper.isSelfPosition(speech.position) && !speech.dead) {
                voiceTitleViewUI.showPlayerCard(MessageUtils.getString(R.string.str_voice_moment_describe), role, true, speech.duration / 1000);
            }
        }
    }

    @Override
    public void handleBeforeVote(VoiceMessageBean msg) {
        // Any pending alarm on the UI is cancelled before the vote card replaces the speech card.
        voiceTitleViewUI.cancelAlarm();
        VoiceSpyBeforeVote vote = GsonHelper.parseJsonToBean(msg.payload.toString(), VoiceSpyBeforeVote.class);
        String role = PersonalDataHelper.getPersonalData().getSelfRole();
        // isPlayer is tested before isMaster, so a position that satisfies both gets the player
        // card.
        if (PositionHelper.isPlayer()) {
            voiceTitleViewUI.showPlayerCard(MessageUtils.getString(R.string.str_voice_moment_vote), role, true, vote.duration / 1000);
        } else if (PositionHelper.isMaster()) {
            voiceTitleViewUI.showMasterCard(MessageUtils.getString(R.string.str_voice_moment_vote),
                    VoiceRoomConfig.SpyConfig.getFirst(), VoiceRoomConfig.SpyConfig.getSecond(), vote.duration / 1000);
        } else {
            voiceTitleViewUI.showTipMessage(MessageUtils.getString(R.string.str_voice_moment_vote),
                    MessageUtils.getString(R.string.str_voice_player_vote_ing), null);
        }
    }

    @Override
    public void handleSpyGameVoteResult(VoiceMessageBean msg) {
        VoiceSpyVoteResult result = GsonHelper.parseJsonToBean(msg.payload.toString(), VoiceSpyVoteResult.class);
        // Only a finished death-type result is handled, and every other result leaves the UI
        // untouched. The status card is hidden first because the PK or result view takes its
        // place.
        if (TextUtils.equals(result.type, "death") && result.finished) {
            voiceTitleViewUI.getStatusCardView().setVisibility(View.GONE);
            int duration = result.duration / 1000;
            if (result.positions != null && result.positions.size() > 0) {
                // Non-empty positions without need_pk end here with the card hidden and nothing
                // shown in its place.
                if (result.need_pk) {
                    if (PositionHelper.isPlayer()) {
                        // Players also get a PK dialog that dismisses itself when the count ends.
                        // Every viewer gets the PK view, and its callback restores the describing
                        // card with the same duration.
                        VoiceSpySystemMsgDialog dialog = new VoiceSpySystemMsgDialog(mContext);
                        dialog.showPK(result.positions);
                        dialog.startCount(duration, dialog::dismiss);
                    }
                    voiceTitleViewUI.showPK(result.positions, duration, () -> {
                        showStatusCardByRole(MessageUtils.getString(R.string.str_voice_moment_describe), duration);
                    });
                }
            } else {
                // An empty or null position list is the give-up case. Position -1 with an empty
                // role tells the result view that nobody was voted out.
                PLog.e(TAG, "give up vote: " + duration);
                voiceTitleViewUI.showVoteResult(-1, "", duration, () -> {
                    showStatusCardByRole(MessageUtils.getString(R.string.str_voice_moment_describe), duration);
                });
                if (PositionHelper.isPlayer()) {
                    VoiceSpySystemMsgDialog dialog = new VoiceSpySystemMsgDialog(mContext);
                    dialog.showGiveUp();
                    dialog.startCount(duration, dialog::dismiss);
                }
            }
        }
    }

    @Override
    public void handleDeathInfo(VoiceMessageBean msg) {
        VoiceSpyGameDeathInfo deathInfo = GsonHelper.parseJsonToBean(msg.payload.toString(), VoiceSpyGameDeathInfo.class);
        // Only the first death entry is shown, even when several are present. An empty or null
        // list shows nothing.
        if (deathInfo.death_info != null && deathInfo.death_info.size() > 0) {
            VoiceSpyGameDeathInfo.DeathInfo info = deathInfo.death_info.get(0);
            int position = info.killed;
            String role;
            // A role of exactly "undercover" gets the spy label, and any other value, including
            // null, gets the good-person label.
            if (TextUtils.equals("undercover", info.role)) {
                role = MessageUtils.getString(R.string.str_voice_role_spy);
            } else {
                role = MessageUtils.getString(R.string.goodman);
            }
            int duration = deathInfo.duration / 1000;
            voiceTitleViewUI.showVoteResult(position, role, duration, () -> {
                showStatusCardByRole(MessageUtils.getString(R.string.str_voice_moment_describe), duration);
            });
            // The out dialog is shown only to players and closes itself after the same number of
            // seconds as the result view.
            if (PositionHelper.isPlayer()) {
                VoiceSpySystemMsgDialog dialog = new VoiceSpySystemMsgDialog(mContext);
                dialog.showOut(position, role);
                dialog.startCount(duration, dialog::dismiss);
            }
        }
    }

    @Override
    public void handleSpyGameOver(VoiceMessageBean msg) {
        // The playing flag is cleared before showMasterUI, so the spy controls come back while
        // config already says no game is running.
        VoiceRoomConfig.setIsPlaying(false);
        showMasterUI();
        voiceTitleViewUI.getStatusCardView().setVisibility(View.GONE);
        VoiceSpyGameOverBean spyGameOverBean = GsonHelper.parseJsonToBean(msg.payload.toString(), VoiceSpyGameOverBean.class);
        // Only "undercover" and "people" show an ending. Any other win_type just hides the card.
        if (TextUtils.equals("undercover", spyGameOverBean.win_type)) {
            voiceTitleViewUI.gameOverSpyWin();
        } else if (TextUtils.equals("people", spyGameOverBean.win_type)) {
            voiceTitleViewUI.gameOverGoodWin();
        }
    }

    @Override
    public void handleSpyGameGuessWord(VoiceMessageBean msg) {
        VoiceSpyGuessWord guessWord = GsonHelper.parseJsonToBean(msg.payload.toString(), VoiceSpyGuessWord.class);
        // Every viewer sees the word view with an empty finish callback. Only the player whose
        // position matches self also gets the guess dialog.
        voiceTitleViewUI.showBombWord(guessWord.duration / 1000, () -> {
        });
        if (PositionHelper.isSelfPosition(guessWord.position)) {
            VoiceSpySystemMsgDialog systemMsgDialog = new VoiceSpySystemMsgDialog(mContext);
            systemMsgDialog.showGuessWord();
            systemMsgDialog.startCount(guessWord.duration / 1000, () -> {
                // The dialog may already have been closed by the time the count ends, so it is
                // dismissed only if it is still showing.
                if (systemMsgDialog.isShowing()) {
                    systemMsgDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void handleGuessWordResult(VoiceMessageBean msg) {
        VoiceSpyGuessWordResult guessWordResult = GsonHelper.parseJsonToBean(msg.payload.toString(), VoiceSpyGuessWordResult.class);
        // The result view gets the success flag and the duration in seconds, and its finish
        // callback does nothing.
        voiceTitleViewUI.showBombWordResult(guessWordResult.duration / 1000, guessWordResult.success, () -> {
        });
    }

    @Override
    public void handleUpdateConfig(VoiceMessageBean msg) {
        updateMasterUI();
        setRoomLevel();
        updateRoomRank();
    }

    @Override
    public void handleRestoreRoom(VoiceMessageBean msg) {
        // The status card is reset before anything is restored, so no card from before the restore
        // remains.
        voiceTitleViewUI.resetStatusCard();
        showMasterUI();
        // Parsed with the shared Gson instance directly, unlike the parseJsonToBean calls used
        // elsewhere.
        RestoreResult restoreResult = GsonHelper.getGson().fromJson(msg.payload.toString(), RestoreResult.class);
        // The room values are re-read from config and sent through setPassword and updateTitle, so
        // personal data, global state and the UI match config again.
        if (restoreResult.room_info != null) {
            curTitle = VoiceRoomConfig.getRoomTitle();
            titleType = VoiceRoomConfig.getRoomType();
            curPassword = VoiceRoomConfig.getPsw();
            setPassword(curPassword);
            updateTitle(curTitle, titleType);
            updateOnLineNumber(getOnLineNumber());
            updateRoomRank();
        }
        // Runs whether or not room_info was present, and restoreSpeech also accepts a null
        // game_info.
        restoreSpeech(restoreResult.game_info);
    }

    @Override
    public void handleChangeRoomOwner(VoiceMessageBean msg) {
        updateOnLineNumber(getOnLineNumber());
    }

    private void setPetCallVisibility() {
        // Unlike handlePetInfo, this can both show and hide the button. It is visible only when
        // self is master and the room right allows calling the pet.
        voiceTitleViewUI.showPetCall(VoiceRoomDataSourceManager.getInstance().selfIsMaster() &&
                VoiceRoomConfig.getRight().canCallPet());
    }

    private void restoreSpeech(RestoreResult.RestoreRoleMessage roleMessage) {
        // Restores anything only in a spy room with a game in progress.
        if (VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {
            if (PositionHelper.isMaster() || !PositionHelper.isUpSeat()) {
                showStatusCardByRole(MessageUtils.getString(R.string.str_voice_moment_describe), 0);
            } else {
                // For seated players a card comes back only if the restored current speaker is
                // self. Other seated players get no card. A duration of 45000 restores as 45.
                if (roleMessage != null && roleMessage.speech_info != null && roleMessage.speech_info.current != null) {
                    int position = roleMessage.speech_info.current.position;
                    int duration = roleMessage.speech_info.duration / 1000;
                    if (PositionHelper.isSelfPosition(position)) {
                        String role = PersonalDataHelper.getPersonalData().getSelfRole();
                        voiceTitleViewUI.showPlayerCard(MessageUtils.getString(R.string.str_voice_moment_describe), role, true, duration);
                    }
                }
            }
        }
    }

    private void showStatusCardByRole(String title, int duration) {
        // The status card depends on the seat: players get their role card with the flag off, the
        // master gets the SpyConfig card, and everyone else gets the describing tip.
        if (PositionHelper.isPlayer()) {
            String role = PersonalDataHelper.getPersonalData().getSelfRole();
            voiceTitleViewUI.showPlayerCard(title, role, false, duration);
        } else if (PositionHelper.isMaster()) {
            voiceTitleViewUI.showMasterCard(title,
                    VoiceRoomConfig.SpyConfig.getFirst(), VoiceRoomConfig.SpyConfig.getSecond(), duration);
        } else {
            // This branch ignores the title argument and always uses the describing title.
            voiceTitleViewUI.showTipMessage(MessageUtils.getString(R.string.str_voice_moment_describe),
                    MessageUtils.getString(R.string.str_voice_player_des_ing), null);
        }
    }


    private void setRoomLevel() {
        voiceTitleViewUI.setRoomLevel();
    }

    @Override
    public void onBackPressed(View.OnClickListener onClickListener) {

    }

    @Override
    public void onOnLineNumberClicked(View.OnClickListener onClickListener) {

    }

    @Override
    public void onSettingClicked(View.OnClickListener onClickListener) {

    }

    @Override
    public void onShareClicked(View.OnClickListener onClickListener) {

    }

    public void onSettingClick() {
        VoiceNewSettingActivity.Launch(mContext);
    }


    public void onShareClick() {
        // Uses curPassword, which setPassword and handleRestoreRoom update.
        VoiceInviteFriendDialog dialog = new VoiceInviteFriendDialog(mContext, curPassword);
        dialog.show();
    }

    public void onExitClick() {
        // Posts a different event type from the back icon's quit event.
        EventBus.getDefault().post(new VoiceEvent.VoiceRoomExitEvent2());
    }
}
