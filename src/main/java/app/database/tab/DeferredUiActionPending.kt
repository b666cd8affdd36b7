/*
 * Case of app.database.tab.DeferredUiAction moved here verbatim (not compiled; the build uses the
 * library itself). Kind 1 is compose-foundation code R8 merged into the class: the default keyboard
 * action of a text field (androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode's
 * KeyboardActionScope.defaultKeyboardAction): ImeAction.Next (6) / Previous (5) move the focus with
 * LocalFocusManager's FocusManager.moveFocus(FocusDirection.Next (1) / Previous (2)), ImeAction.Done (7)
 * hides the SoftwareKeyboardController (r8-names: K1.k0_2.i = LocalFocusManager, o1.p_2 = FocusManager,
 * K1.m0_2 = SoftwareKeyboardController). DeferredUiAction is private to its file, so no app code
 * constructs it with kind 1.
 */
package app.database.tab

import I0.D0_2
import J1.l
import K1.k0_2
import K1.m0_2
import o1.p_2

private class DeferredUiActionPending(
    private val target: Any,
    private val index: Int,
    private val caseIndex: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            1 -> {
                // index selects the action: 6 and 5 go to the focus owner, 7 to the node's controller
                val node = target as D0_2
                if (index == 6) {
                    (l.h(node, k0_2.i) as p_2).h(1, true)
                } else if (index == 5) {
                    (l.h(node, k0_2.i) as p_2).h(2, true)
                } else if (index == 7) {
                    (node.n1() as m0_2).a()
                }
                // Returns true for every index, including values other than 5, 6 and 7, which do
                // nothing.
                true
            }
            else -> throw IllegalArgumentException("DeferredUiActionPending: kind $caseIndex is in DeferredUiAction.kt")
        }
    }
}
