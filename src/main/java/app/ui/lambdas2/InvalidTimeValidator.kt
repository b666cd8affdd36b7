/*
 * Checks a picked reminder time against the other end of the window held in uiState, then either
 * stores it through the view model or sets the invalid-time dialog flag. Mode 0 handles the start
 * time and any other mode handles the end time.
 */
package app.ui.lambdas2

import app.plan.PlanViewModel
import java.util.Calendar
import java.util.Date
import androidx.compose.runtime.MutableState

// Validadores de tiempo inválido
class InvalidTimeValidator(
    private val viewModel: PlanViewModel,
    private val uiState: MutableState<WaterPlannerState>,
    private val showInvalidTimeDialog: MutableState<Boolean>,
    private val mode: Int
) : Function1<Date?, Unit> {

    override fun invoke(date: Date?) {
        when (mode) {
            0 -> {
                // Start time validation
                requireNotNull(date)
                // In mode 0 a null date throws from requireNotNull above; when no end time is set,
                // the start time is stored unchecked.
                val endTime = uiState.value.endTime
                if (endTime != null) {
                    val startCal = Calendar.getInstance()
                    startCal.time = date
                    // Only hour and minute of day count, so the calendar date is ignored: a 22:00
                    // start gives 1320 and a 06:00 end gives 360, and that pair is rejected
                    // because the start must be strictly earlier; equal times are rejected too.
                    val startMinutes = startCal.get(Calendar.HOUR_OF_DAY) * 60 + startCal.get(Calendar.MINUTE)

                    val endCal = Calendar.getInstance()
                    endCal.time = endTime
                    val endMinutes = endCal.get(Calendar.HOUR_OF_DAY) * 60 + endCal.get(Calendar.MINUTE)

                    if (startMinutes >= endMinutes) {
                        // The rejected time is not stored; only the dialog flag changes.
                        showInvalidTimeDialog.value = true
                    } else {
                        viewModel.setWaterState(uiState.value.copy(startTime = date))
                    }
                } else {
                    viewModel.setWaterState(uiState.value.copy(startTime = date))
                }
            }
            else -> {
                // End time validation
                if (date != null) {
                    val startTime = uiState.value.startTime
                    val startCal = Calendar.getInstance()
                    startCal.time = startTime
                    val startMinutes = startCal.get(Calendar.HOUR_OF_DAY) * 60 + startCal.get(Calendar.MINUTE)

                    val endCal = Calendar.getInstance()
                    endCal.time = date
                    val endMinutes = endCal.get(Calendar.HOUR_OF_DAY) * 60 + endCal.get(Calendar.MINUTE)

                    if (startMinutes >= endMinutes) {
                        showInvalidTimeDialog.value = true
                    } else {
                        viewModel.setWaterState(uiState.value.copy(endTime = date))
                    }
                } else {
                    // A null end date is stored without comparison, which clears the end time.
                    viewModel.setWaterState(uiState.value.copy(endTime = date))
                }
            }
        }
    }
}
