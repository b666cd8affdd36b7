/*
 * Renders one progress entry as a swipe-to-dismiss row. The caller's swipe state drives
 * SwipeToDismissBox, and a dismiss handler built from the view model, entry, scope and dialog
 * state reacts to completed swipes. EntryContentLambda draws the row body.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import app.chart3.ChartEntryLegacy
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import contentlambdas.EntryContentLambda
import kotlinx.coroutines.CoroutineScope
import lambdas.EntryDismissLambda
import app.nutrition.progress.ProgressTrackerViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * Called again on each recomposition, so the dismiss handler is rebuilt every time.
 */
@Composable
fun AnimatedVisibilityScope.AnimatedProgressContent(
    state: SwipeToDismissBoxState,
    visible: Boolean,
    actions: ProgressTrackerViewModel,
    title: String,
    entry: ChartEntryLegacy,
    scope: CoroutineScope,
    dialogState: MutableState<Any?>,
    extraState: ProgressTrackerExtraUiState,
    onEntryClick: (String) -> Unit,
) {
    val onDismiss = EntryDismissLambda(actions, title, entry, scope, state, dialogState)
    // After the modifier, false turns off start-to-end dismissal and visible controls end-to-start
    // dismissal, so a hidden row cannot be swiped away.
    SwipeToDismissBox(
        state,
        ProgressComposableLambdas.swipeBackground,
        Modifier,
        false,
        visible,
        onDismiss = onDismiss,
    ) {
        // The body receives the same visible flag as the swipe settings, plus the click callback
        // and the view model.
        EntryContentLambda(entry, extraState, title, visible, onEntryClick, actions)
    }
}
