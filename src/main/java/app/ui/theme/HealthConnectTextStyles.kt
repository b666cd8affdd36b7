package app.ui.theme

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

// Text styles of theme.AppTextStyles under the names the Health Connect settings composables
// (app.callbacks.HealthConnectComposablesKt) import from this package; the same styles the root
// package's captionTextStyle and unnamed.sectionTitleTextStyle give.

/** The style of small captions (descriptions under a row's title). */
fun captionTextStyle(): TextStyle = AppTextStyles.caption()

/** The style of section headers. */
fun sectionTitleTextStyle(): TextStyle = AppTextStyles.sectionTitle()
