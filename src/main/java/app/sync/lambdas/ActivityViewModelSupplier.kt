/*
 * Supplies a ViewModelStore, default creation extras or default factory from the
 * SyncPlanFragment's hosting activity, chosen by kind: 0 and 3 give the store, 1 and 4 the extras,
 * and any other value the factory.
 */
package app.sync.lambdas

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment

public class ActivityViewModelSupplier(private val fragment: SyncPlanFragment, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // invoke must run only while it is attached.
            0 -> { fragment.requireActivity().viewModelStore }
            1 -> { fragment.requireActivity().defaultViewModelCreationExtras }
            2 -> { fragment.requireActivity().defaultViewModelProviderFactory }
            3 -> { fragment.requireActivity().viewModelStore }
            4 -> { fragment.requireActivity().defaultViewModelCreationExtras }
            else -> { fragment.requireActivity().defaultViewModelProviderFactory }
        }
}
