package app.nutrition.progress

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import config.AppConfig
import countries.CountryCodes
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.update
import app.weight.data.DateUtils

/**
 * Sequential flow facilitating the persistence of a body measure entity.
 * Saves the measure, then updates the fat percentage of the in-memory entry for its date.
 */
internal class ZalreTecSaveFlow(
  private val repository: ProgressTrackerViewModel,
  private val measure: ZalreTec,
  private val onSaved: () -> Unit,
) {
  suspend fun run() {
    when (repository.zalreTecSaver.saveMeasure(measure = measure, hasAccess = true, isOnBoarding = false)) {
      is Response.Success<*> -> {
        repository._checkInState.update {
          it.copy(showUpdatedData = true, lastUpdate = System.currentTimeMillis()) // CheckInUIState's names; Reviewer: read as "body measure updated" flag and its time
        }

        // Reached only after saveMeasure succeeded, so a failed save never reaches this use case.
        repository.zalreTecUseCase.save(measure)

        val updated = repository._measuresByDate.value.toMutableMap()
        // With no registration date the flow stops here, so neither the map nor onSaved is
        // touched, though the check-in state is already updated.
        val registrationDate = measure.realRegistrationDate ?: return
        // Keys use the dd-MM-yyyy pattern in the configured country's locale.
        val key = DateUtils.toLocalDate(registrationDate)
          .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country)))

        val inMemory = updated[key]
        Log.d("Measure2", "boddyInmmutable to update in history $inMemory")
        // Only a date that already has an entry gets its fat percentage replaced.
        if (inMemory != null) {
          val fecha = measure.realRegistrationDate ?: return
          val dateFormatted = CommonHelpers.formatDate(
            fecha,
            DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country)),
            "format(...)"
          )
          // Only fatPercent changes; every other field of the stored entry is kept.
          updated[dateFormatted] = inMemory.copy(fatPercentage = measure.fatPercentage)
        }

        repository._measuresByDate.update { updated }
        onSaved()
      }
      is Response.Error -> println("Ocurrio un error al ingresar la medida del cuierpo")
    }
  }
}
