/*
 * Routes each value collected from a flow by mode: mode 0 turns a list snapshot into a scroll
 * offset for the dashboard handler, mode 1 moves an index one step forward with wrap-around, and
 * other modes hand mealId and the value to the target.
 */
package app.plan2

import app.actions.DashboardEventHandler
import androidx.compose.runtime.MutableIntState

class ScrollOffsetCollector(
    private val target: Any,
    private val mealId: Int,
    private val mode: Int
) : lm.l<Any?> {
    /**
     * Always selects mode 0, so the emitted values must be NutrientPair and the target a
     * DashboardEventHandler.
     */
    constructor(mealId: Int, target: DashboardEventHandler) : this(target, mealId, 0)

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val pair = value as NutrientPair
                val mealType = pair.page
                val item = pair.firstVisibleIndex
                val firstVisibleIndex = pair.trackedIndex
                if (!pair.isScrolling && mealType == mealId) {
                    // The offset is 0 before the tracked row, the live offset on it and
                    // Float.MAX_VALUE past it; for example, first visible 2 and tracked 5 gives 0.
                    val offset = when {
                        item < firstVisibleIndex -> 0f
                        item == firstVisibleIndex -> pair.firstVisibleOffset
                        else -> Float.MAX_VALUE
                    }
                    (target as DashboardEventHandler).onScrollOffsetChanged(offset)
                }
            }
            1 -> {
                val dialogState = target as u0.b_2
                val count = mealId
                // mealId serves as the count, so with 3 the index 2 wraps to 0.
                val nextIndex = ((dialogState.d.g as MutableIntState).g() + 1) % count
                dialogState.g(
                    nextIndex,
                    animationSpec = f0.e_2.s(
                        durationMillis = 500,
                        easing = f0.A_2.a
                    )
                )
            }
            else -> {
                (target as km.h_2).i(xk.z_2(mealId, value))
                im.D_2.N()
            }
        }
    }
}
