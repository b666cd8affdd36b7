package banners

/**
 * An offer countdown as helpers.ComposeUtilsKt's CountdownTimer shows it: the banner's [title]
 * (null: the default offer text) and the time left in milliseconds. A timer driven by a state
 * hides itself when the time runs out.
 * Reviewer (s10m2): fields read off CountdownTimer; nothing builds it yet.
 */
data class CountdownState(
    val title: String?,
    val remainingMillis: Long,
)
