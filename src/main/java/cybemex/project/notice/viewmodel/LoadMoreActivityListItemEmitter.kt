/*
 * Emits one loaded activity item as the LiveData builder's new value, replacing the previous one.
 */
package cybemex.project.notice.viewmodel

import cybemex.project.notice.entity.ActivityNoticeBean

internal suspend fun androidx.lifecycle.LiveDataScope<cybemex.project.notice.entity.ActivityNoticeBean.DataBean>.loadMoreActivityListItemEmitter(
    bean: ActivityNoticeBean.DataBean
) {
    emit(bean)
}
