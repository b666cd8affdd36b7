package app.zalretec

import androidx.compose.runtime.MutableState

/**
 * The measurement sheet's onDismiss (SheetRenderer kind 3): hides the sheet by clearing the
 * visibility state it was remembered with.
 */
// Reviewer: guess from the use: visibleState is the sheet's shown flag, so dismissing sets it false.
class MeasureDismiss(private val visibleState: MutableState<Any?>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        visibleState.value = false
        return Unit
    }
}
