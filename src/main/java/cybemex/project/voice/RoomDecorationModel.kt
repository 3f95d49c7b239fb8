/*
 * Holds a voice room's seat decoration choices. On creation it fetches a decoration manifest into
 * LiveData. It keeps three decoration lists and three selected-type strings; each list setter
 * marks the item whose type equals its matching string. The first value a selected-type string
 * receives while still empty is also copied into its InitData field. Set the selected-type strings
 * before assigning the lists, because marking reads the strings at assignment time.
 */
package cybemex.project.voice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garteria.ToastToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.network.RetrofitService
import com.cybemex.lib_common.network.business.SuspendApi
import com.cybemex.lib_common.old.effect.seat.FmSeatDecorationManifest
import com.cybemex.lib_common.old.effect.seat.SeatDecorationBean
import com.mirezo.action.Keepable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RoomDecorationModel : ViewModel(), Keepable {

    /**
     * Catches any exception left uncaught in scope's coroutines, such as a failed manifest
     * request. It shows the network-unavailable toast and prints the stack trace, so the failure
     * does not crash the app.
     */
    private var errorHandler = CoroutineExceptionHandler { _, throwable ->
        ToastToolKit.showShort(R.string.network_is_unavailable)
        throwable.printStackTrace()
    }

    var vipSeatInitData = ""
    var vipAroundInitData = ""

    var audienceSeatInitData = ""

    var fmSeatDecorationManifest = MutableLiveData<FmSeatDecorationManifest>()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. The Main dispatcher lets the
     * fetch assign LiveData.value, which must be set on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + errorHandler)

    init {
        scope.launch {
            fmSeatDecorationManifest.value = RetrofitService.createApi(SuspendApi::class.java)
                    .getRoomDecorManifest(roomId).data
        }
    }

    /**
     * Cancelling the scope stops a manifest request still pending when the ViewModel is cleared,
     * so it cannot write to the LiveData afterwards.
     */
    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

    var audienceDecorItems: List<SeatDecorationBean>? = null
        get() {
            // Never returns null: a null backing field is replaced by a new empty list that is
            // stored back, so repeated reads return the same list.
            return field ?: ArrayList<SeatDecorationBean>().apply {
                field = this
            }
        }
        set(value) {
            // Marking runs against the current audienceSeat before the list is stored. Assigning
            // null skips marking, and the getter then swaps the null for an empty list.
            setDefaultSelected(value, audienceSeat)
            field = value
        }

    var vipAroundDecorItems: List<SeatDecorationBean>? = null
        get() {
            return field ?: ArrayList<SeatDecorationBean>().apply {
                field = this
            }
        }
        set(value) {
            setDefaultSelected(value, vipAround)
            field = value
        }

    var vipSeatDecorItems: List<SeatDecorationBean>? = null
        get() {
            return field ?: ArrayList<SeatDecorationBean>().apply {
                field = this
            }
        }
        set(value) {
            setDefaultSelected(value, vipSeat)
            field = value
        }

    /**
     * Example: assign "gold" then "silver", and vipSeatInitData stays "gold" while vipSeat becomes
     * "silver". Assigning "" leaves the field empty, so the next value is recorded as initial
     * again.
     */
    var vipSeat = ""
        set(value) {
            if (field.isEmpty()) {
                vipSeatInitData = value
                field = value
            }
            field = value
        }

    var vipAround = ""
        set(value) {
            if (field.isEmpty()) {
                vipAroundInitData = value
                field = value
            }
            field = value
        }

    /**
     * Same first-value rule as vipSeat, recorded into audienceSeatInitData.
     */
    var audienceSeat = ""
        set(value) {
            if (field.isEmpty()) {
                audienceSeatInitData = value
                field = value

            } else {
                field = value
            }
        }

    var roomId = ""


    // Marks the item matching targetType as selected; falls back to the empty default item
    private fun setDefaultSelected(items: List<SeatDecorationBean>?, targetType: String) {
        // Every item's flag is overwritten, so earlier selections are cleared. Example: types
        // ["a", "default_empty"] with target "b" match nothing, so the "default_empty" item ends
        // up selected. If several items have that type, the last one is used.
        if (items != null) {
            var selected = false
            var defaultBean: SeatDecorationBean? = null
            items.forEach {
                it.selected = it.type == targetType
                if (it.selected) selected = true
                if (it.type == "default_empty") defaultBean = it
            }
            if (!selected && items.isNotEmpty() && defaultBean != null) {
                defaultBean!!.selected = true
            }
        }
    }
}
