package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.OperationResult

// Second error hook of the apply/cancel flow; the error is ignored.
internal suspend fun FlowCollector<OperationResult>.applyOrCancelActivityErrorSecond(e: Throwable) {
}
