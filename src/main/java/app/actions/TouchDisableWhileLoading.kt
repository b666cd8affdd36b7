/*
 * Waits in the Initial pass for the first press, even one already consumed, and reports true. It
 * then waits until no pointer is pressed and reports false. The finally block makes the false
 * report happen even on cancellation.
 */
package app.actions

import android.util.Log
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend fun AwaitPointerEventScope.TouchDisableWhileLoading(
    onTouchEnabledChanged: (Boolean) -> Unit,
) {
    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    Log.d("TOUCHDISABLED", "touchDisabled")
    onTouchEnabledChanged(true)
    try {
        // Keep touch disabled until every pointer has been released
        do {
            val event = awaitPointerEvent(PointerEventPass.Initial)
        } while (event.changes.any { it.pressed })
    } finally {
        Log.d("TOUCHDISABLED", "touchEnabled")
        onTouchEnabledChanged(false)
    }
}
