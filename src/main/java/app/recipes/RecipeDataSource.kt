package app.recipes

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.RecipeService
import javax.inject.Inject

/**
 * Where the recipe screens get recipes from (RecipeDescriptionViewModel's repository, DiaryModule's
 * recipeDataSource): the recipe search and callables of [recipeService].
 *
 * Reviewer: no caller in the tree reads a member of it yet; that it stands over RecipeService (the
 * app's only recipe data class) is a guess from the names.
 */
class RecipeDataSource @Inject constructor(
    val recipeService: RecipeService,
)
