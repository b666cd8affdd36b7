/*
 * Refreshes the measure UI state: it marks the state as loading, starts the user load in the
 * caller's scope, then loads the measure in the current coroutine. On success, the measure data
 * and the user are written in one update that also clears loading. A null state stays null,
 * because every update goes through it?.copy.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

class UserDataSyncRunner(
    private val viewModel: ProgressTrackerViewModel,
    private val params: ZalreTecItem,
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.measureUiState.update { it?.copy(isLoading = true) }

        // The user loads alongside the measure. On Error the user load is cancelled, the stack
        // trace is printed and isLoading is cleared.
        val userDeferred = scope.async { viewModel.zalreTecRepository.loadUser() }
        when (val result = viewModel.repository.loadMeasure(params)) {
            is Response.Success<*> -> {
                // Awaiting here means the await inside update just returns the finished user;
                // update is inline, so suspending inside its lambda is allowed.
                userDeferred.await()
                viewModel.measureUiState.update {
                    it?.copy(
                        data = result.data,
                        user = userDeferred.await(),
                        isLoading = false,
                    )
                }
            }
            is Response.Error -> {
                userDeferred.cancel()
                result.failure.printStackTrace()
                viewModel.measureUiState.update { it?.copy(isLoading = false) }
            }
        }
    }
}
