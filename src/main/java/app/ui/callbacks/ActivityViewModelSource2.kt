/*
 * Returns, per the fixed kind, the host activity's ViewModelStore, default CreationExtras or
 * default view model factory, which are the inputs for activity-scoped view models.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSwitchOneYearCancellingFragment

class ActivityViewModelSource2(
    private val fragment: PayWallSwitchOneYearCancellingFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        // requireActivity runs on each call and throws if the fragment is detached; kinds 3 and 4
        // repeat 0 and 1, and all other kinds give the factory.
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
