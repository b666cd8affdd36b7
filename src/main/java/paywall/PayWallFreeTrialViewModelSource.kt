/*
 * Each call resolves the host activity through requireActivity and returns its view model store
 * for kind 0, its creation extras for kind 1, or its provider factory for every other kind.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFreeTrialFragment

private class PayWallFreeTrialViewModelSource(
    private val kind: Int,
    private val fragment: PayWallFreeTrialFragment,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
