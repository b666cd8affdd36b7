/*
 * Runs a purchase through the session manager with the given arguments and paywall origin, then
 * emits the single resulting response into the LiveData scope.
 */
package paywall

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments

internal class PurchaseResponseEmitter(private val viewModel: PaywallViewModel, private val arguments: PurchaseArguments, private val paywallOrigin: String) {
	suspend fun run(scope: LiveDataScope<Response>) {
		val response: Response = viewModel.sessionManager.purchase(arguments, paywallOrigin)
		scope.emit(response)
	}
}
