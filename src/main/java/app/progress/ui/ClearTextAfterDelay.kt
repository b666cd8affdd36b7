package app.progress.ui

import K1.Q0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.material3.SheetState

class ClearTextAfterDelay(
    private val isEmpty: Boolean,
    private val inputController: SheetState,
    private val onDone: FocusRequester,
    private val onClear: Q0_2?,
    private val textState: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isEmpty) {
            inputController.expand()
            // onDone runs only after b() returns and 200 ms have passed.
            delay(200L)
            onDone.a()
        } else {
            // Text is cleared before onClear runs, so onClear sees an empty value.
            textState.value = ""
            onClear?.a()
            inputController.hide()
        }
    }
}
