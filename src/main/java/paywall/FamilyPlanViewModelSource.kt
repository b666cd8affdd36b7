/*
 * Gives the host activity's view model store for kind 0, its default creation extras for kind 1
 * and its default provider factory otherwise, looked up through requireActivity on each call.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.FamilyPlanBottomSheet

private class FamilyPlanViewModelSource(
    private val kind: Int,
    private val sheet: FamilyPlanBottomSheet,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> sheet.requireActivity().viewModelStore
            1 -> sheet.requireActivity().defaultViewModelCreationExtras
            else -> sheet.requireActivity().defaultViewModelProviderFactory
        }
    }
}
