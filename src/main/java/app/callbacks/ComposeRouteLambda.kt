/*
 * Routes a two-argument Compose callback to one of many screens or actions, chosen by an integer
 * fixed at construction. Every constructor fills the same three untyped slots, and invoke casts
 * those slots to the types the selected target takes, so the values a caller stores must match
 * that branch exactly. For most targets the first argument is the Composer, and the last argument
 * is a fixed integer passed through T0.t_2.O. Two branches instead launch coroutines, one of them
 * in reaction to pointer drags.
 */
package app.callbacks

import android.net.Uri
import androidx.fragment.app.Fragment
import app.background.ComposeHelpers
import app.barcode.ComposeUtils
import app.callbacks5.ReportedAttributionScreens
import app.chart3.HalfSwipeCoroutine
import app.constants.AppConstants
import app.data.DataUtils
import app.feature.screens.ItemClickHandler
import app.healthconnect2.LogEventTracker
import app.interop.InteropHelpers
import app.meals.ui.NutritionComposablesKt
import app.meals.ui.RecipeComposables
import app.paywall.PaywallScreen
import app.paywall.ProviderSwitch
import helpers.ComposeUtilsKt
import app.taldaria.TaldaRiaScreens
import app.profile.callbacks.FamilyPlanViewModel
import app.progress.ui.ScoreShareScreensKt
import app.share2.RecipeShareLarge
import app.ui2.UiHelpers
import app.ui.lambdas.FastingPlan
import app.ui.lambdas3.VelocityCoroutine
import app.ui.screens.FamilyPlanMembersKt
import app.ui.util.ComposeHelpersKt
import app.util2.Encoder
import app.utils.AppUtils
import coach.CoachChatViewModel
import coach.chat.ui.DiscoverRecipesState
import coach.chat.ui.Insights
import com.dalrivo.technologies.Draleto.refactor.attribution.AttributionViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import ui.WeightScreens
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.launch

/**
 * Compose lambdas that hand their three captured values to the screen or action selected by [kind].
 */
class ComposeRouteLambda : Function2<Any?, Any?, Any> {

    /**
     * Selects the branch in invoke. Values 0, 1 and 4 to 23 have their own branches, and 2 and 3
     * throw. Any other value, such as 24 or -1, falls to ScoreShareScreensKt.ShareCard.
     */
    private val kind: Int
    /**
     * The slots have no fixed type. A null or wrongly typed slot is not caught when the object is
     * built; it makes the cast in invoke throw when the branch runs.
     */
    private val argA: Any?
    private val argB: Any?
    private val argC: Any?

    constructor(ordinal: Int, what: Int, a: Any?, b: Any?, c: Any?) {
        kind = what
        argA = a
        argB = b
        argC = c
    }

    /**
     * Whatever the parameter order, the User goes to argB, paramsRef to argA and nav to argC. This
     * matches branches such as 16 and 17, which read the User from argB.
     */
    constructor(vmRef: User?, paramsRef: Any?, nav: Any?, ordinalShift: Int, what: Int) {
        kind = what
        argB = vmRef
        argA = paramsRef
        argC = nav
    }

    /**
     * Uses the same slot mapping as the constructor above. Only the position of the User parameter
     * differs, which is what tells the two overloads apart.
     */
    constructor(paramsRef: Any?, nav: Any?, vmRef: User?, ordinalShift: Int, what: Int) {
        kind = what
        argA = paramsRef
        argC = nav
        argB = vmRef
    }

    constructor(what: Int, a: Any?, b: Any?, c: Any?) {
        kind = what
        argA = a
        argB = b
        argC = c
    }

