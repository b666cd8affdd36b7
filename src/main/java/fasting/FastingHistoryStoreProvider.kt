package fasting

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment

/** Supplies the activity's view model store (0), creation extras (1) or factory (other). */
class FastingHistoryStoreProvider(
    private val fragment: FasticHistoryFragment,
    private val mode: Int,
) : () -> Any {
    override fun invoke(): Any = when (mode) {
        // Scoped to the hosting activity, so the view model is shared across its fragments.
        // requireActivity throws when detached.
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
