/*
 * Lays out list items in a Column and builds the drag state they share. For each item it works out
 * whether that item is being dragged or settling and hands the state to itemContent through a
 * SwipeItemScope.
 */
package app.swipe

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection

/**
 * Stiffness 400 spring shared by every item's reset animation.
 */
val animationSpec: SpringSpec<Float> = spring(stiffness = 400f)

@Composable
fun <T> SwipeList(
    list: List<T>,
    onSettle: (fromIndex: Int, toIndex: Int) -> Unit,
    modifier: Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    onMove: () -> Unit,
    itemContent: @Composable SwipeItemScope.(index: Int, item: T, isDragging: Boolean) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Spacing in pixels; it is keyed into the state together with the list.
    val spacing = with(LocalDensity.current) { verticalArrangement.spacing.toPx() }
    val layoutDirection = LocalLayoutDirection.current
    // A new list or spacing value builds a fresh SwipeListState, which drops any drag or offset
    // state from before.
    val state = remember(list, spacing) {
        SwipeListState(list.size, spacing, onMove, onSettle, scope, layoutDirection)
    }

    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
    ) {
        list.forEachIndexed { index, item ->
            val isDragging = derivedStateOf(ItemMatchLambda(index, state, 1))
            // Settling is put in the item scope, while dragging is passed to itemContent as a
            // parameter.
            val isSettling = derivedStateOf(ItemMatchLambda(index, state, 0)).value as Boolean
            val itemScope = SwipeItemScope(state, index, isSettling)
            itemContent(itemScope, index, item, isDragging.value as Boolean)
        }
    }
}
