package app.progress.actions

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState

internal class RevealDeleteAction(
    private val revealDelete: Boolean,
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
        if (!revealDelete) {
            resetAction.invoke()
            return
        }
        Log.d(tag, "SwipeAction: Revealing DELETE button")
        // The negative target mirrors the positive one used for the swap reveal.
        f0.d_2.c(animatable, -offset, f0.e_2.r(0f, 0f, null, 7), null, null, 12)
        swipeState.value = PlanFragment.REVEALED
        deleteVisible.value = true
        swapVisible.value = false
    }
}
