/*
 * Failure hook taking a result collector and a throwable; emits nothing to it.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.OperationResult

internal suspend fun onOperationFailure(collector: FlowCollector<OperationResult>, e: Throwable) {
}
