/*
 * Holds a suspend invoke that takes a collector for lists of ActivityJoinUserBean docs and returns
 * without emitting to it.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityJoinUserBean

/** 活动加入信息-加载更多 — 收集（空实现）
 *
 */
private class LoadMoreJoinCollector constructor() {

    suspend operator fun invoke(
        collector: FlowCollector<List<ActivityJoinUserBean.DataBean.DocsBean>>
    ) {
    }
}
