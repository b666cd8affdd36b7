/*
 * Writes to one MutableState as caseIndex selects: fixed unit names, the cast incoming value, or a
 * value computed from it. In some branches the state holds a function or a DashboardEventHandler
 * instead of data, and the incoming value is passed to that without changing the state. The result
 * is Unit, except case 20, which returns a StateDisposeResult built from the state.
 */
package app.ui.compose

import app.actions.DashboardEventHandler
import app.progress.chart.FooterHeightUtils
import app.ui.effect.StateDisposeResult
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Dp

class StateUpdateLambda(
    val state: MutableState<Any?>,
    val caseIndex: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            // Cases 0 to 2 ignore value and store a fixed unit name.
            0 -> state.value = "kilograms"
            1 -> state.value = "pounds"
            2 -> state.value = "stones"
            3 -> state.value = value as Boolean
            4 -> state.value = value as Boolean
            5 -> FooterHeightUtils.setDpValue((value as Dp).d, state)
            6 -> state.value = value as H1.y_2
            7 -> state.value = value as H1.y_2
            8 -> state.value = value as H1.y_2
            9 -> state.value = value as String
            10 -> state.value = (value as o1.D_2).b()
            11 -> state.value = value as Boolean
            12 -> {
                // Centre of the element: its position plus half of its size
                val layoutCoordinates = value as H1.y_2
                val pos = layoutCoordinates.Q(0L)
                // The upper 32 bits of the packed position are x as float bits and the lower 32
                // are y, while the size halves are integers divided with truncation. Example:
                // position (10.0, 20.0) with size 31 by 40 gives 10.0 + 15 = 25.0 and 20.0 + 20 =
                // 40.0, repacked the same way.
                val x = Float.fromBits((pos shr 32).toInt()) + (layoutCoordinates.b() shr 32).toInt() / 2
                val y = Float.fromBits((pos and 0xFFFFFFFFL).toInt()) + (layoutCoordinates.b() and 0xFFFFFFFFL).toInt() / 2
                val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
                state.value = p1.b_2(packed)
            }
            // Here the state holds a function: value goes to it, and the state itself is not
            // reassigned.
            13 -> (state.value as (Any?) -> Any?).invoke(value as Boolean)
            14 -> (state.value as (Any?) -> Any?).invoke(value as Boolean)
            15 -> (state.value as (Any?) -> Any?).invoke(value as Fast)
            16 -> {
                val coordinates = value as H1.y_2
                val pos = coordinates.f(0L)
                val size = coordinates.b()
                val x = Float.fromBits((pos shr 32).toInt())
                val y = Float.fromBits((pos and 0xFFFFFFFFL).toInt())
                // Coordinates are truncated with toInt. Example: position (10.7, 5.2) and size 100
                // by 50 give bounds 10, 5, 110, 55, since 110.7 and 55.2 truncate.
                val next = h2.k_2(
                    x.toInt(),
                    y.toInt(),
                    (x + (size shr 32).toInt()).toInt(),
                    (y + (size and 0xFFFFFFFFL).toInt()).toInt()
                )

                // Assigns only when the new bounds differ from the stored ones by equals, so an
                // unchanged position causes no write.
                if (next != state.value as h2.k_2?) {
                    state.value = next
                }
            }
            17 -> state.value = value as Rect
            18 -> state.value = value as Rect
            19 -> {
                val coordinates = value as H1.y_2
                (state.value as (Any?) -> Any?).invoke(H1.B.i(coordinates).L(coordinates, true))
            }
            // Leaves the state untouched and returns a StateDisposeResult for it with code 2, the
            // only branch whose result is not Unit.
            20 -> return StateDisposeResult(state, 2)
            21 -> state.value = value as h2.l
            22 -> state.value = true
            23 -> state.value = value as h2.l
            24 -> state.value = value as h2.l
            25 -> state.value = H1.B.f(value as H1.y_2)
            26 -> state.value = H1.B.f(value as H1.y_2)
            // The state must hold a DashboardEventHandler here, and in the else branch, or the
            // cast throws.
            27 -> (state.value as DashboardEventHandler).handleMealItem(value as MealItem)
            28 -> state.value = value as Boolean
            else -> (state.value as DashboardEventHandler).handleFast(value as Fast)
        }

        return Unit
    }
}
