package app.recipe

/**
 * The recipe description sheet's LiveData observer under the name RecipeFragmentAction uses:
 * kind 2 takes the free-unlock result (a Boolean), kind 5 the list fetched before adding the
 * recipe on several days; both are RecipeObserver's branches of the same kinds.
 */
typealias RecipeDataObserver = RecipeObserver
