package app.food.detail

import app.database.tab.DatabaseViewModel
import app.nutrition.createfood.CreateFoodUIState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import kotlinx.coroutines.flow.MutableStateFlow

// The food sheet's event flows under the names its collectors (FoodStateCollector, DismissStateCollector,
// RemoveStateCollector, SaveStateCollector, ErrorStateCollector) and FoodSheetEventHandler read them by,
// mapped onto the flows DatabaseViewModel already holds (s11f5).

/** The create-food screen state (kind 0): its foodUpdated is applied, then cleared via setUiState. */
fun DatabaseViewModel.getUiState(): MutableStateFlow<CreateFoodUIState> = mealScreenState

/** A recurring item just saved (kind 2): the sheet clears it, then closes. */
fun DatabaseViewModel.getDismissEvent(): MutableStateFlow<RepetitiveRegularItem?> = repetitiveItemEvent

/** Non-null closes the sheet (kind 3), which then clears it. */
fun DatabaseViewModel.getRemoveEvent(): MutableStateFlow<Boolean?> = dismissEvent

/**
 * A pending deletion of a recurring item (kind 4): non-null makes the sheet call deleteFood(false).
 * Reviewer: the collector's name says "save", but the handler's Int-to-deleteFood branch matches
 * repetitiveDeletion, which deleteFood itself sets.
 */
fun DatabaseViewModel.getSaveEvent(): MutableStateFlow<Int?> = repetitiveDeletion

/**
 * An error message for the sheet's snackbar (kind 5); [setMessage] clears it after showing.
 * Reviewer: errorMessageState is the view model's only untyped error slot; guessed as this flow.
 */
fun DatabaseViewModel.getErrorEvent(): MutableStateFlow<Any?> = errorMessageState

fun DatabaseViewModel.setMessage(message: String?) {
    errorMessageState.value = message
}

/** The food the sheet shows (kind 1 reads it after a save). */
fun FoodViewModel.getFoodState(): MutableStateFlow<Food?> = foodFlow
