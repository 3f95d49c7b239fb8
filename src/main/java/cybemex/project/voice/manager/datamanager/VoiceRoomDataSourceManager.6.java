package cybemex.project.voice.manager.datamanager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import androidx.lifecycle.LifecycleOwner;

import com.R;
import com.garteria.PLog;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.engine.context.DataSourceContextCompat;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.engine.context.VoiceRoomContextCompat;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion;
import com.cybemex.lib_common.old.model.voice.model.VoiceAssignedRole;
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyStart;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyVoteResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceWords;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.voice.handler.LightWeightDataSourceObserver;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.mirezo.ToolKit;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.api.VoiceSocketHelper;
import cybemex.project.voice.data.VoiceRoomDataSource;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.manager.ResourceUtils;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.view.IBulletMessageManager;
import org.json.JSONObject;

/**
 * Turns voice room socket messages into seat and personal state changes and chat system messages.
 * Observers in mLightWeightDataSourceObservers are keyed by an Integer and are notified of game
 * emotions.
 */
public class VoiceRoomDataSourceManager extends AbstractSocketMessageHandler implements VoiceRoomContextCompat, LifecycleOwner, IBulletMessageManager {

    private final Map<Integer, LightWeightDataSourceObserver> mLightWeightDataSourceObservers = new HashMap<>();

    private final DataSourceContextCompat dataSource = new VoiceRoomDataSource();

