/*
 * Wraps two kinds of list rows in one (Composer, Int) -> Unit so a lazy list can hold either a
 * reorderable progress widget category or a meal item card. Each constructor stores its arguments
 * in shared untyped fields and fixes a mode. invoke switches on that mode and casts the fields
 * back to the types that constructor accepted, then calls the matching composable.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetByCategory
import app.ui.compose2.WidgetActionLambda
import meals.MealItemCard
import app.nutrition.progress.ProgressTrackerViewModel
import app.util2.Encoder
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import sh.calvin.reorderable.ReorderableLazyListState

class ProgressItemContent : (Composer, Int) -> Unit {

    // Modes 0-2 render a widget category row; any other mode renders a meal item.
    val mode: Int
    /**
     * The lazy list item's receiver scope, passed unchanged as the first argument of either
     * composable.
     */
    val rowScope: LazyItemScope
    val item: Any?
    val payload: Any?
    val extra: Any?
    val selected: Boolean
    val index: Int
    /**
     * Holds a SnapshotStateList for meal rows and a ReorderableLazyListState for widget rows;
     * which cast invoke applies depends on mode.
     */
    val listState: Any?
    val feedback: Any?
    val enabled: Boolean
    val flags: Int

    /**
     * Meal-row constructor; it always sets mode 3, so invoke takes the MealItemCard branch.
     */
    constructor(
        rowScope: LazyItemScope,
        item: ComposeParams,
        payload: MealItem,
        extra: Meal?,
        selected: Boolean,
        index: Int,
        listState: SnapshotStateList<*>,
        feedback: WidgetActionLambda?,
        enabled: Boolean,
        flags: Int,
    ) {
        this.mode = 3
        this.rowScope = rowScope
        this.item = item
        this.payload = payload
        this.extra = extra
        this.selected = selected
        this.index = index
        this.listState = listState
        this.feedback = feedback
        this.enabled = enabled
        this.flags = flags
    }

    /**
     * Widget-row constructor. The caller supplies mode, and it must be 0, 1 or 2, because any
     * other value sends these fields into the meal branch, where the casts fail. Its parameter
     * order differs from the meal constructor; for example, index comes before payload here.
     */
    constructor(
        rowScope: LazyItemScope,
        item: ProgressTrackerWidgetByCategory,
        index: Int,
        payload: List<*>?,
        extra: ProgressTrackerViewModel?,
        listState: ReorderableLazyListState,
        feedback: y1.a_2,
        selected: Boolean,
        enabled: Boolean,
        flags: Int,
        mode: Int,
    ) {
        this.mode = mode
        this.rowScope = rowScope
        this.item = item
        this.index = index
        this.payload = payload
        this.extra = extra
        this.listState = listState
        this.feedback = feedback
        this.selected = selected
        this.enabled = enabled
        this.flags = flags
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0, 1, 2 -> {
                // Both branches pass flags, with bit 0 set and run through T0.t_2.O, as the last
                // argument after composer.
                Encoder.ReorderableItem(
                    rowScope,
                    item as ProgressTrackerWidgetByCategory,
                    index,
                    payload as List<*>?,
                    extra as ProgressTrackerViewModel?,
                    listState as ReorderableLazyListState,
                    feedback as y1.a_2,
                    selected,
                    enabled,
                    composer,
                    T0.t_2.O(flags or 1),
                )
            }
            else -> {
                val composeParams = item as ComposeParams
                val mealItem = payload as MealItem
                val meal = extra as Meal?
                val initialItems = listState as SnapshotStateList<*>
                val widgetFeedback = feedback as WidgetActionLambda?
                MealItemCard(
                    rowScope,
                    composeParams,
                    mealItem,
                    meal,
                    selected,
                    index,
                    initialItems,
                    widgetFeedback,
                    enabled,
                    composer,
                    T0.t_2.O(flags or 1),
                )
            }
        }
    }
}
