/*
 * After a five-second delay, starts useCaseUpdateCoroutine on mainViewModel, but only if the
 * activity is still at least STARTED.
 */
package app.menu

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MenuDelayedViewModelLoader(private val activity: MenuActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(5000L)
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val viewModel = activity.mainViewModel
            // Launched in viewModelScope, so it keeps running if the caller's scope is cancelled.
            viewModel.viewModelScope.launch { useCaseUpdateCoroutine(viewModel) }
        }
    }
}
