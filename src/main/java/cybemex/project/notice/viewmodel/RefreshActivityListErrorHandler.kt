/*
 * Error callback for activity-list refresh: invoke receives the collector and the exception, emits
 * nothing and does not rethrow.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityNoticeBean

/** 活动列表数据 —— 异常回调，不做处理
 *
 */
private class RefreshActivityListErrorHandler constructor() {

    suspend operator fun invoke(
        collector: FlowCollector<ActivityNoticeBean.DataBean>,
        exception: Throwable
    ) {
    }
}
