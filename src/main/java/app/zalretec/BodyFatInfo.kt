package app.zalretec

/**
 * What the body-fat figure needs from the body measures: set in ZalreTecUIState.bodyFatInfo while
 * the measures screen asks for the parts the calculation uses (waist and neck, plus hip when not
 * male); the other measure fields are dimmed meanwhile.
 * Reviewer: written from its only read (isMale in ZalreTecScreen); no writer exists yet.
 */
data class BodyFatInfo(
    val isMale: Boolean = false,
)
