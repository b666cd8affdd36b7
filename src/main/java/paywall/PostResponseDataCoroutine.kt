/*
 * Loads the experiment service result and posts its data to nullState only on success; any other
 * response is dropped.
 */
package paywall

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class PostResponseDataCoroutine(private val viewModel: PaywallViewModel) {

    suspend operator fun invoke() {
        viewModel.experimentService.load().let {
            if (it is Response.Success<*>) {
                viewModel.nullState.postValue(it.data!!)
            }

        }

    }
}
