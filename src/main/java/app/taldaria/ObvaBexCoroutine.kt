/*
 * Pointer-input block that passes event handling to a PlanPointerEventHandler built from the
 * stored params and scope.
 */
package app.taldaria

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class ObvaBexCoroutine(
    private val composeParams: ComposeParams,
    private val scope: CoroutineScope
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        // This suspends until that handler's block returns.
        pointerScope.awaitPointerEventScope(PlanPointerEventHandler(composeParams, scope))
    }
}
