package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import P0.J3_2
import P0.L3_2
import app.chart3.ChartEntryLegacy
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import contentlambdas.EntryContentLambda
import kotlinx.coroutines.CoroutineScope
import lambdas.EntryDismissLambda
import app.nutrition.progress.ProgressTrackerViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class AnimatedProgressContent(
    val state: L3_2,
    val visible: Boolean,
    val actions: ProgressTrackerViewModel,
    val title: String,
    val entry: ChartEntryLegacy,
    val scope: CoroutineScope,
    val dialogState: MutableState<Any?>,
    val extraState: ProgressTrackerExtraUiState,
    val onEntryClick: (String) -> Unit,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    /**
     * Called again on each recomposition, so the dismiss handler and content lambda are rebuilt
     * every time.
     */
    override fun invoke(visibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // The dismiss handler gets the same swipe state passed below, so a dismiss acts on the row
        // being shown.
        val onDismiss = EntryDismissLambda(actions, title, entry, scope, state, dialogState)
        // The visible flag goes both to the row and to the entry content, which keeps the two in
        // step.
        J3_2.a(
            state,
            ProgressComposableLambdas.swipeBackground,
            Modifier,
            false,
            visible,
            false,
            onDismiss,
            b1.e_2.e(
                333879826,
                EntryContentLambda(entry, extraState, title, visible, onEntryClick, actions),
                composer,
            ),
            composer,
            12586424,
            32,
        )
    }
}
