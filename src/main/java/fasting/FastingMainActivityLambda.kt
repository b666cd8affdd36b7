package fasting

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment

// Supplies the activity's view model store (0), creation extras (1) or factory (other)
class FastingMainActivityLambda(
    private val fragment: FasticMainFragment,
    private val mode: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
