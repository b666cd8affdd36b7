/*
 * Suspend block that opens the bottom sheet when useHealthConnect is true and hides it otherwise;
 * both SheetState calls suspend while the sheet animates.
 */
package ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class SyncWeightSuspend(
    private val useHealthConnect: Boolean,
    private val source: SheetState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (useHealthConnect) {
            source.expand()
        } else {
            source.hide()
        }
    }
}
