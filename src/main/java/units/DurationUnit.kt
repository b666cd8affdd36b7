package units

/**
 * The unit an exercise's duration is shown and typed in. [value] is what an exercise stores as
 * its timeUnit: 1 is hours, anything else minutes (the duration itself is always kept in minutes).
 *
 * Guess to check: MINUTES stored as 0 is inferred from "timeUnit 1 shows it in hours".
 */
enum class DurationUnit(val value: Int) {
    MINUTES(0),
    HOURS(1),
}
