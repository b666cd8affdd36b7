/*
 * Case of app.plan2.PlanMealItemContent moved here verbatim (never compiled): kind 1, with its
 * constructor, is library code R8 merged into the class: androidx.compose.foundation.text.CoreTextFieldKt,
 * CoreTextField's decoration content (heightInLines(minLines, maxLines), textFieldScroll by
 * orientation with TextFieldScrollerPosition, textFieldMinSize, then the inner SimpleLayout with the
 * selection manager, offset mapping and density). The build keeps the library's own copy. No app code
 * constructs PlanMealItemContent (grep "PlanMealItemContent(").
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.plandata.PlanMealEntry
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.text.input.TextFieldValue
import sh.calvin.reorderable.ReorderableCollectionItemScope
import androidx.compose.ui.text.TextStyle

// Kind 0 recomposes PlanScreenMealItem, kind 1 builds the text field decoration.
class PlanMealItemContentPending : (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 is set by the meal item constructor, 1 by the text field
     * constructor. The other fields change meaning with it.
     */
    val kind: Int
    val subject: Any?
    val modifier: Modifier
    val style: Any?
    val owner: Any?
    val enabled: Boolean
    /**
     * Shared slots hold different things per kind. In kind 1, changed and changed1 carry minLines
     * and maxLines, and trailing carries the Density.
     */
    val onResult: (Any?) -> Any?
    val value: Any?
    val decoration: Any?
    val handler: Any?
    val leading: Any?
    val mapping: Any?
    val trailing: Any?
    val readOnly: Boolean
    val transform: Any?
    val startModifier: Any?
    val endModifier: Any?
    val changed: Int
    val changed1: Int

    /**
     * minLines and maxLines are kept in changed and changed1, so in kind 1 those fields are line
     * counts, not recomposition flags.
     */
    constructor(
        fieldState: y0.a0_2,
        textStyle: TextStyle,
        minLines: Int,
        maxLines: Int,
        scroller: y0.x0_2,
        fieldValue: TextFieldValue,
        transformation: Z1.G_2,
        modifier: Modifier,
        startModifier: Modifier,
        endModifier: Modifier,
        decorationModifier: Modifier,
        requester: v0.c_2,
        manager: M0.h0_2,
        enabled: Boolean,
        readOnly: Boolean,
        onResult: (Any?) -> Any?,
        offsetMapping: Z1.p_2,
        density: Density,
    ) {
        kind = 1
        subject = fieldState
        style = textStyle
        changed = minLines
        changed1 = maxLines
        owner = scroller
        value = fieldValue
        transform = transformation
        this.modifier = modifier
        this.startModifier = startModifier
        this.endModifier = endModifier
        decoration = decorationModifier
        handler = requester
        leading = manager
        this.enabled = enabled
        this.readOnly = readOnly
        this.onResult = onResult
        mapping = offsetMapping
        trailing = density
    }

    override fun invoke(composerValue: Any?, flagsValue: Any?): Any? =
        when (kind) {
            else -> {
                val composer = composerValue as Composer
                val flags = flagsValue as Int
                // The low two bits equal to 2 count as unchanged. Any other value, such as 0, 1 or
                // 3, counts as changed.
                val parametersChanged = (flags and 3) != 2
                val forceFlag = flags and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(parametersChanged, forceFlag)) {
                    val fieldState = subject as y0.a0_2
                    val sized = app.misc.G0_2.j(Modifier, (fieldState.g.value as Dp).value, 0.0f, 2)
                    val maxLines = changed1
                    val textStyle = style as TextStyle
                    val linesModifier = j1.a_2.a(sized, y0.S_2(changed, maxLines, textStyle))
                    // A new callback is built only when fieldState differs or the slot still holds
                    // Composer.Empty, as on first composition. Otherwise the value from U is
                    // reused.
                    val stateChanged = composerImpl.changedInstance(fieldState)
                    var remembered = composerImpl.rememberedValue()
                    if (stateChanged || remembered === Composer.Empty) {
                        remembered = ue.g0_2(fieldState, 11)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val onLayout = remembered as () -> Any?
                    val scroller = owner as y0.x0_2
                    val orientation = scroller.f.value as Orientation
                    val fieldValue = value as TextFieldValue
                    val selection = (fieldValue.selection.start.toLong() shl 32) or (fieldValue.selection.end.toLong() and 0xffffffffL)
                    U1.W_2.c
                    // Selections pack start in the high 32 bits and end in the low 32. For
                    // example, 0x0000000500000009 is start 5, end 9.
                    var cursorOffset = (selection shr 32).toInt()
                    val previousSelection = scroller.e
                    // Picks the endpoint that moved. With previous (5,9) and current (5,12), start
                    // matches, so the offset becomes 12. If both match, g decides.
                    if (cursorOffset == (previousSelection shr 32).toInt()) {
                        cursorOffset = (selection and 0xffffffffL).toInt()
                        if (cursorOffset == (previousSelection and 0xffffffffL).toInt()) {
                            cursorOffset = U1.W_2.g(selection)
                        }
                    }
                    // Stored only after the comparison. Storing earlier would make both halves
                    // always match the previous selection.
                    scroller.e = selection
                    val text = fieldValue.annotatedString
                    val transformedText = y0.G0_2.a(transform as Z1.G_2, text)
                    val ordinal = orientation.ordinal
                    val scrollModifier: Modifier
                    // Ordinal 0 uses H0_2 and ordinal 1 uses T_2. Any other ordinal throws.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw NoWhenBranchMatchedException()
                        }
                        scrollModifier = y0.T_2(scroller, cursorOffset, transformedText, onLayout)
                    } else {
                        scrollModifier = y0.H0_2(scroller, cursorOffset, transformedText, onLayout)
                    }
                    // Chain order is line sizing, scrolling, the caller's modifier, the start
                    // modifier, the text style layer, the end modifier, then decoration.
                    // Reordering changes which modifier sees which constraints.
                    val decorated = v0.d_2.a(
                        j1.a_2.a(
                            n1.i_2.d(linesModifier).then(scrollModifier).then(modifier).then(startModifier as Modifier),
                            I0.t_2(textStyle, 10),
                        ).then(endModifier as Modifier).then(decoration as Modifier),
                        handler as v0.c_2,
                    )
                    val manager = leading as M0.h0_2
                    val offsetMapping = mapping as Z1.p_2
                    val density = trailing as Density
                    G.n_2.H(
                        decorated,
                        b1.e_2.e(
                            1412697320,
                            q5.d_2(manager, fieldState, enabled, readOnly, onResult, fieldValue, offsetMapping, density, maxLines),
                            composerImpl,
                        ),
                        composerImpl,
                        48,
                    )
                } else {
                    // When shouldExecute returns false, no field content is emitted for this pass.
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
        }
}
