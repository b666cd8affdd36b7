/*
 * Saves a weight through the Health Connect use case, then reads back the selected day's weights
 * to fill the weight-entry UI state. The state is marked loading and synced first; each later
 * update clears loading, and the sync flag stays true throughout.
 */
package app.nutrition.progress

import androidx.compose.ui.text.TextRange
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.flow.update
import java.util.Date
import app.weight.data.DateUtils

class SaveWeightAction(
    private val viewModel: ProgressTrackerViewModel,
    private val date: Date,
    private val unit: String
) {
    suspend operator fun invoke() {
        viewModel.weightUiState.value = viewModel.weightUiState.value.copy(isLoading = true, isWeightSyncWithHealthConnect = true)

        val healthConnectResponse = viewModel.healthConnectUseCase.saveWeight()
        when (healthConnectResponse) {
            is Response.Success<*> -> {
                // The congratulations popup is published only when the insert response asks for
                // it; a save error is ignored and the day is still read back.
                healthConnectResponse.data.insertWeightResponse?.let {
                    if (it.showCongratulationsPopup) {
                        viewModel.congratulationsPopup.value = it
                    }
                }
            }
            is Response.Error -> {}
        }

        // Reads back the weights registered during the selected day
        val response = viewModel.zalreTecRangeUseCase(
            startDate = DateUtils.startOfDay(date),
            endDate = DateUtils.endOfDay(date)
        )

        when (response) {
            is Response.Success<*> -> {
                // When the day has several weights, the latest registration wins; an empty day
                // ends with HealthConnectNoData and no weight text.
                val weight = response.data.weights.maxByOrNull { it.registrationDateUTC }
                if (weight == null) {
                    viewModel.weightUiState.update { it.copy(isLoading = false, error = Failure.HealthConnectNoData, isWeightSyncWithHealthConnect = true) }
                    return
                }
                val weightValue = weight.toWeightImmutable()
                var formattedWeight = weightValue?.valueInLbs?.let { "$it $unit" } ?: ""
                // valueInLbs is in pounds; any other unit (kg) shows the stored kilogram value.
                if (!unit.startsWith("lb", ignoreCase = true)) formattedWeight = weightValue?.let { "${it.value} $unit" } ?: ""
                // The cursor sits just before the unit: "72.5 kg" has length 7, minus 2 for "kg"
                // and 1 for the space gives 4, right after the number; empty text clamps to 0.
                viewModel.weightUiState.update {
                    it.copy(
                        weight = weightValue,
                        isLoading = false,
                        weightText = formattedWeight,
                        selection = TextRange(kotlin.math.max((formattedWeight.length - unit.length - 1), 0)),
                        isWeightSyncWithHealthConnect = true
                    )
                }
            }
            is Response.Error -> {
                // A failed read only clears loading and leaves the previous weight text as it was.
                viewModel.weightUiState.update { it.copy(isLoading = false, isWeightSyncWithHealthConnect = true) }
            }
        }
    }
}
