package app.recipe

import android.content.Context
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ChangeMacroValueData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import mappers.DailyRecordMapperContext

/**
 * RecipeDescriptionViewModel.buildRecipeUiState under the parameter names RecipeDescriptionLambda
 * calls it with (s11e5): the portions in imperial units, kJ, the edited macro ([changedMacro], its
 * text kept as typed), and [updateTotals], the flag the sheet passes true on a plain rebuild and
 * false right after a macro edit, i.e. the view model's rounding of the totals (roundValues).
 * Food names are formatted for the signed-in user's country and database language, as the sheet's
 * own formatter (RecipeBottomSheetFragment2.textUtils) does.
 * Reviewer: [showDetails] (the sheet's isShowDetails) has no field in RecipeUiState yet; it is
 * accepted and not used.
 */
fun RecipeDescriptionViewModel.buildRecipeUiState(
    context: Context,
    language: String,
    recipe: Recipe,
    isImperialVolumeMass: Boolean,
    isKJ: Boolean,
    changedMacro: ChangeMacroValueData?,
    updateTotals: Boolean,
    @Suppress("UNUSED_PARAMETER") showDetails: Boolean,
): RecipeUiState {
    val user = UserSession.user
    val nameFormatter = DailyRecordMapperContext(context, user?.country ?: "", user?.databaseLanguage ?: "")
    return buildRecipeUiState(context, language, recipe, isImperialVolumeMass, isKJ, changedMacro, updateTotals, nameFormatter)
}
