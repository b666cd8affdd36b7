package app.nutrition

import app.nutrition.rules.NutrientType

/** The nutrient groups of NutrientCatalog.kt under the object name the nutrition search sheet reads them by. */
object NutritionScoreItems {
    @JvmStatic
    val mainNutrients: List<NutrientType> get() = app.nutrition.rules.mainNutrients

    @JvmStatic
    val nutrientsToLimit: List<NutrientType> get() = app.nutrition.rules.nutrientsToLimit

    @JvmStatic
    val vitamins: List<NutrientType> get() = app.nutrition.rules.vitamins

    @JvmStatic
    val minerals: List<NutrientType> get() = app.nutrition.rules.minerals
}
