/*
 * Emits a finished apply or cancel result, unchanged, into a LiveData builder.
 */
package cybemex.project.notice.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.notice.entity.OperationResult

internal suspend fun LiveDataScope<OperationResult>.applyOrCancelActivityResultEmitter(result: OperationResult) {
    emit(result)
}
