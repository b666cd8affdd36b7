/*
 * Guards an edited volume (mode 0) or container count (any other mode): the parsed value times
 * limitLiters must not exceed limitThreshold, otherwise the volume-limit dialog flag is set
 * instead of storing the text.
 */
package app.ui.lambdas2

import app.plan.PlanViewModel
import androidx.compose.runtime.MutableState

// Validadores de límite de volumen
class VolumeLimitValidator(
    private val limitLiters: Double,
    private val limitThreshold: Double,
    private val viewModel: PlanViewModel,
    private val showVolumeLimitDialog: MutableState<Boolean>,
    private val uiState: MutableState<WaterPlannerState>,
    private val mode: Int
) : Function1<String, Unit> {

    override fun invoke(value: String) {
        when (mode) {
            0 -> {
                val parsed = value.toDoubleOrNull() ?: 1.0
                val volume = if (parsed < 1.0) 1.0 else parsed
                if (volume * limitLiters > limitThreshold) {
                    showVolumeLimitDialog.value = true
                } else {
                    viewModel.setWaterState(uiState.value.copy(containerVolume = value))
                }
            }
            else -> {
                // Unparsable or below-one input counts as 1, but the raw text is what gets stored.
                // With limitLiters 500 and limitThreshold 2000, "5" gives 2500 and opens the
                // dialog, while "4" gives exactly 2000 and is stored.
                val parsed = value.toIntOrNull() ?: 1
                val count = if (parsed < 1) 1 else parsed
                if (count * limitLiters > limitThreshold) {
                    showVolumeLimitDialog.value = true
                } else {
                    viewModel.setWaterState(uiState.value.copy(containersText = value))
                }
            }
        }
    }
}
