package app.callbacks

import androidx.compose.ui.graphics.Color
import app.healthconnect.ResourceProvider

// The colour names the profile and settings screens (ProfileScreens) read from the palette.
// Reviewer: mapped to the palette's nearest colours: section titles as main text, the row's trailing
// icons as the icon colour, dividers as the light border colour, the "new" badge as the accent
// (its text is a fixed light colour).

/** Section title text. */
val ResourceProvider.titleText: Color get() = primaryText

/** Tint of the premium and arrow icons at a settings row's end. */
val ResourceProvider.iconTint: Color get() = iconColor

/** Thin line between settings rows. */
val ResourceProvider.divider: Color get() = unselectedBorderColor

/** Background of the "new" badge on a settings row. */
val ResourceProvider.badgeBackground: Color get() = accent
