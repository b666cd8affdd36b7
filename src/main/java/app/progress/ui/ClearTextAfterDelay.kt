/*
 * Suspend action for a sheet with a text field: when the flag is set it expands the SheetState,
 * then focuses via the FocusRequester; otherwise it clears the text, hides the keyboard and hides
 * the sheet.
 */
package app.progress.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.material3.SheetState

class ClearTextAfterDelay(
    private val isEmpty: Boolean,
    private val inputController: SheetState,
    private val onDone: FocusRequester,
    // guess: K1.Q0_2 = SoftwareKeyboardController, a() = hide()
    private val onClear: SoftwareKeyboardController?,
    private val textState: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isEmpty) {
            inputController.expand()
            // onDone runs only after expand() returns and 200 ms have passed.
            delay(200L)
            onDone.requestFocus()
        } else {
            textState.value = ""
            // The keyboard controller is nullable, so this step is skipped when none was given;
            // the text is already empty before the sheet starts hiding.
            onClear?.hide()
            inputController.hide()
        }
    }
}
