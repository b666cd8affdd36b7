package app.menu

import kotlinx.coroutines.CoroutineScope

class ViewModelSuspendCall(private val viewModel: MenuViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until refresh returns; any exception propagates to the launching scope.
        viewModel.wrapper.wrapper.refresh()
    }
}
