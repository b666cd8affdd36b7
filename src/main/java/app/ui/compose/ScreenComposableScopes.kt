package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/*
 * ColumnScope's modifier members in the form ScreenComposable calls them (scope.weight(modifier, ...),
 * the JVM form of a member extension): each is the ColumnScope member of the Compose source.
 */

/** ColumnScope: modifier.weight(weight, fill). */
internal fun ColumnScope.weight(modifier: Modifier, weight: Float, fill: Boolean): Modifier =
    modifier.weight(weight, fill)

/** ColumnScope: modifier.align(alignment). */
internal fun ColumnScope.align(modifier: Modifier, alignment: Alignment.Horizontal): Modifier =
    modifier.align(alignment)
