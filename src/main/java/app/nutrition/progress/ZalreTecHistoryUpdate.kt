/*
 * Saves a body measure and, only on a success response, flags the check-in state as updated,
 * replaces the map entry for the measure's date when that date already has one, publishes the map
 * and calls onSuccess. An error response only prints a message, so no state changes and onSuccess
 * is not called.
 */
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
 * Flow for updating a body measure record within the historical collection.
 * Saves the measure and synchronizes it into the in-memory map keyed by date.
 */
internal class ZalreTecHistoryUpdate(
  private val repository: ProgressTrackerViewModel,
  private val measure: ZalreTec,
  private val onSuccess: () -> Unit,
) {
  suspend fun run() {
    when (repository.zalreTecSaver.saveMeasure(measure = measure, hasAccess = true, isOnBoarding = false)) {
      is Response.Success<*> -> {
        repository._checkInState.update {
          // A null check-in state stays null; otherwise the zalreTec field receives the current
          // time in milliseconds.
          it?.copy(isZalreTecUpdated = true, zalreTec = System.currentTimeMillis())
        }

        val updated = repository._measuresByDate.value.toMutableMap()
        // A measure with no registration date returns here, after the check-in flag is already
        // set, so the map is not republished and onSuccess is skipped.
        val registrationDate = measure.realRegistrationDate ?: return
        val key = DateUtils.toLocalDate(registrationDate)
          .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country)))

        val inMemory = updated[key]
        Log.d("Measure2", "boddyInmmutable to update in history $inMemory")
        // Only a date that already has an entry gets replaced.
        if (inMemory != null) {
          val fecha = measure.realRegistrationDate ?: return
          val dateFormatted = CommonHelpers.formatDate(
            fecha,
            DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.country)),
            "format(...)"
          )
          updated[dateFormatted] = measure.toZalreTecImmutable()
        }

        repository._measuresByDate.update { updated }
        onSuccess()
      }
      is Response.Error -> println("Ocurrio un error al ingresar la medida del cuierpo")
    }
  }
}
