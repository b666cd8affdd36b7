package app.nutrition.createfood

import category.FoodCategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import extensions.formatWithPrecision

// The create-food form's state built under the argument names the food sheet's edit action
// (app.food.detail.FoodEditAction) uses, mapped onto the classes' own fields (s11f5).

/**
 * A nutrient amount as the form's text fields show it: at most 3 decimals, no trailing zeros
 * (12.50 gives "12.5"), as a scan fills the same fields (CreateFoodUIState, formatWithPrecision(3)).
 */
fun formatDouble(value: Double): String = value.formatWithPrecision(3)

/** A form field holding [value] in [type] (size and unit). */
fun CreateFoodNutrientItem(value: String, type: NutrientUnit): CreateFoodNutrientItem =
    CreateFoodNutrientItem(size = value, unit = type)

/**
 * The form's nutrient fields under their label names: calories is calOrKj, saturatedFat satFat,
 * sugar sugars, addedSugar addedSugars, sodium sodOrSal, thiamin, riboflavin, niacin and
 * pantothenicAcid vitamins B1, B2, B3 and B5. A null field keeps the form's default (empty, in its
 * usual unit). The nullable types keep it apart from the class's own constructor.
 */
fun CreateFoodNutrients(
    calories: CreateFoodNutrientItem?,
    protein: CreateFoodNutrientItem?,
    carbs: CreateFoodNutrientItem?,
    fat: CreateFoodNutrientItem?,
    saturatedFat: CreateFoodNutrientItem?,
    transFat: CreateFoodNutrientItem?,
    cholesterol: CreateFoodNutrientItem?,
    fiber: CreateFoodNutrientItem?,
    sugar: CreateFoodNutrientItem?,
    addedSugar: CreateFoodNutrientItem?,
    sodium: CreateFoodNutrientItem?,
    vitaminA: CreateFoodNutrientItem?,
    vitaminC: CreateFoodNutrientItem?,
    vitaminD: CreateFoodNutrientItem?,
    vitaminE: CreateFoodNutrientItem?,
    vitaminK: CreateFoodNutrientItem?,
    thiamin: CreateFoodNutrientItem?,
    riboflavin: CreateFoodNutrientItem?,
    niacin: CreateFoodNutrientItem?,
    pantothenicAcid: CreateFoodNutrientItem?,
    vitaminB6: CreateFoodNutrientItem?,
    vitaminB12: CreateFoodNutrientItem?,
    folate: CreateFoodNutrientItem?,
    calcium: CreateFoodNutrientItem?,
    iron: CreateFoodNutrientItem?,
    magnesium: CreateFoodNutrientItem?,
    phosphorus: CreateFoodNutrientItem?,
    potassium: CreateFoodNutrientItem?,
    zinc: CreateFoodNutrientItem?,
    selenium: CreateFoodNutrientItem?,
    copper: CreateFoodNutrientItem?,
    manganese: CreateFoodNutrientItem?,
): CreateFoodNutrients {
    val defaults = CreateFoodNutrients()
    return CreateFoodNutrients(
        calOrKj = calories ?: defaults.calOrKj,
        protein = protein ?: defaults.protein,
        carbs = carbs ?: defaults.carbs,
        fat = fat ?: defaults.fat,
        satFat = saturatedFat ?: defaults.satFat,
        transFat = transFat ?: defaults.transFat,
        cholesterol = cholesterol ?: defaults.cholesterol,
        fiber = fiber ?: defaults.fiber,
        sugars = sugar ?: defaults.sugars,
        addedSugars = addedSugar ?: defaults.addedSugars,
        sodOrSal = sodium ?: defaults.sodOrSal,
        vitaminA = vitaminA ?: defaults.vitaminA,
        vitaminC = vitaminC ?: defaults.vitaminC,
        vitaminD = vitaminD ?: defaults.vitaminD,
        vitaminE = vitaminE ?: defaults.vitaminE,
        vitaminK = vitaminK ?: defaults.vitaminK,
        vitaminB1 = thiamin ?: defaults.vitaminB1,
        vitaminB2 = riboflavin ?: defaults.vitaminB2,
        vitaminB3 = niacin ?: defaults.vitaminB3,
        vitaminB5 = pantothenicAcid ?: defaults.vitaminB5,
        vitaminB6 = vitaminB6 ?: defaults.vitaminB6,
        vitaminB12 = vitaminB12 ?: defaults.vitaminB12,
        folate = folate ?: defaults.folate,
        calcium = calcium ?: defaults.calcium,
        iron = iron ?: defaults.iron,
        magnesium = magnesium ?: defaults.magnesium,
        phosphorus = phosphorus ?: defaults.phosphorus,
        potassium = potassium ?: defaults.potassium,
        zinc = zinc ?: defaults.zinc,
        selenium = selenium ?: defaults.selenium,
        copper = copper ?: defaults.copper,
        manganese = manganese ?: defaults.manganese,
    )
}

/**
 * The form opened on an existing food: [servingSize] is the serving weight field and [nutrients]
 * the nutrient fields (nutrientsTextField); everything else keeps the state's defaults.
 */
fun CreateFoodUIState(
    sheetTitle: String,
    editingFood: Food?,
    brand: String,
    name: String,
    category: FoodCategory?,
    barcode: String,
    servingName: String,
    servingUnit: String,
    servingSize: String,
    nutrients: CreateFoodNutrients,
): CreateFoodUIState = CreateFoodUIState(
    sheetTitle = sheetTitle,
    editingFood = editingFood,
    brand = brand,
    name = name,
    category = category,
    barcode = barcode,
    servingName = servingName,
    servingUnit = servingUnit,
    servingWeight = servingSize,
    nutrientsTextField = nutrients,
)
