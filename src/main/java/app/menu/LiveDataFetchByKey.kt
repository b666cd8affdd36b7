/*
 * Emits, into a LiveData builder scope, the result of workerScheduler.execute for one key.
 */
package app.menu

import androidx.lifecycle.LiveDataScope

class LiveDataFetchByKey(private val viewModel: MenuViewModel, private val key: String) {
    suspend operator fun invoke(scope: LiveDataScope<Any>) {
        scope.emit(viewModel.workerScheduler.execute(key))
    }
}
