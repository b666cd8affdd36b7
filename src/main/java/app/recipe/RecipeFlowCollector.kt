package app.recipe

/**
 * The recipe sheet's flow collector: the same (fragment, branch) collector as RecipeUiEventHandler
 * (branch 3 handles share events, 4 the (session id, RecipeAction) pairs).
 */
typealias RecipeFlowCollector = RecipeUiEventHandler
