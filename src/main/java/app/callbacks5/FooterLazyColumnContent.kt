/*
 * Builds a footer section of a lazy list as a function on LazyListScope, adding five items in a
 * fixed order: a recipe screen block, a toast animation, a screen slot, a nutrition score sheet
 * and a food composable. The constructor captures translation, drag offset, alpha, list state and
 * footer height. It hands several of these same state objects to more than one item, so those
 * items read shared state.
 */
package app.callbacks5

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import app.progress.actions.FoodComposableLambda
import app.graphics.Canvas2
import app.ai.compose.NutritionScoreSheetLambda
import app.callbacks2.RecipeScreenContent
import app.daymenu.ScreenSlotLambda
import app.support.ToastAnimation
import kotlin.jvm.internal.Ref

internal class FooterLazyColumnContent(
    private val footerText: String,
    private val overscrollOffset: Animatable<Float, AnimationVector1D>,
    private val translationYState: State<Dp>,
    private val translationYCalculated: State<Dp>,
    private val footerPadding: Float,
    private val dragOffsetState: MutableState<Float>,
    private val sizeState: Canvas2,
    private val contentAlpha: MutableState<Float>,
    private val currentSymbol: String,
    private val listState: Ref.ObjectRef<LazyListState?>,
    private val footerHeightState: MutableState<Dp>
) : Function1<LazyListScope, Unit> {
    /**
     * Each item call appends one entry, so the order of these lines is the order of the footer on
     * screen.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // Unlike the items passed as content, this wrapper is built and invoked inside a fresh
        // item lambda each time that item composes.
        lazyListScope.item { RecipeScreenContent(footerText, overscrollOffset, translationYState, 4).invoke(this) }
        lazyListScope.item(content = ToastAnimation(this.translationYCalculated, this.footerPadding))
        lazyListScope.item { ScreenSlotLambda(footerPadding, translationYCalculated, dragOffsetState, sizeState).invoke(this) }
        lazyListScope.item(content = NutritionScoreSheetLambda(this.footerPadding, this.translationYCalculated, this.contentAlpha, this.currentSymbol, this.dragOffsetState, this.listState, 1))
        lazyListScope.item(content = FoodComposableLambda(this.footerHeightState, 14))
    }
}
