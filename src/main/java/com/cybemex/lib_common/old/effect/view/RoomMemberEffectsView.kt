/*
 * Plays one seat's member effects one at a time, including emotions, small games, flight emoji,
 * and poker or dice rounds. Events arrive at handleRoomEffectsEvent. Poker and dice events skip
 * the queue and drive their own inflated views, while other events are parked in mEventCache
 * whenever mIsRunning is set. Most effects read GIF bytes on a worker pool and pass a Task back
 * through mEffectsContext.post to one shared RoomGifImageView. The finish callback (run) or a
 * timed post then calls handleNext, which frees the view and dispatches the oldest cached event.
 * bindEffectsContext must be called before any event arrives, since every handler posts through
 * mEffectsContext.
 */
package com.cybemex.lib_common.old.effect.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.garteria.PLog
import com.garteria.StreamToolKit
import com.garteria.ThreadToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.effect.ApkResourceManager
import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.effect.EffectsUtils
import com.cybemex.lib_common.old.effect.event.RoomEffectEvent
import com.cybemex.lib_common.old.utils.GameScoreReflection
import com.cybemex.lib_tools.old.MemoryCache
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.io.InputStream

class RoomMemberEffectsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), Runnable {

    /**
     * Declared lateinit, so reading it before bindEffectsContext throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mEffectsContext: RoomEffectsContext

    /**
     * Set when an effect takes the view and reset only in handleNext and onDetachedFromWindow;
     * while it is true, ordinary events are queued instead of played.
     */
    private var mIsRunning = false
    /**
     * Filled by updateWidthAndHeight and used as the layout size of the GIF, egg and points views;
     * both stay 0 until that call.
     */
    private var mWidth = 0
    private var mHeight = 0
    private var mPinkEggGameView: ImageView? = null
    private var mBlueEggGameView: ImageView? = null
    private var mPointsGameView: ImageView? = null
    private var mPokerViewNew: RoomPokerCardView? = null
    private var mDiceViewNew: RoomDiceView? = null
    private var mDragonBallView: RoomDragonBallView? = null
    private var mGifView: RoomGifImageView? = null

    /**
     * Kept first in, first out: handleNext always takes index 0.
     */
    private val mEventCache = mutableListOf<RoomEffectEvent.RoomMemberEffect>()
    /**
     * Holds the type of the effect now playing and is emptied by handleNext; canClear reads it,
     * and a change of type drops existing poker and dice views.
     */
    private var mCurType = ""
    /**
     * Only one poker or dice timeout is kept; each new round event cancels the previous one before
     * posting its own.
     */
    private var mGameNewClearRunnable: GameNewClearRunnable? = null
    /**
     * Seat index sent with RoomEffectClear; it stays -1 unless a caller sets it.
     */
    var position = -1

    // Posted after the queue runs dry; asks for the effects of this seat to be cleared
    private val mClearRunnable = Runnable {
        if (canClear()) {
            EventBus.getDefault().post(RoomEffectEvent.RoomEffectClear(position))
        }
    }

    companion object {
        val TAG = "RoomMemberEffectsView"
    }

    fun bindEffectsContext(context: RoomEffectsContext) {
        this.mEffectsContext = context
    }

    private fun createRoomGifImageView(): RoomGifImageView {
        val view = RoomGifImageView(context)
        view.layoutParams = LayoutParams(mWidth, mHeight).apply {
            // The finish listener is this view's run(), so the end of every GIF playback leads to
            // handleNext.
            view.setFinishListener(this@RoomMemberEffectsView)
            gravity = Gravity.CENTER
        }
        return view
    }

    // Removes the poker/dice view once its maximum stay time is over
    inner class GameNewClearRunnable(val position: Int) : Runnable{
        override fun run() {
            removeGameNewView(position)
        }
    }

    /**
     * Drops both poker and dice views whichever is shown, cancels the pending timeout, records the
     * release for the seat and then advances the queue, which also resets mIsRunning.
     */
    fun removeGameNewView(position: Int) {
        removePokerCardView()
        removeDiceGameView()
        mEffectsContext.remove(mGameNewClearRunnable)
        mEffectsContext.recordManualReleaseByGameNew(position)
        handleNext()
    }

