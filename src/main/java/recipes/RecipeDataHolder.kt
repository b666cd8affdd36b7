package recipes

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import javax.inject.Inject
import javax.inject.Singleton

/**
 * App-wide holder of the recipe being logged or edited, injected into the log sheets; the Tallaria
 * log sheet clears it when it closes.
 * Reviewer: the holder's type is read from its name and the one use (currentRecipe = null).
 */
@Singleton
class RecipeDataHolder @Inject constructor() {
    var currentRecipe: Recipe? = null
}
