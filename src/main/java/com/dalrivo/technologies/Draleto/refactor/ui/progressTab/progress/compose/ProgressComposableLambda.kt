/*
 * Renders item content for two lists from untyped captured slots, casting each slot to whatever
 * type the chosen branch needs. Id 0 draws one category row of a reorderable list. Any other id
 * draws page 0 of a pager as a meal selection list and every other page as an insights tab. The
 * slots first through sixth and state mean different things in each branch, so a caller must fill
 * them to match the id, or a cast throws ClassCastException during composition.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.barcode.ComposeUtils
import app.callbacks2.ComposeLambdaDispatcher
import app.healthconnect2.LogEventTracker
import app.insights.PlanInsightsTab
import app.menu.MenuViewModel
import app.nutrition.progress.ProgressTrackerViewModel
import app.plan.PlanViewModel
import app.scroll.autohide.AutoHideCallback
import app.sharing.SharePlanViewModel
import app.util2.Encoder
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetByCategory
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableIntState
import androidx.fragment.app.Fragment
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * Item content: [lambdaId] 0 renders one widget category of the reorderable list,
 * any other id renders a page of the horizontal pager.
 */
internal class ProgressComposableLambda(
    private val lambdaId: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val state: Any?,
) : @Composable (Any?, Int) -> Unit {

    /**
     * Generic casts are erased at runtime, so a list with the wrong element type fails only when
     * one of its elements is used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: Any?, index: Int) {
        when (lambdaId) {
            0 -> {
                // index comes from the lazy list and must lie within orderedCategories, or the
                // lookup throws IndexOutOfBoundsException.
                val orderedCategories = first as List<ProgressTrackerWidgetByCategory>
                // Reading state.value here makes this item recompose whenever the drag flag
                // changes; isEditing is false when the sixth slot or its value is null.
                Encoder.ReorderableListContent(
                    scope = scope as LazyItemScope,
                    index = index,
                    category = orderedCategories[index],
                    categories = second as List<ProgressTrackerWidgetByCategory>,
                    onAction = third as ProgressTrackerViewModel,
                    reorderState = fourth as ReorderableLazyListState,
                    hapticFeedback = fifth as y1.a_2,
                    itemDragActive = (state as State<Boolean>).value,
                    isEditing = (sixth as State<ProgressTrackerExtraUiState?>?)?.value?.isUserPremium ?: false,
                )
            }
            else -> {
                // Only index 0 shows the meal list; every other index, not just 1, shows the
                // insights tab.
                if (index == 0) {
                    // The back handler also takes the sixth slot as a Ref.ObjectRef and state as a
                    // MutableIntState, so those slots must hold those types on this branch.
                    ComposeUtils.MealSelectionList(
                        planViewModel = first as PlanViewModel,
                        sharePlanViewModel = second as SharePlanViewModel,
                        eventTracker = third as LogEventTracker,
                        onNavigateBack = ComposeLambdaDispatcher(
                            sixth as Ref.ObjectRef<Any?>,
                            second as SharePlanViewModel,
                            state as MutableIntState,
                            7,
                        ),
                    )
                } else {
                    // remember has no keys, so the callback built at first composition keeps the
                    // state it captured even if a later call passes a different one.
                    val menuBottomInset = remember {
                        AutoHideCallback(state as MutableIntState, 2)
                    }
                    // The fifth slot must be a Fragment here.
                    PlanInsightsTab(
                        sharePlanViewModel = second as SharePlanViewModel,
                        menuViewModel = fourth as MenuViewModel,
                        hostActivity = fifth as Fragment,
                        eventTracker = third as LogEventTracker,
                        bottomInsetDp = menuBottomInset,
                    )
                }
            }
        }
    }
}
