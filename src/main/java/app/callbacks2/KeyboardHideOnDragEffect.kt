/*
 * Runs on scroll changes. It copies isScrollInProgress into the UI state's
 * bottomNavigationBarHeight through the view model, then hides the keyboard only when
 * hideKeyboardOnDrag is on and the scroll is marked as user-dragged.
 */
package app.callbacks2

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import app.recipe.RecipeDescriptionViewModel

suspend fun keyboardHideOnDragEffect(
    viewModel: RecipeDescriptionViewModel,
    listState: LazyListState,
    hideKeyboardOnDrag: Boolean,
    uiStateFlow: MutableState<RecipeUiState>,
    draggedByUserFlow: MutableState<Boolean>,
) {
    viewModel.updateRecipeUiState(
        uiStateFlow.value.copy(
            bottomNavigationBarHeight = listState.isScrollInProgress
        )
    )
    Log.d("RecipeScroll", "isDraggedByUser -> ${draggedByUserFlow.value}")
    // The view-model update above runs first, so it happens even when the keyboard stays open.
    if (hideKeyboardOnDrag && draggedByUserFlow.value) {
        uiStateFlow.value.actionHideKeyboard.invoke()
    }
}
