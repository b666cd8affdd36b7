/*
 * Cases of app.actions.GestureCallbacks moved here verbatim (never compiled: library code R8 merged
 * into the class; the build keeps the library's own copy):
 * - kind 1 (with its constructor): androidx.compose.foundation.text.selection.TextFieldSelectionManager,
 *   the selection-handle drag start (getHandlePosition / getAdjustedCoordinates, setDraggingHandle,
 *   drag distance reset to Offset.Zero, previousRawDragOffset = -1).
 * - kind 2: androidx.compose.material3.MenuKt, the graphicsLayer block of DropdownMenuContent
 *   (DropdownMenuContent$lambda$5$lambda$4: scaleX/scaleY 1f or 0.8f, alpha 1f or 0f from the
 *   MutableTransitionState, transformOrigin from its state; animated values unless inspecting).
 * No app code constructs GestureCallbacks with kind 1 or 2 (grep "GestureCallbacks(").
 */
package app.actions

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

class GestureCallbacksPending(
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
