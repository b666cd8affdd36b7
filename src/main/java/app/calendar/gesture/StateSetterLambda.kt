/*
 * Packs many one-argument callbacks into one class. The index in qpMealsResultHandler picks how
 * the argument is cast and how it is written into, read from or forwarded with the single captured
 * MutableState. Several indices share a branch, and every branch returns Unit except 7, which
 * returns a Float.
 */
package app.calendar.gesture

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntSize
import app.healthconnect.PermissionManager
import app.progress.chart.FooterHeightUtils
import mealplan.MealPlanAdapterViewHolder
import androidx.compose.ui.unit.Dp

/**
 * Callbacks that write into a captured state, selected by [qpMealsResultHandler].
 */
class StateSetterLambda(
    val generatePlanFooterHeight: MutableState<Any?>,
    val qpMealsResultHandler: Int
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        // Each branch casts p, and often the state value, to a fixed type, so a mismatched
        // argument throws ClassCastException.
        when (qpMealsResultHandler) {
            0 -> {
                generatePlanFooterHeight.value = (p as IntSize).height
                return Unit
            }
            1, 2, 3, 4, 5 -> {
                generatePlanFooterHeight.value = p as Boolean
                return Unit
            }
            // Cases 6 and 7 treat the state as a Float function. Case 6 drops its result and case
            // 7 returns it as a Float.
            6 -> {
                (generatePlanFooterHeight.value as (Float) -> Any?).invoke(p as Float)
                return Unit
            }
            7 -> {
                return ((generatePlanFooterHeight.value as (Float) -> Any?).invoke(p as Float) as Number).toFloat()
            }
            8, 9, 10, 11, 12, 13 -> {
                val m = p as Dp
                val m2 = generatePlanFooterHeight.value as Dp
                // The larger value goes through, so 120.dp against 96.dp passes 120f together with
                // the state.
                MealPlanAdapterViewHolder.setMaxWidthDp(Math.max(m.value, m2.value), generatePlanFooterHeight)
                return Unit
            }
            14 -> {
                generatePlanFooterHeight.value = p as String
                return Unit
            }
            15 -> {
                // Case 15 gates drawing: the content is drawn only while the state holds true.
                if (generatePlanFooterHeight.value as Boolean) {
                    (p as ContentDrawScope).drawContent()
                }
                return Unit
            }
            16 -> {
                generatePlanFooterHeight.value = p as String
                return Unit
            }
            17 -> {
                FooterHeightUtils.setHeight((p as Dp).d, generatePlanFooterHeight)
                return Unit
            }
            18 -> {
                // Case 18 passes 20 more than cases 17 and 19 do for the same Dp.
                FooterHeightUtils.setHeight((p as Dp).d + 20, generatePlanFooterHeight)
                return Unit
            }
            19 -> {
                FooterHeightUtils.setHeight((p as Dp).d, generatePlanFooterHeight)
                return Unit
            }
            20 -> {
                generatePlanFooterHeight.value = H1.B.g(p as LayoutCoordinates, true)
                return Unit
            }
            21, 22 -> {
                // Like cases 8 to 13, this takes the larger of the stored Dp and the new one, but
                // here it goes through FooterHeightUtils.
                val maxOf = Math.max((generatePlanFooterHeight.value as Dp).value, (p as Dp).value)
                FooterHeightUtils.setHeight(maxOf, generatePlanFooterHeight)
                return Unit
            }
            23 -> {
                val size = p as IntSize
                generatePlanFooterHeight.value = size
                // Case 23 stores the size like cases 24 to 26 and also logs it.
                Log.d("SharePlanScreen_Layout", "CardContainer Resized: " + size)
                return Unit
            }
            24, 25, 26 -> {
                val size2 = p as IntSize
                generatePlanFooterHeight.value = size2
                return Unit
            }
            27 -> {
                val textLayoutResult2 = p as TextLayoutResult
                val textLayoutResult = generatePlanFooterHeight.value as TextLayoutResult?
                generatePlanFooterHeight.value = textLayoutResult2
                return Unit
            }
            28 -> {
                generatePlanFooterHeight.value = (p as TextLayoutResult).e()
                return Unit
            }
            else -> {
                // Any unlisted index, negative ones included, reads p as a permission result. It
                // is forwarded only when a PermissionManager is stored, and a null state is
                // skipped.
                val granted = p as Boolean
                val value = generatePlanFooterHeight.value as PermissionManager?
                if (value != null) {
                    value.onPermissionResult(granted)
                }
                return Unit
            }
        }
    }
}
