/*
 * Renders one step in a reorderable column. It works out which of its four arguments changed, and
 * it skips when none did and the composer allows skipping. Otherwise it places a remembered
 * ReorderableItemLambda inside the scope's ReorderableItem.
 */
package app.recipe.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import app.swipe.ReorderableColumnScope

class ReorderableColumnLambda(
    val onDelete: () -> Unit,
    val onStepChange: (String) -> Unit
) : Function6<ReorderableColumnScope, Int, String, Boolean, Composer, Int, Unit> {
    override fun invoke(
        p1: ReorderableColumnScope,
        p2: Int,
        p3: String,
        p4: Boolean,
        p5: Composer,
        p6: Int
    ) {
        // Build the dirty flags for the scope, index, item and dragging state.
        var dirty: Int
        // Each argument's field is probed with changed() only when the caller left that field
        // zero; fields the caller already filled are kept as given.
        if ((p6 and 0xe) == 0) {
            dirty = (if (p5.changed(p1)) 4 else 2) or p6
        } else {
            dirty = p6
        }
        if ((p6 and 0x70) == 0) {
            dirty = dirty or (if (p5.changed(p2)) 32 else 16)
        }
        if ((p6 and 0x380) == 0) {
            dirty = dirty or (if (p5.changed(p3)) 256 else 128)
        }
        if ((p6 and 0x1c00) == 0) {
            dirty = dirty or (if (p5.changed(p4)) 2048 else 1024)
        }
        // It skips only when the masked flags equal the fixed unchanged pattern and the composer
        // is currently skipping.
        if ((dirty and 0xb6db) == 9362 && p5.skipping) {
            p5.skipToGroupEnd()
        } else {
            // The scope's flag bits are shifted into the slot that ReorderableItem reads and
            // combined with a fixed constant.
            p1.ReorderableItem(
                null,
                rememberComposableLambda(
                    -1267991617,
                    true,
                    ReorderableItemLambda(p2, p3, p4, onDelete, onStepChange),
                    p5
                ),
                p5,
                dirty shl 6 and 0x380 or 0x30
            )
        }
    }
}
