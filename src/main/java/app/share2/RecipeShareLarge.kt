/*
 * Large recipe share item whose id defaults to "RecipeShareLarge" and text to empty. The recipe
 * may be null and documentId defaults to null.
 */
package app.share2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

data class RecipeShareLarge(
    override val id: String = "RecipeShareLarge",
    override val text: String = "",
    override val recipe: Recipe?,
    override val documentId: String? = null
):RecipeShareItem()
