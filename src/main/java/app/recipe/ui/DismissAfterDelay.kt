package app.recipe.ui

import app.database.tab.DatabaseViewModel
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import androidx.compose.material3.SheetState

/**
 * Hides the sheet, waits briefly and then runs the dismiss action on the
 * view model bound to [onDismiss].
 */
suspend fun dismissAfterDelay(sheetState: SheetState, onDismiss: Ref.ObjectRef<Any?>) {
    sheetState.hide()
    // Pauses 400 ms before the reload. onDismiss.element must be a DatabaseViewModel, or the cast
    // throws.
    delay(400)
    (onDismiss.element as DatabaseViewModel).reloadData()
}
