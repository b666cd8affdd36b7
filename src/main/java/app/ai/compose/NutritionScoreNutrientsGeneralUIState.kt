/*
 * Holds the values a nutrient detail sheet displays; with no arguments it shows a proteins example
 * of "2 g" against "Goal: Under 4 g" and no top sources.
 */
package app.ai.compose

import app.nutrition.model.NutrientCategory
import app.nutrition.model.NutritionScorePreviewData
import app.nutrition.rules.NutrientType
import app.nutrition.rules.NutrientsLimitCategory
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

data class NutritionScoreNutrientsGeneralUIState(
    val isVisible: Boolean = false,
    val nutritionScoreItem: NutrientType = NutrientType.PROTEINS,
    val nutrientsLimitCategory: com.facebook.appevents.g_2? = NutrientsLimitCategory(NutrientCategory.TOO_LOW),
    val consumedAmount: String = "2",
    val consumedUnit: String = "g",
    val goalText: String = "Goal: Under 4 g",
    val topSources: List<Any> = emptyList(),
    val user: User? = null
) {
    private companion object {
        /**
         * The private preview instance keeps every default except the top sources, which come from
         * the preview data.
         */
        val preview = NutritionScoreNutrientsGeneralUIState(topSources = NutritionScorePreviewData.topSources)
    }
}
