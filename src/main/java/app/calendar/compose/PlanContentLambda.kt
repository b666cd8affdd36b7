/*
 * Builds the body of a ConstraintLayout: a full-size column with a background, constrained through
 * a block tied to a second reference. The column holds a header, a thin divider shown only while a
 * flag is set, and a lazy list whose items come from PlanListContent. The list's scroll state, a
 * pending-scroll holder and the divider flag go to ScrollEffect, which is relaunched whenever the
 * first visible item or its offset changes. The color value, the states and both view models from
 * the constructor go to PlanListContent unchanged.
 */
package app.calendar.compose

import app.mealplan.MealPlanBuilderViewModel
import app.menu.MenuViewModel
import h0.y_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.misc.G0_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

/**
 * Content of the constraint layout scope: a column with a list header, an optional divider and the
 * plan list. onCompleted is the layout's onHelpersChanged callback.
 */
class PlanContentLambda(
    @JvmField val composableLambda: ConstraintLayoutScope,
    @JvmField val onCompleted: () -> Any?,
    @JvmField val colorValue: Long,
    @JvmField val texto: MutableState<*>,
    @JvmField val builderViewModel: MealPlanBuilderViewModel,
    @JvmField val stateA: MutableState<*>,
    @JvmField val stateB: MutableState<*>,
    @JvmField val stateC: MutableState<*>,
    @JvmField val menuViewModel: MenuViewModel,
    @JvmField val stateD: MutableState<*>
) {
    @Composable
    operator fun invoke() {
            val scope = composableLambda
            // Only columnRef is constrained here, and only anchorRef is handed to ConstrainBlock.
            val (columnRef, anchorRef) = scope.createRefs()
            val companion = Modifier
            // y_2.g receives the full-size modifier, a color from a resource and RectangleShape.
            val backgroundModifier = y_2.g(Modifier.fillMaxSize(), colorResource(2131100541), RectangleShape)
            // Keyed on anchorRef, so recomposition reuses the same block until the reference
            // changes.
            val constrainBlock = remember(anchorRef) {
                ConstrainBlock(anchorRef, 0)
            } as (ConstrainScope) -> Unit
            // constrainAs is a member of the scope, so it has to be called inside with(scope).
            val columnModifier = with(scope) { backgroundModifier.constrainAs(columnRef, constrainBlock) }
            Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val listState = rememberLazyListState()
            // Starts false and is passed only to ScrollEffect here, the shown path by which it can
            // change before the check below reads it.
            val showDivider: MutableState<*> = remember { mutableStateOf(false) }
            val pendingScroll: MutableState<*> = remember { mutableStateOf(null) }
            // Reading both values during composition makes them usable as effect keys and
            // recomposes this column as the list scrolls.
            val firstVisibleIndex = listState.firstVisibleItemIndex
            val firstVisibleOffset = listState.firstVisibleItemScrollOffset
            val effect = remember(listState) {
                ScrollEffect(listState, pendingScroll, showDivider, null)
            } as suspend CoroutineScope.() -> Unit
            // Cancels and restarts the effect whenever either key changes, so a scroll from item 0
            // at offset 0 to offset 12 starts a new run.
            LaunchedEffect(firstVisibleIndex, firstVisibleOffset, effect)
            CalendarComposables.ListHeader()
            if (showDivider.value as Boolean) {
                // A 0.5 dp line whose color depends on whether the system is in dark theme.
                HorizontalDivider(thickness = 0.5.dp, color = Color(if (!isSystemInDarkTheme()) 4292993505L else 4282269246L))
            }
            // Starts from the bare Modifier, so the list does not carry the column's background or
            // constraints.
            val fillWidthModifier = G0_2.c(companion, 1.0f)
            // The same listState the effect watches, so the divider follows this list's scrolling.
            LazyColumn(
                fillWidthModifier,
                listState,
                userScrollEnabled = true,
                content = PlanListContent(colorValue, texto, builderViewModel, stateA, stateB, stateC, menuViewModel, stateD),
            )
            }
    }
}
