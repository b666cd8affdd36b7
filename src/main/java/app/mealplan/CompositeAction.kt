/*
 * Runs one of six UI callbacks chosen by `kind`, with `flag` switching between two variants inside
 * each branch. The callbacks are: saving a meal from its popup, switching the planner's day,
 * drawing a rotated circle, clearing a field when it gains focus, recording measured content
 * height, and adding pager scroll actions to semantics. `context`, `target` and the call argument
 * are cast to different types in each branch, so each instance must be built with the types its
 * `kind` expects. Any mismatch throws `ClassCastException` when the callback is invoked.
 */
package app.mealplan

import android.util.Log
import android.view.View
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.pageDown
import androidx.compose.ui.semantics.pageLeft
import androidx.compose.ui.semantics.pageRight
import androidx.compose.ui.semantics.pageUp
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.food.detail.FoodViewModel
import app.plan.banner.DailyRecordPlanData
import app.plan.recipe.PlannerAdapter
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils

class CompositeAction(
    val flag: Boolean,
    val context: Any?,
    val target: Any?,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Takes `context` and `target` before `flag` and passes all four values to the primary
     * constructor in its order.
     */
    constructor(context: Any?, target: Any?, flag: Boolean, kind: Int) : this(flag, context, target, kind)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val v = p1 as View
                val fragment = context as MealPlanBuilderDayFragment
                val meal = target as Meal

                // While the builder view model reports processing, the tap does nothing, so
                // repeated taps cannot queue another save.
                if (fragment.builderViewModel.isProcessing) {
                    return Unit
                }
                Log.d("MenuAction", "Copy Meal Clicked. Meal ID: ${meal.uid}")

                // `flag` only picks which analytics event is logged. Both paths then save the same
                // meal and close the popup.
                if (flag) {
                    fragment.draletoAnalyticsManager.logCopyMeal("mealThreeDots")
                } else {
                    fragment.draletoAnalyticsManager.logDuplicateMeal("mealThreeDots")
                }
                // `mUserViewModel` must already be set, or the `!!` throws before the popup is
                // dismissed.
                fragment.builderViewModel.saveMealForUser(meal, fragment.mUserViewModel!!)
                fragment.dismissPopup()
                return Unit
            }

            1 -> {
                val v = p1 as View
                val adapter = context as PlannerAdapter
                val data = target as DailyRecordPlanData

                // Omitir si el día está fuera del rango permitido
                if (flag) {
                    // The day-start of the tapped record's date is compared with the adapter's
                    // earliest and latest dates. A date outside that span ends the tap, and when
                    // `flag` is false no range is checked.
                    val min = PlannerAdapter.findEarliestDate(adapter)
                    val max = PlannerAdapter.findLatestDate(adapter)
                    val currentDate = DateUtils.startOfDay(data.dailyRecord.realRegistrationDate)
                    if (currentDate < min || currentDate > max) return Unit
                }

                // Si cambió el día y no aplica la restricción de onboarding, recargar
                val userVM = adapter.dataSource as MealPlanBuilderViewModel
                val currentRegisteredDailyRecord = userVM.currentDailyRecord.value
                // Nothing reloads when the tapped record is already the current one. A null
                // current record throws here.
                if (currentRegisteredDailyRecord!!.dailyRecordID != data.dailyRecord.dailyRecordID) {
                    val prefs = adapter.sharedPreferences
                    val onlyMoveToDaysAfterTheCurrentPlan = prefs.isFromOnboardingPlanBuilder
                    // With the onboarding preference set, days before the plan end date are
                    // blocked. For example, if the plan ends on the 10th, tapping the 8th does
                    // nothing, while tapping the 12th reloads.
                    val dontNavigatePlanBuilder = onlyMoveToDaysAfterTheCurrentPlan &&
                        DateUtils.startOfDay(data.dailyRecord.realRegistrationDate) < DateUtils.startOfDay(userVM.planEndDate)
                    if (!dontNavigatePlanBuilder) {
                        val dailyRecordNavigationDate = data.dailyRecord.realRegistrationDate
                        // The host is the plan builder screen (its analytics, builder and plan view models).
                        val hostFragment = adapter.textFormatter as MealPlanBuilderFragment
                        hostFragment.draletoAnalyticsManager.logPlanDayChanged()
                        val previousDateEvent =
                            (hostFragment.viewModel.previousDateEvent.value) ?: Date()
                        hostFragment.viewModel.loadPlanBetween(
                            previousDateEvent,
                            dailyRecordNavigationDate,
                            hostFragment.mMenuSharedViewModels.currentUser.value!!,
                            false,
                            hostFragment.mPlanViewmodel
                        )
                    }
                }
                return Unit
            }

            2 -> {
                val drawScope = p1 as ContentDrawScope
                val degrees = context as State<Float>
                val brush = target as Brush
                // With `flag` true the content is drawn first and the circle is painted over it.
                // With `flag` false only the circle is drawn.
                if (flag) {
                    drawScope.drawContent()
                }
                drawScope.rotate(degrees.value) {
                    // The circle's radius equals the full width, so it reaches past the bounds. It
                    // is rotated around the center by the state's value, which is read at draw
                    // time.
                    drawCircle(brush, radius = size.width)
                }
                return Unit
            }

            3 -> {
                val state = p1 as FocusState
                val isFocused = context as MutableState<Boolean>
                val value = target as MutableState<TextFieldValue>
                // When `flag` is true, focus changes are ignored entirely.
                if (!flag) {
                    isFocused.value = state.isFocused
                    if (isFocused.value) {
                        // Gaining focus empties the text and puts the cursor at 0. Losing focus
                        // keeps the text.
                        value.value = TextFieldValue("", TextRange(0, 0))
                    }
                }
                return Unit
            }

            4 -> {
                val size = p1 as IntSize
                val density = context as Density
                val vm = target as FoodViewModel
                // The same height is stored in both pixels and dp. For example, 300 px at density
                // 2.0 gives 150.dp.
                val heightDp = with(density) { size.height.toDp() }
                val heightPx = size.height
                vm.contentHeightPx.update { heightPx }
                vm.contentHeight.update { heightDp }
                // The initial height is written only while it is still at or below 0.dp, so the
                // first real measurement sticks. A true `flag` skips this step.
                if (!flag && vm.initialContentHeight.value <= 0.dp) {
                    vm.initialContentHeight.update { heightDp }
                }
                return Unit
            }

            else -> {
                val scope = p1 as SemanticsPropertyReceiver
                val vm = context as PagerState
                val ctx = target as CoroutineScope
                // `flag` picks vertical (up/down) or horizontal (left/right) actions. Both step
                // one page back or forward.
                if (flag) {
                    scope.pageUp { scrollPage(vm, ctx, -1) }
                    scope.pageDown { scrollPage(vm, ctx, 1) }
                } else {
                    scope.pageLeft { scrollPage(vm, ctx, -1) }
                    scope.pageRight { scrollPage(vm, ctx, 1) }
                }
                return Unit
            }
        }
    }

    // Desplaza el pager una página en la dirección indicada si existe esa página
    private fun scrollPage(state: PagerState, scope: CoroutineScope, offset: Int): Boolean {
        // The target page is current page plus offset. For example, page 0 with offset -1 gives
        // -1, which returns false without scrolling, as does any page at or past `pageCount`.
        val targetPage = state.currentPage + offset
        if (targetPage < 0 || targetPage >= state.pageCount) {
            return false
        }
        // The animation runs in the given scope, so `true` means the scroll was started, not that
        // it has finished.
        scope.launch { state.animateScrollToPage(targetPage) }
        return true
    }
}
