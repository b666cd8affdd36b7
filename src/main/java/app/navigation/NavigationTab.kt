package app.navigation

/**
 * The log actions the menu's log item can stand for, by the key the preferences keep for the last
 * one used ("lastActionDatabaseNavbar"), and the plan tab as a source. The menu's log item takes
 * the icon and title of the action; PLAN_TAB leaves it as it is.
 */
enum class NavigationTab(val key: String) {
    LOG_FOODS("log_foods"),
    BUILD_MEAL("build_meal"),
    SEARCH_DATABASE("search_database"),
    SCANNER("scanner"),
    PLAN_TAB("plan_tab"),
    TALLARIA_VOICE("tallaria_voice");

    companion object {
        /** The action stored under [key]; an unknown key is the database search. */
        @JvmStatic
        fun fromKey(key: String?): NavigationTab = entries.firstOrNull { it.key == key } ?: SEARCH_DATABASE
    }
}
