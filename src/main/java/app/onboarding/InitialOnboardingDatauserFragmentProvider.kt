/*
 * Works as a zero-argument function that, for an activity-scoped lookup, returns the hosting
 * activity's ViewModel store, creation extras or factory through requireActivity.
 */
package app.onboarding

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingDatauserFragment
import kotlin.jvm.internal.Lambda

class InitialOnboardingDatauserFragmentProvider(
    val fragment: InitialOnboardingDatauserFragment,
    val selector: Int,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Selectors 0 and 3 give the store, 1 and 4 the extras, and 2 and 5 the factory; any other
     * value returns the fragment's arguments Bundle and throws IllegalStateException when no
     * arguments were set.
     */
    override fun invoke(): Any =
        when (selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
}
