/*
 * Steps progressFlow from 0 to 99, one step every 80 ms (about 8 seconds), then marks it done. It
 * starts only while the interface state's name is LOADING.
 */
package app.callbacks2

import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import kotlinx.coroutines.delay

suspend fun loadingStateWatcher(
    isDoneFlow: MutableState<Boolean>,
    uiStateFlow: MutableState<RecipeUiState>,
    progressFlow: MutableState<Int>,
) {
    if (isDoneFlow.value) return

    if (uiStateFlow.value.interfaceState?.name != "LOADING") return

    for (i in 0..99) {
        progressFlow.value = i
        delay(80)
    }

    // Progress stays at 99, and isDoneFlow makes later calls return at once.
    isDoneFlow.value = true
}
