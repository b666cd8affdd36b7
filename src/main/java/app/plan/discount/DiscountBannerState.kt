package app.plan.discount

/**
 * What the plan page's discount banner shows: its [text], the time left on the offer
 * ([remainingMillis], always > 0 when built) and its [style].
 */
data class DiscountBannerState(
    val text: String,
    val remainingMillis: Long,
    val style: DiscountBannerStyle,
)

/** How the discount banner is drawn: with a running countdown, or as a static banner. */
sealed interface DiscountBannerStyle

/** A banner with a countdown to the end of the discount or trial offer. */
data object CountdownBannerStyle : DiscountBannerStyle

/** A banner without a countdown. */
data object StaticBannerStyle : DiscountBannerStyle
