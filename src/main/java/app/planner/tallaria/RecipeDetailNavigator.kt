package app.planner.tallaria

/**
 * The paywall launcher the Tallaria results list hands to the paywall for a locked recipe
 * (MultiActionClickListener 2: showPaywall(resultsFragment, null, RecipeDetailNavigator(
 * resultsFragment, 1), "RECIPE_DETAIL", 3)): the same call CompareViewHolder makes with
 * TallariaRecipeCallback(fragment, 1) for the same rows, so the names join.
 */
typealias RecipeDetailNavigator = app.tallaria.TallariaRecipeCallback
