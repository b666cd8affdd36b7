/*
 * Returns the hosting activity's ViewModelStore, default creation extras or default factory,
 * picked by kind, so that view models are scoped to the activity; requireActivity() throws if the
 * fragment is detached.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.ChooseYourSearchLanguageFragment

class FragmentStoreCreationSelector(
    private val fragment: ChooseYourSearchLanguageFragment,
    private val kind: Int,               // 0 = store, 1 = extras, else = factory
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
