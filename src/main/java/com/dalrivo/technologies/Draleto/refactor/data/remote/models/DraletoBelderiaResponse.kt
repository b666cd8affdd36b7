package com.dalrivo.technologies.Draleto.refactor.data.remote.models

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.RecipeElasticV2

/**
 * What the photo scan returns (the scan API, its improve call and the scanPhotoFallback callable):
 * the dish seen in the photo as a recipe whose ingredients are the foods found, or no recipe when
 * nothing was recognised.
 */
data class DraletoBelderiaResponse(
    val recipe: RecipeElasticV2? = null
) {

    /**
     * The app's Recipe for the scanned dish, or null when there is none. The user's country and
     * database language fill in what the response leaves empty. [isImproved] marks a reply to an
     * improve request; it is converted the same way.
     */
    fun fetchRecipe(user: User, isImproved: Boolean = false): Recipe? {
        val scanned = recipe ?: return null
        return scanned.toRecipe().apply {
            if (country.isEmpty()) country = user.country
            if (language.isEmpty()) language = user.databaseLanguage
        }
    }
}
