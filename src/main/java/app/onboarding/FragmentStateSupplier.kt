/*
 * Acts as a zero-argument function that returns, depending on selector, the hosting activity's
 * ViewModel store, its default creation extras, its default factory, or the fragment itself. Each
 * activity read goes through requireActivity, so invoking it while the fragment has no activity
 * throws.
 */
package app.onboarding

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.SignUpPasswordFragment
import kotlin.jvm.internal.Lambda

class FragmentStateSupplier(
    val fragment: SignUpPasswordFragment,
    val selector: Int,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Selectors 0, 3 and 6 give the store, 1, 4 and 7 the extras, and 2, 5 and 8 the factory; any
     * other value, negative ones included, returns the fragment.
     */
    override fun invoke(): Any =
        when (selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            6 -> fragment.requireActivity().viewModelStore
            7 -> fragment.requireActivity().defaultViewModelCreationExtras
            8 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
}
