package app.paywall

import androidx.compose.runtime.Composer
import app.ui.sheet.SheetBody

/**
 * Content of a modal bottom sheet.
 */
object ModalSheetContent : (p0.x_2, Composer, Int) -> Unit {

    override fun invoke(scope: p0.x_2, c: Composer, changed: Int) {
        // Renders SheetBody unless the changed mask reports nothing new and the composer allows
        // skipping.
        if (changed and 0x51 == 16 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            SheetBody(null, c, 0)
        }
    }
}
