/*
 * Forwards each emission of the view model's crashReporter observation to a ReferralCodeCollector.
 */
package paywall

class PayWallFlowCollector(
    private val viewModel: PaywallViewModel,
) {
    suspend fun collect() {
        val vm = viewModel
        vm.crashReporter
            .observe()
            .collect(ReferralCodeCollector(vm))
    }
}
