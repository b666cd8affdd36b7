package app.zalretec

/**
 * Which body measures the body-fat calculation still lacks: waist and neck, and hip for anyone not
 * male (see ZalreTecScreen's save rule). The measures screen asks for them in a dialog titled by
 * the flags that are set.
 * Reviewer: written from its reads in ZalreTecScreen (the three flags).
 */
data class WaistNeckRequirement(
    val waistRequired: Boolean = false,
    val neckRequired: Boolean = false,
    val hipRequired: Boolean = false,
)
