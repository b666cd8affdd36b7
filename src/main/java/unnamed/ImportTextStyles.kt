package unnamed

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

// Base styles the import-data screen (ImportComposablesKt) copies with its colour and size: the
// app's medium and regular text styles.

/** Labels and option titles (the app's medium style). */
fun mediumTextStyle(): TextStyle = AppTextStyles.mediumTextStyle()

/** Body text (the app's regular style). */
fun regularTextStyle(): TextStyle = AppTextStyles.regularTextStyle()
