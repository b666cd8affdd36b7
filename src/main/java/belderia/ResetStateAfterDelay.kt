/*
 * Waits 500 ms, then sets the repository state to RecipeLoadingEvent(false).
 */
package belderia

import kotlinx.coroutines.flow.update

internal suspend fun BelderiaPhotoViewModel.resetStateAfterDelayInternal() {
    kotlinx.coroutines.delay(500)
    belderiaRepository.stateFlow.update {
        RecipeLoadingEvent(false)
    }
}
