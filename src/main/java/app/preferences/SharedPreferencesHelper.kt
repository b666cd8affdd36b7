package app.preferences

/**
 * The app's preferences as the plan page (DailyRecordPager) names them: [AppPreferences], as its
 * RecyclerView twin PlanRecyclerAdapter reads the same values (language, offer explanation, free
 * trial).
 */
typealias SharedPreferencesHelper = app.database.migrations.AppPreferences
