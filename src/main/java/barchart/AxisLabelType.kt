package barchart

/**
 * What the bar chart writes under its bars (helpers.ComposeUtilsKt's chart labels switch on the
 * ordinal): day of month, short weekday name, or month name. ProgressChartComposables picks
 * WEEKDAYS for weekly, NUMBERS for monthly and MONTH for yearly charts.
 */
enum class AxisLabelType {
    /** Day of the month ("d"), ordinal 0. */
    NUMBERS,

    /** Short weekday name, ordinal 1. */
    WEEKDAYS,

    /** Month name; labels step by month instead of by day. Ordinal 2. */
    MONTH
}
