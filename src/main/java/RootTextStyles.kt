// Text style helpers some screens import from the root package (import captionTextStyle,
// import numberTextStyle): the same styles as app.ui.theme and theme.AppTextStyles.

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

/** The style of small captions under a value (macro names under their amounts). */
fun captionTextStyle(): TextStyle = AppTextStyles.caption()

/** The style of numbers shown on their own; the same as app.ui.theme.numberTextStyle. */
fun numberTextStyle(): TextStyle = AppTextStyles.semiBold()
