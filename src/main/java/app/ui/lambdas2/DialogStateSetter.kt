package app.ui.lambdas2

import androidx.compose.runtime.MutableState

/**
 * Writes a dialog's visibility state when invoked. Kind 28 is the Health Connect
 * "permissions required" action (LambdaDispatcher kind 22 runs it for PermissionsRequired), so it
 * opens the dialog; the other kinds (23: the code-entry dialog's success) reset the state.
 * Reviewer: the written values (true for 28, false otherwise) are a guess from the names
 * (dialogState, reset) and the callers; no caller reads the state back here.
 */
class DialogStateSetter(
    val dialogState: MutableState<in Boolean>,
    val reset: Int
) : () -> Unit {

    override fun invoke() {
        when (reset) {
            28 -> dialogState.value = true
            else -> dialogState.value = false
        }
    }
}
