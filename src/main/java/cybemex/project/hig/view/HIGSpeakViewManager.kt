/*
 * Shows who is speaking as avatar cards inside a container that is added to the given root view
 * and can be dragged. mSpeaker names the full-size card in the bottom slot, and mLastSpeaker names
 * the earlier card, which is shrunk and faded. add() does its work on the handler. A different
 * speaker is accepted only once STAY_TIME_MIN has passed without an accepted or repeated add();
 * otherwise the call is logged and dropped. Each card removes itself STAY_TIME_MAX after its last
 * refresh, and mItemViews caches one inflated view per speaker.
 */
package cybemex.project.hig.view

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.R
import com.garteria.PLog
import com.garteria.PicassoUtils
import com.garteria.view.ScreenUtils
import com.mirezo.action.Destroyable
import cybemex.project.common.utils.SafeHandler
import cybemex.project.voice.component.VoiceRoomViewContext

class HIGSpeakViewManager : Destroyable {

    private val TAG = "HIGSpeakView"

    private val STAY_TIME_MAX = 5000L
    private val STAY_TIME_MIN = 1000L
    private val TRANS_TIME = 500L

    private val rootView: ViewGroup

    private val CONTAINER_HEIGHT = ScreenUtils.dip2px(90F)
    private val CONTAINER_WIDTH = ScreenUtils.dip2px(100F)
    private val ITEM_HEIGHT = ScreenUtils.dip2px(50F)
    private val ITEM_CHANGE = 0.6F


    private var mSpeaker = ""
    private var mLastSpeaker = ""

    private val mContainer: ViewGroup
    private val mItemViews = mutableMapOf<String, View>()
    private val mItemViewRemoveRunnable = mutableMapOf<String, Runnable>()

    /**
     * Becomes false for STAY_TIME_MIN after each accepted or repeated add(); mChangeCanShowStatus
     * sets it back to true.
     */
    private var mCanShowAnotherItem = true

    private val mSafeHandler = SafeHandler()

    private val mChangeCanShowStatus = Runnable {
        mCanShowAnotherItem = true
    }

    /**
     * Records whether the container has been placed at its default spot. It is set by the first
     * card shown and cleared in destroy(), so a dragged position is kept until then.
     */
    private var mLocation = false

    private var mSpeakViewLocation = ""

