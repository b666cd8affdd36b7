package app.launch

/**
 * Why a meal type is switched on or off from the meal-count inputs (InputTextWatcher): a typed 0
 * switches the selected type off (ZERO_INPUT), a positive count for a type that is not selected
 * yet forces it on (FORCE_ACTIVATE).
 */
enum class MealToggleOrigin {
    ZERO_INPUT,
    FORCE_ACTIVATE,
}
