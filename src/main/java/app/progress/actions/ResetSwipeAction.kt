/*
 * Returns a swiped item to rest by springing the shared offset animation back to zero. Once it
 * settles, it marks the swipe idle and hides both revealed buttons.
 */
package app.progress.actions

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import app.gesture.SwipeState

internal class ResetSwipeAction(
    private val tag: String,
    private val animatable: Animatable<Float, *>,
    private val swipeState: MutableState<SwipeState>,
    private val deleteVisible: MutableState<Boolean>,
    private val swapVisible: MutableState<Boolean>
) {
    suspend fun invoke() {
        Log.d(tag, "SwipeAction: Resetting to IDLE")
        // The state writes below run only after animateTo returns, so they are skipped if the
        // animation is cancelled midway.
        animatable.animateTo(0f, spring())
        swipeState.value = SwipeState.IDLE
        deleteVisible.value = false
        swapVisible.value = false
    }
}
