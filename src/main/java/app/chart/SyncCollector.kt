/*
 * Adapts state.partialExpand() to a suspend lambda; the scope is unused.
 */
package app.chart

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class SyncCollector(
	val state: SheetState
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		state.partialExpand()
	}
}
