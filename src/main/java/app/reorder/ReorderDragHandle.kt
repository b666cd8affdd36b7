package app.reorder

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * The modifier that makes a view the drag handle of its reorderable row: a drag on it moves the
 * row; [onDragStarted] gets the start position and [onDragStopped] runs when the drag ends. With
 * [enabled] false the handle ignores drags.
 */
fun ReorderableCollectionItemScope.reorderDragHandle(
    enabled: Boolean,
    onDragStarted: (Offset) -> Unit,
    onDragStopped: () -> Unit,
): Modifier = Modifier.draggableHandle(
    enabled = enabled,
    onDragStarted = onDragStarted,
    onDragStopped = onDragStopped,
)
