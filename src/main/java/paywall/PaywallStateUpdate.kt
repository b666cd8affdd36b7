/*
 * Writes the given state into the view model's trial state.
 */
package paywall

import billing.PaywallStateValue

fun PaywallStateUpdate(viewModel: PaywallViewModel, state: PaywallStateValue) {
    viewModel.trialState.value = state
}
