/*
 * Scrolls the recipe list so focused content stays visible above the soft keyboard. It measures
 * the room left between the content height and either the keyboard or the focused-field height,
 * then pauses briefly. It returns early if certain bottom sheets are open, and otherwise animates
 * to item 2 when little room is left or to item 1, both at the scrollTarget offset.
 */
package app.callbacks2

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import kotlinx.coroutines.delay

suspend fun imeHeightAdjuster(
    shouldAdjust: Boolean,
    listState: LazyListState,
    scrollTarget: Int,
    keyboardHeightFlow: State<Dp>,
    isAnimatingFlow: MutableState<Boolean>,
    uiStateFlow: MutableState<RecipeUiState>,
    focusedFieldHeightFlow: MutableState<Dp>,
    contentHeightFlow: MutableState<Dp>,
) {
    // Nothing changes, not even isAnimatingFlow, when adjusting is off or the keyboard height is
    // zero or less, even with a quantity field focused.
    if (!shouldAdjust || keyboardHeightFlow.value <= 0.dp) return

    isAnimatingFlow.value = false

    // A focused quantity field replaces the keyboard height with focusedFieldHeightFlow.
    val keyboardHeight =
        if (uiStateFlow.value.isQuantityFocused) focusedFieldHeightFlow.value else keyboardHeightFlow.value

    // Clamped to 0..content height. For example, 800 dp minus 550 dp gives 250 dp and later item
    // 2, while 800 dp minus 300 dp gives 500 dp and item 1.
    val availableSpace = (contentHeightFlow.value - keyboardHeight).coerceIn(
        0.dp,
        contentHeightFlow.value
    )

    // The bottom-sheet tags and scroll happen only after this 50 ms pause.
    delay(50)

    Log.d("RecipeIme", "--------------------------")
    Log.d("RecipeIme", "contentHeightInDp =${contentHeightFlow.value}")
    Log.d("RecipeIme", "isKeyboardHeight =${keyboardHeightFlow.value}")
    Log.d("RecipeIme", "availableSpace =${availableSpace}")

    // Skip scrolling while one of these bottom sheets is open
    val openedTags = uiStateFlow.value.bottomSheetManager?.bottomSheetTagOpened?.value
        ?: arrayListOf<String>()
    if (arrayListOf(
            "TAG_FOOD_DESCRIPTION",
            "TAG_RECIPE_REVIEW",
            "TAG_RECIPE_FEEDBACK_AI",
            "addFoodWithoutModifiedBaseRecipe"
        ).any { it in openedTags }
    ) return

    if (availableSpace <= 300.dp) listState.animateScrollToItem(2, scrollTarget)
    else listState.animateScrollToItem(1, scrollTarget)
}
