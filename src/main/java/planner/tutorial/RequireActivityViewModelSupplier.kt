/*
 * Returns one of the host activity's view-model parts chosen by case index: the store for 0, 3 and
 * 6, the default creation extras for 1, 4 and 7, and the default provider factory otherwise.
 */
package planner.tutorial

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialFragment

class RequireActivityViewModelSupplier(
    private val tutorialFragment: CountCaloriesTutorialFragment,
    private val caseIndex: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (caseIndex) {
            // requireActivity() throws if the fragment is not attached, so invoke only while it
            // is.
            0, 3, 6 -> tutorialFragment.requireActivity().viewModelStore
            1, 4, 7 -> tutorialFragment.requireActivity().defaultViewModelCreationExtras
            else -> tutorialFragment.requireActivity().defaultViewModelProviderFactory
        }
}
