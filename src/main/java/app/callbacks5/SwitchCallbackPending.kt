/*
 * Cases of app.callbacks5.SwitchCallback that are library code R8 merged into the class, moved here
 * verbatim so that SwitchCallback can compile (the build uses the real library for them). No app code
 * constructs SwitchCallback with these kinds (the app builds it only with 10 and 11, inside the class).
 *  17-22  Compose foundation's hardware-key text editing: the delete commands of
 *         androidx.compose.foundation.text.TextFieldKeyInput (DELETE_PREV_CHAR, DELETE_NEXT_CHAR,
 *         DELETE_PREV_WORD, DELETE_NEXT_WORD, DELETE_FROM_LINE_START, DELETE_TO_LINE_END), each
 *         "getXxx()?.let { DeleteSurroundingTextCommand(selection.end - it, 0) }" or the forward
 *         twin on the TextFieldPreparedSelection (M0.U_2); Z1.e_2 = androidx.compose.ui.text.input.
 *         DeleteSurroundingTextCommand, y0.z_2 = foundation's StringHelpers (findPrecedingBreak /
 *         findFollowingBreak with the EmojiCompat finder).
 *  23     the restore lambda of androidx.compose.foundation.text.TextFieldScrollerPosition's Saver
 *         (listOf(offset, orientation == Vertical) back to TextFieldScrollerPosition(orientation, offset)).
 *  24     Compose text's link styling: an AnnotatedString.Range whose item is a LinkAnnotation (U1.v_2)
 *         with TextLinkStyles (style / focusedStyle / hoveredStyle / pressedStyle) gets a SpanStyle
 *         range added beside it (U1.N_2 = SpanStyle, default mask 65535); from androidx.compose
 *         ui-text / foundation (exact function a guess: the AnnotatedString link-style flattening).
 */
package app.callbacks5

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.text.TextLayoutResult
import app.transitions.OffsetLambda
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShareMenuFunctionalities
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.TextFieldValue

class SwitchCallbackPending(
    val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            17 -> {
                val selection = p1 as M0.U_2
                val text = selection.g.e
                // The end offset is held in the low 32 bits of the packed selection.
                val end = (selection.f and 0xffffffffL).toInt()
                // With the cursor at offset 0 there is nothing before it, so the result is null.
                val previous = if (end > 0) {
                    val emojiFinder = y0.z_2.v()
                    if (emojiFinder == null) {
                        // Without the finder, this steps back one code point, so a surrogate pair
                        // counts as one. For "a😀" with end 3, this gives 1.
                        Character.offsetByCodePoints(text, end, -1)
                    } else {
                        val start = emojiFinder.b(text, end - 1)
                        // A negative start from the finder falls back to the code-point step.
                        if (start < 0) Character.offsetByCodePoints(text, end, -1) else start
                    }
                } else {
                    -1
                }
                // The first argument is the distance behind the cursor. With end 5 and previous 4,
                // that gives (1, 0).
                if (previous != -1) Z1.e_2((selection.f and 0xffffffffL).toInt() - previous, 0) else null
            }
            18 -> {
                val selection = p1 as M0.U_2
                val text = selection.g.e
                // A result of -1 means there is no next boundary, and the case yields null.
                val next = y0.z_2.r((selection.f and 0xffffffffL).toInt(), text)
                if (next != -1) Z1.e_2(0, next - (selection.f and 0xffffffffL).toInt()) else null
            }
            19 -> {
                val selection = p1 as M0.U_2
                // Cases 19 to 22 yield null when the lookup returns null. Odd cases measure
                // backwards in the first argument; even cases measure forwards in the second.
                selection.e()?.let { Z1.e_2((selection.f and 0xffffffffL).toInt() - it.toInt(), 0) }
            }
            20 -> {
                val selection = p1 as M0.U_2
                selection.d()?.let { Z1.e_2(0, it.toInt() - (selection.f and 0xffffffffL).toInt()) }
            }
            21 -> {
                val selection = p1 as M0.U_2
                selection.c()?.let { Z1.e_2((selection.f and 0xffffffffL).toInt() - it.toInt(), 0) }
            }
            22 -> {
                val selection = p1 as M0.U_2
                selection.b()?.let { Z1.e_2(0, it.toInt() - (selection.f and 0xffffffffL).toInt()) }
            }
            23 -> {
                val list = p1 as List<*>
                // The list must hold a Float at index 0 and a Boolean at index 1. A shorter list
                // throws IndexOutOfBoundsException.
                val orientation = if (list[1] as Boolean) Orientation.Vertical else Orientation.Horizontal
                y0.x0_2(orientation, list[0] as Float)
            }
            24 -> {
                val range = p1 as U1.e_2<*>
                val item = range.a
                if (item is U1.v_2) {
                    val styles = item.a()
                    // A second range with the same b and c is added only when at least one of the
                    // four fields is set. Otherwise the single range is returned.
                    if (styles != null && (styles.a != null || styles.b != null || styles.c != null || styles.d != null)) {
                        val style = (range.a as U1.v_2).a()?.a
                            ?: U1.N_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                        return xk.p_2.p0(arrayOf(range, U1.e_2(style, range.b, range.c)))
                    }
                }
                xk.p_2.p0(arrayOf(range))
            }
            else -> throw IllegalArgumentException("SwitchCallbackPending: kind $caseId is in SwitchCallback.kt")
        }
    }
}
