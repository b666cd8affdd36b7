package app.progress.widgets

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import kotlinx.coroutines.CoroutineScope

class ProgressWidgetReorderer(
    @JvmField val list: List<*>,
    @JvmField val mealsOf: Function1<Any?, Any?>,
    @JvmField val reorderList: SnapshotStateList<ProgressTrackerWidgetUi>,
    @JvmField val viewModel: ProgressTrackerViewModel?,
    @JvmField val canMove: State<*>
) : suspend (CoroutineScope, LazyListItemInfo, LazyListItemInfo) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, fromItem: LazyListItemInfo, toItem: LazyListItemInfo) {
        // The widgets start after the first 7 entries of the lazy list.
        val fromIndex = fromItem.index - 7
        // For example, a lazy-list index of 9 gives widget index 2.
        val toIndex = toItem.index - 7

        val fromPosition = indexOfNthVisible(list, fromIndex, mealsOf)
        val toPosition = indexOfNthVisible(list, toIndex, mealsOf)

        // -1 from either lookup means the item has no matching widget position, so no move
        // happens.
        if (fromPosition != -1 && toPosition != -1) {
            val item = list.getOrNull(fromPosition) as ProgressTrackerWidgetUi?
            if (item?.widgetId != "addMore") {
                if (canMove.value as Boolean) {
                    // The removal runs first, so toPosition counts in the shortened list. Moving
                    // 1→3 in [a,b,c,d,e] gives [a,c,d,b,e].
                    reorderList.add(toPosition, reorderList.removeAt(fromPosition))
                    // When canMove is true, only the local list changes and the view model is not
                    // told.
                    return
                }
                viewModel?.moveWidget(fromPosition, toPosition)
            }
        }
    }
}

/**
 * The index in [list] of the [n]-th item (from 0) that [isVisible] accepts, or -1 when there are
 * not that many (or n is negative): the lazy list shows only the visible widgets.
 */
fun indexOfNthVisible(list: List<*>, n: Int, isVisible: Function1<Any?, Any?>): Int {
    if (n < 0) return -1
    var seen = 0
    list.forEachIndexed { index, item ->
        if (isVisible(item) == true) {
            if (seen == n) return index
            seen++
        }
    }
    return -1
}

