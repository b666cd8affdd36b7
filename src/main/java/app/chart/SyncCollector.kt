package app.chart

import P0.Z2
import kotlinx.coroutines.CoroutineScope

/**
 * Adapts state.e() to a suspend lambda. The scope is unused.
 */
class SyncCollector(
	val state: Z2
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		state.e()
	}
}
