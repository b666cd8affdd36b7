/*
 * List item holding a nullable recipe for the spacer row; equality compares that recipe.
 */
package app.recipe.detail

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

data class SpacerItem(
    val recipe: Recipe?
) : RecipeDetailItem()
