package activitylevel

import P0.A2_2
import P0.X1_2
import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import composehelpers.ComposerHelpers
import ui.configureplan.ConfigurationPlanViewModel
import constants.Constants
import groups.GroupHelpers
import macros.GoalSheetContent
import macros.MacroActions
import plansheet.PlanSheetContent
import plansummary.PlanSummaryActions
import stateactions.StateAction
import statesetters.StateSetter
import summary.ContextStateContent
import summary.SummaryCardListener
import summary.ViewModelStateAction
import theme.AppColors
import app.healthconnect.ResourceProvider

/**
 * Draws the summary card, the goal, plan summary, calories and macros sections, a toggle and up to
 * two sheets. Every state is read inside invoke, so each call reflects the current state values.
 */
class NutritionSummaryItem(
    val isEditable: Boolean,
    val composeParams: ComposeParams,
    val daily: DailyRecord?,
    val viewModel: ConfigurationPlanViewModel,
    val clock: ResourceProvider,
    val onSuccess: (Boolean) -> Unit,
    val userState: T0.b0_2<User>,
    val expandedState: T0.b0_2<Boolean>,
    val context: Context,
    val weightState: T0.h0_2,
    val caloriesState: T0.h0_2,
    val isLoadingState: T0.b0_2<Boolean>,
    val showFatsState: T0.b0_2<Boolean>,
    val selectedDateState: T0.b0_2<Pair<Int, Int>>,
    val goalState: T0.h0_2,
    val selectedMealState: T0.b0_2<Boolean>,
    val showSheetState: T0.b0_2<Boolean>,
) : (r0.c_2, T0.m_2, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: r0.c_2, composer: T0.m_2, flags: Int) {
        // 0x51 keeps bits 0, 4 and 6, and the result equals 16 only when bit 4 is set and bits 0
        // and 6 are clear. For flags 0x12 the result is 0x10, so drawing can be skipped; for 0x11
        // the result is 0x11, so it always draws.
        if ((flags and 0x51) == 16 && (composer as T0.s_2).I()) {
            composer.c0()
        } else {
            val user = userState.value
            val expanded = expandedState.value
            val cardListener = SummaryCardListener(
                daily, context, clock, userState, weightState, caloriesState,
                isLoadingState, showFatsState, expandedState, selectedDateState,
            )
            NutritionSummaryCard(user, expanded, isEditable, cardListener, composer, 0)
            val modifier = j1.o_2.d
            p0.d_2.h(composer, app.misc.G0_2.h(modifier, 20))
            val goal = goalState.g()
            val goalUser = userState.value
            val impl = composer as T0.s_2
            // Each i0 in this method is matched by exactly one r(false). Moving a call into or out
            // of a branch breaks that pairing.
            impl.i0(-1521783215)
            var onGoalClick = impl.U()
            val empty = T0.l.a
            // A new StateAction is built only when U() returns the T0.l.a marker. Any other stored
            // object is reused as the click handler.
            if (onGoalClick === empty) {
                onGoalClick = StateAction(selectedMealState, 17)
                impl.t0(onGoalClick)
            }
            val goalClick = onGoalClick as () -> Unit
            impl.r(false)
            GoalSection(goal, goalUser, composeParams, goalClick, composer, 3584)

            // This group is closed by the r(false) below the if, so it closes whether or not the
            // plan summary is drawn.
            impl.i0(-1521779197)
            // The goal is read from userState here, so a change of goal shows or hides the plan
            // summary on the next call.
            val currentGoal = userState.value.diet.goal
            val defaultGoal = Constants.defaultGoal
            // The plan summary is not shown for the maintain-weight goal
            if (currentGoal != "Mantener Peso") {
                val planUser = userState.value
                val weight = weightState.g()
                val selectedDate = selectedDateState.value
                val summaryActions = PlanSummaryActions(
                    clock, context, daily, userState, weightState, selectedDateState, caloriesState, expandedState,
                )
                PlanSummarySection(planUser, weight, selectedDate, daily, composeParams, summaryActions, composer, 32768)
            }
            impl.r(false)

            val caloriesUser = userState.value
            val isLoading = isLoadingState.value
            val calories = caloriesState.g()
            impl.i0(-1521725021)
            var onCaloriesChange = impl.U()
            if (onCaloriesChange === empty) {
                onCaloriesChange = StateSetter(showSheetState, 21)
                impl.t0(onCaloriesChange)
            }
            val caloriesChange = onCaloriesChange as (Any?) -> Unit
            impl.r(false)
            CaloriesSection(caloriesUser, isLoading, calories, composeParams, caloriesChange, composer, 28672)

            val showFats = showFatsState.value
            val macrosUser = userState.value
            MacrosSection(
                showFats, macrosUser, composeParams,
                MacroActions(composeParams, daily, context, userState, showFatsState, expandedState),
                composer, 512,
            )
            p0.d_2.h(composer, app.misc.G0_2.h(modifier, 40))

            impl.i0(-1521703820)
            var rememberedToggle = impl.U()
            if (rememberedToggle === empty) {
                // The toggle starts checked, and the alpha below starts at 1.0f when nothing was
                // stored before.
                rememberedToggle = T0.t_2.E(true)
                impl.t0(rememberedToggle)
            }
            val toggleState = rememberedToggle as T0.b0_2<Boolean>
            val rememberedAlpha = GroupHelpers.nextRememberedValue(impl, false, -1521701929)
            val alphaState = (
                if (rememberedAlpha === empty) ComposerHelpers.rememberFloatState(1.0f, impl) else rememberedAlpha
            ) as T0.i0_2
            impl.r(false)

            val responseState = K7.e_2.Z(viewModel.response, composer)
            val checked = toggleState.value
            val defaultPadding = P0.q_2.a
            val toggleColors = P0.q_2.a(AppColors.accent, 0L, 0L, composer, 14)
            val alignment = q1.A_2.b
            val toggleModifier = n1.i_2.c(
                n1.i_2.a(app.misc.G0_2.h(app.misc.G0_2.f(modifier, 1.0f), 51), alphaState.g()),
                x0.f_2.b(8),
            )
            val onToggle = ViewModelStateAction(viewModel, toggleState, alphaState, userState, 25)
            A2_2.a(
                onToggle, toggleModifier, checked, alignment, toggleColors, null, null, null,
                b1.e_2.e(-2078847925, ContextStateContent(context, toggleState, 5), composer),
                composer, 805309440, 480,
            )

            // The group opened here stays open across both sheet checks. It is closed only by the
            // r(false) after the second one.
            impl.i0(-1521658267)
            // The two sheets are independent. If showSheetState and selectedMealState are both
            // true, both are composed in the same call.
            if (showSheetState.value) {
                val sheetState = X1_2.f(true, composer, 6, 2)
                val containerColor = clock.backgroundColor()
                impl.i0(-1521654027)
                var rememberedDismiss = impl.U()
                if (rememberedDismiss === empty) {
                    // Dismiss acts on showSheetState, the same state that gates this sheet.
                    rememberedDismiss = StateAction(showSheetState, 18)
                    impl.t0(rememberedDismiss)
                }
                val onDismiss = rememberedDismiss as () -> Unit
                impl.r(false)
                X1_2.a(
                    onDismiss, null, sheetState, 0.0f, false, null, containerColor, 0L, 0.0f, 0L, null, null, null,
                    b1.e_2.e(
                        753574411,
                        PlanSheetContent(
                            userState, selectedDateState, showSheetState, isLoadingState,
                            weightState, caloriesState, clock, context, composeParams,
                        ),
                        composer,
                    ),
                    composer, 6, 3078, 7098,
                )
            }
            if (ComposerHelpers.readStateInGroup(impl, false, -1521591012, selectedMealState) as Boolean) {
                val screenHeightDp = (impl.k(AndroidCompositionLocals_androidKt.a) as Configuration).screenHeightDp
                val sheetState = X1_2.f(true, composer, 6, 2)
                val containerColor = clock.backgroundColor()
                impl.i0(-1521581034)
                var rememberedDismiss = impl.U()
                if (rememberedDismiss === empty) {
                    // Dismiss acts on selectedMealState, which the goal click handler above also
                    // targets, with a different code.
                    rememberedDismiss = StateAction(selectedMealState, 19)
                    impl.t0(rememberedDismiss)
                }
                val onDismiss = rememberedDismiss as () -> Unit
                impl.r(false)
                X1_2.a(
                    onDismiss, modifier, sheetState, 0.0f, false, null, containerColor, 0L, 0.0f, 0L, null, null, null,
                    b1.e_2.e(
                        985242922,
                        GoalSheetContent(clock, composeParams, userState, selectedMealState, goalState),
                        composer,
                    ),
                    composer, 54, 3072, 8120,
                )
            }
            impl.r(false)
            p0.d_2.h(composer, app.misc.G0_2.h(modifier, 50))

            // A received response is consumed and reported as a success
            if (responseState.value != null) {
                // Any non-null response, whatever it holds, leads to onSuccess(true).
                viewModel.mutableResponse.postValue(null)
                onSuccess(true)
            }
        }
    }
}
