package app.actions

/**
 * The dashboard actions that show a section or sheet and carry no data (SHOW_WATER, SHOW_CALENDAR,
 * SHARE...). Only SHARE has a branch in ActionDispatcher.dispatch; the others reach no callback
 * there.
 */
enum class ViewAction : Action {
    SHARE,
    SHOW_ACHIEVEMENTS,
    SHOW_CALENDAR,
    SHOW_CALORIES,
    SHOW_DAY_SUMMARY,
    SHOW_EXERCISES,
    SHOW_FASTING,
    SHOW_GOALS,
    SHOW_HEALTH_CONNECT,
    SHOW_HISTORY,
    SHOW_MACROS,
    SHOW_MICRONUTRIENTS,
    SHOW_MOOD,
    SHOW_NOTES,
    SHOW_PLAN_SUMMARY,
    SHOW_PREMIUM,
    SHOW_PROGRESS,
    SHOW_RECIPES,
    SHOW_REMINDERS,
    SHOW_SETTINGS,
    SHOW_SHOPPING_LIST,
    SHOW_SLEEP,
    SHOW_STEPS,
    SHOW_STREAK,
    SHOW_SUPPLEMENTS,
    SHOW_TIPS,
    SHOW_TUTORIAL,
    SHOW_WATER,
    SHOW_WEEK_SUMMARY,
    SHOW_WEIGHT,
}
