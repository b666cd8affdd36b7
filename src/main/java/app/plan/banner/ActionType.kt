package app.plan.banner

/** What was just done to a day's plan, for the undo snackbar the plan screens show after it. */
enum class ActionType {
    /** A meal was copied (the meal plan builder's copy action). */
    COPY,
    /** A meal item replaced another one. */
    REPLACED,
    /** A whole day was pasted onto another. */
    PASTE_DAY,
    /** A copied meal was pasted. */
    PASTE_MEAL,
    /** The servings of the day's items were adjusted. */
    ADJUST_SERVINGS
}
