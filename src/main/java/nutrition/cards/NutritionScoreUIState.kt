/*
 * Bundles the nutrition score UI sub-states with per-meal-type insight texts and the user into one
 * immutable value.
 */
package nutrition.cards

import app.ai.compose.NutritionScoreNutrientsUiState
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.HashMap

/**
 * The user defaults to User.dummyUser, so it is non-null unless null is passed; newDailyInsights
 * is a mutable HashMap, so editing it in place leaves equality unchanged.
 */
data class NutritionScoreUIState(
    val nutritionScoreUIStateExtra: NutritionScoreExtraState = NutritionScoreExtraState(false),
    val nutritionScoreFoodQualityUIState: NutritionScoreFoodQualityUIState = NutritionScoreFoodQualityUIState(),
    val nutritionScoreNutrientsGeneralUIState: NutritionScoreNutrientsUiState = NutritionScoreNutrientsUiState(),
    val newDailyInsights: HashMap<RegularMealTypes,String> = hashMapOf(),
    val user: User? = User.dummyUser
)
