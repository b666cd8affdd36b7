package app.ui.theme

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

/**
 * The title of a bottom sheet (the create-food sheet's header, which sets its own line height).
 * Guess (reviewer): the semi-bold title family, as the app's other titles.
 */
fun sheetTitleStyle(): TextStyle = AppTextStyles.titleStyle()
