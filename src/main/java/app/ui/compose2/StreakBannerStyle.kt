package app.ui.compose2

import androidx.compose.ui.graphics.Color

/**
 * UI styling for a streak banner (colors, Lottie animation and preview flame).
 */
data class StreakBannerStyle(
    val lottieRes: Int,
    val messageArrayRes: Int,
    val textColorRes: Int,
    val backgroundColorRes: Int,
    val borderColorRes: Int,
    val buttonBackgroundColorRes: Int,
    val previewFlameDrawableRes: Int? = null,
    val previewFlameColor: Color = Color.Unspecified,
    val vibrateOnStart: Boolean = false
)
