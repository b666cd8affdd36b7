/*
 * Cases of app.healthconnect2.UpdateNoteContinuation that are library code R8 merged into the class
 * (the build uses the real library for them), moved here verbatim so that UpdateNoteContinuation can
 * compile. Nothing in the app constructs UpdateNoteContinuation with these kinds (its only app-side
 * constructor gives kind 7).
 *  1: androidx.compose.foundation.layout.OffsetNode, its measure placement lambda (x, y, rtlAware:
 *     placeRelative / place of the rounded Dp offset).
 *  2: androidx.compose.foundation.layout.OffsetPxNode, its measure placement lambda (the offset
 *     lambda's packed IntOffset, placeRelativeWithLayer / placeWithLayer).
 *  3: androidx.compose.foundation.layout.PaddingNode, its measure placement lambda (start, top,
 *     rtlAware).
 *  4: androidx.compose.foundation.layout.WindowInsetsHolder.Companion.current, its DisposableEffect
 *     (incrementAccessors(view), the effect result decrements on dispose).
 * 13: androidx.compose.foundation.lazy.grid.LazyGridKt rememberLazyGridMeasurePolicy measure
 *     lambda (prefetch info: each item of a line paired with childConstraints(slot, span)).
 * 14: androidx.compose.foundation.lazy.grid.LazyGridMeasureKt measureLazyGrid lambda (spanOf(index),
 *     childConstraints(0, span), getAndMeasure).
 * 20: androidx.compose.foundation.lazy.layout.LazySaveableStateHolder.SaveableStateProvider, its
 *     DisposableEffect (previouslyComposedKeys.remove(key)).
 * 21: androidx.compose.foundation.lazy.layout.LazySaveableStateHolder.Companion.saver, its restore
 *     lambda (LazySaveableStateHolder(parentRegistry, restored, wrappedHolder)).
 * 23: androidx.compose.foundation.pager.PagerMeasureKt measurePager, its layout lambda (the positioned
 *     pages placed inside withMotionFrameOfReferencePlacement, then the placement-scope invalidator
 *     state read). Its import (app.progress.LazyRowContentLambda, among the copied imports) moved with it.
 */
package app.healthconnect2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.liveData
import coach.CoachChatViewModel
import coach.IntentArgs
import app.ui.compose2.ComposableSlotLambda
import app.database.tab.DatabaseViewModel
import app.feature.screens.CloseChatEffect
import app.feature.screens.ItemClickHandler
import app.feature.screens.MultiActionCallback
import app.draleto.utils.AppConstants2
import app.draleto.utils.BottomSheetFactory
import app.draleto.utils.DraletoHelpers
import app.draleto.utils.RecipeBottomSheet
import app.healthconnect.HealthConnectDataTypes
import app.healthconnect.HealthConnectPermissionManager
import app.logging.SafeLogScope
import app.meal.listeners.QuickItemSheet
import app.menu.MenuObserver
import app.nutrition.createfood.CreateFoodUIState
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.progress.UserWeightEmitter
import app.progress.LazyItemTypeMapper
import app.progress.LazyRowContentLambda
import app.reminder.FeatureReminderUiState
import app.utils.deepCopy
import extensions.showMessage
import app.weight.SheetVisibilityEffect
import ui.WeightUIState
import melnomex.AppFeature
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.ReportedAtributionSealed
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.compose.SearchByNameState
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.input.TextFieldValue

