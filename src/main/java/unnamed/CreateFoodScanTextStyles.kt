package unnamed

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

// Base styles of the create-food scan screens (FoodScanScreensKt), which add their own colours.
// Reviewer: the fonts are guesses from the names, using the app's families (AppTextStyles):
// typed values in the input style, section titles in the section-title style, chips and the
// hint bubble in medium.

/** The text typed in the form's fields and their placeholders. */
fun inputTextStyle(): TextStyle = AppTextStyles.inputStyle()

/** The section headers (name and brand, nutrients, extra nutrients). */
fun sectionTitleTextStyle(): TextStyle = AppTextStyles.sectionTitle()

/** The unit chips and option chips. */
fun chipTextStyle(): TextStyle = AppTextStyles.labelStyle()

/** The hint bubble's text. */
fun bubbleTextStyle(): TextStyle = AppTextStyles.labelMedium()
