/*
 * Supplies the activity's ViewModelStore (id 0), its default creation extras (id 1) or its default
 * factory (any other id), so that view models are scoped to the hosting activity.
 */
package app.login.callbacks

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginPasswordFragment

class LoginPasswordStoreProvider(
    val fragment: LoginPasswordFragment,
    val actionId: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (actionId) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
