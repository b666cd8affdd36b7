/*
 * Loads the repetitive item for the given date through the repository, then sets repetitiveLoaded
 * and repetitiveReady to true. Only after that is Unit emitted, so observers see both flags
 * already set.
 */
package app.database.tab

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import java.util.Date

class RepetitiveItemLoader(
    private val viewModel: DatabaseViewModel,
    private val item: RepetitiveRegularItem,
    private val date: Date
) {

    suspend fun load(scope: LiveDataScope<Unit>) {
        viewModel.repetitiveRepository.loadRepetitive(item, date)
        viewModel.repetitiveLoaded.value = true
        viewModel.repetitiveReady.value = true

        scope.emit(Unit)
        return
    }
}
