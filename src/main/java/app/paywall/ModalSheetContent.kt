/*
 * Sheet content that skips when its changed flags report nothing new and the composer allows
 * skipping, and otherwise emits SheetBody with default arguments.
 */
package app.paywall

import androidx.compose.runtime.Composer
import app.ui.sheet.SheetBody
import androidx.compose.foundation.layout.ColumnScope

/**
 * Content of a modal bottom sheet.
 */
object ModalSheetContent : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, c: Composer, changed: Int) {
        if (changed and 0x51 == 16 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            SheetBody(null, c, 0)
        }
    }
}
