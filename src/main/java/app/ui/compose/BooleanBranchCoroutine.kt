/*
 * Suspend function object that, when run in a coroutine scope, expands the sheet state if height
 * is true and hides it otherwise.
 */
package app.ui.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class BooleanBranchCoroutine(
    val height: Boolean,
    val state: SheetState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (this.height) {
            this.state.expand()
        } else {
            this.state.hide()
        }
    }
}
