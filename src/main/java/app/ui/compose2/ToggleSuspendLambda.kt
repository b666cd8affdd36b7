/*
 * Builds a coroutine body that shows the sheet while loadingState is loading and hides it
 * otherwise. It must run inside a CoroutineScope because show and hide are suspending calls.
 */
package app.ui.compose2

import app.state.LoadingState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

fun toggleSheet(loadingState: LoadingState, sheetState: SheetState): suspend CoroutineScope.() -> Unit = {
    if (loadingState.isLoading) {
        sheetState.show()
    }else
        sheetState.hide()
}
