/*
 * Small recipe share item whose id defaults to "RecipeShareSmall" and text to empty. The recipe
 * may be null and documentId defaults to null.
 */
package app.share2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

data class RecipeShareSmall(
    override val id: String = "RecipeShareSmall",
    override val text: String = "",
    override val recipe: Recipe?,
    override val documentId: String? = null
):RecipeShareItem()
