/*
 * Starts a favorites fetch on the IO dispatcher for each non-null request and ignores null. Every
 * call creates a new scope that is not tied to any lifecycle.
 */
package app.recipes.ui

import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.FavoritesSearchRequestRecipeTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoritesRequestHandler(
    private val viewModel: RecipesViewModel
) {
    fun handle(request: FavoritesSearchRequestRecipeTab?) {
        request?.let {
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.fetchFavorites(it)
                }
            } catch (e: Exception) { }
        }
    }
}
