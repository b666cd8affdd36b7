/*
 * Each call copies the CreateRecipeUIState captured at construction, changes one field, sets
 * hasChanged and passes the copy to onUpdate. Mode 0 takes a Uri as the photo and mode 1 a String
 * as the name. Any other mode ignores its argument and sets isKJ.
 */
package app.recipe.ui

import android.net.Uri
import android.util.Log

class RecipeEditCallback(
    @JvmField val onUpdate: (CreateRecipeUIState) -> Unit,
    @JvmField val state: CreateRecipeUIState,
    @JvmField val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                val uri = o as Uri
                onUpdate(state.copy(recipePhoto = uri, hasChanged = true))
                Log.d("CreateRecipe", "Photo selected: $uri")
            }

            1 -> {
                val name = o as String
                onUpdate(state.copy(recipeName = name, hasChanged = true))
            }

            else -> {
                onUpdate(state.copy(isKJ = true, hasChanged = true))
                Log.d("CreateRecipe", "Cooking step tapped")
            }
        }
    }
}
