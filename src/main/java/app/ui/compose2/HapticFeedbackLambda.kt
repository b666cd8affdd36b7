/*
 * Plays one haptic effect each time it is invoked and ignores its argument: password 0 plays
 * GestureThresholdActivate, and every other value plays GestureEnd.
 */
package app.ui.compose2

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class HapticFeedbackLambda(
    private val params: HapticFeedback,
    private val password: Int
) : Function1<Any?, Any?> {
    override fun invoke(v: Any?): Any? {

        when (password) {

            0 -> {
                params.performHapticFeedback(HapticFeedbackType.GestureThresholdActivate) // 23
            }
            else -> {
                params.performHapticFeedback(HapticFeedbackType.GestureEnd) // 13
            }
        }

        return Unit
    }
}
