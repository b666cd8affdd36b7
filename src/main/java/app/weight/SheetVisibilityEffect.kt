package app.weight

import androidx.compose.material3.SheetState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the save-picture sheet when the flag is on and hides it when it is off.
 */
fun SheetVisibilityEffect(
    showSavePicture: Boolean,
    sheetState: SheetState,
    continuation: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    if (showSavePicture) sheetState.show() else sheetState.hide()
}
