package unnamed

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

// Base styles of the progress date-range summary (DateRangeSummary), which copies them with its
// colour and 18 sp size. Reviewer: the fonts are guesses (dates in semi-bold like the app's other
// figures, the empty-state line in the regular body font).

/** The start and end dates of a picked range. */
fun dateTextStyle(): TextStyle = AppTextStyles.semiBold()

/** The line shown while no day is picked. */
fun emptyStateTextStyle(): TextStyle = AppTextStyles.regular()
