/*
 * Describes one food as shown in a nutrition breakdown. It pairs display text (name, brand, a size
 * string such as "220 g") with numeric values: a gram weight, a nutrient amount with its unit, and
 * the food's percentage contribution. Processing level and contribution may be null. showWeight
 * and mealItem have defaults, so callers can build a detail without a linked meal item.
 */
package nutrition.cards

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel

data class NutritionFoodDetail(
    val name: String,
    val icon: Any,
    val brand: String?,
    val totalSizeSelectedMetric: String, // e.g., "220 g" or "15 ml"
    val totalSizeInGrams: Double,
    val nutritionValue: Double, // Value (e.g, 500 kcal)
    val unit: String, // Unit (e.g. "kcal")
    val processingLevel: ProcessingLevel?,
    val nutrientContributionPercentage: Int?,
    val showWeight: Boolean = false,
    val mealItem: MealItem? = null
){
    /**
     * sampleFoods is built when the companion object initialises and is then shared by every
     * reader.
     */
    companion object {
        /**
         * Holds five fixed entries that cover all three processing levels plus a null brand. Each
         * has an empty-string icon, totalSizeInGrams of 500.0 whatever its size text says, and the
         * defaults showWeight false and mealItem null.
         */
        val sampleFoods = listOf(
            NutritionFoodDetail(
                name = "Hamburguesa Doble con Queso",
                icon = "",
                brand = "McDonald's",
                totalSizeSelectedMetric = "220 g",
                totalSizeInGrams = 500.0,
                nutritionValue = 550.0,
                unit = "kcal",
                processingLevel = ProcessingLevel.ULTRA_PROCESSED,
                nutrientContributionPercentage = 45
            ),
            NutritionFoodDetail(
                name = "Queso Cheddar",
                icon = "",
                brand = "Laive",
                totalSizeSelectedMetric = "30 g",
                totalSizeInGrams = 500.0,
                nutritionValue = 120.0,
                unit = "kcal",
                processingLevel = ProcessingLevel.PROCESSED,
                nutrientContributionPercentage = 25
            ),
            NutritionFoodDetail(
                name = "Aceite de Oliva Extra Virgen",
                icon = "",
                brand = "Primor",
                totalSizeSelectedMetric = "15 ml",
                totalSizeInGrams = 500.0,
                nutritionValue = 135.0,
                unit = "kcal",
                processingLevel = ProcessingLevel.UNPROCESSED,
                nutrientContributionPercentage = 10
            ),
            NutritionFoodDetail(
                name = "Palta / Aguacate",
                icon = "",
                brand = null, // Case with no brand
                totalSizeSelectedMetric = "100 g",
                totalSizeInGrams = 500.0,
                nutritionValue = 160.0,
                unit = "kcal",
                processingLevel = ProcessingLevel.UNPROCESSED,
                nutrientContributionPercentage = 5
            ),
            NutritionFoodDetail(
                name = "Almendras Tostadas",
                icon = "",
                brand = "Valle Alto",
                totalSizeSelectedMetric = "25 g",
                totalSizeInGrams = 500.0,
                nutritionValue = 150.0,
                unit = "kcal",
                processingLevel = ProcessingLevel.UNPROCESSED,
                nutrientContributionPercentage = 14
            )
        )
    }
}
