package app.calendar.compose

import app.animation.HighlightState
import f0.v0_2
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One class serves two roles, chosen by mealColors. With 0 it is list item content and today is an
 * item index. With any other value it builds an animation spec and today is a duration.
 */
internal class CalendarSwitchContent(
    val today: Int,
    val mealColors: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (mealColors) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else if (today == 11) {
                    // Extra bottom space after the item at index 11
                    p0.d_2.h(composer, Modifier.height(75.dp))
                }
                return Unit
            }
            else -> {
                val segment = receiver as v0_2
                val composer = composerArg as Composer
                composer.startReplaceGroup(-1987715645)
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
                // Closes the i0(-1987715645) group before returning on every branch.
                composer.endReplaceGroup()
                return spec
            }
        }
    }
}
