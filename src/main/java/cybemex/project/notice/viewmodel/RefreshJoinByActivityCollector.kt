/*
 * Holds a suspend invoke that takes a collector for lists of ActivityJoinUserBean docs and emits
 * nothing to it.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityJoinUserBean

/** 消息页-显示加入活动人员  Collector（空实现）
 *
 */
private class RefreshJoinByActivityCollector constructor() {

    suspend operator fun invoke(
        collector: FlowCollector<List<ActivityJoinUserBean.DataBean.DocsBean>>
    ) {
    }
}
