/*
 * Returns one of the host activity's view model pieces, chosen by kind, which lets the fragment's
 * view models use the activity's scope.
 */
package app.plan3

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelSource(
    private val fragment: PlanDialogFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * Kind 0 gives the store, 1 the creation extras, any other value the default factory.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
