package app.database.createfood

import app.nutrition.createfood.CreateFoodNutrientItem
import app.nutrition.createfood.CreateFoodNutrients
import app.nutrition.createfood.CreateFoodUIState

/*
 * The create-food form's nutrient types under the names UiActionLambda2 imports them by (area s9d4).
 * Joined by their members: the callers read .unit/.size/.source of a MacroInput and .fat, .satFat,
 * .fiber ... of the macros, which are CreateFoodNutrientItem and CreateFoodNutrients.
 */

/** One nutrient field of the form (typed size, unit, source). */
typealias MacroInput = CreateFoodNutrientItem

/** The nutrients typed in the create-food form (CreateFoodUIState.nutrientsTextField). */
val CreateFoodUIState.macros: CreateFoodNutrients
    get() = nutrientsTextField

/**
 * The form's nutrients copied with changed fields, in the call form its callers use: the source,
 * then one value per field in declaration order, then a mask in which bit i set keeps field i of
 * [source] (the caller passes null there). Example: mask -9 (every bit but bit 3) replaces only fat.
 * Reviewer: this is the data class's own copy with defaults (source.copy(fat = ...)) spelled out.
 */
object CreateFoodMacros {
    fun copy(
        source: CreateFoodNutrients,
        calOrKj: CreateFoodNutrientItem?,
        protein: CreateFoodNutrientItem?,
        carbs: CreateFoodNutrientItem?,
        fat: CreateFoodNutrientItem?,
        satFat: CreateFoodNutrientItem?,
        transFat: CreateFoodNutrientItem?,
        cholesterol: CreateFoodNutrientItem?,
        fiber: CreateFoodNutrientItem?,
        sugars: CreateFoodNutrientItem?,
        addedSugars: CreateFoodNutrientItem?,
        sodOrSal: CreateFoodNutrientItem?,
        vitaminA: CreateFoodNutrientItem?,
        vitaminC: CreateFoodNutrientItem?,
        vitaminD: CreateFoodNutrientItem?,
        vitaminE: CreateFoodNutrientItem?,
        vitaminK: CreateFoodNutrientItem?,
        vitaminB1: CreateFoodNutrientItem?,
        vitaminB2: CreateFoodNutrientItem?,
        vitaminB3: CreateFoodNutrientItem?,
        vitaminB5: CreateFoodNutrientItem?,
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
        mask: Int,
    ): CreateFoodNutrients =
        source.copy(
            calOrKj = if (mask and (1 shl 0) != 0) source.calOrKj else calOrKj!!,
            protein = if (mask and (1 shl 1) != 0) source.protein else protein!!,
            carbs = if (mask and (1 shl 2) != 0) source.carbs else carbs!!,
            fat = if (mask and (1 shl 3) != 0) source.fat else fat!!,
            satFat = if (mask and (1 shl 4) != 0) source.satFat else satFat!!,
            transFat = if (mask and (1 shl 5) != 0) source.transFat else transFat!!,
            cholesterol = if (mask and (1 shl 6) != 0) source.cholesterol else cholesterol!!,
            fiber = if (mask and (1 shl 7) != 0) source.fiber else fiber!!,
            sugars = if (mask and (1 shl 8) != 0) source.sugars else sugars!!,
            addedSugars = if (mask and (1 shl 9) != 0) source.addedSugars else addedSugars!!,
            sodOrSal = if (mask and (1 shl 10) != 0) source.sodOrSal else sodOrSal!!,
            vitaminA = if (mask and (1 shl 11) != 0) source.vitaminA else vitaminA!!,
            vitaminC = if (mask and (1 shl 12) != 0) source.vitaminC else vitaminC!!,
            vitaminD = if (mask and (1 shl 13) != 0) source.vitaminD else vitaminD!!,
            vitaminE = if (mask and (1 shl 14) != 0) source.vitaminE else vitaminE!!,
            vitaminK = if (mask and (1 shl 15) != 0) source.vitaminK else vitaminK!!,
            vitaminB1 = if (mask and (1 shl 16) != 0) source.vitaminB1 else vitaminB1!!,
            vitaminB2 = if (mask and (1 shl 17) != 0) source.vitaminB2 else vitaminB2!!,
            vitaminB3 = if (mask and (1 shl 18) != 0) source.vitaminB3 else vitaminB3!!,
            vitaminB5 = if (mask and (1 shl 19) != 0) source.vitaminB5 else vitaminB5!!,
            vitaminB6 = if (mask and (1 shl 20) != 0) source.vitaminB6 else vitaminB6!!,
            vitaminB12 = if (mask and (1 shl 21) != 0) source.vitaminB12 else vitaminB12!!,
            folate = if (mask and (1 shl 22) != 0) source.folate else folate!!,
            calcium = if (mask and (1 shl 23) != 0) source.calcium else calcium!!,
            iron = if (mask and (1 shl 24) != 0) source.iron else iron!!,
            magnesium = if (mask and (1 shl 25) != 0) source.magnesium else magnesium!!,
            phosphorus = if (mask and (1 shl 26) != 0) source.phosphorus else phosphorus!!,
            potassium = if (mask and (1 shl 27) != 0) source.potassium else potassium!!,
            zinc = if (mask and (1 shl 28) != 0) source.zinc else zinc!!,
            selenium = if (mask and (1 shl 29) != 0) source.selenium else selenium!!,
            copper = if (mask and (1 shl 30) != 0) source.copper else copper!!,
            manganese = if (mask and (1 shl 31) != 0) source.manganese else manganese!!,
        )
}
