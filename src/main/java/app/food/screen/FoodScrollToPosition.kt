/*
 * Runs a pending scroll request held in the UI state, then clears it through the view model so
 * that later calls do nothing until a new index is set.
 */
package app.food.screen

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.food.detail.FoodViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState

internal suspend fun scrollToPosition(
    foodViewModel: FoodViewModel,
    uiState: MutableState<FoodUiState>,
    listState: LazyListState,
    scrollCompensation:Int
) {
    // A null request returns without touching the list or the state.
    val targetIndex = uiState.value.scrollToPosition ?: return
    if (targetIndex <0) return // evita scroll inválido
    listState.scrollToItem(targetIndex, scrollCompensation)
    Log.d("FoodScroll", "scrollToPosition -> $targetIndex")

    foodViewModel.updateUiState(
        uiState.value.copy(scrollToPosition = null)
    )
}
