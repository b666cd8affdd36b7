package nutrients

/**
 * Where an intake stands as a ratio of its target (consumed / target), with the cut-offs of
 * VitaminStatus.classify: 0.9 and over is on track, 0.5 and over is low, below is too low.
 */
enum class RatioLevel {
    TOO_LOW,
    LOW,
    ON_TRACK;

    companion object {
        /** Null when the ratio is unknown or not a number (a zero target over zero intake). */
        fun fromRatio(ratio: Double?): RatioLevel? {
            if (ratio == null || ratio.isNaN()) return null
            return when {
                ratio >= 0.9 -> ON_TRACK
                ratio >= 0.5 -> LOW
                else -> TOO_LOW
            }
        }
    }
}