    private fun handlePokerGameNew(event: RoomEffectEvent.RoomMemberEffect) {
        if (mPokerViewNew == null) {
            removePokerCardView()
            mPokerViewNew = LayoutInflater.from(context).inflate(R.layout.layout_poker_game_new, null, false) as RoomPokerCardView
            val height = event.height
            val width = event.width
            mPokerViewNew!!.layoutParams = FrameLayout.LayoutParams(width, height)
            addView(mPokerViewNew)
            mPokerViewNew!!.dynamicMeasure(event.type, width, height)
        }
        // Cancelling and reposting means each event restarts the stay timer; with maxStayTime
        // 30000 and events at 0 s and 20 s, removal happens at 50 s.
        mGameNewClearRunnable?.let {
            mEffectsContext.remove(it)
        }
        mGameNewClearRunnable = GameNewClearRunnable(event.position)
        mEffectsContext.post(mGameNewClearRunnable!!, event.maxStayTime)
        // "pop_v2" shows the initial state and opens the result with false only for the own seat,
        // "show" opens it for everyone with true, and "give_up" removes the view at once; any
        // other action only restarts the timer.
        if (TextUtils.equals(event.action, "pop_v2")) {
            mPokerViewNew!!.showInitStatus(event.self)
            if (event.self) {
                mPokerViewNew!!.openPokerCard(event.lastResult, false)
            }
        } else if (TextUtils.equals(event.action, "show")) {
            mPokerViewNew!!.showInitStatus(event.self)
            mPokerViewNew!!.openPokerCard(event.lastResult, true)
        } else if (TextUtils.equals(event.action, "give_up")) {
            removeGameNewView(event.position)
        }
    }

    /**
     * Follows the same steps as the poker handler, using the dice layout and openDice.
     */
    private fun handleDiceGameNew(event: RoomEffectEvent.RoomMemberEffect) {
        if (mDiceViewNew == null) {
            removeDiceGameView()
            mDiceViewNew = LayoutInflater.from(context).inflate(R.layout.layout_dice_game_new, null, false) as RoomDiceView
            val height = event.height
            val width = event.width
            mDiceViewNew!!.layoutParams = FrameLayout.LayoutParams(width, height)
            addView(mDiceViewNew)
            mDiceViewNew!!.dynamicMeasure(event.type, width, height)
        }
        mGameNewClearRunnable?.let {
            mEffectsContext.remove(it)
        }
        mGameNewClearRunnable = GameNewClearRunnable(event.position)
        mEffectsContext.post(mGameNewClearRunnable!!, event.maxStayTime)
        if (TextUtils.equals(event.action, "pop_v2")) {
            mDiceViewNew!!.showInitStatus(event.self)
            if (event.self) {
                mDiceViewNew!!.openDice(event.lastResult, false)
            }
        } else if (TextUtils.equals(event.action, "show")) {
            mDiceViewNew!!.showInitStatus(event.self)
            mDiceViewNew!!.openDice(event.lastResult, true)
        } else if (TextUtils.equals(event.action, "give_up")) {
            removeGameNewView(event.position)
        }
    }

    /**
     * The dragon ball view is created once and reused; with duration 2000 and lastFrameDuration
     * 1500, it is stopped and the queue advances after 3500 ms.
     */
    private fun handleDragonBallGame(duration: Long, event: RoomEffectEvent.RoomMemberEffect) {
        if (mDragonBallView == null) {
            mDragonBallView = RoomDragonBallView(this)
        }
        mDragonBallView?.play(event.lastFrame)
        mEffectsContext.post({
            mDragonBallView?.stop()
            handleNext()
        }, duration + event.lastFrameDuration)
    }

    /**
     * Starts the egg GIF at scale 1.5, then 800 ms later overlays the result image with an
     * animation whose fillAfter keeps its end state; run() removes that image when the GIF
     * finishes.
     */
    private fun handleGiftEggBlue(event: RoomEffectEvent.RoomMemberEffect, data: ByteArray) {
        startGifTask(RoomGifImageView.Task(data, event.repeatTime, event.duration, 1.5f))
        mEffectsContext.post({
            EffectsUtils.removeViewIfNeed(this@RoomMemberEffectsView, mBlueEggGameView)
            mBlueEggGameView = ImageView(context)
            mBlueEggGameView!!.layoutParams = FrameLayout.LayoutParams(mWidth, mHeight)
            addView(mBlueEggGameView)
            mBlueEggGameView!!.setImageResource(GameScoreReflection.blueEggToImageId(event.lastFrame))
            val animation = AnimationUtils.loadAnimation(context, R.anim.anim_game_egg)
            animation.fillAfter = true
            mBlueEggGameView!!.startAnimation(animation)
        }, 800)
    }

