/*
 * Holds a nutrient amount with its unit and source. A scanned string matches only if it equals the
 * text formatWithPrecision(3) produces, followed by one space and the unit.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import extensions.formatWithPrecision
import java.io.Serializable

data class NutrientCloudModel(
    val value: Double,
    val unit: String,
    val source: String
) : Serializable {
    val nutrientValueToShow: String
        get() =  "${value.formatWithPrecision(3)} $unit"

    fun validateIfIsEqualToScannedValue(valueToCompare: String): Boolean{
        return nutrientValueToShow == valueToCompare
    }
}
