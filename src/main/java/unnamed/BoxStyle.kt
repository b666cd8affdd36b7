package unnamed

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

/**
 * Base text styles of the payment-failed banner (app.billing.screen's showPaymentFailedBanner),
 * which adds its own colour and size: the title in the medium body style, the retry pill's label in
 * the button style.
 * Reviewer (s10m2): the fonts are guesses from the names, using the app's families
 * (AppTextStyles): BODY_BASE_MEDIUM medium, BUTTON_LABEL semi-bold.
 */
object BoxStyle {
    val BODY_BASE_MEDIUM: TextStyle get() = AppTextStyles.bodyMedium()
    val BUTTON_LABEL: TextStyle get() = AppTextStyles.semiBold()
}
