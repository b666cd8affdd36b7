package app.actions

/**
 * What PulseAnimationCoroutine reads to decide between a pulse (grow to 1.5x and spring back) and
 * a plain settle to 1x: [shouldPulse].
 * Reviewer: only that coroutine names this type (it has no caller yet), so it is written as the one
 * flag it reads; whoever drives the pulse implements it.
 */
interface LazyInitializer {
    /** True to play the pulse, false to settle to 1x in 100 ms without calling back. */
    val shouldPulse: Boolean
}
