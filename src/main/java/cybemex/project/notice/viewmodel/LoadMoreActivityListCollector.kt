package cybemex.project.notice.viewmodel

// Start hook of the load-more flow; emits nothing.
internal suspend fun kotlinx.coroutines.flow.FlowCollector<cybemex.project.notice.entity.ActivityNoticeBean.DataBean>.loadMoreActivityListCollector() {
}
