/*
 * Kinds of app.calendar.compose.ContentLambda that are not in the build, moved here verbatim with
 * their constructors so that ContentLambda can compile. Library code R8 merged into the class (the
 * build uses the real library for it); no app code constructs ContentLambda with these kinds (the
 * class is constructed nowhere in the app, and these two constructors take only library types):
 *  3: androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
 *     (detectSelectionHandleDragGestures, the onDrag lambda of a selection handle: accumulate the
 *     drag, updateHandleDragging, offsets from the layout result, updateSelection with a character
 *     adjustment, and selectCharsIn unless the new selection collapsed).
 *  6: androidx.compose.material3.OutlinedTextFieldDefaults / TextFieldDefaults (the default
 *     `container` lambda of DecorationBox: Container(enabled, interactionSource, colors, shape)).
 */
package app.calendar.compose

import J0.K_2
import M0.y_2
import P0.S3_2
import U1.W_2
import kotlin.jvm.internal.z_2
import y0.P_2
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape

class ContentLambdaPending : Function2<Any?, Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val captured1: Any?
    @JvmField val captured2: Any?
    @JvmField val captured3: Any?
    @JvmField val captured4: Any?
    @JvmField val flag: Boolean

    /**
     * Drag handler for a selection handle. For this kind, invoke reads second as the drag amount
     * and ignores first.
     */
    constructor(manager: K_2?, dragTotal: z_2?, startPosition: z_2?, handle: P_2?, flag: Boolean) {
        kind = 3
        captured1 = dragTotal
        captured2 = manager
        captured3 = handle
        captured4 = startPosition
        this.flag = flag
    }

    constructor(defaults: S3_2?, flag: Boolean, source: MutableInteractionSource?, colors: TextFieldColors?, shape: Shape?, mask: Int) {
        kind = 6
        S3_2.a
        S3_2.a
        captured1 = defaults
        this.flag = flag
        captured2 = source
        captured3 = colors
        captured4 = shape
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            3 -> {
                // Moves the dragged selection handle and updates the text selection.
                val dragAmount = second as Offset
                val dragTotal = captured1 as z_2
                // Drag deltas accumulate, so the handle is placed at the start position plus the
                // total drag, not at the latest delta.
                dragTotal.d = p1.b_2.i(dragTotal.d, dragAmount.a)
                val manager = captured2 as K_2
                val layoutResult = manager.b.c()
                // Without a layout result the drag total still grows, but neither the handle nor
                // the selection moves.
                if (layoutResult != null) {
                    val position = p1.b_2.i((captured4 as z_2).d, dragTotal.d)
                    manager.z(captured3 as P_2, position)
                    val textLayout = layoutResult.b
                    val isStartHandle = flag
                    val textFieldState = manager.a
                    val startOffset: Int
                    // Dragging the start handle takes the start from the handle's position and
                    // keeps the current end. Dragging the end handle does the reverse.
                    if (isStartHandle) {
                        startOffset = textLayout.g(manager.n())
                    } else {
                        val selection = textFieldState.d().g
                        W_2.c
                        // The selection packs the start into the high 32 bits and the end into the
                        // low 32. For example, 0x0000000500000009 gives start 5 and end 9.
                        startOffset = (selection shr 32).toInt()
                    }
                    val endOffset: Int
                    if (isStartHandle) {
                        val selection = textFieldState.d().g
                        W_2.c
                        endOffset = (selection and 0xffffffffL).toInt()
                    } else {
                        endOffset = textLayout.g(manager.n())
                    }
                    val previousSelection = textFieldState.d().g
                    val newSelection = manager.A(textFieldState.d(), startOffset, endOffset, isStartHandle, y_2.h, false, false)
                    // The new selection is written unless W_2.d holds for it while it did not hold
                    // for the previous one.
                    if (W_2.d(previousSelection) || !W_2.d(newSelection)) {
                        textFieldState.j(newSelection)
                    }
                }
            }
            6 -> {
                val composer = first as Composer?
                val changedFlags = T0.t_2.O(114822145)
                val colors = captured3 as TextFieldColors?
                S3_2.a
                S3_2.a
                (captured1 as S3_2).a(flag, captured2 as MutableInteractionSource?, colors, captured4 as Shape?, composer, changedFlags)
            }
            else -> throw IllegalArgumentException("ContentLambdaPending: kind $kind")
        }
        return Unit
    }
}
