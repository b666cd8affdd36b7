// updateChangedFlags is the runtime's internal helper that compiled composables call; reached as the compiler does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.layout.ContentScale
import app.swipe.CoroutineScopeHolder
import androidx.compose.ui.unit.Dp
import app.nutrition.NutritionScoreItem

/**
 * Recomposition callback that redraws either a nutrient category item (case 0)
 * or an image (any other case) with the captured arguments.
 */
class MigratePlannerFoodContinuation private constructor(private val caseIndex:Int, private val nutrientCategoryScope:  Any?, private val nutrientState: Any?, private val itemIndex: Int, private val itemsList: Any?, private val reorderableLazyListState:  Any?, private val hapticFeedback: Any?, private val onAddRemoveNutrient: Any?, private val itemHeight: Float, private val changedFlags: Int) : (Composer, Int) -> Unit {

    /**
     * Nutrient-category arguments select case 0, and each value lands in the field of the same
     * name.
     */
    constructor(
        nutrientCategoryScope: LazyItemScope,
        nutrientState: NutrientListItem?,
        itemIndex: Int,
        itemsList: List<*>,
        reorderableLazyListState: CoroutineScopeHolder,
        hapticFeedback: HapticFeedback,
        onAddRemoveNutrient: Function2<*, *, *>,
        itemHeight: Float,
        changedFlags: Int
    ) : this(0, nutrientCategoryScope, nutrientState, itemIndex, itemsList, reorderableLazyListState, hapticFeedback, onAddRemoveNutrient, itemHeight, changedFlags)

    // Image arguments: the changed flags go to itemIndex and the default mask to changedFlags.
    constructor(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier,
        alignment: Alignment,
        contentScale: ContentScale,
        alpha: Float,
        colorFilter: ColorFilter?,
        changed: Int,
        defaultMask: Int
    ) : this(1, painter, contentDescription, changed, modifier, alignment, contentScale, colorFilter, alpha, defaultMask)

    /**
     * The incoming changed value is ignored. The flags captured at construction are passed on
     * instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if (this.caseIndex == 0){
            // Setting bit 0 of the captured flags makes the item recompose even if its arguments
            // look unchanged.
            // Hand-driven call turned into the ordinary composable call (Dp passed unboxed as itemHeight).
            val content: @Composable () -> Unit = { with(nutrientCategoryScope as LazyItemScope) { NutrientCategoryItem(nutrientState as NutrientListItem?, itemIndex, itemsList as List<*>, reorderableLazyListState as CoroutineScopeHolder, hapticFeedback as HapticFeedback, onAddRemoveNutrient as (NutritionScoreItem, Boolean) -> Unit, Dp(itemHeight)) } }
            (content as (Composer, Int) -> Unit)(composer, updateChangedFlags(changedFlags or 1))
        }
        else {
            // Fields are reused by position for the image case: scope is the painter,
            // nutrientState the description, itemsList the modifier, reorderableLazyListState the
            // alignment, hapticFeedback the content scale, onAddRemoveNutrient the color filter,
            // itemHeight the alpha, itemIndex the changed flags and changedFlags the default mask.
            val content: @Composable () -> Unit = { Image(nutrientCategoryScope as Painter, nutrientState as String?, itemsList as Modifier, reorderableLazyListState as Alignment, hapticFeedback as ContentScale, itemHeight, onAddRemoveNutrient as ColorFilter?) }
            (content as (Composer, Int) -> Unit)(composer, updateChangedFlags(itemIndex or 1))
        }
    }
}