    private fun handleGiftEggPink(event: RoomEffectEvent.RoomMemberEffect, data: ByteArray) {
        startGifTask(RoomGifImageView.Task(data, event.repeatTime, event.duration, 1.5f))
        mEffectsContext.post({
            EffectsUtils.removeViewIfNeed(this@RoomMemberEffectsView, mPinkEggGameView)
            mPinkEggGameView = ImageView(context)
            mPinkEggGameView!!.layoutParams = FrameLayout.LayoutParams(mWidth, mHeight)
            addView(mPinkEggGameView)
            mPinkEggGameView!!.setImageResource(GameScoreReflection.pinkEggToImageId(event.lastFrame))
            val animation = AnimationUtils.loadAnimation(context, R.anim.anim_game_egg)
            animation.fillAfter = true
            mPinkEggGameView!!.startAnimation(animation)
        }, 800)
    }

    /**
     * Plays no GIF: the score image is added empty, filled and animated on the next post, then
     * removed after 500 plus lastFrameDuration ms, and then the queue advances.
     */
    private fun handlePointsGame(event: RoomEffectEvent.RoomMemberEffect) {
        EffectsUtils.removeViewIfNeed(this, mPointsGameView)
        mPointsGameView = ImageView(context)
        mPointsGameView!!.layoutParams = FrameLayout.LayoutParams(mWidth, mHeight)
        addView(mPointsGameView)
        mEffectsContext.post({
            mPointsGameView!!.setImageResource(GameScoreReflection.scoreToImageId(event.lastFrame))
            val animation = AnimationUtils.loadAnimation(context, R.anim.anim_game_score)
            animation.fillAfter = true
            mPointsGameView!!.startAnimation(animation)
        })
        mEffectsContext.post({
            EffectsUtils.removeViewIfNeed(this@RoomMemberEffectsView, mPointsGameView)
            handleNext()
        }, 500 + event.lastFrameDuration)
    }

