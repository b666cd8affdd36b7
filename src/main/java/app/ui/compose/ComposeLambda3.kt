/*
 * Holds an integer selector and four untyped slots so that one composable invoke can render any of
 * twenty-nine numbered targets or a fallback, casting each slot to the type that target expects.
 * The secondary constructors map different parameter orders onto the same four slots. One of them
 * fixes the selector at 9, and another fixes it at 2 with flags 0. Because the slots are typed
 * Any?, a mismatch between the selector and the stored values shows up only as a cast failure
 * during composition, not at construction.
 */
package app.ui.compose

import android.content.Context
import android.net.Uri
import app.callbacks.Callback
import app.callbacks2.ShareViewModel
import app.calorieinput.CalorieSource
import activitylevel.CalorieSectionsKt
import activitylevel.CalorieSettingsScreen
import activitylevel.ExerciseComposablesKt
import app.coach.CoachHelpers
import app.coachchat.CoachViewModel
import app.feature.screens.CoachCallbacks
import app.dialogs.ActionDialogsKt
import paywall.FamilyPlanSource
import app.fields.WidgetFieldsKt
import app.food.ComposeHelpers
import app.healthconnect2.LogEventTracker
import app.importdata.ImportDataViewModel
import app.items.ItemStyle
import app.items.PrimaryItem
import app.items.SecondaryItem
import app.items.TertiaryItem
import app.links.LinkAction
import app.menu.MenuViewModel
import app.misc.ProgressState
import app.meals.ui.NutritionComposablesKt
import app.callbacks5.PaywallScreen
import app.plan.PlanViewModel
import app.util.FitiaUtilsKt
import app.plan3.ExerciseSearchViewModel
import app.planner.exerciselevel.ExerciseSettingsScreen
import app.progress.ProgressHelpers
import app.recipe.RecipeComposablesKt
import app.sharing.ComposeUtils
import app.callbacks2.ComposeLambdaDispatcher
import app.callbacks.ActionDispatcher
import app.ui.compose2.ActivityLaunchAction
import app.ui.compose2.NutritionScreensKt
import app.ui.lambdas.NutritionInputLambda
import app.ui.sheet.SwitchInvoker
import app.userscreen.UserScreenKt
import app.widgetdata.WidgetContentData
import app.widgetdata.WidgetLayoutData
import app.widgets.WidgetComposables
import helpers.ComposeUtilsKt
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressDateRange
import onboarding2.OnBoardingViewModel
import plan.WorkoutPlan
import java.util.Date
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.Fragment
import androidx.compose.material3.SheetState

