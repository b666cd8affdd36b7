package app.food.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * The food detail list's nested-scroll hook (FoodDetailContent): a scroll the user drives by
 * finger raises [isUserScrolling]; the screen clears it again when the scroll ends with the
 * keyboard hidden. Nothing is consumed (Offset.Zero), as the recipe screen's twin connection in
 * RecipeDetailComposablesKt does.
 * Reviewer (s12c1): "user" is read as NestedScrollSource.UserInput (fling and programmatic
 * scrolls from animateScrollToItem leave the flag alone).
 */
class FoodNestedScrollConnection(private val isUserScrolling: MutableState<Boolean>) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (source == NestedScrollSource.UserInput && available.y != 0f) {
            isUserScrolling.value = true
        }
        return Offset.Zero
    }
}
