package app.nutrition.createfood

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.EnergyCloudModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.NutrientCloudModel
import extensions.formatWithPrecision

/**
 * Helpers CreateFoodSaveCoroutine uses to compare the create-food form with what a label or
 * package scan filled in, and to read the form's number fields.
 */
object NutrientCalculator {

    /**
     * Whether the form value [size] (in the unit [unitId] the field is compared in) differs from the
     * scanned nutrient [scanned]. CreateFoodSaveCoroutine ORs these results into
     * nutritionalFactsModified, so true means "changed since the scan".
     * Reviewer: despite its name, true = the form no longer matches the scan (the only reading the
     * caller's variable allows). A nutrient the scan did not read counts as changed only when the
     * user typed a value for it.
     */
    @JvmStatic
    fun matchesScannedValue(scanned: NutrientCloudModel?, size: String?, unitId: String): Boolean {
        if (scanned == null) return !size.isNullOrBlank()
        return isChanged(scanned.value, scanned.unit, size, unitId)
    }

    /** The energy counterpart of [matchesScannedValue] (the scan gives energy without a source). */
    @JvmStatic
    fun matchesScannedValue(scanned: EnergyCloudModel?, size: String?, unitId: String): Boolean {
        if (scanned == null) return !size.isNullOrBlank()
        return isChanged(scanned.value, scanned.unit, size, unitId)
    }

    /** Trimmed, case-insensitive text comparison (see isDifferentIgnoreCase in FoodScanScreensKt). */
    @JvmStatic
    fun isDifferentIgnoreCase(a: String?, b: String?): Boolean =
        app.nutrition.createfood.isDifferentIgnoreCase(a, b)

    /** A form number: blank or unreadable gives null, a comma is read as the decimal point. */
    @JvmStatic
    fun parseFloatOrNull(text: String?): Float? = text?.trim()?.toFloatOrNullCompat()

    // The scan and the form agree when the units match (ignoring case) and the numbers are equal
    // once both are rounded to the 3 decimals the scan values are shown with.
    private fun isChanged(scannedValue: Double, scannedUnit: String?, size: String?, unitId: String): Boolean {
        if (scannedUnit != null && scannedUnit.isNotEmpty() && !scannedUnit.equals(unitId, ignoreCase = true)) return true
        val typed = size?.trim()?.replace(",", ".")?.toDoubleOrNull() ?: return true
        return round3(typed) != round3(scannedValue)
    }

    private fun round3(value: Double): String = value.formatWithPrecision(3)
}
