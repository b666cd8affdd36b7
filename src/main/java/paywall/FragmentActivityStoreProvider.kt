/*
 * Supplies the hosting activity's ViewModelStore for kind 0, its default CreationExtras for kind
 * 1, or its default ViewModelProvider.Factory for any other kind, so a fragment can look up view
 * models scoped to its activity.
 */
package paywall

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallRestoreSetupMealPlanFragment

class FragmentActivityStoreProvider(
    private val fragment: PaywallRestoreSetupMealPlanFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * requireActivity throws IllegalStateException while the fragment is detached, so invoke this
     * only after the fragment is attached.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
                viewModelStore
            }

            1 -> {
                val defaultViewModelCreationExtras: CreationExtras =
                    fragment.requireActivity().defaultViewModelCreationExtras
                defaultViewModelCreationExtras
            }

            else -> {
                val defaultViewModelProviderFactory: ViewModelProvider.Factory =
                    fragment.requireActivity().defaultViewModelProviderFactory
                defaultViewModelProviderFactory
            }
        }
}
