/*
 * Holds shared room effect state for the panels: the user's own and master positions, room level
 * and rights, the small-game list, and a canSend flag. Receiving a game or emotion effect sets
 * canSend to false, broadcasts RoomGameEffectCanShowEvent, and posts a delayed callback on the
 * handler. After the animation's length that callback sets canSend back to true and broadcasts
 * again. Animation length comes from summing GIF frame delays or from manifest values. destroy()
 * releases the handler, which drops pending re-enable callbacks, and frees the small-game manager.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garteria.StreamToolKit;
import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.SmallGameListManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.cybemex.lib_common.old.effect.event.RoomGameEffectCanShowEvent;
import com.cybemex.lib_common.old.effect.gif.GifDecoder;
import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_tools.old.MemoryCache;
import com.mirezo.action.Destroyable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 动画的管理上下文
 */
public class RoomEffectsContext implements Destroyable {

    private static final String TAG = "RoomEffectsContext";
    private final SafeHandler mSafeHandler = new SafeHandler();

    private final Context mContext;
    private final SmallGameListManager mSmallGameManager;

    private long mLastSendEffectsTime = 0;

    /**
     * These defaults are only exposed through getters and are not used by the duration code here.
     */
    private final long mSmallGameDefaultDuration = 3500;
    private final long mEmotionDefaultDuration = 1500;

    private boolean mPokerIsShown = false;

    public RoomEffectsContext(Context context) {
        mContext = context;
        mSmallGameManager = new SmallGameListManager(context);
    }

    public void updatePositionData(int selfPosition, int masterPosition, boolean selfIsAvailablePosition) {
        Log.i(TAG, "updatePositionData: " + selfPosition + ", selfIsAvailablePosition: " + selfIsAvailablePosition);
        mSelfPosition = selfPosition;
        mMasterPosition = masterPosition;
        mSelfIsAvailablePosition = selfIsAvailablePosition;
    }

    /**
     * -1 means updatePositionData has not run yet, so no event position, which the console
     * compares against, will match it.
     */
    private int mSelfPosition = -1;
    private int mMasterPosition = -1;
    private boolean mSelfIsAvailablePosition = false;

    /* 房间等级 */
    private int mCurRoomLevel = 0;

    public void updateRoomLevel(int curRoomLevel) {
        Log.i(TAG, "updateRoomLevel: ");
        mCurRoomLevel = curRoomLevel;
    }

    public int getCurRoomLevel() {
        return mCurRoomLevel;
    }

    private EnterRoomResult.RoomRight mRight;

    public void updateRoomRight(EnterRoomResult.RoomRight right) {
        Log.i(TAG, "updateRoomRight: ");
        mRight = right;
    }

    public EnterRoomResult.RoomRight getRight() {
        return mRight;
    }

    public SmallGameManiFest.SmallGame getSmallGame(String type) {
        return mSmallGameManager.find(type);
    }

    public List<SmallGameManiFest.SmallGame> getSmallGameList() {
        return mSmallGameManager.getSmallGameList();
    }

    public void post(Runnable runnable) {
        post(runnable, 0);
    }

    public void remove(Runnable runnable) {
        mSafeHandler.remove(runnable);
    }

    /**
     * Runnables run on mSafeHandler after the delay in milliseconds; post(runnable) uses a delay
     * of 0.
     */
    public void post(Runnable runnable, long duration) {
        mSafeHandler.postDelay(runnable, duration);
    }

    public Context getContext() {
        return mContext;
    }

    public void recordLastSendEffectsTime(long timestamp) {
        mLastSendEffectsTime = timestamp;
    }

    public long getLastSendEffectsTime() {
        return mLastSendEffectsTime;
    }

    public int getSelfPosition() {
        return mSelfPosition;
    }

    public int getMasterPosition() {
        return mMasterPosition;
    }

    public boolean isSelfIsAvailablePosition() {
        return mSelfIsAvailablePosition;
    }

