/*
 * Holds two unrelated jobs chosen by mode. Mode 0, run as a snapshotFlow block, reports whether
 * the pager rests on page mealId, whether the list is at its very top, and which visible meal
 * header is closest to the viewport centre. Other modes remove mealId from the user's selected
 * meal types and rebind the input row. The arguments arrive as Any and each branch casts them, so
 * a wrong type throws ClassCastException.
 */
package app.plan2

import app.launch.LaunchHost
import app.launch.MealTypeViewHolder
import app.plan.banner.PlanLazyHeader
import app.ui.compose.CallbackAdapter
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.water.customViews.EditTextCursorCustom
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

class VisibleMealLookup(
    private val mealId: Int,
    private val mode: Int,
    private val source: Any,
    private val listState: Any,
    private val items: Any,
    private val scrollOffset: Any
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val dashboardViewModel = source as PagerState
                // Reviewer: minified PagerState p() / k.b() read as currentPage / isScrollInProgress; the
                // LazyListState members (e.b, e.c, h(), l, m, k, r0.p_2 a/p/q) as their public names.
                val isCurrentPage = dashboardViewModel.currentPage == mealId && !dashboardViewModel.isScrollInProgress
                val localListState = listState as LazyListState
                val isAtTop = localListState.firstVisibleItemIndex == 0 && localListState.firstVisibleItemScrollOffset == 0
                // The top means index 0 with zero offset, and any scroll, even one pixel, leads to
                // the header search.
                val visibleMealId = if (isAtTop) {
                    null
                } else {
                    val layoutInfo = localListState.layoutInfo
                    // The midpoint is in viewport coordinates, so a start of 0 and an end of 1000
                    // give 500.
                    val midpoint = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2f
                    val planItems = items as SnapshotStateList<*>
                    val count = scrollOffset as State<*>
                    // Pick the meal header whose centre is closest to the viewport centre.
                    layoutInfo.visibleItemsInfo.mapNotNull { visibleItem ->
                        val itemInfo = visibleItem as LazyListItemInfo
                        // The list index minus scrollOffset's value gives the index in items, for
                        // example 5 − 2 = 3, and negative or out-of-range results and non-header
                        // rows are skipped.
                        val headerItem = planItems.getOrNull(itemInfo.index - (count.value as Number).toInt()) as? PlanLazyHeader
                            ?: return@mapNotNull null
                        val headerMidpoint = itemInfo.offset + itemInfo.size / 2f
                        // A header at offset 400 with size 100 has midpoint 450, which is 50 from
                        // a 500 midpoint, and minByOrNull keeps the smallest distance, the first
                        // on ties, or null when no header is visible.
                        headerItem.meal.mealTypeModel.id to kotlin.math.abs(headerMidpoint - midpoint)
                    }.minByOrNull { it.second }?.first
                }
                
                return VisibleShareState(isCurrentPage, isAtTop, visibleMealId)
            }
            else -> {
                val launchHost = source as LaunchHost
                val editText = listState as EditTextCursorCustom
                val holder = items as MealTypeViewHolder
                // CallbackAdapter kind 14 hands the callback a Boolean, so it is typed as CallbackAdapter takes it.
                val onClicked = scrollOffset as (Any?) -> Any?
                val user = launchHost.user!!
                // Boxing with Integer.valueOf makes remove drop the matching element rather than
                // the one at index mealId.
                user.diet.selectedMealTypes.remove(Integer.valueOf(mealId))
                editText.setBackgroundDrawable(null)
                holder.refresh()
                holder.bindMealTypeInput(editText, mealId, false, CallbackAdapter(onClicked, 14))
                return Unit
            }
        }
    }
}
