package app.ui.theme

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

/**
 * The style of a card's title line (e.g. the nutrition score card's heading); callers set colour,
 * size and alignment with copy().
 * guess: the app's title style, as the other card titles use AppTextStyles.titleStyle().
 */
fun cardTitleTextStyle(): TextStyle = AppTextStyles.titleStyle()
