package app.ui.compose2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

// One row of the edit-plan list, moved verbatim out of MealPlanComposables (MealSection calls it
// unqualified from the same package) so that PlanItemRow, which draws the same row for
// PlanItemsContent, can build without the rest of that file.

@Composable
fun OrderItemSurface(
    modifier: Modifier,
    item: EditPlanItem,
    enabled: Boolean,
    elevation: Float,
    onClick: (EditPlanItem) -> Unit,
    selected: Boolean,
) {
    // The passed modifier is applied only to the handle Box, so dragging starts from the
    // handle, not the whole row.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(2131101653),
        shadowElevation = elevation.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = item.isActive,
                onCheckedChange = { onClick(item) },
                enabled = selected,
            )
            // Weight 1f pushes the handle to the row's end.
            Text(item.label, modifier = Modifier.weight(1f))
            // Drag handle
            Box(modifier = modifier.size(24.dp))
        }
    }
}