/** The library kinds of UpdateNoteContinuation (see the header); never compiled. */
class UpdateNoteContinuationPending(val first: Any?, val second: Any?, val branch: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            1 -> {
                val placementScope = p1 as Placeable.PlacementScope
                val node = first as p0.o0_2
                val placeable = second as Placeable

                if (node.t) {
                    H1.m0_2.k(
                        placementScope,
                        placeable,
                        placementScope.A0(node.r),
                        placementScope.A0(node.s)
                    )
                } else {
                    placementScope.f(
                        0f,
                        placementScope.A0(node.r),
                        placementScope.A0(node.s),
                        placeable
                    )
                }
                kotlin.Unit
            }
            2 -> {
                val placementScope = p1 as Placeable.PlacementScope
                val node = first as p0.q0_2
                val offset = (node.r.invoke(placementScope) as h2.j_2).a
                val placeable = second as Placeable

                // The packed offset holds x in the high 32 bits and y in the low 32 bits.
                if (node.s) {
                    // For example, an offset of (3 shl 32) or 5 places at x = 3, y = 5. Masking
                    // and toInt keep bit 31 as the sign, so a negative y comes back negative.
                    H1.m0_2.l(
                        placementScope,
                        placeable,
                        (offset shr 32).toInt(),
                        (offset and 0xffffffffL).toInt(),
                        null,
                        12
                    )
                } else {
                    H1.m0_2.o(
                        placementScope,
                        placeable,
                        (offset shr 32).toInt(),
                        (offset and 0xffffffffL).toInt(),
                        null,
                        12
                    )
                }
                kotlin.Unit
            }
            3 -> {
                val placementScope = p1 as Placeable.PlacementScope
                val node = first as p0.s0_2
                val placeable = second as Placeable

                if (node.v) {
                    H1.m0_2.k(
                        placementScope,
                        placeable,
                        placementScope.A0(node.r),
                        placementScope.A0(node.s)
                    )
                } else {
                    placementScope.f(
                        0f,
                        placementScope.A0(node.r),
                        placementScope.A0(node.s),
                        placeable
                    )
                }
                kotlin.Unit
            }
            4 -> {
                val insetsHolder = first as app.misc.T0_2
                val view = second as View

                // This branch returns whatever the last call returns, not Unit.
                insetsHolder.a(view)
                Hg.z0_2(insetsHolder, view, 12)
            }
            13 -> {
                val lineIndex = p1 as Int
                val line = (first as s0.t_2).b(lineIndex)
                val spans = line.f as List<*>
                // Sized to the span count, since each span adds exactly one pair.
                val result = ArrayList<Pair<Int, Constraints>>(spans.size)
                var itemIndex = line.e
                var startSlot = 0
                // Pairs each item of the line with the constraints for the slots it spans.
                for (i in 0 until spans.size) {
                    // For spans 2, 1, 3 with a first item of 10, items 10, 11 and 12 get (start,
                    // span) of (0, 2), (2, 1) and (3, 3).
                    val span = (spans[i] as s0.b_2).a.toInt()
                    result.add(Pair(itemIndex, h2.a_2((second as Jm.o0_2).d(startSlot, span))))
                    itemIndex++
                    startSlot += span
                }
                // This branch returns the list rather than Unit.
                result
            }
            14 -> {
                val index = p1 as Int
                val lineProvider = first as Jm.o0_2
                val spanProvider = lineProvider.e as s0.t_2
                val span = spanProvider.e(index)
                val constraints = lineProvider.d(0, span)
                val itemProvider = second as s0.k_2
                // Returns the result of r1 rather than Unit; the item always starts at slot 0.
                itemProvider.r1(index, 0, span, itemProvider.h, constraints)
            }
            20 -> {
                val stateHolder = first as t0.o0_2

                // Returns the result of the last call rather than Unit.
                stateHolder.f.i(second)

                Hg.z0_2(stateHolder, second, 13)
            }
            21 -> {
                val restored = p1 as Map<*, *>

                // Returns the newly built object rather than Unit.
                t0.o0_2(first as f1.f_2, restored, second as f1.d_2)
            }
            23 -> {
                val placementScope = p1 as Placeable.PlacementScope
                val placeables = second as ArrayList<*>
                val placeBlock = LazyRowContentLambda(placeables, 3)

                placementScope.d = true
                placeBlock.invoke(placementScope)
                placementScope.d = false
                (first as MutableState<*>).value

                kotlin.Unit
            }
            else -> throw IllegalArgumentException("UpdateNoteContinuationPending: kind $branch")
        }
    }
}
