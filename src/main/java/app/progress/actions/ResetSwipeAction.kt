package app.progress.actions

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState

internal class ResetSwipeAction(
    private val tag: String,
    private val animatable: Animatable<Float, *>,
    private val swipeState: MutableState<PlanFragment>,
    private val deleteVisible: MutableState<Boolean>,
    private val swapVisible: MutableState<Boolean>
) {
    /**
     * The offset animates back to 0 first. The state becomes IDLE with both flags false only after
     * that call returns.
     */
    suspend fun invoke() {
        Log.d(tag, "SwipeAction: Resetting to IDLE")
        f0.d_2.c(animatable, 0f, f0.e_2.r(0f, 0f, null, 7), null, null, 12)
        swipeState.value = PlanFragment.IDLE
        deleteVisible.value = false
        swapVisible.value = false
    }
}
