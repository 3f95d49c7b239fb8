/*
 * Wraps a LiveDataScope so each invoke publishes one ActivityNoticeBean data bean to the LiveData
 * behind it, suspending until set.
 */
package cybemex.project.notice.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.notice.entity.ActivityNoticeBean

/** 刷新活动列表 数据 - 返回
 *
 */
private class RefreshActivityListEmitter constructor(
    private val scope: LiveDataScope<ActivityNoticeBean.DataBean>
) {

    suspend operator fun invoke(bean: ActivityNoticeBean.DataBean) {
        scope.emit(bean)
    }
}
