package macros

/**
 * Where an amount falls against its target: inside the range, below or above a two-sided range,
 * below a minimum (LOW) or above a maximum (HIGH), or UNKNOWN when it cannot be judged.
 */
enum class RangeStatus {
    IN_RANGE,
    TOO_LOW,
    TOO_HIGH,
    LOW,
    HIGH,
    UNKNOWN
}
