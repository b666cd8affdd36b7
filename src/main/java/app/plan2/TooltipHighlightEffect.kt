package app.plan2

import android.util.Log

import P0.v4_2

class TooltipHighlightEffect(
    private val showHighlight: Boolean,
    private val tooltipState: v4_2,
) {
    suspend fun run() {
        Log.d("PlanScreen","launch effect tooltip - showHighlight")
        // The log line runs on every launch. c is called only when showHighlight is true.
        if (showHighlight) {
            tooltipState.c(h0.v0_2.Default)
        }
    }
}
