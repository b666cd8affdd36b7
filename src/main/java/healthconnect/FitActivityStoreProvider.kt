/*
 * Supplies, on each call, one of the hosting activity's view-model store, default creation extras
 * or default provider factory, chosen by kind, so an activity-scoped view model can be resolved.
 */
package healthconnect

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment

@Suppress("USELESS_CAST")
class FitActivityStoreProvider(
    private val fragment: GoogleFitIntegrationFragment,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        // Kinds 0 and 3 give the store, 1 and 4 the extras, and 2 or any other value the factory.
        return when (kind) {

            0 -> {
                fragment.requireActivity().viewModelStore
            }

            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            2 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }

            3 -> {
                fragment.requireActivity().viewModelStore
            }

            4 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            else -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
