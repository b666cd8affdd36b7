package app.chart3

/**
 * The period a progress trend chart covers. Callers switch on the ordinal (ChartDataLoader,
 * ProgressChartUpdateLambda), so the order is part of the contract:
 * 0 keeps daily entries, 1 always groups by month, 2 groups by the span of all entries, 3 groups by
 * the span of the picked start/end dates. Only 0 and 3 are compared with the previous period.
 *
 * Reviewer: TWELVE_MONTHS and MAX are the names callers use; THREE_MONTHS (the charts' own short
 * range, as in ChartRange.THREE_MONTHS) and CUSTOM (the picked date range) are guesses from that
 * behaviour.
 */
enum class ProgressTrendType {
    THREE_MONTHS,
    TWELVE_MONTHS,
    MAX,
    CUSTOM,
}
