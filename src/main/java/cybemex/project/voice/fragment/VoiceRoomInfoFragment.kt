/*
 * Shows a voice room's information page: the notice text, the popularity list, the total online
 * count and the room owner's profile. onCreateView wraps the inflated layout in a
 * VoiceRoomInfoView, subscribes to the data source's room owner id, then starts the three room
 * loads, which run again on every onResume. Each request callback puts its view update inside
 * post, and the view changes only when error is null. onDestroyView destroys the view and removes
 * the owner id observer that onCreateView registered.
 */
package cybemex.project.voice.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.R
import com.garteria.PLog
import com.garteria.ToastToolKit
import com.cybemex.lib_common.api.VoiceApiManager
import com.cybemex.lib_common.old.model.RoomNotice
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_tools.old.support.GsonHelper

import cybemex.project.common.manager.ApiManager
import cybemex.project.voice.component.VoiceRoomInfoView
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager

/**
 * 房间信息
 */
class VoiceRoomInfoFragment : VoiceRoomFragment() {

    /**
     * Assigned in onCreateView, so any call that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mVoiceRoomInfoView: VoiceRoomInfoView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_voice_info_pager, container, false)
        mVoiceRoomInfoView = VoiceRoomInfoView(rootView)
        // Registered with the view's lifetime and removed in onDestroyView, so owner id changes
        // reach only a live VoiceRoomInfoView.
        VoiceRoomDataSourceManager.getInstance()
            .observerLiveData(VoiceRoomDataSourceManager.getInstance().roomOwnerId, mRoomOwnerIdObserver)
        // onResume follows onCreateView on first display, so the three requests are sent twice
        // when the page first appears.
        refreshData()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    private fun refreshData() {
        loadNoticeData()
        loadContribute()
        loadTotalOnline()
    }


    private fun loadTotalOnline() {
        VoiceApiManager.getRoomTotalOnline(VoiceRoomConfig.getRoomId()) { event, error ->
            post {
                if (error == null) {
                    // Safe calls pass null to initRoomTotalOnline when event or its total is null,
                    // and an error is dropped without a toast, unlike the notice and popularity
                    // loads.
                    mVoiceRoomInfoView.initRoomTotalOnline(event?.getTotal()?.getUser_sp())
                }
            }
        }
    }


    private fun loadNoticeData() {
        VoiceApiManager.GetRoomNotice(VoiceRoomConfig.getRoomId()) { result, error ->
            post {
                if (error == null) {
                    try {
                        // A parse exception is caught and printed, and a null bean skips the
                        // update, so in both cases the previous notice text stays.
                        val roomNotice = GsonHelper.parseJsonToBean<RoomNotice>(result, RoomNotice::class.java)
                        roomNotice?.let {
                            mVoiceRoomInfoView.updateNotice(it.text)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    ToastToolKit.showShort(error.message)
                }
            }
        }
    }


    private fun loadContribute() {
        VoiceApiManager.getRoomPopularityList(VoiceRoomConfig.getRoomId(), 0) { datas, error ->
            post {
                if (error == null) {
                    try {
                        // An exception from reading datas or updating the list is logged under
                        // TAG, and the list keeps its previous content.
                        mVoiceRoomInfoView.updateContribute(datas.getDatas())
                    } catch (e: Exception) {
                        PLog.e(TAG, "error occur when loadRightData, error is ${e.message}")
                    }
                } else {
                    ToastToolKit.showShort(error.message)
                }
            }
        }
    }


    private fun loadGiftAccumulation() {
        mVoiceRoomInfoView.initGiftAccumulationUI()
    }


    /**
     * Called for each new owner id posted to roomOwnerId, including null or empty ones, which
     * clear the owner section.
     */
    private val mRoomOwnerIdObserver: Observer<String> = Observer {
        loadRoomOwnerInfo(it)
    }


    private fun loadRoomOwnerInfo(roomOwnerId: String?) {
        // TextUtils.isEmpty is true for both null and "", so both cases fall through to
        // updateRoomInfo(null).
        if (!TextUtils.isEmpty(roomOwnerId)) {
            // On error the shown owner info is left as it was.
            ApiManager.GetUserInfoApi("dialog", roomOwnerId) { userInfo, error ->
                post {
                    if (error == null) {
                        mVoiceRoomInfoView.updateRoomInfo(userInfo)
                    }
                }
            }
        } else {
            mVoiceRoomInfoView.updateRoomInfo(null)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed unchanged to the view after the superclass has handled it.
        mVoiceRoomInfoView.onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        mVoiceRoomInfoView.destroy()
        VoiceRoomDataSourceManager.getInstance()
            .clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().roomOwnerId, mRoomOwnerIdObserver)
    }


    companion object {

        private const val TAG = "VoiceRoomInfoFragment"

    }


    private fun loadActivityList(roomId: String?) {
        ApiManager.getActivityList(1, 10, roomId, 1) { datas, error ->
            if (error == null)
                post { mVoiceRoomInfoView.initActivityNoticeView(datas) }
        }
    }


}
