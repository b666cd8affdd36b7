/*
 * Handles a tap on a chart entry by choosing the edit dialog for the current metric. Weight
 * metrics open the weight dialog, body fat opens its own dialog, and macro metrics open a generic
 * one. Each branch that opens a dialog first stores the entry's date in selectedDateState, so the
 * dialog reads the tapped day.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import android.util.Log
import app.chart3.ChartEntryLegacy
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import config.AppConfig
import countries.CountryCodes
import metrics.MacroType
import java.time.format.DateTimeFormatter
import app.weight.data.DateUtils
import androidx.compose.runtime.MutableState

class EntryClickHandler(
    val entry: ChartEntryLegacy,
    val metricKey: String,
    val weightsState: MutableState<Any?>?,
    val selectedDateState: MutableState<Any?>,
    val showWeightDialog: MutableState<Any?>,
    val showFatDialog: MutableState<Any?>,
    val showMetricDialog: MutableState<Any?>,
) : (String) -> Unit {
    override fun invoke(id: String) {
        // Key under which the entry's date is stored in the weights map.
        val keyMap: String = entry.date.format(
            DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.language)),
        )
        Log.d("Entry_click", "id -> ${entry.id} keyMap -> $keyMap")
        // The keys weight and trueWeight go to the else branch; leanBodyMass, and any key matching
        // no MacroType, open no dialog.
        if (metricKey != "weight" &&
                metricKey != "trueWeight") {
            if (metricKey == "fatPercentage") {
                selectedDateState.value = DateUtils.toDate(entry.date)
                showFatDialog.value = true
            } else if (metricKey != "leanBodyMass") {
                if (MacroType.all().any { it.key == metricKey }) {
                    selectedDateState.value = DateUtils.toDate(entry.date)
                    showMetricDialog.value = true
                }
            }
        } else {
            // The lookup yields null when weightsState, its value or the key is absent.
            val weight = (weightsState?.value as LinkedHashMap<*, *>?)?.get(keyMap) as WeightImmutable?
            selectedDateState.value = DateUtils.toDate(entry.date)
            showWeightDialog.value = true
        }
    }
}
