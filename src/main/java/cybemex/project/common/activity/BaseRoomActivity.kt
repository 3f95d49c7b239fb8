/*
 * Base for room activities that closes itself when a FinishConversationEvent arrives through
 * RxToolKit, finishing on the UI thread. It also joins RoomActivityManager. onDestroy undoes both
 * the subscription and the membership. The activity reports TAG as its name and says it is not a
 * singleton.
 */
package cybemex.project.common.activity

import android.os.Bundle

import com.garteria.RxToolKit
import com.cybemex.lib_common.old.common.activity.SafeActivity

import cybemex.project.common.manager.IActivitySingleton
import cybemex.project.common.manager.RoomActivityManager
import com.cybemex.lib_common.old.common.event.FinishConversationEvent

abstract class BaseRoomActivity : SafeActivity(), IActivitySingleton {

    companion object {
        val TAG = "BaseRoomActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxToolKit.Build(this, FinishConversationEvent::class.java).action { event ->
            runOnUiThreadSafely {
                finish()
            }
        }.register()
        RoomActivityManager.INSTANCE.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxToolKit.UnRegister(this)
        RoomActivityManager.INSTANCE.remove(this)
    }

    override fun getActivityName(): String? {
        return TAG
    }

    /**
     * Called through IActivitySingleton so the manager can close this activity.
     */
    override fun onFinish() {
        finish()
    }

    override fun singleton(): Boolean {
        return false
    }
}
