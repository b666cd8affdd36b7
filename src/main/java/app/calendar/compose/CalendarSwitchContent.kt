/*
 * Serves two uses chosen by mealColors: with 0 it may add a bottom spacer inside a lazy item,
 * otherwise it reads a colour transition segment and returns a tween whose length in milliseconds
 * comes from today.
 */
package app.calendar.compose

import app.ui.letters.LetterState as HighlightState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CalendarSwitchContent(
    val today: Int,
    val mealColors: Int,
) {

    @Composable
    operator fun invoke(receiver: Any?): Any? {
        when (mealColors) {
            0 -> {
                if (today == 11) {
                    // Extra bottom space after the item at index 11
                    Spacer(Modifier.height(75.dp))
                }
                // In this mode the result is always Unit, whether or not the spacer was drawn.
                return Unit
            }
            else -> {
                // receiver must be a Transition.Segment in this mode; any other value fails the
                // cast.
                val segment = receiver as Transition.Segment<*>
                val initial = segment.initialState
                val visible = HighlightState.Visible
                val duration = today
                // Switching between visible and highlighting takes half the duration
                val spec = if (initial == visible && segment.targetState == HighlightState.Highlighting) {
                    // Integer division: today 300 gives 150 ms from Visible to Highlighting and
                    // back, and 300 ms for every other pair; 301 also gives 150.
                    tween<Color>(duration / 2)
                } else if (segment.initialState == HighlightState.Highlighting && segment.targetState == visible) {
                    tween<Color>(duration / 2)
                } else {
                    tween<Color>(duration)
                }
                return spec
            }
        }
    }
}
