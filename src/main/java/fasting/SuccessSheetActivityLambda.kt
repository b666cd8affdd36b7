package fasting

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet

// Supplies the activity's view model store (0), creation extras (1) or factory (other)
class SuccessSheetActivityLambda(
    private val fragment: SuccessFastingBottomSheet,
    private val mode: Int,
) : () -> Any {
    /**
     * Resolved on each call through requireActivity, which throws if the sheet has no activity
     * attached.
     */
    override fun invoke(): Any =
        when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
