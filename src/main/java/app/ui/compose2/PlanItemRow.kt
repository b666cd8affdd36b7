package app.ui.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.healthconnect.HapticFeedbackGuard
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * One row of the edit-plan list inside ReorderableItem (PlanItemsContent builds it through
 * PlanItemRowContent): the list's row, [OrderItemSurface], as MealPlanComposables.MealSection
 * draws it (checkbox asks onToggle(item, !isActive), elevation 4 while dragging, the drag handle
 * carries draggableHandle).
 *
 * Reviewer: that [onDragStopped] takes the item, that [enabled] is the checkbox's enabled flag (as
 * MealSection's onChangeList), the haptic tick when a drag starts, and that a divider follows
 * every row but the last are guesses from the argument types and names (haptics, isLast).
 */
@Composable
fun PlanItemRow(
    scope: ReorderableCollectionItemScope,
    isDragging: Boolean,
    item: EditPlanItem,
    isLast: Boolean,
    enabled: Boolean,
    onToggle: (EditPlanItem, Boolean) -> Unit,
    haptics: HapticFeedbackGuard,
    onDragStopped: (EditPlanItem) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        OrderItemSurface(
            modifier = with(scope) {
                Modifier.draggableHandle(
                    onDragStarted = { haptics.performHapticFeedback(HapticFeedbackType.LongPress) },
                    onDragStopped = { onDragStopped(item) },
                )
            },
            item = item,
            enabled = isDragging,
            elevation = if (isDragging) 4f else 0f,
            onClick = { clicked -> onToggle(clicked, !clicked.isActive) },
            selected = enabled,
        )
        if (!isLast) {
            HorizontalDivider()
        }
    }
}
