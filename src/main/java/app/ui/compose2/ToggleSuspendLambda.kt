package app.ui.compose2

import P0.Z2
import app.plan.banner.LoadingState
import kotlinx.coroutines.CoroutineScope

/**
 * The branch is chosen when the block runs, from isLoading at that moment, not when the block is
 * created.
 */
fun toggleSheet(loadingState: LoadingState, sheetState: Z2): suspend CoroutineScope.() -> Unit = {
    if (loadingState.isLoading) {
        sheetState.f()
    }else
        sheetState.c()
}
