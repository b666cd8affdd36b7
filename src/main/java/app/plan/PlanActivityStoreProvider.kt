/*
 * Returns a supplier that, based on an integer kind, yields the host activity's creation extras,
 * factory or ViewModelStore; any other kind yields the fragment itself.
 */
package app.plan

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

internal fun PlanActivityStoreProvider(
    kind: Int,
    fragment: PlanFragment,
): () -> Any = {
    when (kind) {
        // requireActivity runs only when the supplier is invoked and throws if the fragment is
        // detached then.
        0, 4, 7 -> fragment.requireActivity().defaultViewModelCreationExtras
        1, 2, 5, 8 -> fragment.requireActivity().defaultViewModelProviderFactory
        3, 6 -> fragment.requireActivity().viewModelStore
        else -> fragment
    }
}