    public boolean isPokerIsShown() {
        return mPokerIsShown;
    }

    public void setPokerIsShown(boolean pokerIsShown) {
        mPokerIsShown = pokerIsShown;
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
        if (mSmallGameManager != null) {
            mSmallGameManager.destroy();
        }
    }

    /**
     * This is also the first step of both receive paths below.
     */
    public void recordSendTimeByGame() {
        canSend = false;
        EventBus.getDefault().post(new RoomGameEffectCanShowEvent(canSend));
    }

    /**
     * Only a release at the user's own position turns sending back on.
     */
    public void recordManualReleaseByGameNew(int position) {
        if (getSelfPosition() == position) {
            canSend = true;
            EventBus.getDefault().post(new RoomGameEffectCanShowEvent(canSend));
        }
    }

    /**
     * For example, a 1200 ms animation with repeatTime 3 and stayTime 500 keeps canSend false for
     * 1200 * 3 + 500 = 4100 ms.
     */
    public void recordReceiveTimeByGame(String type, int repeatTime, long stayTime) {
        recordSendTimeByGame();
        long duration = getSmallGameAnimDuration(getSmallGame(type));
        duration = duration * repeatTime + stayTime;
        post(() -> {
            canSend = true;
            EventBus.getDefault().post(new RoomGameEffectCanShowEvent(canSend));
        }, duration);
    }

    public void recordReceiveTimeByEmotion(String type, String url) {
        recordSendTimeByGame();
        long duration = getEmotionAnimDuration(type, url);
        post(() -> {
            canSend = true;
            EventBus.getDefault().post(new RoomGameEffectCanShowEvent(canSend));
        }, duration);
    }

    /**
     * Type "points" always takes 500 ms. A non-empty url is read from app assets and its GIF frame
     * delays are summed; if reading throws an IOException, bytes stays null and the result is 0.
     * Without a url, the manifest's duration is used.
     */
    private long getSmallGameAnimDuration(EmotionManiFest.Emotion emotion) {
        if (TextUtils.equals(emotion.type, "points")) {
            return 500;
        }
        long duration = 0;
        if (!TextUtils.isEmpty(emotion.url)) {
            byte[] bytes = null;
            try {
                bytes = StreamToolKit.readStream(MainApplication.get().getApplicationContext().getAssets().open(emotion.url));
            } catch (IOException e) {
            }
            if (bytes != null) {
                GifDecoder decoder = new GifDecoder();
                decoder.read(bytes);
                for (int i = 0; i < decoder.getFrameCount(); i++) {
                    duration += decoder.getDelay(i);
                }
            }
        } else {
            duration = emotion.duration;
        }
        return duration;
    }

    private int getEmotionAnimDuration(String type, String path) {
        // The APK asset stream is tried first, with EffectsManager's stream as the fallback.
        // Decoded bytes are cached in memory under the type, so later calls for that type skip
        // reading the stream.
        InputStream inputStream = ApkResourceManager.GetApkAssetEmotionInputStream(type);
        if (inputStream == null) {
            inputStream = EffectsManager.GetEmotionInputStream(path);
        }
        byte[] data = MemoryCache.getInstance().getBytesFromMemory(type);
        if (data == null) {
            data = StreamToolKit.readStream(inputStream);
            MemoryCache.getInstance().putBytesToMemoryCache(type, data);
        }
        GifDecoder decoder = new GifDecoder();
        decoder.read(data);
        int delay = 0;
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            delay += decoder.getDelay(i);
        }
        return delay;
    }

    public long getEmotionDefaultDuration() {
        return mEmotionDefaultDuration;
    }

    public long getSmallGameDefaultDuration() {
        return mSmallGameDefaultDuration;
    }

    /**
     * This field is public and starts true. Besides the methods above, any holder of this object
     * can read or set it directly.
     */
    public boolean canSend = true;

}
