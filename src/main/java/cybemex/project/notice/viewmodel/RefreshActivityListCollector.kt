/*
 * Offers a suspend invoke taking a collector of ActivityNoticeBean data; it returns without
 * emitting anything.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityNoticeBean

/** 刷新活动列表 数据（空实现）
 *
 */
private class RefreshActivityListCollector constructor() {

    suspend operator fun invoke(collector: FlowCollector<ActivityNoticeBean.DataBean>) {
    }
}