    /**
     * Runs on the worker pool and prefers the packaged asset stream over the URL stream. Bytes are
     * cached in MemoryCache by event.type, so a cache hit skips reading. Every failure path uses
     * handleNextPost so the queue still advances.
     */
    private fun handleEmotion(event: RoomEffectEvent.RoomMemberEffect) {
        ThreadToolKit.postIntoWorkerPool(Runnable {
            try {
                val emotion = EffectsManager.GetEmotion(event.type)
                if (emotion == null) {
                    handleNextPost()
                    return@Runnable
                }
                var `is`: InputStream? = ApkResourceManager.GetApkAssetEmotionInputStream(event.type)
                if (`is` == null) {
                    `is` = EffectsManager.GetEmotionInputStream(event.url)
                }
                var array = MemoryCache.getInstance().getBytesFromMemory(event.type)
                try {
                    if (array == null) {
                        array = StreamToolKit.readStream(`is`)
                        MemoryCache.getInstance().putBytesToMemoryCache(event.type, array)
                    }
                } finally {
                    try {
                        `is`!!.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                val data = array
                if (data == null) {
                    handleNextPost()
                    return@Runnable
                }
                // Hands the view work back through mEffectsContext.post, so the worker thread
                // never touches the GIF view itself.
                mEffectsContext.post({
                    startGifTask(RoomGifImageView.Task(data, event.repeatTime, event.duration, emotion.scaleAndroid))
                })
            } catch (e: Exception) {
                e.printStackTrace()
                handleNextPost()
            }
        })
    }

    /**
     * A type with no small-game manifest is skipped right away.
     */
    private fun handleSmallGame(event: RoomEffectEvent.RoomMemberEffect) {
        val manifest = mEffectsContext.getSmallGame(event.type) ?: run {
            handleNextPost()
            return
        }
        ThreadToolKit.postIntoWorkerPool(Runnable {
            try {
                var data: ByteArray? = null
                var scale = manifest.scaleAndroid
                try {
                    // For url_action games the URL is rewritten on the manifest object from
                    // lastFrame; for example, an extract game with lastFrame 3 reads
                    // "gif/game/extract/extract_3.gif" at scale 1.4.
                    if (manifest.url_action) {
                        if (event.isExtract) {
                            manifest.url = "gif/game/extract/extract_" + event.lastFrame + ".gif"
                            scale = 1.4f
                        } else if (event.isFruitMachine) {
                            manifest.url = "gif/game/fruit/fruit_" + event.lastFrame + ".gif"
                            scale = 1.2f
                        }
                    }
                    if (!TextUtils.isEmpty(manifest.url)) {
                        val `is` = context.assets.open(manifest.url)
                        data = `is`.use { StreamToolKit.readStream(it) }
                    }
                } catch (e: Exception) {
                }

                // A failed or empty asset read leaves data null, which selects the branch without
                // GIF data below.
                val finalScale = scale
                mEffectsContext.post({
                    // Picks a frame creator that appends the result frame; score and egg games
                    // return early to their own handlers, and the score handler ignores gifData.
                    data?.let { gifData ->
                        val task = RoomGifImageView.Task(gifData, event.repeatTime, event.duration, finalScale)
                        if (event.isSmallDiceGame) {
                            task.mFrameCreator = EffectsUtils.DiceGameFrameCreator(context, event.lastFrame, event.lastFrameDuration)
                        } else if (event.isGuessGame) {
                            task.mFrameCreator = EffectsUtils.GuessGameFrameCreator(context, event.lastFrame, event.lastFrameDuration)
                        } else if (event.isOptMachineGame) {
                            task.mFrameCreator = EffectsUtils.OctopusMachineGameFrameCreator(context, event.lastFrame, event.lastFrameDuration, event.width, event.height)
                        } else if (event.isLotteryGame) {
                            task.mFrameCreator = EffectsUtils.LotteryGameFrameCreator(context, event.lastFrame, event.lastFrameDuration, event.width, event.height)
                        } else if (event.isCoinGame) {
                            task.mFrameCreator = EffectsUtils.CoinGameFrameCreator(context, event.lastFrame, event.lastFrameDuration)
                        } else if (event.isScoreGame) {
                            handlePointsGame(event)
                            return@post
                        } else if (event.isEggBlue) {
                            handleGiftEggBlue(event, gifData)
                            return@post
                        } else if (event.isEggPink) {
                            handleGiftEggPink(event, gifData)
                            return@post
                        }
                        startGifTask(task)
                    } ?: run {
                        // Without GIF data, only dragon ball games still play, using the manifest
                        // duration; all other types just advance the queue.
                        if (event.isDragonBall) {
                            handleDragonBallGame(manifest.duration.toLong(), event)
                        } else {
                            handleNext()
                        }
                    }
                })
            } catch (e: IOException) {
                e.printStackTrace()
                handleNextPost()
            }
        })
    }

    /**
     * Reads only from packaged assets, with no URL fallback, and always plays at scale 1.
     */
    private fun handleFlightEmoji(event: RoomEffectEvent.RoomMemberEffect) {
        ThreadToolKit.postIntoWorkerPool(Runnable {
            try {
                val `is`: InputStream = ApkResourceManager.GetApkAssetEmotionInputStream(event.type)
                        ?: run {
                            handleNextPost()
                            return@Runnable
                        }

                // The stream is already open at this point, so it is closed below even when cached
                // bytes are used.
                var data = MemoryCache.getInstance().getBytesFromMemory(event.type)
                if (data == null) {
                    data = StreamToolKit.readStream(`is`)
                    MemoryCache.getInstance().putBytesToMemoryCache(event.type, data)
                }
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                val array = data
                if (array == null) {
                    handleNextPost()
                    return@Runnable
                }
                mEffectsContext.post({
                    startGifTask(RoomGifImageView.Task(array, event.repeatTime, event.duration, 1f))
                })
            } catch (e: IOException) {
                e.printStackTrace()
                handleNextPost()
            }
        })
    }

    private fun handleGameNew(event: RoomEffectEvent.RoomMemberEffect) {
        if (event.isPokerCardGame) {
            handlePokerGameNew(event)
        } else if (event.isDiceGameNew) {
            handleDiceGameNew(event)
        }
    }

    /**
     * Only stores the size; views that already exist keep their old layout params.
     */
    fun updateWidthAndHeight(width: Int, height: Int) {
        mHeight = height
        mWidth = width
    }

    /**
     * Poker and dice events skip the queue check: they set mIsRunning even while another effect
     * plays, and a change of type drops the old game views. Other events are cached while busy,
     * otherwise they mark the view busy and dispatch by kind.
     */
    fun handleRoomEffectsEvent(event: RoomEffectEvent.RoomMemberEffect) {
        if (event.isGameNew) {
            mIsRunning = true
            if (!TextUtils.equals(mCurType, event.type)) {
                removeDiceGameView()
                removePokerCardView()
            }
            mCurType = event.type
            handleGameNew(event)
            return
        }

        if (mIsRunning) {
            mEventCache.add(event)
            PLog.i(TAG, "add event into cache")
            return
        } else {
            mIsRunning = true
        }

        mCurType = event.type

        if (event.isEmotion) {
            handleEmotion(event)
        } else if (event.isSmallGame) {
            handleSmallGame(event)
        } else if (event.isFlightEmoji) {
            handleFlightEmoji(event)
        } else if (event.isGameNew) {
            handleGameNew(event)
        }
    }

    /**
     * Creates the GIF view on first use and applies the task scale at once, but defers start to a
     * post; any exception advances the queue.
     */
    fun startGifTask(task: RoomGifImageView.Task) {
        try {
            if (mGifView == null) {
                mGifView = createRoomGifImageView()
                addView(mGifView)
                PLog.i(TAG, "create a new GifView")
            }
            mGifView?.scaleX = task.scale
            mGifView?.scaleY = task.scale
            mEffectsContext.post({
                mGifView?.start(task)
            })
        } catch (e: Exception) {
            e.printStackTrace()
            handleNextPost()
        }
    }

    /**
     * Uses the same steps as startGifTask, passing the post block in trailing lambda form.
     */
    fun startGifTaskWithBitmap(task: RoomGifImageView.Task) {
        try {
            if (mGifView == null) {
                mGifView = createRoomGifImageView()
                addView(mGifView)
                PLog.i(TAG, "create a new GifView")
            }
            mGifView?.scaleX = task.scale
            mGifView?.scaleY = task.scale
            mEffectsContext.post {
                mGifView?.start(task)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            handleNextPost()
        }
    }

    /**
     * Frees the view, then dispatches the oldest cached event, which now sees mIsRunning false and
     * plays instead of being queued again. With an empty queue it removes any pending clear and
     * posts a new one for 10000 ms, so only the latest clear is pending.
     */
    private fun handleNext() {
        PLog.i(TAG, "handleNext ")
        mCurType = ""
        mIsRunning = false
        if (mEventCache.isEmpty()) {
            PLog.i(TAG, "cache is empty")
            mEffectsContext.remove(mClearRunnable)
            mEffectsContext.post(mClearRunnable, 1000 * 10)
        } else {
            val event = mEventCache.removeAt(0)
            PLog.i(TAG, "use event from cache")
            handleRoomEffectsEvent(event)
        }
    }

    /**
     * Defers handleNext through mEffectsContext; worker-thread and error paths use this.
     */
    private fun handleNextPost() {
        mEffectsContext.post({
            handleNext()
        })
    }

    /**
     * Called as the GIF finish listener; it removes both egg result images before moving to the
     * next event.
     */
    override fun run() {
        PLog.i(TAG, "onGifFinish")
        EffectsUtils.removeViewIfNeed(this, mBlueEggGameView)
        EffectsUtils.removeViewIfNeed(this, mPinkEggGameView)
        mBlueEggGameView = null
        mPinkEggGameView = null
        handleNext()
    }

    // Poker and dice games clear themselves through GameNewClearRunnable
    private fun canClear(): Boolean {
        // Apart from the two game types, a clear goes ahead only when nothing is running; for
        // example, an empty mCurType with mIsRunning false returns true.
        if (TextUtils.equals(mCurType, "poker")) {
            return false
        }
        if (TextUtils.equals(mCurType, "dice_v2")) {
            return false
        }
        return !mIsRunning
    }

    /**
     * Drops the game and GIF views, the running flag and every queued event, so the next event
     * after reattaching recreates its views.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeDiceGameView()
        removePokerCardView()
        EffectsUtils.removeViewIfNeed(this, mGifView)
        mGifView = null
        mIsRunning = false
        mEventCache.clear()
        PLog.i(TAG, "clear effectsView")
    }

    /**
     * mPokerViewNew is nulled after removal, so the next poker event inflates a new view.
     */
    private fun removePokerCardView() {
        EffectsUtils.removeViewIfNeed(this, mPokerViewNew)
        mPokerViewNew = null
    }

    private fun removeDiceGameView() {
        EffectsUtils.removeViewIfNeed(this, mDiceViewNew)
        mDiceViewNew = null
    }

}
