package app.meal.sync

/**
 * Where a plan export or day reload was started from; the shopping list generator also keeps it
 * (estrictMode) to tell which meals go into the list.
 */
enum class ExportType {
    /** The shopping list screen (the generator's default). */
    SHOPPING_LIST,

    /** Exporting the plan. */
    EXPORT_PLAN,

    /** The plan's three-dots menu. */
    PLAN_THREE_DOTS,

    /** The meal plan builder. */
    MPB
}
