package planTab.rechanges.adapter

/** The rechange list's analytics events, logged under [eventName] (camelCase, as LogEventTracker's). */
enum class AnalyticsEvent(val eventName: String) {
    RECHANGE_ADD_RECIPE("rechangeAddRecipe"),
    RECHANGE_UPDATE_FOODS("rechangeUpdateFoods"),
}
