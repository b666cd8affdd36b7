/*
 * Packs many small one-argument callbacks into one Function1 class, with caseId picking the
 * behavior: graphics-layer setters, an Offset to AnimationVector2D converter and its inverse, sign
 * flips used as slide offsets, horizontal slide transitions, printed update notices and Banner
 * type tests. Each case first casts its argument to the type it expects, so a wrong argument
 * throws ClassCastException. Cases 10 and 11 build new instances for cases 12 and 13 as offset
 * functions.
 */
package app.nutrition.ui

import app.plan.banner.Banner
import app.plan.banner.PlanLazyLogFirstMealBanner
import app.plan.banner.PlanLazyMealPlanEmptyBanner
import app.plan.banner.PlanLazyMealPlanEndsBanner
import app.plan.banner.PlanLazyMealPlanFirstWeekBanner
import app.plan.banner.ScanMealBanner
import app.plan.banner.ShoppingListBanner
import app.plan.banner.ErrorBanner
import app.plan.banner.PaymentFailedBanner
import app.plan.banner.ReactivePremiumBanner
import app.ui.compose.CallbackDispatcher
import app.ui.compose.ScreenEvent
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShareMenuFunctionalities
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

class ExerciseLambdas(private val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (caseId) {
            // Turns off clipping so anything drawn outside the layer's bounds stays visible; cases
            // 2, 15 and 28 do the same.
            0 -> {
                // Reviewer: q1.M_2 read as GraphicsLayerScope, f(Boolean) as its only Boolean
                // setter (clip), m(Float) as rotationZ (-90 turns a ring to start at the top).
                val scope = p as GraphicsLayerScope
                scope.clip = false
            }
            // Rotates the layer a quarter turn counterclockwise about its transform origin.
            1 -> {
                (p as GraphicsLayerScope).rotationZ = -90.0f
            }
            2 -> {
                (p as GraphicsLayerScope).clip = false
            }
            // Case 4 reverses this: Offset(3f, 4f) becomes vector (3, 4) and back again, while an
            // unspecified Offset becomes (NaN, NaN).
            3 -> {
                // The mask clears the sign bit of each 32-bit half, so the test below ignores
                // sign.
                // Offset to animation vector (the two-way converter of an Offset animation);
                // Reviewer: f0.p_2 read as AnimationVector2D, M0.P_2.a as an unspecified
                // (NaN, NaN) vector.
                val offset = p as Offset
                // Both packed halves being NaN marks an unspecified value.
                return if (offset.isSpecified) {
                    AnimationVector2D(offset.x, offset.y)
                } else {
                    AnimationVector2D(Float.NaN, Float.NaN)
                }
            }
            4 -> {
                val size = p as AnimationVector2D
                val x = size.v1
                val y = size.v2
                return Offset(x, y)
            }
            // Cases 5 to 8 only check the argument's type and print a fixed line; the value itself
            // is never read.
            5 -> {
                p as DailyRecord
                println("DAILYRECORD UPDATED")
            }
            6 -> {
                p as DailyRecord
                println("currentDailyRecordLiveData UPDATED")
            }
            7 -> {
                p as User
                println("USER UPDATED")
            }
            8 -> {
                p as User
                println("UserUpdated")
            }
            // Cases 9, 12 and 13 negate the Int they get, e.g. 3 gives -3; as a slide offset this
            // turns a full width of 400 into -400, one width to the left.
            9 -> {
                val index = p as Int
                return -index
            }
            // Outgoing content slides left by its full width through case 12, the incoming offset
            // comes from CallbackDispatcher(5), and togetherWith runs both at once as one
            // transition. The casts to (Int) -> Int are unchecked and hold because function types
            // are erased at runtime.
            10 -> {
                p as AnimatedContentTransitionScope<*>
                // Reviewer: e0.P_2.n / r read as slideInHorizontally / slideOutHorizontally with
                // the default spec (as in app.database.tab.ActionLambda), E_2 as togetherWith.
                val enter = slideInHorizontally(initialOffsetX = CallbackDispatcher(5) as (Int) -> Int)
                val exit = slideOutHorizontally(targetOffsetX = ExerciseLambdas(12) as (Int) -> Int)
                return enter togetherWith exit
            }
            // Mirror of case 10: incoming content starts one full width to the left through case
            // 13, and the exit offset comes from CallbackDispatcher(5).
            11 -> {
                p as AnimatedContentTransitionScope<*>
                val enter = slideInHorizontally(initialOffsetX = ExerciseLambdas(13) as (Int) -> Int)
                val exit = slideOutHorizontally(targetOffsetX = CallbackDispatcher(5) as (Int) -> Int)
                return enter togetherWith exit
            }
            12 -> {
                val index = p as Int
                return -index
            }
            13 -> {
                val index = p as Int
                return -index
            }
            // Cases 14, 16, 27 and the else branch only check the type and return Unit.
            14 -> {
                p as ShareMenuFunctionalities
            }
            15 -> {
                val scope = p as GraphicsLayerScope
                scope.clip = false
            }
            16 -> {
                p as ScreenEvent
            }
            // Cases 17 to 26 each test for one Banner subtype and return a Boolean; a value that
            // is not a Banner throws before the test runs.
            17 -> {
                return (p as Banner) is ErrorBanner
            }
            18 -> {
                return (p as Banner) is PlanLazyMealPlanFirstWeekBanner
            }
            19 -> {
                return (p as Banner) is ScanMealBanner
            }
            20 -> {
                return (p as Banner) is PlanLazyLogFirstMealBanner
            }
            21 -> {
                return (p as Banner) is ShoppingListBanner
            }
            22 -> {
                return (p as Banner) is PlanLazyMealPlanEmptyBanner
            }
            23 -> {
                return (p as Banner) is PaymentFailedBanner
            }
            24 -> {
                return (p as Banner) is ReactivePremiumBanner
            }
            25 -> {
                return (p as Banner) is PlanLazyMealPlanEndsBanner
            }
            26 -> {
                return (p as Banner) is ShoppingListBanner
            }
            27 -> {
                p as ScreenEvent
            }
            28 -> {
                (p as GraphicsLayerScope).clip = false
            }
            else -> {
                p as ScreenEvent
            }
        }
        // Every case without its own return ends here, so callers of the side-effect cases get
        // Unit.
        return Unit
    }
}
