/*
 * Performs a one-shot scroll requested through the UI state's scrollToIndex pair, then clears it.
 * The first value is the item index, with -1 meaning no request. The second is an optional offset
 * that falls back to fallbackIndex when null.
 */
package app.callbacks2

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import app.recipe.RecipeDescriptionViewModel

suspend fun scrollToIndexEffect(
    fallbackIndex: Int,
    listState: LazyListState,
    viewModel: RecipeDescriptionViewModel,
    uiStateFlow: MutableState<RecipeUiState>
) {
    if (uiStateFlow.value.scrollToIndex.first == -1) return

    Log.d("RecipeScrollTo", "scrollToIndex -> ${uiStateFlow.value.scrollToIndex}")

    listState.animateScrollToItem(
        index = uiStateFlow.value.scrollToIndex.first,
        scrollOffset = uiStateFlow.value.scrollToIndex.second.takeIf { it != null } ?: fallbackIndex
    )

    // Resetting to (-1, null) after the scroll keeps the same request from running again.
    viewModel.updateRecipeUiState(
        uiStateFlow.value.copy(scrollToIndex = Pair(-1, null))
    )
}
