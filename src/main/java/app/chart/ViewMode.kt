package app.chart

/** How the full-screen chart groups its range: one day, a week, a month or a year. */
enum class ViewMode {
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY
}
