package app.actions

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

/**
 * What each property holds depends on kind, so the names do not fit every branch.
 */
class GestureCallbacks(
    val kind: Int,
    val triggerHapticFeedback: Any?,
    val triggerHapticFeedback_: Any?,

    val sendDailyResult: Any?,
    val sendDailyResult_: Any?,
    val isActive: Boolean,
) : Function1 <Any?,Unit> {
    /**
     * This constructor fixes kind 1 and stores the arguments crosswise: triggerHapticFeedback_
     * holds the J0.K_2 and sendDailyResult holds the y0.P_2.
     */
    constructor(
        triggerHapticFeedback_: J0.K_2,
        triggerHapticFeedback: Ref.LongRef,
        sendDailyResult_: Ref.LongRef,
        sendDailyResult: y0.P_2,
        isActive: Boolean,
    ) : this(1, triggerHapticFeedback, triggerHapticFeedback_, sendDailyResult, sendDailyResult_, isActive)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // When inactive, the three-argument function runs only if the first slot of the
                // first array is non-null, and p1 must be an Offset.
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
            1 -> {
                val manager = triggerHapticFeedback_ as J0.K_2
                val updatedField = M0.K_2.a(manager.o(isActive))
                (triggerHapticFeedback as Ref.LongRef).element = updatedField
                manager.z(sendDailyResult as y0.P_2, updatedField)
                (sendDailyResult_ as Ref.LongRef).element = 0L
                manager.v = -1
            }
            else -> {
                val scope = p1 as q1.M_2
                val expandedState = (triggerHapticFeedback as f0.O_2).g
                // When active, the first two values are 1 or 0.8 and the third is 1 or 0, set by
                // the expanded flag. Collapsed, that gives 0.8, 0.8 and 0. When inactive, the
                // values come from the two f0.x0_2 states.
                scope.n(
                    if (!isActive) ((sendDailyResult as f0.x0_2).m.value as Number).toFloat() else if (
                        expandedState.value as Boolean

                    )
                        1f
                    else 0.8f 
                )
                scope.o(
                    if (!isActive) ((sendDailyResult as f0.x0_2).m.value as Number).toFloat() else if (
                        expandedState.value as Boolean

                    )
                        1f
                    else 0.8f 
                )
                scope.c(
                    if (!isActive) ((sendDailyResult_ as f0.x0_2).m.value as Number).toFloat() else if (
                        expandedState.value as Boolean
                    )
                        1f
                    else 0f 
                )

                scope.x(
                    ((triggerHapticFeedback_ as androidx.compose.runtime.MutableState<*>).value as q1.V_2).a
                )
            }
        }
    }
}
