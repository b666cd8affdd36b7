/*
 * Suspend job that runs the screen action first. It then sends the view model a copy of the UI
 * state built with PaywallStateValue and finally sets the shared flag to true.
 */
package app.callbacks5

import app.ui.actions.ScreenActionRunner
import androidx.compose.runtime.MutableState
import billing.PaywallStateValue
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import kotlinx.coroutines.CoroutineScope
import paywall.PaywallViewModel

class PaywallStateUpdate(private val header: ScreenActionRunner, private val viewModel: PaywallViewModel?, private val state: PaywallUIState, private val code: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        header.invoke()
        // If viewModel is null, no state update is made, but the flag below is still set to true.
        viewModel?.updateState(state.copy(PaywallStateValue))
        code.value = true
    }
}
