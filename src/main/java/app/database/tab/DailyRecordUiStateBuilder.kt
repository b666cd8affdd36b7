/*
 * Builds the recipe-screen UI state from a user's preferences and a daily record, computes
 * nutrition targets from both, and hands the result to the view model through updateRecipeUiState.
 */
package app.database.tab

import nutrition.cards.NutritionScoreCalculator
import app.recipe.ui.CreateRecipeUIState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

suspend fun DatabaseViewModel.buildDailyRecordUiState(
    user: User,
    dailyRecord: DailyRecord?,
    pro: Boolean,
    waterFlag: String?,
    bmrFlag: ArrayList<BMRFlag>?,
) {
    // If preferences or metricPreferences is null, the flag is false, so a user without metric
    // preferences gets non-kJ, non-imperial display.
    val isKj = user.preferences?.metricPreferences?.isKj == true
    val isImperial = user.preferences?.metricPreferences?.isImperialMassVolume == true
    val isPremium = user.isPremium
    // dailyRecord must be non-null here; a null record throws NullPointerException before any
    // state is built.
    val targets = NutritionScoreCalculator.calculateNutritionTargets(user, dailyRecord!!)
    // The comparison is exact and case-sensitive, so only "EN" enables English.
    val isEnglish = user.language == "EN"

    val uiState = CreateRecipeUIState(
        proTriggered = false,
        showdata = pro,
        englishLang = isEnglish,
        isPremium = isPremium,
        kj = isKj,
        unitImperial = isImperial,
        waterFlag = waterFlag,
        bmrFlag = bmrFlag,
        nutritionalTargets = targets,
    )
    updateRecipeUiState(uiState)
}
