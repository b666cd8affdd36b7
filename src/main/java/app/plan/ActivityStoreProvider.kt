/*
 * Hands a PlanFragment's hosting activity's view-model pieces to callers through a no-argument
 * function, picking creation extras, the provider factory or the view-model store by an integer
 * case.
 */
package app.plan

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

class ActivityStoreProvider(
    private val fragment: PlanFragment,
    private val case: Int
) : () -> Any {
    override fun invoke(): Any = when(case){
        // Listed cases give creation extras and the next list gives the factory; any other value,
        // such as 3 or 0, gives the store, and requireActivity throws if the fragment is detached.
        1, 4, 7, 11, 14, 17, 20, 21, 24, 27 -> fragment.requireActivity().defaultViewModelCreationExtras
        2, 5, 8, 12, 15, 18, 22, 25, 28 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment.requireActivity().viewModelStore
    }
}
