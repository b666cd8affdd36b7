package app.actions

/**
 * The dashboard actions that carry no data (ActionDispatcher dispatches them from its handler
 * methods: open a screen, refresh, delete, scale, share the plan...). Only DELETE, SCALE and
 * FALLBACK have a branch in ActionDispatcher.dispatch; the others reach no callback there.
 */
enum class SimpleAction : Action {
    DELETE,
    FALLBACK,
    OPEN_CALENDAR,
    OPEN_CHAT,
    OPEN_NOTES,
    OPEN_PROFILE,
    OPEN_PROGRESS,
    OPEN_RECIPES,
    OPEN_SETTINGS,
    OPEN_SHOPPING_LIST,
    OPEN_STEPS,
    OPEN_STREAK,
    OPEN_TUTORIAL,
    OPEN_WATER_TRACKER,
    OPEN_WEIGHT_LOG,
    REFRESH,
    REGENERATE_PLAN,
    SCALE,
    SHARE_PLAN,
}
