package app.menu

import kotlinx.coroutines.CoroutineScope

class ViewModelSuspendCall(private val viewModel: MenuViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until refresh returns; any exception propagates to the launching scope.
        viewModel.wrapper.wrapper.refresh()
    }
}

/** refreshAll's IO refresh that only suspends on the wrapped refresh call. */
fun RefreshClearanceJob(viewModel: MenuViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { ViewModelSuspendCall(viewModel)(this) }
