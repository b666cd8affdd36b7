/*
 * Logs a reportRecipe analytics event and then sends the recipe report.
 */
package app.database.tab

import app.analytics.logEvent
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

private suspend fun reportRecipe(viewModel: DatabaseViewModel, recipeId: Int?, createdBy: String?, typeRecipe: String, recipe: Recipe?, descriptions: String) {
        // The event is logged first, so it is recorded even if sending the report throws.
        viewModel.reportRecipeHolder.analytics.eventLogger.logEvent("reportRecipe")
        viewModel.reportRecipeHolder.attributionRepository.sendRecipeReport(recipeId, createdBy, recipe, descriptions)
    }
