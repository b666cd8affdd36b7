/*
 * Cases of app.lambdas3.LambdaDispatcher that are not in the build, moved here verbatim so that
 * LambdaDispatcher can compile. Library code R8 merged into the class (the build uses the real
 * library for it; no app code constructs app.lambdas3.LambdaDispatcher at all, only case 9 builds
 * kind 10):
 *  9, 10: androidx.compose.foundation.layout.BoxWithConstraintsKt.BoxWithConstraints (the
 *         SubcomposeLayout measure lambda: BoxWithConstraintsScopeImpl, subcompose(Unit) of the
 *         content, then measurePolicy.measure; 10 is the subcomposed content(scope) lambda).
 *  17: androidx.compose.foundation.lazy.grid.LazyGridDslKt (rememberColumnWidthSums: the
 *      "LazyVerticalGrid's width should be bound by parent." check and GridCells.Fixed column sizes).
 *  22: androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory.CachedItemContent
 *      (content lambda: lastKnownIndex re-lookup by key, then DisposableEffect(key)).
 *  23: androidx.compose.foundation.lazy.layout.LazyLayoutKt.LazyLayout (SubcomposeLayout measure:
 *      LazyLayoutMeasureScopeImpl(itemContentFactory, this) then measurePolicy(constraints)).
 *  25: androidx.compose.foundation.gestures.ScrollExtensionsKt.animateScrollBy (animate block:
 *      previousValue += scrollBy(currentValue - previousValue)).
 */
package app.lambdas3

import androidx.core.os.bundleOf
import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import activity.ActivityRef
import animation.FlingDecay
import cancellation.CancellationReasonItem
import cards.CloseableCard
import chat.ChatItemState
import coach.chat.ui.FoodCoachUiState
import coach.chat.ui.RecipeCoachUiState
import coach.CoachChatViewModel
import coachui.CoachScreen
import common.Checks
import common.DiscountStore
import composables.ComposableBlock
import content.ChangeObserver
import content.ChangeState
import app.database.tab.DatabaseViewModel
import discounts.bindActions
import encoding.BundleEncoder
import encoding.EncoderConfig
import family.FamilyPlanScreen
import foodcoach.FoodCoachCard
import fooddescription.newFoodFragment
import grid.FixedColumns
import grid.GridSlots
import grouping.BarGrouping
import helpers.ComposeHelpers
import app.misc.DispatchLambda
import layout.DispatcherProvider
import layout.HiltBaseBottomSheetHost
import lazylist.ExerciseUseCase
import lazylist.LazyItemHost
import lazylist.LazyItemList
import lazylist.LazyItemsProvider
import lazylist.LoadingChangeCoroutine
import lazylist.MealItemViewHolder2
import lazylist.VitaminB3Key
import mappers.toSerializableFood
import meals.ActionBar
import meals.MealSummary
import meals.ShareTemplateScreen
import measure.BoxMeasurePolicy
import measure.FatKey
import modifiers.Modifier2
import app.callbacks.ComposeParamsAction
import app.paywall.AvailableProduct
import paywall.BarChartData
import paywall.GetDailyRecordsMapContinuation
import paywall.ProductPlanCard
import preview.StyledText
import quality.QualityLevelsState
import reviews.showReviewCard
import runtime.ComposeContext
import runtime.ComposeContextImpl
import runtime.shouldRun
import runtime.skipRemaining
import runtime.ComposeSlots
import runtime.changedFlags
import runtime.observeKey
import screens.FastTimerSection
import screens.observe
import screens.showSubscriptionDialog
import scrolling.CenterSnapHelper
import scrolling.ScrollHandler
import serializers.ValueSerializer
import share.ShareSheetHost
import app.healthconnect2.DispatchFunction
import app.healthconnect2.LogEventTracker
import units.DensityScope
import units.Direction
import units.MeasureBounds

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaywallReviews

