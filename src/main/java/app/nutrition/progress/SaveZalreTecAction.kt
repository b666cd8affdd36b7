/*
 * Saves a body measure and, on success, updates the shared UI state, the per-day measure map and
 * possibly the fat-percentage widget before running the caller's callback. A failure is only
 * printed, so onSaveSuccess runs only after a successful save.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import kotlinx.coroutines.flow.update
import countries.CountryCodes
import config.AppConfig
import java.time.format.DateTimeFormatter

class SaveZalreTecAction(
    private val viewModel: ProgressTrackerViewModel,
    private val measure: ZalreTec,
    private val isEdit: Boolean,
    private val onSaveSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        // A missing preference counts as true, so the widget may be switched on automatically
        // unless this flag was stored as false.
        val 	canAddFatPercentageWidgetAutomatic = viewModel.appPreferences.sharedPreferences.getBoolean("canAddFatPercentageWidgetAutomatic",true)
        val response = viewModel.zalreTecSaver.saveZalreTec(measure,isFastRegister = true,isEdit = isEdit)
        when(response) {
            is Response.Success<*> -> {
                // A null state stays null; otherwise the save time in milliseconds is recorded.
                viewModel.uiState.update {
                    it?.copy(
                        isMeasureSaved = true,
                        lastAdjustedToWidgetTrackerCardProgress = System.currentTimeMillis()
                    )
                }
                // The map is copied, changed and swapped in whole; keys are days as dd-MM-yyyy in
                // the app language's locale, so a second measure on the same day replaces the
                // first.
                val updatedBodyMeasures = viewModel.bodyMeasuresFlow.value.toMutableMap()
                val formattedDate = measure.realRegistrationDate?.format(
                    DateTimeFormatter.ofPattern(
                        "dd-MM-yyyy",
                        CountryCodes.getLocale(
                            AppConfig.language
                        )
                    )
                )
                // Without a real registration date the map is left as it was.
                if (formattedDate != null) {
                    updatedBodyMeasures[formattedDate] = measure.toZalreTecImmutable()
                    viewModel.bodyMeasuresFlow.update {
                        updatedBodyMeasures
                    }
                }

                if(canAddFatPercentageWidgetAutomatic) {
                    val fatPercentageWidget = viewModel.progressWidgets.value.find { it.widgetId == "fatPercentage" }
                    // A null or zero fat percentage never switches the widget on, and an already
                    // active widget is left alone.
                    if (measure.fatPercentage != null && measure.fatPercentage != 0.0 && (fatPercentageWidget == null || !fatPercentageWidget.isActive)) {
                        viewModel.updateWidgetState(
                            "fatPercentage",true
                        )
                    }
                }
                onSaveSuccess()
            }
            is Response.Error -> {
                println("Ocurrio un error al ingresar la medida del cuierpo")
            }
        }
    }
}
