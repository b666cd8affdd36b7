package app.nutrition.createfood

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.EnergyCloudModel

/*
 * Names the estimate request (FoodEditLambda) reads on the create-food form state. The first four
 * are the form's own fields under the request's names; the form has no field for the others, so
 * they read as an empty item, whose cloud model is null (the slot stays empty in the request).
 */

/** calOrKj: kcal or kJ, as the form's unit says; the request takes energy as its own model. */
val CreateFoodNutrients.calories: CreateFoodEnergyItem get() = CreateFoodEnergyItem(calOrKj)

/** The energy field of the form, sent as an EnergyCloudModel (value and unit id, no source). */
class CreateFoodEnergyItem(val item: CreateFoodNutrientItem) {
    /** Text that does not parse gives null, as for the other nutrients. */
    fun toNutrientCloudModel(): EnergyCloudModel? {
        val amount = item.size.replace(",", ".").toDoubleOrNull() ?: return null
        return EnergyCloudModel(amount, item.unit.id)
    }
}

val CreateFoodNutrients.saturatedFat: CreateFoodNutrientItem get() = satFat

/** sodOrSal: sodium in mg or salt in g (see isSodOrSalInMg). */
val CreateFoodNutrients.sodiumOrSalt: CreateFoodNutrientItem get() = sodOrSal

/** Vitamin B9 is folate. */
val CreateFoodNutrients.vitaminB9: CreateFoodNutrientItem get() = folate

// Not entered on the form: empty, so not sent.
val CreateFoodNutrients.netCarbs: CreateFoodNutrientItem get() = CreateFoodNutrientItem(size = "")
val CreateFoodNutrients.polyUnsaturatedFat: CreateFoodNutrientItem get() = CreateFoodNutrientItem(size = "")
val CreateFoodNutrients.insoluble: CreateFoodNutrientItem get() = CreateFoodNutrientItem(size = "")
val CreateFoodNutrients.soluble: CreateFoodNutrientItem get() = CreateFoodNutrientItem(size = "")
val CreateFoodNutrients.creatine: CreateFoodNutrientItem get() = CreateFoodNutrientItem(size = "")
