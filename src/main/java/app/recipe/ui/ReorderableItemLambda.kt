/*
 * Draws one cooking step inside a reorderable item scope from the captured index, text, drag state
 * and callbacks.
 */
package app.recipe.ui

import androidx.compose.runtime.Composer
import app.swipe.ReorderableItemScope

class ReorderableItemLambda(
    val index: Int,
    val step: String,
    val isDragging: Boolean,
    val onDelete: () -> Unit,
    val onStepChange: (String) -> Unit
) : Function3<ReorderableItemScope, Composer, Int, Unit> {
    override fun invoke(p1: ReorderableItemScope, p2: Composer, p3: Int) {
        // The incoming p3 flags are dropped, and the fixed value 8 is always passed.
        reorderableCookingStepItem(
            p1,
            index,
            step,
            isDragging,
            onDelete,
            onStepChange,
            p2,
            8
        )
    }
}
