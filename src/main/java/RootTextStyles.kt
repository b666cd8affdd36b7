// Text style helpers some screens import from the root package (import captionTextStyle,
// import numberTextStyle, hintTextStyle, labelTextStyle): styles of theme.AppTextStyles.

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

/** The style of small captions under a value (macro names under their amounts). */
fun captionTextStyle(): TextStyle = AppTextStyles.caption()

/** The style of numbers shown on their own; the same as app.ui.theme.numberTextStyle. */
fun numberTextStyle(): TextStyle = AppTextStyles.semiBold()

/** The style of hints in empty fields. */
val hintTextStyle: TextStyle get() = AppTextStyles.regular()

/** The style of field labels; the same as AppTextStyles.labelStyle. */
val labelTextStyle: TextStyle get() = AppTextStyles.labelStyle()
