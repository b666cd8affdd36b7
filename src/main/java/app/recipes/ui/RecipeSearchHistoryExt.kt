package app.recipes.ui

import recipeadapter.RecipeSearchHistoryAdapter

/**
 * The history adapter's entries under the name RecipesFragmentCallback (branch 0) reads them by
 * (s12c2): the adapter keeps them in a private list that it hands out through getItems().
 */
val RecipeSearchHistoryAdapter.items: ArrayList<String>
    get() = getItems()
