/*
 * Fetches the user and posts true to processingState only when the fetch succeeds and the user is
 * premium. Errors and non-premium users leave it untouched, and postValue lets this run off the
 * main thread.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class PremiumStatusValidator(
    private val viewModel: PaywallViewModel,
) {
    suspend fun validate() {
        val vm = viewModel
        val userResponse = vm.subscriptionRepository.fetchUser()
        when (userResponse) {
            is Response.Success<*> -> {
                val isSubscribed = (userResponse.data as User).isPremium
                println("VALIDATING PREMIUM $isSubscribed")
                if (isSubscribed) {
                    vm.processingState.postValue(true)
                }
            }
            is Response.Error -> {}
        }
    }
}
