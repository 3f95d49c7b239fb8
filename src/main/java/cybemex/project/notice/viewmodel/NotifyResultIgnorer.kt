/*
 * Takes an operation result collector and emits nothing to it.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.OperationResult

internal suspend fun ignoreOperationResults(collector: FlowCollector<OperationResult>) {
}
