package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import android.content.Context
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import java.util.Date

/** One check-in day: the weight and the body measures logged on it, either may be missing. */
data class CheckInData(
    val weightData: Weight?,
    val zalreTecData: ZalreTec?,
    val date: Date
) {
    /**
     * The lines a check-in card lists, in this order: weight, body fat, neck, waist, hip, chest,
     * arm, thigh. A value that is null or 0.0 gives no line; numbers have one decimal.
     */
    fun fetchAllCheckInData(context: Context, massUnit: String, lengthUnit: String): List<String> {
        val lines = ArrayList<String>()
        val weightValue = weightData?.value
        if (weightValue != null) {
            lines.add("${AppUtils.formatDecimals(weightValue, 1)} $massUnit")
        }
        val measures = zalreTecData ?: return lines
        val fatPercentage = measures.fatPercentage
        if (fatPercentage != null && fatPercentage != 0.0) {
            lines.add("${AppUtils.formatDecimals(fatPercentage, 1)} ${context.getString(2132018730)}")
        }
        fun addMeasure(titleRes: Int, value: Double?) {
            if (value != null && value != 0.0) {
                lines.add("${context.getString(titleRes)}: ${AppUtils.formatDecimals(value, 1)} $lengthUnit")
            }
        }
        addMeasure(2132020062, measures.neck)
        addMeasure(2132022467, measures.waist)
        addMeasure(2132019288, measures.hip)
        addMeasure(2132017723, measures.chest)
        addMeasure(2132017346, measures.arm)
        addMeasure(2132022058, measures.thigh)
        return lines
    }
}
