/*
 * Returns the wallet status check's Response unchanged, on whichever dispatcher the caller is
 * running.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CoroutineScope

class ViewModelBoolFetch(private val viewModel: MenuViewModel) {
    suspend operator fun invoke(scope: CoroutineScope): Response<Boolean> {
        return viewModel.preferencesLoader.wallet.checkStatus()
    }
}
