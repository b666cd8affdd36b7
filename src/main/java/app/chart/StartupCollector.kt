package app.chart

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

/**
 * Adapts state.f() to a suspend lambda. The scope is unused.
 */
class StartupCollector(
	val state: SheetState
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		state.show()
	}
}