// flags is accepted by every constructor but never stored.
class ComposeLambda3(
    @Suppress("UNUSED_PARAMETER") flags: Int,
    @JvmField val selector: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
) {
    /**
     * Parameters arrive as second, third, fourth, first and are stored under those slot names.
     * Selector 9 hands them to ActionButtons in that same order, so the trailing callback here is
     * the one ActionButtons receives last.
     */
    constructor(second: Function0<Unit>, third: Function0<Unit>, fourth: Function0<Unit>, first: Function0<Unit>, flags: Int) :
        this(flags, 9, first, second, third, fourth)
    /**
     * Fixes selector 2 with flags 0. The state stored in second is shared by the size callback and
     * the dismiss lambda that the branch builds.
     */
    constructor(modifier: Modifier, state: MutableState<*>, content: @Composable () -> Unit, popup: F0.d_2) :
        this(0, 2, modifier, state, content, popup)
    /**
     * Takes two untyped values, then two callbacks stored in second and third. Selectors 0, 1, 27
     * and 28 read their callbacks from those two slots.
     */
    constructor(first: Any?, fourth: Any?, second: Function0<Unit>, third: Function0<Unit>, flags: Int, selector: Int) :
        this(flags, selector, first, second, third, fourth)
    /**
     * Takes three untyped values and one callback stored in second. Selectors 5, 8, 15, 16 and 23
     * to 25 read their single callback from second.
     */
    constructor(first: Any?, third: Any?, fourth: Any?, second: Function0<Unit>, flags: Int, selector: Int) :
        this(flags, selector, first, second, third, fourth)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Only selectors 2, 8 and 9 are matched here. Every other value goes to the nested when,
        // where any selector outside 0 to 28 reaches UriContent.
        when (selector) {
            2 -> {
                // Emits a box layout node around the content, then the overlay with its dismiss action.
                    val state = second as MutableState<*>
                    // A new StateUpdateLambda is built only on first composition. Otherwise the
                    // stored one is used as it is.
                    val sizeCallback = remember {
                        StateUpdateLambda(state, 8)
                    }
                    // H1.B.n combines the caller's modifier with the remembered callback, and the
                    // Box uses the result, so the same callback instance stays attached across
                    // recompositions.
                    val modifier = H1.B.n(first as Modifier, sizeCallback as Function1<Any?, Unit>)
                    // propagateMinConstraints passes the Box's minimum size down to the content,
                    // and TopStart places the content at the start edge of the top.
                    Box(modifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = true) {
                    (third as @Composable () -> Unit).invoke()
                    // Remembered once as well. The dismiss lambda and the size callback both
                    // wrap the state held in second.
                    val dismiss = remember {
                        StateActionLambda(state, 6)
                    }
                    (fourth as F0.d_2).b(dismiss as Function0<Unit>)
                    }
            }
            // Slot order differs from argument order here. The list, the two-argument function and
            // the one-argument function come from first, third and fourth, and the plain callback
            // in second is passed last.
            8 -> RecipeComposablesKt.CookingStepsList(first as List<*>, third as Function2<Any?, Any?, Unit>, fourth as Function1<Any?, Unit>, second as Function0<Unit>)
            9 -> ActionDialogsKt.ActionButtons(
                Modifier,
                second as Function0<Unit>, third as Function0<Unit>, fourth as Function0<Unit>, first as Function0<Unit>,
            )
            else -> when (selector) {
// Each nested branch casts the slots to the concrete types its target declares. A caller that
// stores values under the wrong selector fails here when the lambda is composed.
0 -> ExerciseSelectCoroutine.ImportDataScreen(
                first as ImportDataViewModel, second as Function0<Unit>, third as Function0<Unit>, fourth as Function0<Unit>)
1 -> ImportComposablesKt.ImportCsvDataSection(
                first as ImportDataViewModel, fourth as ImportCSVData, second as Function0<Unit>, third as Function0<Unit>)
// The secondary constructors type second as a callback or a MutableState, so this selector, like
// every other whose second slot holds something else, can be reached only through the primary
// constructor.
3 -> UserScreenKt.UserScreen(
                first as User, second as Fragment, third as LogEventTracker, fourth as SwitchInvoker)
4 -> FitiaUtilsKt.PlanMenuScreen(
                first as LogEventTracker, second as PlanViewModel, third as MenuViewModel, fourth as SwitchInvoker)
// Modifier goes first, and the callback from second goes last, after the record and the user.
5 -> NutritionScreensKt.DailyRecordScreen(
                first as Modifier,
                third as DailyRecord, fourth as User, second as Function0<Unit>,
            )
6 -> ExerciseSettingsScreen(
                first as User, second as Fragment, third as ExerciseSearchViewModel, fourth as LogEventTracker)
// The Modifier companion is passed instead of any slot, so no caller-supplied modifier reaches
// RecipeContent. Selector 9 does the same for ActionButtons.
7 -> RecipeComposablesKt.RecipeContent(
                Modifier,
                first as ActionDispatcher, second as g1.a_2, third as o5.d_2, fourth as ActivityLaunchAction,
            )
10 -> WidgetFieldsKt.OnboardingContent(
                first as Fragment, second as OnBoardingViewModel, third as List<*>, fourth as DailyRecord,
            )
11 -> com.google.common.reflect.v_2.b(
                first as ComposeParams, second as String, third as Callback, fourth as Callback,
            )
12 -> CalorieSettingsScreen.BaseCaloriesField(
                first as TextFieldValue, second as User, third as ComposeParams, fourth as CalorieSource,
            )
13 -> CalorieSettingsScreen.CalorieDeficitField(
                first as TextFieldValue, second as User, third as ComposeParams, fourth as NutritionInputLambda,
            )
// The cast to Function2 checks only that fourth is a two-argument function. Its parameter types
// are erased, so wrong argument types fail only when the function is called.
14 -> ExerciseComposablesKt.CalorieBottomSheet(
                first as SheetState, second as User, third as ComposeParams, fourth as Function2<Any?, Any?, Unit>,
            )
// first may be null because it is cast to Double?. A null in third or fourth makes the non-null
// casts throw.
15 -> CalorieSectionsKt.GoalWeightSection(
                first as Double?,
                third as User, fourth as ComposeParams, second as Function0<Unit>,
            )
// third and fourth are both Date and are passed in that order, so swapping them at the call site
// is not caught by any cast.
16 -> ProgressDateRange.DateRangeSelector(
                first as SnapshotStateList<*>,
                third as Date, fourth as Date, second as Function0<Unit>,
            )
17 -> WidgetFieldsKt.SuggestionTextField(
                first as H0.f_2,
                second as Function1<Any?, Unit>, third as ArrayList<*>, fourth as Function1<Any?, Unit>,
            )
18 -> ProgressHelpers.ProgressList(
                first as Modifier,
                second as ArrayList<*>, third as ProgressState, fourth as String,
            )
// third and fourth are both LinkAction, so the casts cannot catch them being swapped.
19 -> ComposeUtils.ShareUriContent(
                first as String, second as Uri, third as LinkAction, fourth as LinkAction,
            )
20 -> CoachHelpers.CoachScreen(
                first as CoachViewModel, second as CoachCallbacks, third as @Composable () -> Unit, fourth as @Composable () -> Unit,
            )
21 -> ComposeUtils.ShareAsTemplateScreen(
                first as PlanViewModel,
                second as ShareViewModel, third as LogEventTracker, fourth as ComposeLambdaDispatcher,
            )
// Selectors 22 and 26 read the same Context, x0.e_2 and Modifier from the first three slots, and
// differ only in the data type held in fourth.
22 -> WidgetComposables.WidgetContent(
                first as Context, second as x0.e_2,
                third as Modifier, fourth as WidgetContentData,
            )
23 -> com.bumptech.glide.d_2.c(
                first as PrimaryItem,
                third as ItemStyle, fourth as Function1<Any?, Unit>, second as Function0<Unit>,
            )
// Selectors 23 to 25 share one layout: an item in first, its style in third, a one-argument
// handler in fourth and the callback from second passed last. Only the item type differs between
// them.
24 -> com.facebook.appevents.g_2.c(
                first as SecondaryItem,
                third as ItemStyle, fourth as Function1<Any?, Unit>, second as Function0<Unit>,
            )
25 -> com.facebook.appevents.j_2.d(
                first as TertiaryItem,
                third as ItemStyle, fourth as Function1<Any?, Unit>, second as Function0<Unit>,
            )
26 -> ComposeUtilsKt.WidgetLayout(
                first as Context, second as x0.e_2,
                third as Modifier, fourth as WidgetLayoutData,
            )
// The list from fourth is passed ahead of the two callbacks from second and third.
27 -> PaywallScreen.PaywallContent(
                first as Modifier,
                fourth as List<*>, second as Function0<Unit>, third as Function0<Unit>,
            )
// The fragment and source from first and fourth come before the callbacks from second and third,
// so argument order differs from slot order here too.
28 -> ComposeHelpers.FamilyPlanContent(
                first as Fragment, fourth as FamilyPlanSource,
                second as Function0<Unit>, third as Function0<Unit>,
            )
            else -> NutritionComposablesKt.UriContent(
                first as Modifier,
                second as Uri, third as WorkoutPlan, fourth as User,
            )
}
        }
    }
}
