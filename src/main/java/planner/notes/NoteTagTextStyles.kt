package planner.notes

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import theme.AppTextStyles

/*
 * The tag panel's text styles (minified in the build as unnamed.semiBold18 / unnamed.tagChipLabel),
 * built on the app's base styles.
 */

/** Section and list titles: semi-bold, 18 sp. */
val TextStyle.Companion.semiBold18: TextStyle
    get() = AppTextStyles.semiBold().copy(fontSize = 18.sp)

/** The label of a tag chip. GUESS (reviewer): medium, 14 sp, like the app's other chip labels. */
val TextStyle.Companion.tagChipLabel: TextStyle
    get() = AppTextStyles.medium().copy(fontSize = 14.sp)
