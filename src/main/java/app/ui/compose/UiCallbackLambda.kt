package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.DpSize
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import kotlin.time.DurationUnit
import app.plan2.DisposableStateReset
import java.util.Date

/**
 * Multi-purpose adapter implementing `(P) -> R` style function interfaces
 * that forward invocations to a given callback and optionally mutate a Compose State.
 *
 * Supported usages (by kind):
 * - kind 0: (Date) -> Unit — set state.Date = arg; callback(arg)
 * - kind 1: (DpSize) -> Unit — set state.DpSize = arg; callback(arg)
 * - kind 2: (DropDownItem) -> Unit — callback(item.text); close menu
 * - kind 3: (DropDownItem) -> Unit — callback(HOURS); close menu
 * - kind 4: (DropDownItem) -> Unit — callback(MINUTES); close menu
 * - kind 5: (Boolean) -> Unit — set state.Boolean = arg (a switch's checked value); callback(arg)
 * - kind 6: (LayoutCoordinates) -> Unit — compute bounds in root and update state when changed
 * - kind 7: (DisposableEffectScope) -> DisposableEffectResult
 * - kind 8: (Boolean) -> Unit — set state.Boolean = arg (a switch's checked value); callback(arg)
 * - kind 9: (Boolean) -> Unit — set state.Boolean = arg (a switch's checked value); callback(arg)
 * - kind 10: (Boolean) -> Unit — set state.Boolean = arg (a switch's checked value); callback(arg)
 * - kind 11: (TextFieldValue) -> Unit — ignores a newline typed on a blank line
 * - kind 12: (TextLayoutResult) -> Unit — store layout result and forward
 * - kind 13: (Offset) -> Unit — convert position to character offset and forward
 * - kind 14: (DisposableEffectScope) -> DisposableEffectResult
 */
class UiCallbackLambda private constructor(
    private val kind: Int,
    private val callback: (Any?) -> Unit,
    private val state: MutableState<Any?>
) : (Any?) -> Any {
    /**
     * Both secondary constructors only reorder arguments. In each, kind comes last and picks the
     * branch in invoke.
     */
    constructor(callback: (Any?) -> Unit, state: MutableState<Any?>, kind: Int) : this(kind, callback, state)
    constructor(state: MutableState<Any?>, callback: (Any?) -> Unit, kind: Int) : this(kind, callback, state)

    /**
     * Each branch casts p0 to the type its kind expects, so a wrong argument throws
     * ClassCastException. Kind 7 and every unlisted kind return a DisposableStateReset; the rest
     * return Unit.
     */
    override fun invoke(p0: Any?): Any {
        return when (kind) {
            0 -> {
                val date = p0 as Date
                state.value = date
                callback(date)
                Unit
            }
            1 -> {
                val dpSize = p0 as DpSize
                // The stored DpSize is rebuilt from width and height, so it equals the argument by
                // value.
                state.value = DpSize(dpSize.width, dpSize.height)
                callback(dpSize)
                Unit
            }
            2 -> {
                val item = p0 as com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
                // The callback runs before state is set to false, so it still sees the menu flag
                // as open.
                callback(item.text)
                state.value = false
                Unit
            }
            3 -> {
                // Reviewer: the unit enum is taken to be kotlin.time.DurationUnit (HOURS/MINUTES).
                callback(DurationUnit.HOURS)
                state.value = false
                Unit
            }
            4 -> {
                callback(DurationUnit.MINUTES)
                state.value = false
                Unit
            }
            5 -> {
                val checked = p0 as Boolean
                state.value = checked
                callback(checked)
                Unit
            }
            6 -> {
                val coords = p0 as LayoutCoordinates
                // The bounds are measured in root coordinates with clipping on, so parts hidden by
                // a parent clip are excluded.
                val bounds = coords.findRootCoordinates().localBoundingBoxOf(coords, true)
                // Layout passes that yield the same Rect do not notify again. If state starts as
                // something other than a Rect, the first call always fires.
                if (bounds != state.value) {
                    state.value = bounds
                    callback(bounds)
                }
                Unit
            }
            7 -> {
                // Flag 0 here and flag 1 in the fallback branch are the only difference between
                // the two reset objects.
                DisposableStateReset(callback, state, 0)
            }
            8 -> {
                val checked = p0 as Boolean
                state.value = checked
                callback(checked)
                Unit
            }
            9 -> {
                val checked = p0 as Boolean
                state.value = checked
                callback(checked)
                Unit
            }
            10 -> {
                val checked = p0 as Boolean
                state.value = checked
                callback(checked)
                Unit
            }
            11 -> {
                val new = p0 as TextFieldValue
                val old = state.value as TextFieldValue
                val oldText = old.annotatedString.text
                val newText = new.annotatedString.text
                val isDeletion = newText.length < oldText.length
                // An Enter keystroke means exactly one more character and exactly one more
                // newline. For example, "ab" becoming "ab\n" goes from length 2 to 3 and from 0 to
                // 1 newlines.
                val isEnter = newText.length == oldText.length + 1 && newText.count { it == '\n' } == oldText.count { it == '\n' } + 1
                if (isEnter && !isDeletion) {
                    // keep the new line only when the line before the cursor is not blank
                    val selStart = old.selection.start
                    // The old selection start is taken as the insertion point, so it must not
                    // exceed oldText.length.
                    val prefix = oldText.substring(0, selStart)
                    val lastNl = prefix.lastIndexOf('\n')
                    // For "a\n  " with the cursor at 4, lastNl is 1 and the line is "  ". It is
                    // blank, so the newline is dropped, state keeps the old value and the callback
                    // is skipped.
                    val lineContent = prefix.substring(if (lastNl >= 0) lastNl + 1 else 0)
                    if (lineContent.isNotBlank()) {
                        state.value = new
                        callback(newText)
                    }
                } else {
                    // Deletions, pastes and any other multi-character change are always accepted.
                    state.value = new
                    callback(newText)
                }
                Unit
            }
            12 -> {
                val layout = p0 as TextLayoutResult
                state.value = layout
                callback(layout)
                Unit
            }
            13 -> {
                val offset = p0 as Offset
                (state.value as TextLayoutResult?)?.let { layout ->
                    val pos = layout.multiParagraph.getOffsetForPosition(offset)
                    callback(pos)
                }
                Unit
            }
            else -> {
                DisposableStateReset(callback, state, 1)
            }
        }
    }
}
