/*
 * Holds the shared state of a voice room screen and pushes each change to the listeners in its own
 * lists. The state covers the selected pager, the audio and socket connection flags and the bullet
 * switch. It is also its own LifecycleOwner, so LiveData can be observed through observe() and is
 * released when destroy() moves the lifecycle to DESTROYED. Callers register listeners, then
 * assign the flags or call the update methods. Each change notifies listeners at once on the
 * calling thread, in registration order.
 */
package cybemex.project.voice.component

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.R
import com.garteria.PLog
import com.garteria.ToastToolKit
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.mirezo.action.Destroyable

import cybemex.project.common.utils.MessageUtils
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager

class VoiceRoomViewContext(private val mRootViewContainerContext: Context) : Destroyable, LifecycleOwner {

    private val TAG = "VoiceRoomViewContext"
    /**
     * Starts as MAIN and changes only through updateSelectedPager.
     */
    private var mCurPage: Pager = Pager.MAIN
    private val mDataRepository = VoiceRoomDataRepository()
    private val mPagerSelectedListeners: MutableList<VoiceRoomPagerListener> = ArrayList()
    private val mConnectListeners: MutableList<VoiceRoomConnectListener> = ArrayList()
    private val mBulletSwitchListeners: MutableList<VoiceBulletSwitchListener> = ArrayList()
    private val mTouchSpeakingStatusListeners: MutableList<VoiceTouchSpeakingStatusListener> = ArrayList()

    private val mLifeCycleRegistry = LifecycleRegistry(this);

    /**
     * Notifies on every assignment, even when the value is unchanged, so assigning false twice
     * calls onAudioConnected(false) twice; the other two flags behave the same.
     */
    var mAudioConnected: Boolean = false
        set(value) {
            field = value
            // Listeners must not register or unregister from inside this callback, because the
            // ArrayList is being iterated here.
            for (listener: VoiceRoomConnectListener in mConnectListeners) {
                listener.onAudioConnected(mAudioConnected)
            }
        }

    var mSocketConnected: Boolean = false
        set(value) {
            field = value
            for (listener: VoiceRoomConnectListener in mConnectListeners) {
                listener.onSocketConnected(mSocketConnected)
            }
        }

    var mBulletOpen: Boolean = false
        set(value) {
            field = value
            for (listener: VoiceBulletSwitchListener in mBulletSwitchListeners) {
                listener.onBulletSwitchChanged(mBulletOpen)
            }
        }

    init {
        // Move straight to RESUMED so observers added through observe() are active at once
        mLifeCycleRegistry.markState(Lifecycle.State.CREATED)
        mLifeCycleRegistry.markState(Lifecycle.State.STARTED)
        mLifeCycleRegistry.markState(Lifecycle.State.RESUMED)
    }

    enum class Pager {
        PERSONAL, MAIN, NEW_MAIN, MESSAGE, HIG
    }

    /**
     * Listeners are told before the data source manager is updated, and choosing the current pager
     * again still notifies them.
     */
    fun updateSelectedPager(pager: Pager) {
        mCurPage = pager
        for (listener: VoiceRoomPagerListener in mPagerSelectedListeners) {
            listener.onPagerSelected(mCurPage)
        }
        VoiceRoomDataSourceManager.getInstance().setVoiceRoomPager(pager)
        PLog.i(TAG, "updateSelectedPager ${pager}")
    }

    fun registerPagerListener(listener: VoiceRoomPagerListener?) {
        if (listener == null) {
            return
        }
        // A listener added twice is called twice per change, and remove drops only one of the two
        // entries.
        mPagerSelectedListeners.add(listener)
    }

    fun registerConnectedListener(listener: VoiceRoomConnectListener?) {
        if (listener == null) {
            return
        }
        // Unlike the other register methods, this one replays the current audio and socket states
        // to the new listener before adding it, so it starts in sync.
        listener.onAudioConnected(mAudioConnected)
        listener.onSocketConnected(mSocketConnected)
        mConnectListeners.add(listener)
    }


    fun unregisterPagerListener(listener: VoiceRoomPagerListener?) {
        if (listener == null) {
            return
        }
        mPagerSelectedListeners.remove(listener)
    }

    fun unregisterConnectedListener(listener: VoiceRoomConnectListener?) {
        if (listener == null) {
            return
        }
        mConnectListeners.remove(listener)
    }

    val selectedPager: Pager
        get() = mCurPage


    val repository: VoiceRoomDataRepository get() = mDataRepository

    /**
     * A null LiveData is ignored; the observer stays active while this lifecycle is RESUMED.
     */
    fun <T> observe(liveData: LiveData<T>?, observer: Observer<T>) {
        if (liveData == null) {
            return
        }
        liveData.observe(this, observer)
    }

    fun getContext(): Context {
        return this.mRootViewContainerContext
    }

    fun registerBulletSwitchListener(listener: VoiceBulletSwitchListener?) {
        if (listener == null) {
            return
        }
        mBulletSwitchListeners.add(listener)
    }

    fun unregisterBulletSwitchListener(listener: VoiceBulletSwitchListener?) {
        if (listener == null) {
            return
        }
        mBulletSwitchListeners.remove(listener)
    }

    fun getBulletOpen() = mBulletOpen

    /**
     * Allowed when barrage is 1, or when it is 2 and the user is on a seat. For example, barrage 2
     * while off seat shows the disabled toast and returns false, as does a null right or any other
     * value.
     */
    fun canManageBullet(): Boolean {
        if (VoiceRoomConfig.getRight() != null) {
            if (VoiceRoomConfig.getRight().detail.barrage == 1) {
                return true
            } else if (VoiceRoomConfig.getRight().detail.barrage == 2) {
                if (VoiceRoomDataSourceManager.getInstance().selfIsUpSeat()) {
                    return true
                }
            }
        }
        ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_room_bullet_disable))
        return false
    }

    fun updateTouchSpeakingStatus(status: Boolean) {
        for (listener in mTouchSpeakingStatusListeners) {
            listener.onTouchSpeakingStatusChanged(status)
        }
    }

    fun registerTouchSpeakingStatusListener(listener: VoiceTouchSpeakingStatusListener?) {
        if (listener == null) {
            return
        }
        mTouchSpeakingStatusListeners.add(listener)
    }

    fun unregisterTouchSpeakingStatusListener(listener: VoiceTouchSpeakingStatusListener?) {
        if (listener == null) {
            return
        }
        mTouchSpeakingStatusListeners.remove(listener)
    }

    override fun getLifecycle(): Lifecycle = mLifeCycleRegistry

    /**
     * Steps the lifecycle down through STARTED before DESTROYED so observers get their events in
     * order, and LiveData then detaches every observer bound through observe().
     */
    override fun destroy() {
        mPagerSelectedListeners.clear()
        mConnectListeners.clear()
        mBulletSwitchListeners.clear()
        mLifeCycleRegistry.markState(Lifecycle.State.RESUMED)
        mLifeCycleRegistry.markState(Lifecycle.State.STARTED)
        mLifeCycleRegistry.markState(Lifecycle.State.DESTROYED)
    }
}
