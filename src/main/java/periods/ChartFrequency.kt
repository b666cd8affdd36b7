package periods

/**
 * The period tabs of the progress and nutrition charts, in tab order (ProgressChartComposables lists
 * WEEKLY, MONTHLY, YEARLY, CUSTOM): a week of days, a month of days, a year of months, or the
 * picked date range. ChartPeriodSwitchMaps maps ordinals 0 to 2 to cases and leaves CUSTOM out.
 */
enum class ChartFrequency {
    WEEKLY,
    MONTHLY,
    YEARLY,
    CUSTOM,
}