    /**
     * msgId must not be null, since it is unboxed; -1 updates state but adds no chat message. The
     * seat item is always reset, and the local personal data only when the seat is this user.
     */
    private void handleUnFreeStyle(Long msgId, EnterRoomResult.EnterRoomUserItem user) {
        user.state = "";
        user.speaking = false;
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null && PositionHelper.isSelf(user.id)) {
            personalData.setFreeStyle(false);
            personalData.setSpeaking(false);
        }
        if (needMsg() && msgId.longValue() != -1L) {
            if (PositionHelper.isMaster(user.position)) {
                addMessage(msgId, SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3),
                        MessageUtils.getString(R.string.str_voice_un_free_style_master)));
            } else {
                addMessage(msgId, SystemMessageItem.createSystemMessage(
                        MainApplication.getInstance().getResources().getColor(R.color.color_5FFFE3),
                        MessageUtils.getString(R.string.str_voice_un_free_style, user.position,
                                AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name))));
            }
        }
    }

    @Override
    public void handleSmallGame(VoiceMessageBean item) {
        ServerActionShowGameEmotion bean = GsonHelper.parseJsonToBean(item.payload.toString(), ServerActionShowGameEmotion.class);
        if (bean == null || bean.data == null) {
            return;
        }
        // Payloads with code 1039 or 1020 add no chat message, but the observers at the end are
        // still notified.
        if (bean.data.code != 1039 && bean.data.code != 1020) {
            String gameKey = item.payload.optString("mark");
            int score = 0;
            // When res is present it must be a plain integer, or parseInt throws; an empty res
            // means a score of 0.
            if (!TextUtils.isEmpty(bean.data.res)) {
                score = Integer.parseInt(bean.data.res);
            }
            int pos = bean.position;

            EnterRoomResult.EnterRoomUserItem user = findUserByPosition(pos);
            if (user != null && !TextUtils.isEmpty(user.id)) {
                String name;
                if (user.name != null) {
                    name = AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name);
                } else {
                    name = "[" + user.position + "]" + MessageUtils.getString(R.string.string_gift_board_text1);
                }
                // Only the "points" mark produces a chat message; other marks only reach the
                // observers.
                if (gameNeedAddMessage(gameKey)) {
                    SystemMessageItem msg =
                            SystemMessageItem.createSmallGameGifMessage(pos + 1, gameKey, score, name);
                    msg.setUser(user);
                    msg.setGroupImage(bean.group_image);
                    addMessage(Long.valueOf(item.msg_id), msg);
                }
            } else {
                PLog.e("VoiceRoomDataSourceManager", "handleSmallGame: user is null");
            }
        }

        ToolKit.travelMap(mLightWeightDataSourceObservers, (integer, dataSourceObserver) -> dataSourceObserver.onServerActionShowGameEmotion(bean));
    }

    /**
     * key存放座位号
     */
    private final Map<Integer, ServerActionGameActionResult> mGameNewBeanMap = new HashMap<>();

    /**
     * This is the live map, not a copy, so changes made by callers affect the stored seat results.
     */
    public Map<Integer, ServerActionGameActionResult> getGameNewBeanMap() {
        return mGameNewBeanMap;
    }

    public void releaseGameNewBean() {
        PLog.i("VoiceRoomDataSourceManager", "GameNew---releaseMap");
        mGameNewBeanMap.clear();
    }

    public void saveGameNewBean(ServerActionGameActionResult value) {
        if (value == null || value.data == null) return;
        PLog.i("VoiceRoomDataSourceManager", "GameNew---savePosition:" + value.position);
        mGameNewBeanMap.put(value.position, value);
    }

    public void removeGameNewBean(int pos) {
        if (mGameNewBeanMap.containsKey(pos)) {
            PLog.i("VoiceRoomDataSourceManager", "GameNew---removePosition:" + pos);
            mGameNewBeanMap.remove(pos);
        }
    }

    @Override
    public void handleGameActionResult(VoiceMessageBean value) {
        ServerActionGameActionResult bean = GsonHelper.parseJsonToBean(value.payload.toString(), ServerActionGameActionResult.class);
        if (bean == null || bean.data == null) {
            return;
        }

        // Every parsed result is stored before the action is checked, so a "give_up" is saved and
        // then removed at once and leaves its seat empty.
        try {
            saveGameNewBean(bean);
            EnterRoomResult.EnterRoomUserItem user;
            String userName;
            if (TextUtils.equals(bean.action, "pop_v2")) {
                if (TextUtils.equals(bean.type, "poker")) {
                    SystemMessageItem systemMessage = SystemMessageItem.createSystemMessage(-1,
                            MessageUtils.getString(R.string.str_poker_reset_msg));
                    // The reset flag is read when the posted task runs, not here.
                    safeHandler.postSafely(() -> {
                        if (bean.data.reset) {
                            getInstance().addMessage(System.currentTimeMillis(), systemMessage, true);
                        }
                    });
                }
                user = getInstance().findUserByPosition(bean.position);
                if (user != null) {
                    userName = AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name);
                    // Names longer than 8 chars become the first 6 plus "...". A 10-char name
                    // shows as 9 chars; an 8-char name is kept whole.
                    if (userName.length() > 8) {//截取名字
                        userName = userName.substring(0, 6) + "...";
                    }
                    String text;
                    if (PositionHelper.isMaster(bean.position)) {
                        Integer smallGameActionMasterDes = ResourceUtils.getSmallGameActionMasterDes(bean.type);
                        // -1 means no text exists for this game type, so no message is added.
                        if (smallGameActionMasterDes != -1) {
                            text = MessageUtils.getString(smallGameActionMasterDes,
                                    userName);
                            safeHandler.postSafely(() -> {
                                // Action and give-up messages are keyed by the current time, while
                                // "show" results below use the server msg_id.
                                getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, text), true);
                            });
                        }

                    } else {
                        Integer smallGameActionDes = ResourceUtils.getSmallGameActionDes(bean.type);
                        if (smallGameActionDes != -1) {
                            text = MessageUtils.getString(smallGameActionDes,
                                    bean.position, userName);
                            safeHandler.postSafely(() -> {
                                getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, text), true);
                            });
                        }

                    }
                }

            } else if (TextUtils.equals(bean.action, "give_up")) {
                removeGameNewBean(bean.position);
                String giveUp;
                if (PositionHelper.isMaster(bean.position)) {
                    giveUp = MessageUtils.getString(R.string.str_poker_give_up_msg_master);
                } else {
                    giveUp = MessageUtils.getString(R.string.str_poker_give_up_msg,
                            bean.position);
                }
                safeHandler.postSafely(() -> {
                    getInstance().addMessage(System.currentTimeMillis(), SystemMessageItem.createSystemMessage(-1, giveUp), true);
                });
            } else if (TextUtils.equals(bean.action, "show")) {
                int position = bean.position;
                user = getInstance().findUserByPosition(position);
                if (user != null) {
                    userName = AppLifecycleDataStore.INSTANCE.GetUserName(user.id, user.name);

                    String cards_str = "";
                    if (TextUtils.equals("poker", bean.type)) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < bean.data.cards.size(); i++) {
                            // Each card is "suit-point", for example "2-12" gives 【♥Q】 and "3-10"
                            // gives 【♣10】. A card without "-" throws and is swallowed by the catch
                            // below, so no message is shown.
                            String[] split = bean.data.cards.get(i).split("-");
                            String result = "";
                            switch (split[0]) {
                                case "1":
                                    result = "【♠";
                                    break;
                                case "2":
                                    result = "【♥";
                                    break;
                                case "3":
                                    result = "【♣";
                                    break;
                                case "4":
                                    result = "【♦";
                                    break;
                            }
                            String point = "";
                            switch (split[1]) {
                                case "1":
                                    point = "A";
                                    break;
                                case "11":
                                    point = "J";
                                    break;
                                case "12":
                                    point = "Q";
                                    break;
                                case "13":
                                    point = "K";
                                    break;
                                default:
                                    point = split[1];
                            }
                            result += point;
                            result += "】";
                            builder.append(result);

                            // Cards are joined with "," and no separator follows the last one.
                            if (i < bean.data.cards.size() - 1) {
                                builder.append(",");
                            }
                        }
                        cards_str = builder.toString();

                    } else if (TextUtils.equals("dice_v2", bean.type)) {
                        StringBuilder cardsBuilder = new StringBuilder();
                        for (int i = 0; i < bean.data.cards.size(); i++) {
                            String card = bean.data.cards.get(i);
                            // Dice values are shown as they arrive, for example 3 and 5 give
                            // "【3】,【5】".
                            cardsBuilder.append("【" + card + "】");
                            if (i < bean.data.cards.size() - 1) {
                                cardsBuilder.append(",");
                            }
                        }
                        cards_str = cardsBuilder.toString();
                    }

                    if (userName.length() > 8) {//截取名字
                        userName = userName.substring(0, 6) + "...";
                    }
                    String text;
                    if (PositionHelper.isMaster(position)) {
                        Integer smallGameResultMasterDes = ResourceUtils.getSmallGameResultMasterDes(bean.type);
                        if (smallGameResultMasterDes != -1) {
                            text = MessageUtils.getString(smallGameResultMasterDes,
                                    userName, cards_str);
                            safeHandler.postSafely(() -> {
                                getInstance().addMessage(Long.valueOf(value.msg_id), SystemMessageItem.createSystemMessage(-1, text), true);
                            });
                        }

                    } else {
                        Integer smallGameResultDes = ResourceUtils.getSmallGameResultDes(bean.type);
                        if (smallGameResultDes != -1) {
                            text = MessageUtils.getString(smallGameResultDes,
                                    position, userName, cards_str);
                            safeHandler.postSafely(() -> {
                                getInstance().addMessage(Long.valueOf(value.msg_id), SystemMessageItem.createSystemMessage(-1, text), true);
                            });
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e("VoiceRoomDataSourceManager", "error occur when handle small game in voice room");
        }

    }

    private boolean gameNeedAddMessage(String key) {
        if ("points".equals(key)) {
            return true;
        }
        return false;
    }


    @Override
    public void handleSpyStartConfig() {
        // The configuring and configured flags are always set as opposites by the start and stop
        // handlers.
        getSpyConfig().setIsConfiging(true);
        getSpyConfig().setIsConfiged(false);
    }

    @Override
    public void handleGetWords(VoiceMessageBean bean) {
        // New words are sent back only while no configuration is in progress, together with the
        // current spy settings.
        if (!getSpyConfig().isIsConfiging()) {
            VoiceWords voiceWords = GsonHelper.parseJsonToBean(bean.payload.toString(), VoiceWords.class);
            VoiceSocketHelper.sendSpySettingUpdate(getSpyConfig().isAddOneSpy(),
                    getSpyConfig().isSetSpyToGhost(),
                    getSpyConfig().isCanInsertMic(),
                    getSpyConfig().isCanGuessWord(),
                    voiceWords.first, voiceWords.second);
        }
    }

    @Override
    public void handleSpyUpdateConfig(VoiceMessageBean bean) {

        VoiceSpyConfigBean configBean = new VoiceSpyConfigBean();
        // optString yields "" when a word is missing.
        configBean.first = bean.payload.optString("first");
        configBean.second = bean.payload.optString("second");

        if (bean.payload.has("config")) {
            JSONObject configObj = bean.payload.optJSONObject("config");
            if (configObj != null) {
                // The undercover block must be present whenever config parses. The configuring
                // flags change only when config is present.
                VoiceRoomConfigBean configData = GsonHelper.getGson().fromJson(configObj.toString(), VoiceRoomConfigBean.class);
                if (configData != null) {
                    configBean.can_cut_speaker = configData.can_cut_speaker;
                    configBean.can_guess = configData.undercover.can_guess;
                    configBean.has_ghost = configData.undercover.has_ghost;
                    configBean.more_undercover = configData.undercover.more_undercover;
                    getSpyConfig().setIsConfiging(configData.undercover.configing);
                    getSpyConfig().setIsConfiged(configData.undercover.configed);
                }
            }
        }

        // A new config bean is always stored, so without a "config" object its flags keep the
        // bean's defaults.
        getSpyConfig().setSpyConfig(configBean);
    }

    @Override
    public void handleSpyStopConfig() {
        getSpyConfig().setIsConfiging(false);
        getSpyConfig().setIsConfiged(true);
    }

    @Override
    public void handleSpyGamePrepare(VoiceMessageBean messageBean) {
        // A missing "position" reads as 0 through optInt.
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(messageBean.payload.optInt("position"));
        if (user == null || TextUtils.isEmpty(user.id)) {
            PLog.e("VoiceRoomDataSourceManager", "handleSpyGamePrepare: user is null");
            return;
        }
        user.prepared = true;
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null && PositionHelper.isSelf(user.id)) {
            personalData.setPrepared(true);
        }
    }

    @Override
    public void handleSpyGameUnPrepare(VoiceMessageBean messageBean) {
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(messageBean.payload.optInt("position"));
        if (user == null || TextUtils.isEmpty(user.id)) {
            PLog.e("VoiceRoomDataSourceManager", "handleSpyGameUnPrepare: user is null");
            return;
        }
        user.prepared = false;
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null && PositionHelper.isSelf(user.id)) {
            personalData.setPrepared(false);
        }
    }

    @Override
    public void handleSpyGameStart(VoiceMessageBean bean) {
        try {
            VoiceSpyStart data = GsonHelper.parseJsonToBean(bean.payload.toString(), VoiceSpyStart.class);
            getSpyConfig().setSpyStart(data);
            // Marks the room as playing and drops any pending seat request once the game begins.
            dataSource.getVoiceConfig().setIsPlaying(true);
            RoomTempManager.INSTANCE.cancelSeatApply();
        } catch (Exception e) {
            PLog.e("VoiceRoomDataSourceManager", "handleSpyGameStart error:" + e.getMessage());
        }
    }

    @Override
    public void handleAssignedRole(VoiceMessageBean bean) {
        VoiceAssignedRole data = GsonHelper.parseJsonToBean(bean.payload.toString(), VoiceAssignedRole.class);
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData != null) {
            personalData.setSelfRole(data.role);
        }
    }

    @Override
    public void handleSpyGameVoteResult(VoiceMessageBean value) {
        VoiceSpyVoteResult bean = GsonHelper.parseJsonToBean(value.payload.toString(), VoiceSpyVoteResult.class);
        if (TextUtils.equals(bean.type, "death") && bean.finished) {
            // No positions means everyone gave up their vote, so a single centred notice replaces
            // the per-seat breakdown.
            if (bean.positions == null || !(bean.positions.size() > 0)) {
                //投票全部弃票
                addMessage(Long.valueOf(value.msg_id), SystemMessageItem.createSpyGameMessage(MessageUtils.getString(R.string.str_voice_vote_result),
                        MessageUtils.getString(R.string.str_voice_vote_msg_give_up), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
                return;
            }
            StringBuilder sb = new StringBuilder();
            // Each entry maps a voted seat to the seats that voted for it.
            for (int id : bean.vote_info.keySet()) {
                List<Integer> voters = bean.vote_info.get(id);
                StringBuilder sbVoters = new StringBuilder();
                for (int voter : voters) {
                    sbVoters.append(voter);
                    // Voters are joined with "、", and the trailing separator is removed below. [2,
                    // 5] becomes "2、5"; each voter list is expected to hold at least one seat.
                    sbVoters.append("、");
                }

                // A positive id is a real target; zero or below collects the seats that gave up
                // their vote.
                if (id > 0) {
                    //非弃票票型
                    String sub = sbVoters.deleteCharAt(sbVoters.length() - 1).toString();
                    sb.append(MessageUtils.getString(R.string.str_voice_vote_msg, sub, id));
                    sb.append("\n");
                } else {
                    //弃票
                    String sub = sbVoters.deleteCharAt(sbVoters.length() - 1).toString();
                    sb.append(MessageUtils.getString(R.string.str_voice_vote_msg_give_up_number, sub));
                    sb.append("\n");
                }
            }

            // When a pk follows, the last "\n" is kept so the pk line starts on its own line;
            // otherwise it is stripped.
            if (bean.need_pk) {
                //进入pk环节
                if (bean.positions != null && bean.positions.size() >= 2) {
                    // Tied seats are listed in ascending order, for example [7, 3] is shown as 3
                    // then 7.
                    Collections.sort(bean.positions);
                    String msg;
                    if (bean.positions.size() == 2) {
                        // toString keeps only the text of the HTML, so the bold styling does not
                        // reach the message.
                        msg = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold, bean.positions.get(0), bean.positions.get(1))).toString();
                    } else {
                        StringBuilder sbPos = new StringBuilder();
                        for (Integer pos : bean.positions) {
                            sbPos.append(pos);
                            sbPos.append("、");
                        }
                        String sub = sbPos.deleteCharAt(sbPos.length() - 1).toString();
                        msg = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold_more, sub)).toString();
                    }
                    sb.append(msg);
                }
            } else {
                sb.deleteCharAt(sb.length() - 1);
            }

            // The breakdown is left-aligned because it spans several lines, unlike the centred
            // give-up notice.
            addMessage(Long.valueOf(value.msg_id), SystemMessageItem.createSpyGameMessage(MessageUtils.getString(R.string.str_voice_vote_result), sb.toString(), Gravity.LEFT));
        }
    }

}
