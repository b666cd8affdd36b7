/*
 * Returns one of the hosting activity's ViewModel objects, chosen by index: the store for 0 and 3,
 * the creation extras for 1 and 4, and the provider factory for any other index.
 */
package onboarding

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment

internal class ActivityStoreAccessor(
    private val index: Int,
    private val fragment: WelcomeFragment,
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0, 3 -> fragment.requireActivity().viewModelStore
            1, 4 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
