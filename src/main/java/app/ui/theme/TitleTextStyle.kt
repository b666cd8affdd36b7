package app.ui.theme

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

/** The app's title style (semi-bold), which the import sheets copy with their colour and size. */
fun titleTextStyle(): TextStyle = AppTextStyles.titleStyle()
