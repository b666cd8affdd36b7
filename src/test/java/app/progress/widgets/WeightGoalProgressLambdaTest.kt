package app.progress.widgets

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The weight-goal bar: share of the way from the initial weight to the goal, by goal kind. */
@RunWith(RobolectricTestRunner::class)
class WeightGoalProgressLambdaTest {
    /** A frame clock that steps 16 ms per frame, so the 500 ms animation ends at once. */
    private object SteppingClock : MonotonicFrameClock {
        private var now = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(now).also { now += 16_000_000L }
    }

    private fun progress(goal: String, initial: Double, target: Double, current: Double): Float {
        val bar = Animatable(-7f)
        runBlocking {
            withContext(SteppingClock) { WeightGoalProgressLambda(target, initial, current, bar, goal).invoke(this) }
        }
        return bar.value
    }

    @Test
    fun gainingCountsTheKilosPutOnTowardsTheGoal() {
        assertEquals(0.5f, progress("Ganar Peso", initial = 60.0, target = 70.0, current = 65.0), 1e-6f)
    }

    @Test
    fun losingCountsTheKilosTakenOffUnclampedEitherWay() {
        assertEquals(0.25f, progress("Perder Peso", initial = 80.0, target = 70.0, current = 77.5), 1e-6f)
        // Not capped past the goal, and moving the wrong way gives a negative share.
        assertEquals(1.5f, progress("Perder Peso", initial = 80.0, target = 70.0, current = 65.0), 1e-6f)
        assertEquals(-0.2f, progress("Perder Peso", initial = 80.0, target = 70.0, current = 82.0), 1e-6f)
    }

    @Test
    fun noDistanceToCoverOrAnotherGoalGivesZero() {
        assertEquals(0f, progress("Ganar Peso", initial = 70.0, target = 70.0, current = 72.0), 0f)
        assertEquals(0f, progress("Mantener Peso", initial = 60.0, target = 70.0, current = 65.0), 0f)
    }
}
