/*
 * For kind 0, handles a gesture at an Offset. When isActive is true it only calls
 * triggerHapticFeedback. Otherwise it passes the offset and the current contents of two
 * one-element arrays to sendDailyResult. Every other kind throws.
 */
package app.actions

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

class GestureCallbacks(
    val kind: Int,
    val triggerHapticFeedback: Any?,
    val triggerHapticFeedback_: Any?,

    val sendDailyResult: Any?,
    val sendDailyResult_: Any?,
    val isActive: Boolean,
) : Function1 <Any?,Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Slot 0 of each array is read at call time, so the latest stored value is used. A
                // null in triggerHapticFeedback_ skips sendDailyResult.
                if (isActive) {
                    (triggerHapticFeedback as Function0<*>)()
                } else {
                 
                    (triggerHapticFeedback_ as Array<*>)[0]?.let {
                        (sendDailyResult as Function3<Any?, Any?, Any?, Any?>)(
                            p1 as Offset,
                            it,
                            (sendDailyResult_ as Array<*>)[0]
                        )
                    }
                }
            }
            // Kinds 1 and 2 are library code R8 merged into this class: see GestureCallbacksPending.kt.
            else -> throw IllegalArgumentException("GestureCallbacks: kind $kind is in GestureCallbacksPending.kt")
        }
    }
}
