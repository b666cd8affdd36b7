package app.menu

import app.meal.sync.MigrationFlowSuspendLambda
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.channelFlow

/**
 * MenuViewModel.refreshData's job: the data migration after a purchase (MigrationFlowSuspendLambda,
 * which sends its progress 55, 65, 75, 100) is followed; reaching 100 posts true to
 * operationStatus, an error posts false. SyncDialogFragment dismisses itself on either value.
 * (Guess: true = migration done, since the dialog then writes "100 %" and switches the provider.)
 */
fun RefreshDataJob(viewModel: MenuViewModel): suspend CoroutineScope.() -> Unit = {
    channelFlow<Response<*>> { MigrationFlowSuspendLambda(viewModel.sessionManager).invoke(this) }
        .collect { response ->
            when (response) {
                is Response.Success<*> -> {
                    val progress = (response.data as? Pair<*, *>)?.first
                    if (progress == 100) viewModel.operationStatus.postValue(true)
                }
                is Response.Error -> viewModel.operationStatus.postValue(false)
            }
        }
}
