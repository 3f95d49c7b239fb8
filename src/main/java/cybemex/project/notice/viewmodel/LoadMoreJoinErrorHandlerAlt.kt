/*
 * Error callback for the load-more join-user flow whose invoke takes the collector and exception,
 * emits nothing and does not rethrow.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityJoinUserBean

/** 活动加入信息 — 加载更多 异常回调，不做处理
 *
 */
private class LoadMoreJoinErrorHandlerAlt constructor() {

    suspend operator fun invoke(
        collector: FlowCollector<List<ActivityJoinUserBean.DataBean.DocsBean>>,
        exception: Throwable
    ) {
    }
}
