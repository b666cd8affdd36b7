package charts

/**
 * How the full-screen line chart writes the dates on its axis (the last LineChartConfig
 * argument). ProgressChartComposables picks it from the span the visible points cover: under 14
 * days ONLY_DAY, under 12 months ONLY_MONTH, a year or more ONLY_YEAR.
 */
enum class DateLabelFormat {
    /** Day of the month for each label. */
    ONLY_DAY,

    /** Month for each label. */
    ONLY_MONTH,

    /** Year for each label. */
    ONLY_YEAR,
}
