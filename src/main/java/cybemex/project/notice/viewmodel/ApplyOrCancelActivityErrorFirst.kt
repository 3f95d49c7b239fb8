package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.OperationResult

// Error hook of the apply/cancel flow; the error is ignored.
internal suspend fun FlowCollector<OperationResult>.applyOrCancelActivityErrorFirst(e: Throwable) {
}
