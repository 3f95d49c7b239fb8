package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.OperationResult

// Start hook of the apply/cancel flow; emits nothing.
internal suspend fun FlowCollector<OperationResult>.applyOrCancelActivityCollector() {
}
