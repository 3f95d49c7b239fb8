package cybemex.project.notice.viewmodel

// Second error hook of the load-more flow; the error is ignored.
internal suspend fun kotlinx.coroutines.flow.FlowCollector<cybemex.project.notice.entity.ActivityNoticeBean.DataBean>.loadMoreActivityListErrorSecond(e: Throwable) {
}
