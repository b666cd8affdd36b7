package app.nutrition.createfood

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.NutrientCloudModel

/**
 * The entered nutrient as the cloud model the estimate request sends, in the form
 * NutrientInputValue.toValidation uses: text that does not parse gives null (the slot stays
 * empty), the unit goes by its id ("g", "mg", "kcal") and a null source by "".
 */
fun CreateFoodNutrientItem.toNutrientCloudModel(): NutrientCloudModel? {
    val amount = size.replace(",", ".").toDoubleOrNull() ?: return null
    return NutrientCloudModel(amount, unit.id, source?.type ?: "")
}
