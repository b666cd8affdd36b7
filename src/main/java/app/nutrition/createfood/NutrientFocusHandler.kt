/*
 * Each focus event updates the shared flag and then the caller, so the flag is always current when
 * the callback runs, and kind then picks which scroll coroutine to start.
 */
package app.nutrition.createfood

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Rect
import androidx.compose.foundation.relocation.BringIntoViewRequester
import app.recipe.ui.ZoomPulseEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Focus-state handler that reports focus changes and, once focused with a known rect, launches a bring-into-view coroutine. */
class NutrientFocusHandler(
    private val onFocusChange: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val isFocused: MutableState<Boolean>,
    private val rect: MutableState<Rect?>,
    private val density: Float,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val kind: Int
) : Function1<FocusState, Unit> {

    override fun invoke(focusState: FocusState) {
        // This is stored first, so the callback and the checks below read the same value.
        isFocused.value = focusState.isFocused
        onFocusChange(isFocused.value)

        // Kinds 0 and 1 each get their own coroutine class, and every other value goes to
        // ZoomPulseEffect.
        when (kind) {
            0 -> {
                // Without a rect nothing is launched, and only the flag and the callback change.
                if (isFocused.value && rect.value != null) {
                    // Passes the MutableState itself, so the coroutine sees the rect as it is when
                    // it runs.
                    scope.launch(block = ExerciseSelectCoroutine(density, bringIntoViewRequester, rect))
                }
            }
            1 -> {
                if (isFocused.value && rect.value != null) {
                    scope.launch(block = BlockFiveFragmentComponent(density, bringIntoViewRequester, rect))
                }
            }
            else -> {
                // Snapshot of the rect, so the null check and the launched effect use the same
                // non-null value.
                val current = rect.value
                if (isFocused.value && current != null) {
                    scope.launch(block = ZoomPulseEffect(current, density, bringIntoViewRequester))
                }
            }
        }
    }
}
