package app.nutrition.progress

import config.AppConfig
import countries.CountryCodes
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.update
import app.weight.data.DateUtils

/**
 * Flow for removing a specific weight record from the historical in-memory map.
 * Passes the weight to the saver first, then drops the entry for its date.
 */
internal class WeightHistoryRemoval(
  private val repository: ProgressTrackerViewModel,
  private val weight: Weight,
) {
  suspend fun run() {
    // The entry is dropped after save returns, whatever save did.
    repository.weightSaver.save(weight)

    // Keys use the dd-MM-yyyy pattern in the configured country's locale.
    val key = DateUtils.toLocalDate(weight.realRegistrationDate)
      .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country)))

    // Removing an absent key leaves the map unchanged. The current map is read inside update, so
    // a concurrent change is kept.
    repository._weightsByDate.update { it - key }
  }
}

fun RemoveWeightBlock(continuation: kotlin.coroutines.Continuation<*>?, weight: Weight, viewModel: ProgressTrackerViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { WeightHistoryRemoval(viewModel, weight).run() }
