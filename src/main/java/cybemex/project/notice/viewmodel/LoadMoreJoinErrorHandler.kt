/*
 * Error callback for the load-more join-user flow: invoke receives the collector and the thrown
 * exception and leaves both untouched.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityJoinUserBean

/** 活动加入信息 — 加载更多 异常回调，不做处理
 *
 */
private class LoadMoreJoinErrorHandler constructor() {

    suspend operator fun invoke(
        collector: FlowCollector<List<ActivityJoinUserBean.DataBean.DocsBean>>,
        exception: Throwable
    ) {
    }
}
