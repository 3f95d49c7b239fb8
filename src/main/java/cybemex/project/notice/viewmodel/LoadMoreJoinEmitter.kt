/*
 * Wraps a LiveDataScope so that each call to invoke pushes one list of join-user docs into the
 * LiveData behind that scope.
 */
package cybemex.project.notice.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.notice.entity.ActivityJoinUserBean

/** 活动加入信息-加载更多 — 返回
 *
 */
private class LoadMoreJoinEmitter constructor(
    private val scope: LiveDataScope<List<ActivityJoinUserBean.DataBean.DocsBean>>
) {

    suspend operator fun invoke(list: List<ActivityJoinUserBean.DataBean.DocsBean>) {
        // emit suspends until the LiveData value is set to this list.
        scope.emit(list)
    }
}
