/*
 * Draws one row of a reorderable nutrient list from the item scope, a dragging flag, the composer
 * and change flags. When the flags show that nothing relevant changed, it skips the row. Otherwise
 * it picks a corner shape from the row's neighbours and builds a drag modifier with haptic
 * callbacks. It also keeps a PlanLambda callback across recompositions, then hands all of this to
 * NutrientItemCard.
 */
package app.ui.compose2

import app.listeners.ActionRunner
import app.mealplan.PlanLambda
import app.ui2.UiHelpers
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sh.calvin.reorderable.ReorderableCollectionItemScope

class ReorderableItemContent(
    private val items: List<Any?>,
    private val index: Int,
    private val item: NutrientListItem,
    private val onMove: Function2<Any?, Any?, Any?>,
    private val index2: Float,
    private val params: androidx.compose.ui.hapticfeedback.HapticFeedback
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(v: Any?, v1: Any?, v2: Any?, v3: Any?): Any? {
        val scope = v as ReorderableCollectionItemScope
        val isDragging = v1 as Boolean
        val composer = v2 as Composer
        val changedInt = v3 as Int
        val defaultComposition = composer as Composer
        // If the caller left the scope's bits (mask 0xE) empty, they are filled from the composer:
        // 4 when the scope differs from the last pass, 2 when it matches.
        val changed = if ((changedInt and 0xE) == 0) {
            val offsetModifier = if (defaultComposition.changed(scope)) 4 else 2
            changedInt or offsetModifier
        } else changedInt

        // The dragging flag gets the same treatment in mask 0x70: 32 when it changed, 16 when it
        // did not.
        val finalChanged = if ((changedInt and 0x70) == 0) {
            val mergedModifier = if (defaultComposition.changed(isDragging)) 32 else 16
            changed or mergedModifier
        } else changed

        // The row is skipped only when the masked flags equal 146. For example, changedInt 128
        // with both inputs unchanged gives 128|2|16 = 146 and skips. If isDragging changed,
        // 128|2|32 masks to 130 and the row is redrawn.
        if ((finalChanged and 0x2DB) == 146 && defaultComposition.skipping) {
            defaultComposition.skipToGroupEnd()
        } else {
            val elevationState = f0.h_2.a(if (isDragging) 4f else 0f, null, null, composer, 0, 14)

            val item1 = items
            val index = index
            // getOrNull returns null off either end, so the first row has no previous neighbour
            // and the last row has no next one.
            val pem = item1.getOrNull(index - 1) as NutrientListItem?
            val k = item1.getOrNull(index + 1) as NutrientListItem?

            // Rounds the outer corners where the neighbouring rows have no nutrient
            val holder = when {
                // Cases are checked in order. Dragging always gives square corners, and a row
                // between two nutrient-less neighbours gets all corners rounded before the
                // one-sided cases are tried.
                isDragging -> RoundedCornerShape(0.dp)
                pem != null && pem.nutrient == null && k != null && k.nutrient == null -> RoundedCornerShape(16.dp)
                pem != null && pem.nutrient == null -> x0.f_2.d(16f, 16f, 0f, 0f, 12)
                k != null && k.nutrient == null -> x0.f_2.d(0f, 0f, 16f, 16f, 3)
                // This is reached only when neither neighbour lacks a nutrient, so the last row
                // gets the same shape as a row above a nutrient-less one.
                index == item1.lastIndex -> x0.f_2.d(0f, 0f, 16f, 16f, 3)
                else -> RoundedCornerShape(0.dp)
            }

            // item.nutrient must be non-null here; its key goes to the drag modifier, and the !!
            // throws for a row without one.
            val finalModifier = UiHelpers.createDraggableCompact(
                scope,
                item.nutrient!!.key,
                HapticFeedbackLambda(params, 0),
                ActionRunner(params, 19)
            )
            val pageMargin = (elevationState.value as Dp).d

            defaultComposition.startReplaceGroup(-2131707419)
            // Using `or` rather than `||` keeps both changed calls running on every pass, so the
            // composer sees the same sequence of calls each time.
            val shouldRecompose =
                defaultComposition.changed(onMove) or defaultComposition.changed(item)

            val onRemove = defaultComposition.rememberedValue()
            // The callback is rebuilt when onMove or item changed, or when the stored value is
            // T0.l.a. Otherwise the stored instance is reused, so the card receives the same
            // function object across passes.
            val d = if (shouldRecompose || onRemove === T0.l.a) {
                val cVar = PlanLambda(onMove, item, 11)
                defaultComposition.updateRememberedValue(cVar)
                cVar
            } else {
                onRemove
            }
            @Suppress("UNCHECKED_CAST")
            val size = d as Function1<Any?, Any?>
            // Closes the group opened by startReplaceGroup, and both calls run on every path
            // through this block.
            defaultComposition.endReplaceGroup()

            NutrientItemCard(
                finalModifier,
                item.nutrient,
                pageMargin,
                holder,
                size,
                index2,
                defaultComposition,
                0
            )

        }
        return Unit
    }
}
