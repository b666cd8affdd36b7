/*
 * Returns the hosting activity's view-model store, default creation extras or default factory,
 * picked by dest.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.ProgressFragment

class ActivityViewModelSource(
    val fragment: ProgressFragment,
    val dest: Int
) : () -> Any {
    /**
     * For example, dest 3 gives the store, 4 the extras, and 5 or 21 the factory.
     */
    override fun invoke(): Any = when (dest) {
        0, 3, 6, 9, 12, 15, 18 -> fragment.requireActivity().viewModelStore
        1, 4, 7, 10, 13, 16, 19 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
