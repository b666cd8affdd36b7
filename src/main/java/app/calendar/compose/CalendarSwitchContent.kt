package app.calendar.compose

import app.animation.HighlightState
import f0.v0_2
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One class serves two roles, chosen by mealColors. With 0 it is list item content and today is an
 * item index. With any other value it builds an animation spec and today is a duration.
 */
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
                return Unit
            }
            else -> {
                val segment = receiver as v0_2
                val initial = segment.b()
                val visible = HighlightState.Visible
                val duration = today
                // Switching between visible and highlighting takes half the duration
                val spec = if (initial == visible && segment.c() == HighlightState.Highlighting) {
                    f0.e_2.s(duration / 2, 0, null, 6)
                } else if (segment.b() == HighlightState.Highlighting && segment.c() == visible) {
                    f0.e_2.s(duration / 2, 0, null, 6)
                } else {
                    f0.e_2.s(duration, 0, null, 6)
                }
                return spec
            }
        }
    }
}
