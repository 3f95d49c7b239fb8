/*
 * Measures how fast touch events reach this container and reports a rate above five per second
 * through ApiManager, along with the room, the packet and the user. The check runs on each
 * intercepted event after the fiftieth and when the view is detached.
 */
package cybemex.project.common.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.common.manager.ApiManager

class AutoClickCheckView : FrameLayout {

    private var mClickTotalCount = 0
    private var mRoomId : String = ""
    private var mPacketId : String = ""
    private var mStartTime : Long = System.currentTimeMillis()


    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    /**
     * Starts a new measuring window, so counts and timing are not carried over from the previous
     * packet.
     */
    fun updateInfo(roomId: String, packetId: String) {
        mRoomId = roomId
        mPacketId = packetId
        mStartTime = System.currentTimeMillis()
        mClickTotalCount = 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        report()
    }

    fun report() {
        val time = System.currentTimeMillis() - mStartTime
        val second = time.toDouble() / 1000
        val speed = mClickTotalCount / second

        // Example: 60 events in 10 000 ms gives 6 per second and reports. Clearing mPacketId
        // afterwards allows only one report per updateInfo.
        if (speed > 5 && !TextUtils.isEmpty(mPacketId)) {
            ApiManager.reportAutoRedpacket(mRoomId, GlobalUserState.getGlobalState().userId, time, mClickTotalCount, mPacketId)
            mPacketId = ""
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        mClickTotalCount ++

        if (mClickTotalCount > 50) {
            report()
        }
        return super.onInterceptTouchEvent(event)
    }
}
