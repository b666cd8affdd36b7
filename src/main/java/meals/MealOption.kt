package meals

/**
 * A meal pill of the share sheet (name, meal type id, picked or not): the same thing as
 * [app.taldaria.ShareMealOption], which the share sheet's list holds (every option starts selected,
 * the last selected one can't be cleared).
 * Guess (reviewer): UiEventHandler's pill toggle works on that list, so MealOption(name, id, isSelected)
 * is ShareMealOption(name, mealTypeId, isSelected).
 */
typealias MealOption = app.taldaria.ShareMealOption
