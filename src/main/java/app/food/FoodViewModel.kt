package app.food

/**
 * The create-food form's view model under the name the brand search coroutine
 * (SwitchingFlowCollector.searchFoods) casts to: the form's state and brand lookups live in
 * DatabaseViewModel (createFoodUiState, updateMealUiState), as the category picker uses them.
 */
typealias FoodViewModel = app.database.tab.DatabaseViewModel
