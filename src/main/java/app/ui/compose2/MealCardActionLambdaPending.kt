/*
 * Cases of app.ui.compose2.MealCardActionLambda that are not in the build, moved here verbatim so that
 * MealCardActionLambda can compile. Both are library code R8 merged into the class (the build uses
 * the real library for it):
 * - kind 2 (and the secondary constructor that builds it): the item lambda of Compose foundation's
 *   context menu, androidx.compose.foundation.contextmenu.ContextMenuScope.item (its
 *   "Label must not be blank" check, then ContextMenuItem with the label, leading icon and onClick);
 * - kind 3 / else: Compose foundation's text-field cursor modifier,
 *   androidx.compose.foundation.text.TextFieldCursorKt (Modifier.cursor: blinking cursor animation,
 *   drawn through drawWithContent when the window is focused, the selection is collapsed and the
 *   brush is specified).
 * No app code constructs MealCardActionLambda with kind 2 or 3: grep "MealCardActionLambda(" finds
 * no construction site outside the class (kind 2 was built only by the secondary constructor moved here).
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.TextFieldValue

class MealCardActionLambdaPending(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val fourthCapture: Any?,
    @JvmField val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Always builds kind 2, the labelled item content.
     */
    constructor(
        label: Function2<Any?, Any?, Any?>,
        scope: k0.d_2,
        content: Function3<Any?, Any?, Any?, Any?>,
        onClick: Function0<Any?>
    ) : this(label, scope, content, onClick, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            // Labelled item content
            2 -> {
                val itemScope = p1 as k0.c_2
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the two low bits (mask 6) are unset, they are filled from g on itemScope: 4
                // if it returns true, 2 if not.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as Composer).changed(itemScope)) 4 else 2
                }
                // False only when changed masked with 0x13 equals 18. Changed 22 gives 18 (false);
                // changed 20 gives 16 (true).
                val parametersChanged = (changed and 0x13) != 18
                val flags = changed and 1
                val composerImpl = composer as Composer
                if (composerImpl.Z(flags, parametersChanged)) {
                    val label = (firstCapture as Function2<Any?, Any?, Any?>).invoke(composerImpl, 0) as String
                    // The label must not be blank.
                    if (label.isBlank()) {
                        o0.b_2.c("Label must not be blank")
                    }
                    // Only the type of secondCapture is checked here; its value is not used again.
                    secondCapture as k0.d_2
                    val itemContent = k0.b_2.a
                    val onClick = fourthCapture as Function0<Any?>
                    // (changed shl 9) and 0x1c00 moves bits 1 to 3 into bits 10 to 12; changed 4
                    // gives 2048 (0x800).
                    itemContent.i(
                        label,
                        true,
                        itemScope,
                        thirdCapture as Function3<Any?, Any?, Any?, Any?>,
                        onClick,
                        composerImpl,
                        (changed shl 9) and 0x1c00
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }

            // Cursor drawing modifier
            else -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                p3 as Int
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-84507373)
                val animateCursor = composerImpl.consume(K1.k0_2.w) as Boolean
                val animateChanged = composerImpl.changed(animateCursor)
                var rememberedCursor = composerImpl.rememberedValue()
                val emptySlot = T0.l.a
                // The stored cursor animation is rebuilt when animateCursor changed or the slot
                // read equals emptySlot; otherwise it is reused.
                if (animateChanged || rememberedCursor === emptySlot) {
                    rememberedCursor = I0.z_2(animateCursor)
                    composerImpl.updateRememberedValue(rememberedCursor)
                }
                val cursorAnimation = rememberedCursor as I0.z_2
                val brush = firstCapture as q1.o_2
                // A solid brush holding the value 16 is treated as not drawable
                val isBrushSpecified = !(brush is SolidColor && brush.a == 16L)
                val result: Modifier
                // All four checks must pass for the cursor to be drawn. Otherwise the else branch
                // runs.
                if ((composerImpl.consume(K1.k0_2.t) as K1.z0_2).a() &&
                    (secondCapture as y0.a0_2).b() &&
                    U1.W_2.d((thirdCapture as TextFieldValue).b) &&
                    isBrushSpecified
                ) {
                    val textFieldState = secondCapture as y0.a0_2
                    val textValue = thirdCapture as TextFieldValue
                    // Each branch passes its own key to i0 and pairs it with r(false); the
                    // r(false) after the branches pairs with the i0 at the top.
                    composerImpl.startReplaceGroup(-707487962)
                    val selection = U1.W_2(textValue.b)
                    val cursorChanged = composerImpl.changedInstance(cursorAnimation)
                    var rememberedEffect = composerImpl.rememberedValue()
                    if (cursorChanged || rememberedEffect === emptySlot) {
                        rememberedEffect = y0.m0_2(cursorAnimation, null)
                        composerImpl.updateRememberedValue(rememberedEffect)
                    }
                    val effect = rememberedEffect as Function2<Any?, Any?, Any?>
                    T0.t_2.h(textValue.a, selection, effect, composerImpl)
                    val cursorChangedAgain = composerImpl.changedInstance(cursorAnimation)
                    val offsetMapping = fourthCapture as Z1.p_2
                    // Plain or runs all five checks, none is skipped. The draw lambda is rebuilt
                    // if any input changed.
                    val anyChanged = composerImpl.changedInstance(offsetMapping) or cursorChangedAgain or
                        composerImpl.changed(textValue) or composerImpl.changedInstance(textFieldState) or composerImpl.changed(brush)
                    var rememberedDraw = composerImpl.rememberedValue()
                    if (anyChanged || rememberedDraw === emptySlot) {
                        val drawCursor = y0.l0_2(cursorAnimation, offsetMapping, textValue, textFieldState, brush, 0)
                        composerImpl.updateRememberedValue(drawCursor)
                        rememberedDraw = drawCursor
                    }
                    result = n1.i_2.g(modifier, rememberedDraw as Function1<Any?, Any?>)
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(-705473241)
                    composerImpl.endReplaceGroup()
                    // This returns the empty Modifier, not the incoming modifier.
                    result = Modifier
                }
                composerImpl.endReplaceGroup()
                result
            }
        }
    }
}
