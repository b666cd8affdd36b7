package app.importdata

import androidx.lifecycle.viewModelScope
import app.weight.data.DateUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
 * The import screen's actions (ImportComposablesKt), each launched on the view model's work like
 * the view model's own public actions.
 */

/** Starts the import; a conflict inside the range opens the conflict dialog instead (importSubmit). */
fun ImportDataViewModel.importData() {
    viewModelScope.launch(Dispatchers.IO) { importSubmit(null) }
}

/** Opens the calendar for "startDate" or "endDate". */
fun ImportDataViewModel.showCalendar(type: String) = importCsv(type)

fun ImportDataViewModel.hideCalendar() = importCsv(null)

/** Sets the picked day as the start or the end of the range, by [type], and closes the calendar. */
fun ImportDataViewModel.onCalendarDateSelected(type: String?, date: Date) {
    val day = DateUtils.toLocalDate(date)
    when (type) {
        "startDate" -> viewModelScope.launch(Dispatchers.IO) { SetImportStartDate(day) }
        "endDate" -> viewModelScope.launch(Dispatchers.IO) { SetImportEndDate(day) }
    }
    hideCalendar()
}

/** The unit the file's weights are in ("kilograms", "pounds", "stones"). */
fun ImportDataViewModel.selectWeightUnit(unit: String?) {
    viewModelScope.launch(Dispatchers.IO) {
        if (unit == null) SetImportWeightUnitEnabled(false) else SetImportWeightUnit(unit)
    }
}

/** Closes the conflict dialog (the view model's dialogState). */
fun ImportDataViewModel.dismissConflictDatesAlert() {
    viewModelScope.launch(Dispatchers.IO) { EmitImportFlagValue(false) }
}
