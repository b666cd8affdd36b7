package planner.notes

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

/*
 * The note editor's text styles, taken from the app's base styles (the minified style holder the
 * editor named is theme.AppTextStyles). Guess: both texts are regular-weight, like the app's other
 * hints and captions; the editor sets their colors.
 */

/** The style of the placeholder shown while the note is empty. */
fun AppTextStyles.placeholderTextStyle(): TextStyle = hintStyle()

/** The style of the remaining-characters counter under the note. */
fun AppTextStyles.counterTextStyle(): TextStyle = caption()
