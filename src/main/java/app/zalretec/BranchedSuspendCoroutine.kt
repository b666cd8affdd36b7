/*
 * Expands the given sheet state when the flag is true, otherwise hides it.
 */
package app.zalretec
import androidx.compose.material3.SheetState


suspend fun toggleState(isEnabled: Boolean, callback: SheetState) {
    if (isEnabled) {
        callback.expand()
    } else {
        callback.hide()
    }
}
