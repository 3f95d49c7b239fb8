/*
 * Shows a bottom sheet with a three-column grid of room types and switches the room's type when
 * one is tapped. When the grid is prepared, the room topics are read from the voice room context.
 * If none of mTypeList's entries is checked, the last room type is marked checked, and the list is
 * sorted by position before it goes to the adapter. A tap is ignored during a wedding and refused
 * while singing. Otherwise it checks only the tapped entry and sends a title update that carries
 * the current title with the new type.
 */
package cybemex.project.voice.dialog

import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.ToastToolKit
import com.cybemex.lib_common.music.MusicCompanyConfig
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.model.voice.Params
import com.cybemex.lib_common.old.model.voice.model.RoomTypeBean
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.orhanobut.logger.Logger

import cybemex.project.common.dialog.BaseDialogFragment
import cybemex.project.voice.adapter.RoomTypeSettingAdapter
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager

class RoomTypeSettingDialogFragment : BaseDialogFragment() {

    companion object {
        private const val TAG = "RoomTypeSettingDialogFr"
    }

    private val logTag = TAG

    /**
     * Backing list for the grid; each entry's checked flag marks the selected type.
     */
    private val mTypeList = mutableListOf<RoomTypeBean>()

    override fun getLayoutId() = R.layout.dialog_fragment_room_type_setting

    override fun initView(view: View) {
        prepareRvRoomSetting(view)
    }

    override fun getGravity() = Gravity.BOTTOM

    override fun getThemeResId() = R.style.ActionSheetDialogStyle

    private fun prepareRvRoomSetting(view: View) {
        val roomTypeAdapter = RoomTypeSettingAdapter()

        // If the context or its topic is null, nothing is read into the list, and it is still
        // sorted and handed to the adapter.
        val provider = ContextHelper.getVoiceRoomContext()

        val roomTopic = provider?.getRoomTopic()

        if (roomTopic != null) {
            roomTopic.topics.forEach { addItem(it) }

            // Fallback selection: with no entry checked, each entry is checked only when its type
            // equals lastRoomType; if no type matches, nothing ends up checked.
            if (mTypeList.find { it.checked } == null) {
                // if none
                mTypeList.forEach {
                    it.checked = it.type == VoiceRoomDataSourceManager.getInstance().lastRoomType
                }
            }
        }

        // Sorts ascending by position, e.g. positions 2, 0, 1 display as 0, 1, 2.
        if (mTypeList.size > 1) {
            mTypeList.sortBy { it.position }
        }

        view.findViewById<RecyclerView>(R.id.rv_room_setting).let {

            it.layoutManager = GridLayoutManager(activity, 3)
            it.adapter = roomTypeAdapter

            roomTypeAdapter.setNewData(mTypeList)

            roomTypeAdapter.setOnItemClickListener { ad, _, position ->


                when {
                    // The wedding check comes first, so a tap during a wedding is only logged,
                    // even while singing.
                    VoiceRoomDataSourceManager.getInstance().isMarrying -> {
                        Logger.d(logTag, "can not switch them when wedding")
                    }

                    !MusicCompanyConfig.isSing -> {

                        roomTypeAdapter.data.let { list ->
                            val length = list.size - 1
                            // Checks exactly the tapped index and clears every other entry,
                            // keeping a single selection.
                            for (i in 0..length) {
                                list[i].checked = i == position
                            }
                        }

                        roomTypeAdapter.notifyDataSetChanged()

                        // The type is read from mTypeList at the tapped position, and the callback
                        // shows its message whatever the outcome.
                        RoomSocketEngineHelper.sendUpdateTitle(
                                VoiceRoomConfig.getRoomTitle(),
                                mTypeList[position].type,
                                null) { _, msg ->
                            ToastToolKit.showShort(msg)
                        }
                    }

                    else -> {
                        ToastToolKit.showShort(R.string.str_please_stop_sing)
                    }
                }
            }
        }
    }

    override fun release() {

    }

    private fun addItem(target: Params.VoiceTopic) {
    }

}