    constructor(rootView: ViewGroup, mViewContext: VoiceRoomViewContext?) {
        this.rootView = rootView
        mContainer = LayoutInflater.from(this.rootView.context).inflate(R.layout.layout_hig_speak_view, this.rootView, false) as ViewGroup
        this.rootView.addView(mContainer)
        // Drag the speak container around, keeping it inside the root view
        mContainer.setOnTouchListener { v, event ->
            val rawX = event.rawX.toInt()
            val rawY = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // lastX and lastY hold the raw screen position from the previous event,
                    // including ACTION_DOWN, so these offsets are per-event deltas.
                    val offsetX = rawX - lastX
                    val offsetY = rawY - lastY
                    var x = mContainer.x + offsetX
                    var y = mContainer.y + offsetY

                    // Clamp example: with a root 1080px wide and a container 300px wide, a
                    // computed x of 900 becomes 780, which keeps the right edge inside the root.
                    if (x < 0) {
                        x = 0F
                    } else if (x > this.rootView.width - mContainer.width) {
                        x = (this.rootView.width - mContainer.width).toFloat()
                    }
                    if (y < 0) {
                        y = 0F
                    } else if (y + mContainer.height > this.rootView.height) {
                        y = (this.rootView.height - mContainer.height).toFloat()
                    }
                    mContainer.x = x
                    mContainer.y = y
                    mViewContext?.updateTouchSpeakingStatus(true)
                }
                MotionEvent.ACTION_CANCEL -> {
                    mViewContext?.updateTouchSpeakingStatus(false)
                }
                MotionEvent.ACTION_DOWN -> {
                    mViewContext?.updateTouchSpeakingStatus(true)
                }
                MotionEvent.ACTION_UP -> {
                    mViewContext?.updateTouchSpeakingStatus(false)
                }
                else -> {
                }
            }
            lastX = rawX
            lastY = rawY
            // Returning true consumes every event, so the container receives the whole gesture.
            true
        }
    }

    fun add(speaker: String?) {
        speaker ?: return
        mSafeHandler.post {
            // A repeat from the current speaker only extends that card's lifetime and restarts the
            // minimum gap; no card is added or moved.
            if (TextUtils.equals(speaker, mSpeaker)) {
                resetCanShowAnotherItemTime()
                resetRemoveItemTime(speaker)
                return@post
            }
            if (mCanShowAnotherItem) {
                resetCanShowAnotherItemTime()
                addInner(speaker)
            } else {
                PLog.i(TAG, "drop speaker:$speaker")
            }
        }
    }

    private fun addView(speaker: String): View {
        // Looks up or inflates this speaker's card and attaches it if detached. The methods below
        // call it repeatedly to reach the same cached view.
        var speakerView: View? = mItemViews[speaker]
        if (speakerView == null) {
            speakerView = LayoutInflater.from(mContainer.context).inflate(R.layout.layout_hig_speak_view_item, mContainer, false)
            mItemViews[speaker] = speakerView
        }
        if (speakerView.parent == null) {
            mContainer.addView(speakerView)
        }
        // The first card after creation or after destroy() places the container from
        // mSpeakViewLocation, using rootView's height at that moment.
        if (!mLocation) {
            updateDefaultViewLocation()
            mLocation = true
        }
        mContainer.visibility = View.VISIBLE
        return speakerView
    }

    private fun removeView(speaker: String) {
        val speakerView = mItemViews[speaker]
        if (speakerView != null && speakerView.parent != null) {
            mContainer.removeView(speakerView)
            // Scale and alpha are reset because a returning speaker reuses this cached view, which
            // moveMessage may have shrunk to ITEM_CHANGE.
            speakerView.scaleX = 1F
            speakerView.scaleY = 1F
            speakerView.alpha = 1F
            if (mContainer.childCount == 0) {
                mContainer.visibility = View.GONE
            }
        }
    }

    private fun addInner(speaker: String) {
        // If no one is current, the new card is simply added. Otherwise the current card moves up,
        // after any earlier card is removed. Example: A is shown and B arrives, so A moves up and
        // B is added; then C arrives, so A is removed, B moves up and C is added.
        if (TextUtils.isEmpty(mSpeaker)) {
            addMessage(speaker)
        } else {
            if (!TextUtils.isEmpty(mLastSpeaker)) {
                removeMessage(mLastSpeaker)
                moveMessage(mSpeaker)
                addMessage(speaker)
            } else {
                moveMessage(mSpeaker)
                addMessage(speaker)
            }
        }
    }

    private fun addMessage(speaker: String) {
        mSpeaker = speaker
        startSpeakAnim(addView(speaker).findViewById(R.id.speaking_anim))
        PicassoUtils.loadImage(null, speaker, addView(speaker).findViewById(R.id.speaking_head), R.mipmap.default_head)
        addView(speaker).x = 0F
        // The card starts at CONTAINER_HEIGHT, below the container, then slides up to the bottom
        // slot at CONTAINER_HEIGHT - ITEM_HEIGHT (40dp).
        addView(speaker).y = CONTAINER_HEIGHT.toFloat()
        addView(speaker).animate()?.translationY((CONTAINER_HEIGHT - ITEM_HEIGHT).toFloat())?.setDuration(TRANS_TIME)?.start()
        resetRemoveItemTime(speaker)
    }

    private fun moveMessage(speaker: String) {
        mLastSpeaker = speaker
        stopSpeakAnim(addView(speaker).findViewById(R.id.speaking_anim))
        addView(speaker).y = (CONTAINER_HEIGHT - ITEM_HEIGHT).toFloat()
        // The card shrinks and fades to 0.6 and shifts left by (1 - 0.6) × 100dp / 2 = 20dp and up
        // by (1 - 0.6) × 40dp / 2 = 8dp.
        addView(speaker).animate()?.translationX(-(1F - ITEM_CHANGE) * CONTAINER_WIDTH / 2)?.translationY(-(1F - ITEM_CHANGE) * (CONTAINER_HEIGHT - ITEM_HEIGHT) / 2)?.setDuration(TRANS_TIME)?.alpha(ITEM_CHANGE)?.scaleX(ITEM_CHANGE)?.scaleY(ITEM_CHANGE)?.start()
        resetRemoveItemTime(speaker)
    }

    private fun removeMessage(speaker: String) {
        // Clears whichever slot names this speaker, so a later add() sees the correct empty or
        // filled slots.
        if (TextUtils.equals(mSpeaker, speaker)) {
            mSpeaker = ""
        }
        if (TextUtils.equals(mLastSpeaker, speaker)) {
            mLastSpeaker = ""
        }
        stopSpeakAnim(addView(speaker).findViewById(R.id.speaking_anim))
        removeView(speaker)
    }

    private fun startSpeakAnim(view: ImageView?) {
        view?.setImageResource(R.drawable.drawable_hig_anim)
        (view?.drawable as AnimationDrawable).start()
    }

    private fun stopSpeakAnim(view: ImageView?) {
        // The running animation is stopped before the static mic frame replaces it.
        if (view?.drawable is AnimationDrawable) {
            (view.drawable as AnimationDrawable).stop()
        }
        view?.setImageResource(R.drawable.drawable_hig_mic_anim_0)
    }

    private fun resetCanShowAnotherItemTime() {
        mCanShowAnotherItem = false
        // Cancelling the pending runnable means only the latest window counts. For example, calls
        // at 0ms and 800ms keep new speakers out until 1800ms.
        mSafeHandler.removeCallbacks(mChangeCanShowStatus)
        mSafeHandler.postDelayed(mChangeCanShowStatus, STAY_TIME_MIN)
    }

    private fun resetRemoveItemTime(speaker: String) {
        // Keeps one removal runnable per speaker: the old one is cancelled and a new one is
        // posted, so a card disappears 5000ms after its last add or move.
        mItemViewRemoveRunnable[speaker]?.let {
            mSafeHandler.removeCallbacks(it)
        }
        mItemViewRemoveRunnable[speaker] = Runnable {
            removeMessage(speaker)
        }
        mItemViewRemoveRunnable[speaker]?.let {
            mSafeHandler.postDelayed(it, STAY_TIME_MAX)
        }
    }

    private var lastX = 0
    private var lastY = 0

    fun updateViewLocation(location: String) {
        // The location is only stored here. It takes effect when updateDefaultViewLocation next
        // places the container.
        mSpeakViewLocation = location
    }

    private fun updateDefaultViewLocation() {
        mContainer.x = 0F
        // MiddleLeft centres the container vertically; for example, a 1000px root and a 270px
        // container give y = 365px. BottomLeft sets it flush with the bottom, and any other value
        // pins it to the top. x is always 0.
        if (TextUtils.equals(mSpeakViewLocation, "MiddleLeft")) {
            mContainer.y = ((rootView.height - CONTAINER_HEIGHT) / 2.0F)
        } else if (TextUtils.equals(mSpeakViewLocation, "BottomLeft")) {
            mContainer.y = (rootView.height - CONTAINER_HEIGHT).toFloat()
        } else {
            mContainer.y = 0F
        }
    }

    override fun destroy() {
        // Clears placement so the next card re-applies the default location. It then releases the
        // handler and detaches and forgets every cached card.
        mLocation = false
        mSpeakViewLocation = ""
        mSafeHandler.release()
        mContainer.removeAllViews()
        mItemViews.clear()
        mItemViewRemoveRunnable.clear()
    }
}
