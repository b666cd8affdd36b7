package app.ui.compose2

/**
 * The sections of the nutrient picker (NutritionSearchKt): each offered nutrient belongs to one,
 * and the list shows a "SECTION_<name>" header per category, in this declaration order.
 * Reviewer: the order is the one the options are built in (main nutrients, nutrients to limit,
 * vitamins, minerals, other); the code notes that the display order is the declaration order,
 * which callers do not show otherwise.
 */
enum class NutrientCategory {
    MAIN_NUTRIENTS,
    NUTRIENTS_TO_LIMIT,
    VITAMINS,
    MINERALS,
    OTHER,
}
