package mealresults

/** Row kinds of the meal search results; the adapter uses the ordinal as view type. */
enum class ResultViewType {
    /** A found meal. */
    MEALS,

    /** A section header. */
    HEADER
}
