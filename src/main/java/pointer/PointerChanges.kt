package pointer

import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToUp

/** compose-ui's pointer-change checks as the hand-driven ComposeUtils calls them. */
object PointerChanges {
    /** The pointer went down with this change (pressed now, not before). */
    @JvmStatic
    fun changedToDown(change: androidx.compose.ui.input.pointer.PointerInputChange): Boolean = change.changedToDown()

    /** The pointer went up with this change (pressed before, not now). */
    @JvmStatic
    fun changedToUp(change: androidx.compose.ui.input.pointer.PointerInputChange): Boolean = change.changedToUp()
}
