/*
 * A suspending block that shows the captured sheet state only when enabled is true, and it ignores
 * the scope argument.
 */
package app.nutrition.createfood

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

class FocusRequestCoroutine(
    private val enabled: Boolean,
    private val focusRequester: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (enabled) {
            focusRequester.show()
        }
    }
}
