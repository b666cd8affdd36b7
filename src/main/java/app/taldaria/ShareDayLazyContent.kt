/*
 * A lazy-list content builder for a shared day. It emits a header item and a summary item first.
 * Then, for each meal sorted by title, it emits an optional meal header, one keyed item per meal
 * entry and a footer. A trailing item driven by heightFooterState comes last. The meal list is
 * read from dailyrecordState while the list is being built.
 */
package app.taldaria

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.selection.InitialItemList
import app.sharing.ShareStateHolder
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate

class ShareDayLazyContent(
    val dailyrecordState: MutableState<DailyrecordTemplate?>,
    val itemSpacing: Float,
    val userState: MutableState<User?>,
    val sharedState: ShareStateHolder,
    val lazyListState: LazyListState,
    val composeParams: ComposeParams,
    val collapsingHeader: Int,
    val initialItems: InitialItemList,
    val heightFooterState: MutableIntState,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The header and summary items have no keys, so they are tracked by position.
        scope.item {
            ShareDayHeader(dailyrecordState, itemSpacing, userState, sharedState)
        }
        scope.item {
            ShareDaySummary(dailyrecordState, userState)
        }
        // If the record or any link in this chain is null, the meal section is skipped and only
        // the header, summary and trailing item appear.
        val meals = dailyrecordState.value?.dailyrecord?.mealProgress?.meals
        if (meals != null) {
            // mealIndex is the position after sorting by title, so item keys follow the sorted
            // order, not the order of the source list.
            for ((mealIndex, meal) in meals.sortedBy { it.title }.withIndex()) {
                val mealItems = meal.mealItems
                // Meal headers appear only for the "day" variant. Other variants show entries and
                // footers without a header.
                if (dailyrecordState.value?.variant == "day") {
                    scope.item {
                        ShareMealHeader(userState, meal)
                    }
                }
                // Keys combine the meal position and the item position, since lazy lists require
                // unique keys across the whole list.
                scope.itemsIndexed(mealItems, key = { index, _ -> "meal-$mealIndex-item-$index" }) { _, mealItem ->
                    ShareDayLazyItems(mealItem, lazyListState, composeParams, meal, collapsingHeader, initialItems)
                }
                scope.item {
                    ShareMealFooter(composeParams, meal)
                }
            }
        }
        // This item is always emitted last, whether or not any meals were listed.
        scope.item {
            ComposeLambdaContent(heightFooterState)
        }
    }
}
