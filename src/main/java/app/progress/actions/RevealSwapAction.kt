package app.progress.actions

import android.util.Log

internal class RevealSwapAction(
    private val revealSwap: Boolean,
    private val resetAction: ResetSwipeAction,
    private val tag: String,
    private val animatable: f0.d_2<Float, *>,
    private val offset: Float,
    private val swipeState: T0.b0_2<PlanFragment>,
    private val deleteVisible: T0.b0_2<Boolean>,
    private val swapVisible: T0.b0_2<Boolean>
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
