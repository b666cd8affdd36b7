package app.healthconnect

/**
 * The haptic patterns VibrationHelper plays: LONG_PRESS a heavy click, CONFIRM a click,
 * GESTURE_THRESHOLD a tick, SOFT_DOUBLE and HEAVY_DOUBLE two-pulse waveforms, ERROR one
 * 200 ms pulse.
 */
enum class HapticType {
    LONG_PRESS,
    CONFIRM,
    GESTURE_THRESHOLD,
    SOFT_DOUBLE,
    HEAVY_DOUBLE,
    ERROR;

    /**
     * Names callers use for the patterns above. (Guess: Light is the tick, Success the click;
     * neither name has its own waveform in VibrationHelper.)
     */
    companion object {
        @JvmField
        val Light: HapticType = GESTURE_THRESHOLD

        @JvmField
        val Success: HapticType = CONFIRM
    }
}
