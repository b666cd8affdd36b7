package app.healthconnect

/**
 * The haptic patterns VibrationHelper plays: LONG_PRESS a heavy click, CONFIRM a click,
 * GESTURE_THRESHOLD a tick, SOFT_DOUBLE and HEAVY_DOUBLE two- and three-pulse waveforms, ERROR one
 * 200 ms pulse.
 */
enum class HapticType {
    LONG_PRESS,
    CONFIRM,
    GESTURE_THRESHOLD,
    SOFT_DOUBLE,
    HEAVY_DOUBLE,
    ERROR
}