import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class LambdaDispatcherPending(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val caseIndex: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        9 -> {
            // The subcomposed content is case 10 of this class, which passes sub to the captured
            // three-argument lambda.
            val sub = DispatcherProvider(p1 as FatKey, (p2 as MeasureBounds).value)
            val list = (p1 as FatKey).subcompose(
                Unit,
                ComposableBlock(-431986394, LambdaDispatcher(secondCapture as Function3<*, *, *>, sub, 10), true)
            )
            (firstCapture as BoxMeasurePolicy).measure(p1 as FatKey, list, (p2 as MeasureBounds).value)
        }

        10 -> {
            val composer = p1 as ComposeContextImpl
            val flags = p2 as Int
            if (composer.shouldRun(flags and 1, (flags and 3) != 2)) {
                (firstCapture as Function3<Any?, Any?, Any?, Any?>).invoke(secondCapture as DispatcherProvider, composer, 0)
            } else {
                composer.skipRemaining()
            }
            Unit
        }

        17 -> {
            val h2 = p1 as DensityScope
            val c = p2 as MeasureBounds
            // An unbounded width is only reported here and is not rejected, so the sizes below are
            // still computed from Int.MAX_VALUE.
            if (MeasureBounds.widthOf(c.value) == Int.MAX_VALUE) {
                Checks.report("LazyVerticalGrid's width should be bound by parent.")
            }
            val maxSize = MeasureBounds.widthOf(c.value)
            val padding = h2.roundToPx((secondCapture as HiltBaseBottomSheetHost).spacing)
            val cells = (firstCapture as FixedColumns).count
            // There are cells - 1 gaps of padding between the columns, with none at the outer
            // edges.
            val slot = maxSize - padding * (cells - 1)
            val sz = slot / cells
            val mod = slot % cells
            // The remainder of the division goes one pixel at a time to the first columns, so the
            // sizes always add up to slot. For example, maxSize 100, padding 4 and 3 cells give
            // slot 92, sz 30 and mod 2, so the sizes are 31, 31 and 30.
            val sizes = IntArray(cells) { sz + if (it < mod) 1 else 0 }
            // This array is left zeroed here, and arrange fills it with each column's offset.
            val positions = IntArray(sizes.size)
            (secondCapture as HiltBaseBottomSheetHost).arrange(h2, maxSize, sizes, Direction.Ltr, positions)
            GridSlots(sizes, positions)
        }

        22 -> {
            val composer = p1 as ComposeContextImpl
            val flags = p2 as Int
            if (composer.shouldRun(flags and 1, (flags and 3) != 2)) {
                val comp = firstCapture as LazyItemsProvider
                val items = comp.itemProvider.invoke() as LazyItemList
                val cached = secondCapture as LoadingChangeCoroutine
                var hIdx = cached.lazyLayoutItemProvider
                val key = cached.key
                // The cached index is stale when the key moved; look it up again.
                if (hIdx >= items.itemCount || items.getKey(hIdx) != key) {
                    hIdx = items.getIndex(key)
                    // A result of -1 means the key is no longer in the list, and the cached index
                    // is left unchanged in that case.
                    if (hIdx != -1) {
                        cached.lazyLayoutItemProvider = hIdx
                    }
                }
                // Both branches open a group with a different key, so the closeGroup after them is
                // balanced whichever branch runs.
                if (hIdx != -1) {
                    composer.beginGroup(-1664741271)
                    LazyItemHost.ItemContent(items, comp.stateHolder, hIdx, cached.key, composer, 0)
                } else {
                    composer.beginGroup(-1668376610)
                }
                composer.closeGroup(false)
                val changed = composer.hasChanged(cached)
                var e = composer.storedValue()
                // The callback is rebuilt only when cached changed or the slot is still empty, so
                // later recompositions reuse the stored instance.
                if (changed || e === ComposeSlots.EMPTY) {
                    e = DispatchLambda(cached, 14)
                    composer.updateStoredValue(e)
                }
                observeKey(key, e as Function1<Any?, Any?>, composer)
            } else {
                composer.skipRemaining()
            }
            Unit
        }

        23 -> {
            val holder = MealItemViewHolder2(firstCapture as LazyItemsProvider, p1 as FatKey)
            (secondCapture as ExerciseUseCase).measureItem(holder, (p2 as MeasureBounds).value)
        }

        25 -> {
            // Only the part that decay consumed is added to the ref, so any leftover distance is
            // not applied.
            val diff = (p1 as Float) - (firstCapture as Ref.FloatRef).element
            val consumed = (secondCapture as FlingDecay).spring.decay(diff)
            (firstCapture as Ref.FloatRef).element += consumed
        }

        else -> throw IllegalArgumentException("LambdaDispatcherPending: kind $caseIndex")
    }
}
