/*
 * Context wrapper that an activity installs as its base, so that code holding that activity or a
 * context derived from it can reach shared conversation state through turn or invoke. It keeps the
 * bound launch, a cache of sender profiles updated from incoming messages, and listener lists fed
 * by the notify methods. It also owns one MediaPlayer for voice messages. executeAudioPlayTask
 * stops current playback, downloads the file if it is not on disk, and tracks each requested
 * message in audioPlayCacheTaskMap until completion or clearing; isAudioPlaying and the audio
 * listeners' start/finish callbacks follow that map.
 */
package com.cybemex.lib_common.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.garteria.StorageToolKit;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.chat.listener.ConversationAudioPlayListener;
import com.cybemex.lib_common.chat.listener.ConversationContextListener;
import com.cybemex.lib_common.chat.task.ConversationAudioFileDownloadTask;
import com.cybemex.lib_common.chat.task.ConversationAudioPlayTask;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.mirezo.ToolKit;
import com.mirezo.action.Action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConversationContext extends ContextWrapper {

    private static final String TAG = "ConversationContext";

    private ConversationLaunch mLaunch;

    /**
     * A plain list that lock does not guard; only the user map is synchronized.
     */
    private final List<ConversationContextListener> listeners = new ArrayList<>();
    /**
     * Guards conversationUserMap only.
     */
    private final Object lock = new Object();
    /**
     * False until playAudio first runs, with or without success; from then on playAudio resets the
     * player before setDataSource.
     */
    private boolean hasStart = false;

    //Task
    private final Map<String, ConversationAudioFileDownloadTask> audioFileDownloadTaskMap = new HashMap<>();
    /**
     * Message ids requested for playback: an entry is added when play is requested, even while the
     * file is still downloading, and removed on completion or by clearAudioPlayCacheTask.
     */
    private final Map<String, ConversationAudioPlayTask> audioPlayCacheTaskMap = new HashMap<>();
    /**
     * Notified with start and finish events per message id.
     */
    private final List<ConversationAudioPlayListener> audioPlayListeners = new LinkedList<>();
    /**
     * Sender profiles keyed by user id; the last write wins.
     */
    private final Map<String,ConversationUser> conversationUserMap = new HashMap<>();
    //AudioPlay
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public ConversationContext(Context base) {
        super(base);
    }

    /**
     * Returns true only when a cached user's name, sex or icon differs from the message and
     * isAfter(msg.created_at) is false; the entry is then replaced by one stamped with the message
     * time. Example: cached "Ann", message says "Anna", isAfter false → replaced, true. A first
     * sighting is cached without create_at and returns false. Integer.parseInt throws
     * NumberFormatException if the sender sex is not numeric.
     */
    public boolean recordMsg(ConversationMsg msg){
        boolean isNeed = false;
        ConversationUser conversationUser = getUser(msg.getMsgUserId());
        if(conversationUser != null){
            boolean needChange = !conversationUser.isEqual(msg.getMsgUserId(),msg.getMsgUserName(),Integer.parseInt(msg.getMsgUserSex()),msg.getMsgUserIcon());
            if(needChange){
                if(!conversationUser.isAfter(msg.created_at)){
                    isNeed = true;
                    //修改用户信息
                    ConversationUser newConversationUser = new ConversationUser();
                    newConversationUser.userId = msg.getMsgUserId();
                    newConversationUser.userSex = Integer.parseInt(msg.getMsgUserSex());
                    newConversationUser.userName = msg.getMsgUserName();
                    newConversationUser.userHead = msg.getMsgUserIcon();
                    newConversationUser.create_at = msg.created_at;
                    addUser(newConversationUser.userId,newConversationUser);
                    LogHelper.printLog("record user changed: " + newConversationUser);
                }
            }
        }else{
            ConversationUser newConversationUser = new ConversationUser();
            newConversationUser.userId = msg.getMsgUserId();
            newConversationUser.userSex = Integer.parseInt(msg.getMsgUserSex());
            newConversationUser.userName = msg.getMsgUserName();
            newConversationUser.userHead = msg.getMsgUserIcon();
            addUser(newConversationUser.userId,newConversationUser);
        }
        return isNeed;
    }

    /**
     * Replaces any existing entry for userId.
     */
    public void addUser(String userId,ConversationUser user){
        synchronized (lock){
            conversationUserMap.put(userId,user);
        }
    }

    public ConversationUser getUser(String userId){
        synchronized (lock){
            return conversationUserMap.get(userId);
        }
    }

    /**
     * The activity sets this before entering the conversation and creating the view.
     */
    public void bindLaunch(ConversationLaunch mLaunch) {
        this.mLaunch = mLaunch;
    }

    public ConversationLaunch getLaunch() {
        return mLaunch;
    }

    public void register(ConversationContextListener listener) {
        listeners.add(listener);
    }

    public void unregister(ConversationContextListener listener) {
        listeners.remove(listener);
    }

    public void registerAudioPlayListener(ConversationAudioPlayListener listener) {
        this.audioPlayListeners.add(listener);
    }

    public void unregisterAudioPlayListener(ConversationAudioPlayListener listener) {
        this.audioPlayListeners.remove(listener);
    }

    /**
     * On disk: notify start, record the task, play. Not on disk and already downloading: only
     * record the play task, and the pending download's callback plays it. Not downloading: record
     * both tasks and start the download. Its callback plays only if the play task still exists, so
     * a stop or pause meanwhile cancels playback. Because each call first stops playback and
     * clears all tasks, only the latest request plays.
     */
    public void executeAudioPlayTask(String msgId, String url) {
        String filePath = ConversationStorageHelper.getRecordAudioFilePath(this, msgId);
        // Clears every pending play task, so listeners of an earlier message get onFinishAudioPlay
        // before the new start.
        stopAudioPlay();
        if (!StorageToolKit.fileIsExits(filePath)) {
            if (audioFileDownloadTaskMap.containsKey(msgId)) {//正在下载
                audioPlayCacheTaskMap.put(msgId, new ConversationAudioPlayTask(filePath));
            } else {//需要下载
                audioFileDownloadTaskMap.put(msgId, new ConversationAudioFileDownloadTask(url));
                audioPlayCacheTaskMap.put(msgId, new ConversationAudioPlayTask(filePath));
                ConversationDownloadHelper.downloadFile(url, filePath, (e) -> {
                    // Removed before the play check, so a later request for the same id is no
                    // longer treated as a download in progress.
                    audioFileDownloadTaskMap.remove(msgId);
                    ConversationAudioPlayTask audioPlayTask = audioPlayCacheTaskMap.get(msgId);
                    if (audioPlayTask != null) {
                        for (ConversationAudioPlayListener listener : this.audioPlayListeners) {
                            listener.onStartAudioPlay(msgId);
                        }
                        playAudio(audioPlayTask.getLocalFilePath(), (p) -> {
                            removeAudioPlayTask(msgId);
                        });
                    }
                });
            }
        } else {
            //direct play
            for (ConversationAudioPlayListener listener : this.audioPlayListeners) {
                listener.onStartAudioPlay(msgId);
            }
            audioPlayCacheTaskMap.put(msgId, new ConversationAudioPlayTask(filePath));
            playAudio(filePath, (p) -> {
                removeAudioPlayTask(msgId);
            });
        }
    }

    /**
     * Used as the completion callback: drops the entry so isAudioPlaying turns false, then tells
     * the listeners.
     */
    public void removeAudioPlayTask(String msgId) {
        audioPlayCacheTaskMap.remove(msgId);
        for (ConversationAudioPlayListener listener : this.audioPlayListeners) {
            listener.onFinishAudioPlay(msgId);
        }
    }

    /**
     * Sends finish for every pending id, including ones still downloading, before emptying the
     * map.
     */
    private void clearAudioPlayCacheTask() {
        ToolKit.travelMap(audioPlayCacheTaskMap, (k, v) -> {
            for (ConversationAudioPlayListener listener : audioPlayListeners) {
                listener.onFinishAudioPlay(k);
            }
        });
        audioPlayCacheTaskMap.clear();
    }

    /**
     * Plays the local audio file and calls the listener when playback completes or cannot start.
     *
     * @param path    local audio file path
     * @param listener completion listener
     */
    private void playAudio(String path, MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // MediaPlayer accepts setDataSource only in its idle state. A player that has already
        // played or failed must be reset, while a fresh one is already idle.
        if (hasStart) {
            mediaPlayer.reset();
        }
        try {
            LogHelper.printLog("playAudio start" + path);
            mediaPlayer.setDataSource(path);
            // prepare() is synchronous and blocks the calling thread. On IOException nothing plays
            // and the completion callback runs at once.
            mediaPlayer.prepare();
            // Set on each call, so the shared player's callback always belongs to the latest
            // message.
            mediaPlayer.setOnCompletionListener((mp) -> {
                LogHelper.printLog("playAudio finish " + path);
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            });
            mediaPlayer.start();
            hasStart = true;
        } catch (IOException e) {
            e.printStackTrace();
            hasStart = true;
            if (listener != null) {
                listener.onCompletion(mediaPlayer);
            }
        }
    }

    /**
     * Pauses the player but clears all tasks, so listeners get finish events and isAudioPlaying
     * returns false for every id.
     */
    public void pauseAudioPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        clearAudioPlayCacheTask();
    }

    /**
     * True from the request until completion or clearing, including while the file is still
     * downloading.
     */
    public boolean isAudioPlaying(String msgId) {
        return audioPlayCacheTaskMap.containsKey(msgId);
    }

    /**
     * Acts only while playing; a paused player is left as it is. hasStart stays true, so the next
     * playAudio resets it anyway.
     */
    public void stopAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        }
    }

    /**
     * Used before each new play request and by the activity at teardown.
     */
    public void stopAudioPlay() {
        stopAudio();
        clearAudioPlayCacheTask();
    }

    //NOTIFY
    public void notifySendMessage(String content) {
        // Each notify method forwards to every registered listener in registration order.
        for (ConversationContextListener listener : listeners) {
            listener.onSendTextMessage(content);
        }
    }

    public void notifySendAudio(String msgId, String path, long time) {
        for (ConversationContextListener listener : listeners) {
            listener.onSendAudio(msgId, path, time);
        }
    }

    public void notifySendPictureFromCamera() {
        for (ConversationContextListener listener : listeners) {
            listener.onSendPictureFromCamera();
        }
    }

    public void notifySendPictureFromStorage() {
        for (ConversationContextListener listener : listeners) {
            listener.onSendPictureFromStorage();
        }
    }

    public void notifyResendMessage(ConversationMsgWrapper msg) {
        for (ConversationContextListener listener : listeners) {
            listener.onReSendMessage(msg);
        }
    }

    public void notifyEnterRoom(String roomId, String password, String roomName) {
        for (ConversationContextListener listener : listeners) {
            listener.onEnterRoom(roomId, password, roomName);
        }
    }

    /**
     * invoke
     */
    public static void invoke(Context context, Action<ConversationContext> action) {
        // Does nothing when no ConversationContext is in the chain or the action is null.
        ConversationContext messageContext = turn(context);
        if (messageContext != null && action != null) {
            action.func(messageContext);
        }
    }

    public static void invokeActivity(Context context, Action<Activity> action) {
        Activity activity = turnActivity(context);
        if (action != null && activity != null) {
            action.func(activity);
        }
    }

    /**
     * Follows getBaseContext and returns the first ConversationContext found. Example: for an
     * activity whose base is this wrapper, the activity is not a ConversationContext, so one step
     * yields its base, which is returned. Returns null once the walk reaches a context that is not
     * a ContextWrapper.
     */
    public static ConversationContext turn(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ConversationContext) {
                return (ConversationContext) context;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    public static Activity turnActivity(Context context) {
        return AppDecorateKt.turnContextIntoActivity(context);
    }

}
