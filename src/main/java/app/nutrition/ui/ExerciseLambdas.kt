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

/**
 * caseId picks one fixed behaviour. Each case casts p to its expected type, so a mismatched
 * argument throws ClassCastException. Cases without their own return yield Unit.
 */
class ExerciseLambdas(private val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (caseId) {
            0 -> {
                val scope = p as q1.M_2
                scope.f(false)
            }
            1 -> {
                (p as q1.M_2).m(-90.0f)
            }
            2 -> {
                (p as q1.M_2).f(false)
            }
            3 -> {
                // The mask clears the sign bit of each 32-bit half, so the test below ignores
                // sign.
                val offset = (p as Offset).a
                // Both packed halves being NaN marks an unspecified value.
                return if ((0x7fffffff7fffffffL and offset) != 9205357640488583168L) {
                    // x sits in the high 32 bits and y in the low 32 bits. Case 4 packs them in
                    // the same layout.
                    val x = java.lang.Float.intBitsToFloat((offset shr 32).toInt())
                    val y = java.lang.Float.intBitsToFloat((offset and 0xFFFFFFFFL).toInt())
                    f0.p_2(x, y)
                } else {
                    M0.P_2.a
                }
            }
            4 -> {
                val size = p as f0.p_2
                val x = size.a
                val y = size.b
                val xBits = (java.lang.Float.floatToRawIntBits(x).toLong())
                // y is masked because a negative bit pattern would sign-extend into the high half
                // and corrupt x. x needs no mask, since shifting left by 32 drops its extension.
                val yBits = (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
                return p1.b_2(yBits or (xBits shl 32))
            }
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
            9 -> {
                val index = p as Int
                return -index
            }
            10 -> {
                p as e0.s_2
                val enter = e0.P_2.n(CallbackDispatcher(5))
                // Cases 10 and 11 mirror each other: each pairs the shared dispatcher on one side
                // with a negating lambda on the other.
                val exit = e0.P_2.r(ExerciseLambdas(12))
                return e0.E_2(enter, exit)
            }
            11 -> {
                p as e0.s_2
                val enter = e0.P_2.n(ExerciseLambdas(13))
                val exit = e0.P_2.r(CallbackDispatcher(5))
                return e0.E_2(enter, exit)
            }
            12 -> {
                val index = p as Int
                return -index
            }
            13 -> {
                val index = p as Int
                return -index
            }
            14 -> {
                p as ShareMenuFunctionalities
            }
            15 -> {
                val scope = p as q1.M_2
                scope.f(false)
            }
            16 -> {
                p as ScreenEvent
            }
            17 -> {
                // Cases 17 to 26 are type tests on a Banner. Cases 21 and 26 both test for
                // ShoppingListBanner.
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
                (p as q1.M_2).f(false)
            }
            else -> {
                // Any unlisted caseId lands here and needs a ScreenEvent argument.
                p as ScreenEvent
            }
        }
        return Unit
    }
}
