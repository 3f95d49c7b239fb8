/*
 * Emits a finished delete result, unchanged, as the new value of a LiveData builder.
 */
package cybemex.project.notice.viewmodel

import cybemex.project.notice.entity.OperationResult

internal suspend fun androidx.lifecycle.LiveDataScope<cybemex.project.notice.entity.OperationResult>.deleteActivityResultEmitter(
    result: OperationResult
) {
    emit(result)
}
