/*
 * Collects the fragment's favorites flow and, while tab 1 or 2 is selected, hides both empty-state
 * layouts, shows the menu for that tab and passes the list to the matching display method. The
 * call suspends until the flow completes or its coroutine is cancelled, so it must run inside a
 * coroutine.
 */
package app.recipes.ui

import extensions.setVisible
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment
import kotlinx.coroutines.flow.collectLatest

class FavoritesFlowCollector(private val fragment: RecipesFragment) {

    suspend fun collectFavorites() {
        // collectLatest cancels the handling of an earlier emission when a newer one arrives, so
        // only the latest response finishes updating the views.
        fragment.recipesViewModel().favoritesFlow.collectLatest { response ->
            println("fetch results favorites recipe tab size -> ${response.favoritesToShow.size}")

            fragment.binding.apply {
                // Any other tab position leaves all views unchanged.
                when (tabLayout.selectedTabPosition) {
                    1, 2 -> {
                        clNoFavoriteRecipes.setVisible(false)
                        clNoMyRecipes.setVisible(false)

                        menuRecipesFavorites.setVisible(tabLayout.selectedTabPosition == 1)
                        menuMyRecipes.setVisible(tabLayout.selectedTabPosition == 2)

                        println("menu recipe setVisibility 2")
                        if (tabLayout.selectedTabPosition == 2) {
                            fragment.showMyRecipes(
                                response.favoritesToShow,
                                true
                            )
                        } else {
                            fragment.showFavoriteRecipes(
                                response.favoritesToShow,
                                true
                            )
                        }
                    }
                }
            }
        }
    }
}
