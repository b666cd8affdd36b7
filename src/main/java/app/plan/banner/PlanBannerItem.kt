package app.plan.banner

import androidx.annotation.DrawableRes

/**
 * One banner of the plan's banner carousel: its [title], optional [textSubTitle], action button text
 * ([textActionButton]), image ([imageResId]), the banner's [id] and [idTitle], which also picks its
 * layout ("SUBSCRIPTION_CANCELLED", "BELDERIA_TRACKER", any other: the simple banner).
 * [margin] is the image's end margin in dp.
 */
data class PlanBannerItem(
    val title: String,
    val textActionButton: String,
    val id: Int,
    @DrawableRes val imageResId: Int,
    val textSubTitle: String = "",
    val idTitle: String,
    val margin: Float = 0f,
) {
    /** The layout key read by the carousel adapter; the banner's idTitle. */
    val type: String get() = idTitle
    val subtitle: String get() = textSubTitle
    val buttonText: String get() = textActionButton
    @get:DrawableRes
    val iconRes: Int get() = imageResId
}
