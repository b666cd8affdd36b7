/*
 * Logs on each launch and shows the tooltip at default mutation priority only when showHighlight
 * is true; otherwise it does nothing further.
 */
package app.plan2

import android.util.Log
import androidx.compose.material3.TooltipState


class TooltipHighlightEffect(
    private val showHighlight: Boolean,
    private val tooltipState: TooltipState,
) {
    suspend fun run() {
        Log.d("PlanScreen","launch effect tooltip - showHighlight")
        if (showHighlight) {
            tooltipState.show(androidx.compose.foundation.MutatePriority.Default)
        }
    }
}
