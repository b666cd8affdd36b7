package com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The app's date picker dialog, shown while [show] is true, opened on [date]. Confirming hands
 * the picked day to [onDateSelected] and then calls [onDismiss]; cancelling or tapping outside
 * only calls [onDismiss]. [selectableDates] limits the days offered (null: every day).
 */
@Composable
fun DraletoDatePickerDialog(
    date: Date,
    show: Boolean,
    selectableDates: SelectableDates?,
    onDateSelected: (Date) -> Unit,
    onDismiss: () -> Unit,
) {
    if (!show) return
    val state = rememberDatePickerState(
        initialSelectedDateMillis = localDayToUtcMillis(date),
        selectableDates = selectableDates ?: DatePickerDefaults.AllDates,
    )
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                state.selectedDateMillis?.let { onDateSelected(utcMillisToLocalDay(it)) }
                onDismiss()
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
        },
    ) {
        DatePicker(state = state)
    }
}

/** The picker counts days at UTC midnight: the local day of [date] as that instant. */
private fun localDayToUtcMillis(date: Date): Long {
    val local = Calendar.getInstance().apply { time = date }
    return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        clear()
        set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
    }.timeInMillis
}

/** The picked day (UTC midnight) as the start of that day in the device's time zone. */
private fun utcMillisToLocalDay(millis: Long): Date {
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
    return Calendar.getInstance().apply {
        clear()
        set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
    }.time
}
