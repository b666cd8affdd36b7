package app.nutrients.format

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.NutrientCloudModel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource
import support.util.MiscUtils

/**
 * The source of a typed nutrient value, under the name the create-food callbacks call it by
 * (UiActionLambda2: format(newValue, " ", unitId, scanModel) gives the new field's source).
 * Joined to MiscUtils.nutrientSourceOf, which has the same parameters and result: the scanned
 * model's source when value + separator + unit matches what the scan read, else null.
 */
object NutrientTextFormatter {
    /** A null [unitId] joins as "null", as the string concatenation of the original does. */
    fun format(value: String, separator: String, unitId: String?, scanned: NutrientCloudModel?): NutrientSource? =
        MiscUtils.nutrientSourceOf(value, separator, unitId.toString(), scanned)
}
