package app.progress.actions

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState

internal class RevealSwapAction(
    private val revealSwap: Boolean,
    private val resetAction: ResetSwipeAction,
    private val tag: String,
    private val animatable: Animatable<Float, *>,
    private val offset: Float,
    private val swipeState: MutableState<PlanFragment>,
    private val deleteVisible: MutableState<Boolean>,
    private val swapVisible: MutableState<Boolean>
) {
    suspend fun invoke() {
        // With revealing off, this does a full reset instead.
        if (!revealSwap) {
            resetAction.invoke()
            return
        }
        Log.d(tag, "SwipeAction: Revealing SWAP button")
        // The positive target mirrors the negative one used for the delete reveal.
        f0.d_2.c(animatable, offset, f0.e_2.r(0f, 0f, null, 7), null, null, 12)
        swipeState.value = PlanFragment.REVEALED
        deleteVisible.value = true
        swapVisible.value = false
    }
}
