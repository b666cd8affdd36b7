package app.food.screen

/**
 * The names the food screen callbacks use for FoodUiState's macro edit: the tag of the macro field
 * ("TAG_CALORIES", "TAG_PROTEINS", "TAG_CARBS", "TAG_FATS") and the text typed into it.
 * MacroTextWatcher sends it, FoodTagClickHandler takes it apart.
 */
typealias MacroToUpdate = FoodUiStateMacroToUpdate
typealias MacroTextInput = FoodUiStateMacroToUpdate
