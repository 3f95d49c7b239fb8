/*
 * Extension on a LiveData builder scope that emits one operation result as given.
 */
package cybemex.project.notice.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.notice.entity.OperationResult

internal suspend fun LiveDataScope<OperationResult>.emitOperationResult(result: OperationResult) {
    this.emit(result)
}
