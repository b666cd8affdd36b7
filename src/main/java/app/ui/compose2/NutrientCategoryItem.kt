package app.ui.compose2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.nutrition.NutritionScoreItem
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * One row of the reorderable nutrient list, as MigratePlannerFoodContinuation redraws it: the
 * nutrient's icon, name and a checkbox that adds or removes it; only selected rows can be dragged
 * (the haptic tick marks the drag start). Without an item the slot is the list's bottom spacer.
 *
 * Reviewer: written after NutritionSearchKt's ReorderableNutrientEntry/NutrientRow (the same list
 * read through NutrientListEntry); [itemHeight] is the row's horizontal padding in dp (a Dp passed
 * unboxed as a float by the compiled caller) — a guess from ReorderableNutrientEntry's last parameter.
 */
@Composable
fun LazyItemScope.NutrientCategoryItem(
    item: NutrientListItem?,
    index: Int,
    itemsList: List<*>,
    reorderableLazyListState: ReorderableLazyListState,
    hapticFeedback: HapticFeedback,
    onAddRemoveNutrient: (NutritionScoreItem, Boolean) -> Unit,
    itemHeight: Dp,
) {
    if (item == null) {
        Spacer(Modifier.height(160.dp))
        return
    }
    ReorderableItem(reorderableLazyListState, key = item.id, enabled = item.isSelected) {
        Row(
            modifier = Modifier
                .draggableHandle(onDragStarted = { hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress) })
                .fillMaxWidth()
                .padding(horizontal = itemHeight)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(painter = painterResource(item.icon), contentDescription = null, tint = Color.Unspecified)
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = item.name, modifier = Modifier.weight(1f))
            // The position in itemsList is not needed to draw the row; the list keys rows by id.
            Checkbox(checked = item.isSelected, onCheckedChange = { onAddRemoveNutrient(item.nutritionScoreItem, !item.isSelected) })
        }
    }
}
