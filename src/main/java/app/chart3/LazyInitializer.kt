package app.chart3

/**
 * The picture a chart entry may show at its value (ChartEntryDetails.yImageValue). Callers only
 * name EMPTY, the default: no picture. (Guess: no drawer reads the field yet, so no other kinds are known.)
 */
enum class LazyInitializer {
    EMPTY,
}