    /**
     * p1 is the Composer for most branches, a Float for kind 6 and a PointerInputChange for kind
     * 10. p2 is read only by kind 10, as the drag Offset. When nothing throws, the result is Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> ProfileScreens.ProfileHeader(
                argA as ComposeParams,
                argB as User,
                argC as FamilyPlanViewModel,
                p1 as Composer,
                T0.t_2.O(521)
            )
            1 -> AppUtils.PremiumDateSection(
                argA as ComposeParams,
                argB as Fragment,
                argC as String,
                p1 as Composer,
                T0.t_2.O(73)
            )
            4 -> PaywallScreen.PaywallScreen(
                argA as Modifier.Companion,
                argB as Fragment,
                argC as Function0<*>,
                p1 as Composer,
                T0.t_2.O(65)
            )
            5 -> UiHelpers.CancellationScreen(
                argA as Function0<*>,
                argB as Function0<*>,
                argC as Modifier.Companion,
                p1 as Composer,
                T0.t_2.O(1)
            )
            // Launches VelocityCoroutine in the CoroutineScope held in argA. It passes p1 cast to
            // Float together with argB and argC. The returned Job is not kept.
            6 -> {
                val range = argC as wk.l
                val spring = argB as f0.i0_2
                (argA as CoroutineScope).launch(
                    block = VelocityCoroutine(p1 as Float, null, spring, range)
                )
            }
            7 -> AppUtils.FastingPlanCard(
                argA as Modifier.Companion,
                argB as FastingPlan,
                argC as Function0<*>,
                p1 as Composer,
                T0.t_2.O(1)
            )
            8 -> InteropHelpers.ChatsList(
                argA as List<*>,
                argB as CoachChatViewModel,
                argC as ProviderSwitch,
                p1 as Composer,
                T0.t_2.O(457)
            )
            9 -> TaldaRiaScreens.MealShareContent(
                argA as DailyRecord,
                argB as User,
                argC as Meal,
                p1 as Composer,
                T0.t_2.O(1)
            )
            // Drag callback. While the state in argB holds false, each drag event launches
            // HalfSwipeCoroutine with the Animatable from argC and this event's Offset, then calls
            // a() on the change. While it holds true, nothing runs. A value that is not a Boolean
            // makes the cast throw.
            10 -> {
                val change = p1 as PointerInputChange
                val dragAmount = p2 as Offset
                val scope = argA as CoroutineScope
                val disabled: State<*> = argB as MutableState<*>
                val offsetX = argC as Animatable<Float, AnimationVector1D>
                if (!(disabled.value as Boolean)) {
                    scope.launch(block = HalfSwipeCoroutine(offsetX, dragAmount, null))
                    change.a()
                }
            }
            11 -> Encoder.DiscoverRecipesCard(
                argA as DiscoverRecipesState,
                argB as Function0<*>,
                argC as Function0<*>,
                p1 as Composer,
                T0.t_2.O(7)
            )
            // As in kinds 16, 17 and 20 and the fallback, the slots are not read in a-b-c order.
            // Here argB must hold the User and argC the callback, or the casts fail.
            12 -> ComposeHelpersKt.InsightsSection(
                argA as Insights,
                argC as Function0<*>,
                argB as User,
                p1 as Composer,
                T0.t_2.O(49)
            )
            13 -> DataUtils.FoodsCoachSection(
                argA as List<*>,
                argB as ItemClickHandler,
                argC as Function0<*>,
                p1 as Composer,
                T0.t_2.O(71)
            )
            // Takes the same slot types and the same value for T0.t_2.O as kind 13, but calls a
            // different list composable.
            14 -> FamilyPlanMembersKt.showRecipesCoachList(
                argA as List<*>,
                argB as ItemClickHandler,
                argC as Function0<*>,
                p1 as Composer,
                T0.t_2.O(71)
            )
            15 -> ComposeHelpers.OnboardingPager(
                argA as u0.b_2,
                argB as List<*>,
                argC as Function1<*, *>,
                p1 as Composer,
                T0.t_2.O(385)
            )
            16 -> InteropHelpers.UserPanel(
                argB as User,
                argA as LogEventTracker,
                argC as Function0<*>,
                p1 as Composer,
                T0.t_2.O(65)
            )
            17 -> ComposeUtils.showFeatureItem(
                argB as User,
                argA as AppConstants,
                argC as Modifier.Companion,
                p1 as Composer,
                T0.t_2.O(1)
            )
            18 -> ReportedAttributionScreens.renderAttributionScreen(
                argA as ComposeParams,
                argB as ProviderSwitch,
                argC as AttributionViewModel,
                p1 as Composer,
                T0.t_2.O(4537)
            )
            19 -> NutritionComposablesKt.showMacroValues(
                argA as Modifier,
                argB as String,
                argC as String,
                p1 as Composer,
                T0.t_2.O(1)
            )
            20 -> RecipeComposables.RecipeSection(
                argA as Modifier,
                argC as RecipeShareLarge,
                argB as User,
                p1 as Composer,
                T0.t_2.O(1)
            )
            // This branch reads neither p1 nor p2. It passes only the three Function1 slots.
            21 -> WeightScreens.WeightScreen(
                argA as Function1<*, *>,
                argB as Function1<*, *>,
                argC as Function1<*, *>,
            )
            22 -> ComposeUtilsKt.ShowPhotoPreview(
                argA as Uri,
                argB as String,
                argC as PhotoPreviewState,
                p1 as Composer,
                T0.t_2.O(9)
            )
            23 -> y0.z_2.i(
                argA as Modifier,
                argB as M0.h0_2,
                argC as ComposableLambda,
                p1 as Composer,
                T0.t_2.O(385)
            )
            // Kinds 2 and 3 always throw IllegalArgumentException with the kind in the message.
            // The failure appears only when the lambda is invoked, not when it is built.
            2, 3 -> throw IllegalArgumentException("ComposeRouteLambda: kind $kind is in ComposeRouteLambdaPending.kt")
            else -> ScoreShareScreensKt.ShareCard(
                argA as Modifier,
                argC as DailyRecord,
                argB as User,
                p1 as Composer,
                T0.t_2.O(1)
            )
        }
        return Unit
    }
}
