/*
 * Bottom sheet that shows the title from a VoiceToOnlineBridgeBean and hosts
 * VoiceOnlineUsersFragment in its container. newInstance stores the bean in TransportHelper rather
 * than in the fragment's arguments. The title is kept only in a field, so a dialog recreated by
 * the system gets a null title.
 */
package cybemex.project.voice.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.R
import com.garteria.transport.TransportHelper
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean
import cybemex.project.common.dialog.BaseDialogFragment
import cybemex.project.voice.fragment.VoiceOnlineUsersFragment

/**
 * Bottom dialog holding the room's online user list (VoiceOnlineUsersFragment) under the title
 * the bridge bean carries.
 */
class VoiceOnlineUsersDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * The bean is handed to the list fragment under its TAG.
         */
        fun newInstance(bean: VoiceToOnlineBridgeBean): VoiceOnlineUsersDialogFragment {
            TransportHelper.putTransportable(VoiceOnlineUsersFragment.TAG, bean)
            return VoiceOnlineUsersDialogFragment().apply { mTitle = bean.roomTitle }
        }
    }

    private var mTitle: String? = null

    override fun getLayoutId() = R.layout.dialog_fragment_voice_on_line_users

    override fun getGravity() = Gravity.BOTTOM

    override fun getThemeResId() = R.style.ActionSheetDialogStyle

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_title).text = mTitle
        // The list fragment is added only when the container is empty, so a restored child
        // fragment is kept instead of being stacked under a second instance.
        if (childFragmentManager.findFragmentById(R.id.fl_container) == null) {
            // commitAllowingStateLoss lets the commit run even after the state has been saved; the
            // price is that the transaction can be lost if that state is later restored.
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_container, VoiceOnlineUsersFragment.newInstance())
                .commitAllowingStateLoss()
        }
    }

    override fun release() {
    }
}
