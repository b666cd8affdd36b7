/*
 * Composes one lazy-list item that stacks several sections: a summary card, the goal section, an
 * optional plan summary, calories, macros, a toggle control and up to two bottom sheets, separated
 * by height modifiers. The screen state lives in the MutableState and T0.h0_2 holders passed to
 * the constructor. Those holders are read here and shared by reference with the listener and
 * action objects built in invoke. Click and dismiss lambdas, plus the toggle and alpha states, are
 * kept in the composer's remembered slots inside keyed replace groups, so they are created on
 * first composition and reused afterwards. At the end, a non-null view-model response is cleared
 * and reported through onSuccess.
 */
@file:OptIn(InternalComposeApi::class)

package activitylevel

import androidx.compose.runtime.InternalComposeApi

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * Each holder is shared by reference, so the helper objects built in invoke work on the same
 * instances that the sections read.
 */
class NutritionSummaryItem(
    val isEditable: Boolean,
    val composeParams: ComposeParams,
    val daily: DailyRecord?,
    val viewModel: ConfigurationPlanViewModel,
    val clock: ResourceProvider,
    val onSuccess: (Boolean) -> Unit,
    val userState: MutableState<User>,
    val expandedState: MutableState<Boolean>,
    val context: Context,
    val weightState: T0.h0_2,
    val caloriesState: T0.h0_2,
    val isLoadingState: MutableState<Boolean>,
    val showFatsState: MutableState<Boolean>,
    val selectedDateState: MutableState<Pair<Int, Int>>,
    val goalState: T0.h0_2,
    val selectedMealState: MutableState<Boolean>,
    val showSheetState: MutableState<Boolean>,
) : (LazyItemScope, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, flags: Int) {
        // With the mask 0x51 covering bits 0, 4 and 6, a flags value of 16 masks to 16 and lets a
        // skipping composer jump past the whole body. A flags value of 17 masks to 17 and forces
        // composition.
        if ((flags and 0x51) == 16 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val user = userState.value
            val expanded = expandedState.value
            // A new SummaryCardListener is built on every composition, unlike the remembered
            // lambdas below, and receives the same state holders.
            val cardListener = SummaryCardListener(
                daily, context, clock, userState, weightState, caloriesState,
                isLoadingState, showFatsState, expandedState, selectedDateState,
            )
            NutritionSummaryCard(user, expanded, isEditable, cardListener, composer, 0)
            val modifier = Modifier
            p0.d_2.h(composer, modifier.height(20.dp))
            val goal = goalState.g()
            val goalUser = userState.value
            val impl = composer as Composer
            // The replace group keyed by this constant scopes the remembered slot. The StateAction
            // over selectedMealState with code 17 is created only while the slot still equals the
            // object in empty, and is read back on later compositions.
            impl.startReplaceGroup(-1521783215)
            var onGoalClick = impl.rememberedValue()
            val empty = T0.l.a
            if (onGoalClick === empty) {
                onGoalClick = StateAction(selectedMealState, 17)
                impl.updateRememberedValue(onGoalClick)
            }
            val goalClick = onGoalClick as () -> Unit
            impl.endReplaceGroup()
            GoalSection(goal, goalUser, composeParams, goalClick, composer, 3584)

            impl.startReplaceGroup(-1521779197)
            // The check sits in its own replace group, so adding or dropping the plan summary does
            // not shift the slots of the sections after it. The goal text is compared exactly, so
            // only that exact string hides the summary.
            val currentGoal = userState.value.diet.goal
            val defaultGoal = Constants.defaultGoal
            // The plan summary is not shown for the maintain-weight goal
            if (currentGoal != "Mantener Peso") {
                val planUser = userState.value
                val weight = weightState.g()
                val selectedDate = selectedDateState.value
                // PlanSummaryActions gets the same holders that this item reads, including daily,
                // clock and context.
                val summaryActions = PlanSummaryActions(
                    clock, context, daily, userState, weightState, selectedDateState, caloriesState, expandedState,
                )
                PlanSummarySection(planUser, weight, selectedDate, daily, composeParams, summaryActions, composer, 32768)
            }
            impl.endReplaceGroup()

            val caloriesUser = userState.value
            val isLoading = isLoadingState.value
            val calories = caloriesState.g()
            impl.startReplaceGroup(-1521725021)
            // The same remember pattern applies here: a StateSetter over showSheetState with code
            // 21 is made once and cast to a one-argument function for CaloriesSection.
            var onCaloriesChange = impl.rememberedValue()
            if (onCaloriesChange === empty) {
                onCaloriesChange = StateSetter(showSheetState, 21)
                impl.updateRememberedValue(onCaloriesChange)
            }
            val caloriesChange = onCaloriesChange as (Any?) -> Unit
            impl.endReplaceGroup()
            CaloriesSection(caloriesUser, isLoading, calories, composeParams, caloriesChange, composer, 28672)

            val showFats = showFatsState.value
            val macrosUser = userState.value
            // MacroActions, like the card listener, is rebuilt on each composition rather than
            // remembered.
            MacrosSection(
                showFats, macrosUser, composeParams,
                MacroActions(composeParams, daily, context, userState, showFatsState, expandedState),
                composer, 512,
            )
            p0.d_2.h(composer, modifier.height(40.dp))

            impl.startReplaceGroup(-1521703820)
            // toggleState starts as true and alphaState as 1.0f on first composition. Both survive
            // recomposition inside this group and are handed to the toggle's action below.
            var rememberedToggle = impl.rememberedValue()
            if (rememberedToggle === empty) {
                rememberedToggle = mutableStateOf(true)
                impl.updateRememberedValue(rememberedToggle)
            }
            val toggleState = rememberedToggle as MutableState<Boolean>
            val rememberedAlpha = GroupHelpers.nextRememberedValue(impl, false, -1521701929)
            val alphaState = (
                if (rememberedAlpha === empty) ComposerHelpers.rememberFloatState(1.0f, impl) else rememberedAlpha
            ) as MutableFloatState
            impl.endReplaceGroup()

            // responseState is read only at the end of the body, after all sections and sheets are
            // composed.
            val responseState = K7.e_2.Z(viewModel.response, composer)
            val checked = toggleState.value
            val defaultPadding = P0.q_2.a
            val toggleColors = P0.q_2.a(AppColors.accent, 0L, 0L, composer, 14)
            val alignment = RectangleShape
            // The modifier takes alphaState's current float, so any write to alphaState recomposes
            // this item with a new modifier.
            val toggleModifier = n1.i_2.c(
                n1.i_2.a(modifier.fillMaxWidth().height(51.dp), alphaState.g()),
                RoundedCornerShape(8.dp),
            )
            // ViewModelStateAction receives the view model together with both remembered holders,
            // tying the toggle to the state created just above.
            val onToggle = ViewModelStateAction(viewModel, toggleState, alphaState, userState, 25)
            A2_2.a(
                onToggle, toggleModifier, checked, alignment, toggleColors, null, null, null,
                b1.e_2.e(-2078847925, ContextStateContent(context, toggleState, 5), composer),
                composer, 805309440, 480,
            )

            // One outer replace group wraps both sheets. Each sheet is checked independently, so
            // both are composed when both flags are true.
            impl.startReplaceGroup(-1521658267)
            // The plan sheet's dismiss action, a StateAction over showSheetState with code 18, is
            // remembered in a nested group that exists only while this sheet is shown.
            if (showSheetState.value) {
                val sheetState = X1_2.f(true, composer, 6, 2)
                val containerColor = clock.backgroundColor()
                impl.startReplaceGroup(-1521654027)
                var rememberedDismiss = impl.rememberedValue()
                if (rememberedDismiss === empty) {
                    rememberedDismiss = StateAction(showSheetState, 18)
                    impl.updateRememberedValue(rememberedDismiss)
                }
                val onDismiss = rememberedDismiss as () -> Unit
                impl.endReplaceGroup()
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
            // selectedMealState is read through ComposerHelpers.readStateInGroup under key
            // -1521591012, and the result is cast to Boolean to decide whether the goal sheet is
            // composed.
            if (ComposerHelpers.readStateInGroup(impl, false, -1521591012, selectedMealState) as Boolean) {
                val screenHeightDp = (impl.consume(AndroidCompositionLocals_androidKt.a) as Configuration).screenHeightDp
                val sheetState = X1_2.f(true, composer, 6, 2)
                val containerColor = clock.backgroundColor()
                impl.startReplaceGroup(-1521581034)
                var rememberedDismiss = impl.rememberedValue()
                if (rememberedDismiss === empty) {
                    rememberedDismiss = StateAction(selectedMealState, 19)
                    impl.updateRememberedValue(rememberedDismiss)
                }
                val onDismiss = rememberedDismiss as () -> Unit
                impl.endReplaceGroup()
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
            impl.endReplaceGroup()
            p0.d_2.h(composer, modifier.height(50.dp))

            // A received response is consumed and reported as a success
            if (responseState.value != null) {
                // This runs during composition, so every composition that still sees a non-null
                // response calls onSuccess(true) again until the posted null arrives.
                viewModel.mutableResponse.postValue(null)
                onSuccess(true)
            }
        }
    }
}
