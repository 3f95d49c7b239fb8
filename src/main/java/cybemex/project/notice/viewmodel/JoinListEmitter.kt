/*
 * Extension on a LiveData builder scope that emits the given join list, null included, unchanged.
 */
package cybemex.project.notice.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.notice.entity.ActivityJoinUserBean

internal suspend fun LiveDataScope<List<ActivityJoinUserBean.DataBean.DocsBean>?>.emitJoinList(list: List<ActivityJoinUserBean.DataBean.DocsBean>?) {
    this.emit(list)
}
