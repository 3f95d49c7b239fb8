package cybemex.project.notice.viewmodel

// Second error hook of the delete flow; the error is ignored.
internal suspend fun kotlinx.coroutines.flow.FlowCollector<cybemex.project.notice.entity.OperationResult>.deleteActivityErrorSecond(e: Throwable) {
}
