package app.chart

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

/**
 * Adapts state.b() to a suspend lambda. The scope is unused.
 */
class RefreshCollector(
	val state: SheetState
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		state.expand()
	}
}
