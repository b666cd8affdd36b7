/*
 * Fetches Health Connect data using viewModel.initialized as a busy flag: a call returns at once
 * if the flag is false, clears it during the fetch and sets it back on either Response. On success
 * it pushes whichever parts are present into themeState and sessionState and posts hasConnection
 * true.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class WeightUpdateHandler(private val viewModel: MenuViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!viewModel.initialized) return
        viewModel.initialized = false
        viewModel.crashReporter.execute(false)
        when (val response = viewModel.apiService.fetchHealthConnectData()) {
            is Response.Success -> {
                response.data.let { responseData ->
                    responseData.changeLogicWeightResponse?.let {
                        // themeState receives the whole response, not just
                        // changeLogicWeightResponse.
                        viewModel.themeState.update { responseData }
                    }

                    responseData.insertWeightResponse?.let {
                        if (it.showResponse) {
                            viewModel.sessionState.update { _ -> it }
                        }
                    }
                    // postValue permits this background-thread update; observers get it later on
                    // the main thread.
                    viewModel.hasConnection.postValue(true)
                }
                viewModel.initialized = true
            }
            is Response.Error -> {
                viewModel.initialized = true
            }
        }
    }
}

/** MenuViewModel.loadInitialData's job (on Dispatchers.IO): the Health Connect weight fetch above. */
fun LoadInitialDataJob(viewModel: MenuViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { WeightUpdateHandler(viewModel)(this) }
