package app.zalretec

/** The body measure fields of the check-in screen. */
enum class ChestRangeKind {
    NECK,
    CHEST,
    ARM,
    WAIST,
    HIP,
    THIGH,
    CALF,
    FOREARM
}

/**
 * A measure entered outside its allowed range: which field ([kind]) and the range [min]..[max] the
 * dialog shows, in the length unit on screen. The check-in screen clears the field when the dialog
 * is confirmed.
 */
data class ChestRangeStatus(
    val kind: ChestRangeKind,
    val min: Double,
    val max: Double,
)
