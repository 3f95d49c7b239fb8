package cybemex.project.notice.viewmodel

// Start hook of the delete flow; emits nothing.
internal suspend fun kotlinx.coroutines.flow.FlowCollector<cybemex.project.notice.entity.OperationResult>.deleteActivityCollector() {
}
