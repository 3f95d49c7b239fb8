/*
 * Error callback for the join-user refresh; invoke receives the collector and exception and
 * returns without emitting or rethrowing.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityJoinUserBean

/** 活动加入信息 —— 异常回调，不做处理
 *
 */
private class RefreshJoinByActivityErrorHandlerAlt constructor() {

    suspend operator fun invoke(
        collector: FlowCollector<List<ActivityJoinUserBean.DataBean.DocsBean>>,
        exception: Throwable
    ) {
    }
}
