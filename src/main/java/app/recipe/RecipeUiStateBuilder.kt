package app.recipe

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ChangeMacroValueData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import mappers.DailyRecordMapperContext

/**
 * RecipeDescriptionViewModel.buildRecipeUiState under the parameter names the recipe description
 * sheet's handlers use (RecipeDetailHandler calls it with named arguments): the portions in
 * imperial units, kJ, the edited macro, whether user edits are kept, the name formatter.
 */
fun RecipeDescriptionViewModel.buildRecipeUiState(
    ctx: Context,
    language: String,
    recipe: Recipe,
    isImperialVolumeMass: Boolean,
    isKJ: Boolean,
    changeMacroValueData: ChangeMacroValueData?,
    preserveUserEdits: Boolean,
    nameFormatter: DailyRecordMapperContext,
): RecipeUiState = buildRecipeUiState(
    ctx, language, recipe, isImperialVolumeMass, isKJ, changeMacroValueData, preserveUserEdits, nameFormatter
)
