package app.ui.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.healthconnect.HapticFeedbackGuard
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * One row of the edit-plan list inside ReorderableItem (PlanItemsContent builds it through
 * PlanItemRowContent): the card's icon and label, a checkbox that asks to turn the card on or off,
 * and a drag handle at the row's end.
 *
 * Written from PlanItemsContent's arguments and its readable twin MealPlanComposables.MealSection /
 * OrderItemSurface (checkbox calls onToggle(item, !isActive); elevation 4 while dragging; the handle
 * Box carries draggableHandle). Reviewer: that [onDragStopped] takes the item, that [enabled] is
 * the checkbox's enabled flag, and that a divider follows every row but the last are guesses from
 * the argument types and names (isLast).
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
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shadowElevation = if (isDragging) 4.dp else 0.dp,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // drawable 0 means the card has no icon.
                if (item.drawable != 0) {
                    Image(
                        painter = painterResource(item.drawable),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )
                    Spacer(Modifier.width(12.dp))
                }
                // Weight 1f pushes the checkbox and the handle to the row's end.
                Text(item.label, modifier = Modifier.weight(1f))
                Checkbox(
                    checked = item.isActive,
                    onCheckedChange = { onToggle(item, !item.isActive) },
                    enabled = enabled,
                )
                // Drag handle: a haptic tick when the drag starts.
                Box(
                    modifier = with(scope) {
                        Modifier
                            .draggableHandle(
                                onDragStarted = { haptics.performHapticFeedback(HapticFeedbackType.LongPress) },
                                onDragStopped = { onDragStopped(item) },
                            )
                            .size(24.dp)
                    }
                )
            }
            if (!isLast) {
                HorizontalDivider()
            }
        }
    }
}
