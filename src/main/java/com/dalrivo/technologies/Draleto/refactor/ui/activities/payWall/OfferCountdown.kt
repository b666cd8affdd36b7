package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

/**
 * A limited-time offer's countdown (OfferAfterPaywallFragment): the offer ends at [endEpochMs]
 * (epoch milliseconds) and its display ticks every [intervalMs] milliseconds.
 * Reviewer (s9d5): only the constructor is used in the tree; [remainingMs] is what such a
 * countdown shows.
 */
data class OfferCountdown(
    val endEpochMs: Long,
    val intervalMs: Long,
) {
    /** Milliseconds left at [nowMs]; 0 once the offer has ended. */
    fun remainingMs(nowMs: Long = System.currentTimeMillis()): Long = (endEpochMs - nowMs).coerceAtLeast(0L)
}
