package app.plan2

import android.util.Log
import app.plan.banner.CopyFromYesterday
import app.plan.banner.CopyFromYesterdayData
import app.plan.banner.PlanLazyButton
import app.plan.banner.PlanLazyHeader
import app.plan.banner.PlanLazyItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class MealMergeEffect(
    private val items: SnapshotStateList<PlanLazyItem>,
    private val mealEntries: List<CopyFromYesterdayData>,
    private val isDragging: MutableState<Boolean>
) {
    fun invoke() {
        Log.d("PlanScreen", "launch effect copyFromYesterday merge")
        
        // While a drag is in progress the list is left untouched, so rows are never inserted under
        // a moving item.
        if (isDraggingValue(isDragging)) {
            Log.d("PlanScreen", "launch effect copyFromYesterday merge skipped - dragging")
            return
        }
        
        // Existing copy rows are stripped first, so repeated runs rebuild them instead of stacking
        // duplicates.
        val baseItems = items.filter { item -> item !is CopyFromYesterday }
        // If two entries share a meal id, the later one wins.
        val entriesByMealId = mealEntries.associateBy { it.meal.mealTypeModel.id }
        // Insert a copy-from-yesterday row after each meal header that is followed by a button.
        val mergedItems = ArrayList<PlanLazyItem>().apply {
            baseItems.forEachIndexed { index, item ->
                add(item)
                if (item is PlanLazyHeader) {
                    val mealId = item.meal.mealTypeModel.id
                    val entry = entriesByMealId[mealId]
                    // A copy row goes only after a header directly followed by a button; a header
                    // in last position never gets one.
                    if (entry != null && baseItems.getOrNull(index + 1) is PlanLazyButton) {
                        add(CopyFromYesterday(entry, item.meal))
                    }
                }
            }
        }
        
        // Replace the list contents only when something changed.
        if (items.size != mergedItems.size || items.indices.any { items[it] != mergedItems[it] }) {
            items.clear()
            items.addAll(mergedItems)
        }
    }
}

/** Whether a row of the list is being dragged right now (the state's current value). */
private fun isDraggingValue(isDragging: MutableState<Boolean>): Boolean = isDragging.value
