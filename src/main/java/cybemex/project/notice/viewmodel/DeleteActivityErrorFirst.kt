package cybemex.project.notice.viewmodel

// Error hook of the delete flow; the error is ignored.
internal suspend fun kotlinx.coroutines.flow.FlowCollector<cybemex.project.notice.entity.OperationResult>.deleteActivityErrorFirst(e: Throwable) {
}
