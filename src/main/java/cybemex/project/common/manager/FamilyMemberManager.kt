package cybemex.project.common.manager

import com.R
import com.garteria.ToastToolKit
import com.cybemex.lib_common.network.ApiListResult
import com.cybemex.lib_common.network.RetrofitService
import com.cybemex.lib_common.network.business.SuspendApi
import com.cybemex.lib_common.old.family.model.FamilyMemberInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import cybemex.project.common.listener.LoadFinishListener

object FamilyMemberManager {

    /**
     * A failed load shows a toast and empties members; the listener in getAllMember is then never
     * called.
     */
    private var errorHandler = CoroutineExceptionHandler { _, exception ->
        ToastToolKit.showShort(R.string.network_is_unavailable)
        exception.printStackTrace()
        members.clear()
    }
    internal var PAGE_SIZE = 50

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later calls.
     */
    private var coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob() + errorHandler)
    var members: CopyOnWriteArrayList<FamilyMemberInfo> = CopyOnWriteArrayList()

    private var sort = "join_at\\,1"

    fun getAllMember(familyId: String, listener: LoadFinishListener<FamilyMemberInfo>) {
        coroutineScope.launch {
            val loaded = CopyOnWriteArrayList<FamilyMemberInfo>()
            val response = loadData(familyId, 0, PAGE_SIZE)
            loaded.addAll(response?.datas ?: emptyList())
            if (response == null) {
                listener.loadFinish(loaded)
                loaded.clear()
                return@launch
            }
            // Keep fetching pages until the reported total is reached or a page comes back empty
            while (loaded.size < response.total) {
                // The offset is the count loaded so far, e.g. total 120 with PAGE_SIZE 50 requests
                // skips 0, 50, 100.
                val list = loadData(familyId, loaded.size, PAGE_SIZE)?.datas
                if (list.isNullOrEmpty())
                    break
                loaded.addAll(list)
            }
            // The listener gets the loaded list, which is cleared as soon as it returns, so it
            // must copy anything it keeps.
            listener.loadFinish(loaded)
            loaded.clear()
        }
    }

    suspend fun loadAll(uids: Set<String>): Map<String, FamilyMemberInfo> {
        return coroutineScope {
            // Ids are fetched in parallel groups of PAGE_SIZE; an empty set gives an empty map, and
            // later maps win on duplicate keys.
            return@coroutineScope uids.chunked(PAGE_SIZE)
                    .map { async { loadGroupData(it, PAGE_SIZE) } }
                    .awaitAll().fold(emptyMap<String, FamilyMemberInfo>()) { acc, map -> acc.plus(map) }
        }
    }

    internal fun loadGroupData(list: List<String>, pageSize: Int): Map<String, FamilyMemberInfo> {
        return emptyMap()
    }

    internal suspend fun loadData(familyId: String, skip: Int, pageSize: Int): ApiListResult<FamilyMemberInfo>? {
        return RetrofitService.createApi(SuspendApi::class.java).getFamilyMembersSuspend(familyId, skip, pageSize, sort).data
    }


}
