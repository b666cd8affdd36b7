/*
 * Fetches suggestions off the main thread through RepositoryFetcher and publishes them as a
 * Compose state list in messageList, or passes the failure to handleError.
 */
package coach

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SuggestionsLoader(private val viewModel: CoachChatViewModel) {

    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            RepositoryFetcher(viewModel).fetch()
        }

        when(result){
            is Response.Success -> {
                // The 300 ms pause runs after the fetch returns, so it delays only the publishing
                // of the list.
                delay(300)

                viewModel.messageList.value = result.data.toMutableStateList()
                println("SUGGESTIONS ${viewModel.messageList.value}")

            }
            is Response.Error -> {
                viewModel.handleError(result.failure)
                result.failure.printStackTrace()
            }
        }
    }
}
