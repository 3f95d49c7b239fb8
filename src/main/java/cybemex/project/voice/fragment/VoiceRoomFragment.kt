/*
 * Base for voice room pages: it holds a room view context, which may be null, set through
 * bindRoomViewContext, and a lateinit pager.
 */
package cybemex.project.voice.fragment

import cybemex.project.common.activity.SafeFragment
import cybemex.project.voice.component.VoiceRoomViewContext

open class VoiceRoomFragment : SafeFragment() {
    lateinit var mPager: VoiceRoomViewContext.Pager;
    protected var mRoomViewContext: VoiceRoomViewContext? = null

    open fun bindRoomViewContext(viewContext: VoiceRoomViewContext?) {
        this.mRoomViewContext = viewContext
    }
}
