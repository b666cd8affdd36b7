/*
 * Bundles three composable bodies chosen by an integer index, with one shared companion instance
 * per index, and calls them with their scope passed as Any?. Index 0 adds bottom space for the
 * navigation bar, index 1 draws a trash row for swipe-to-dismiss, and any other index draws a
 * small tinted icon with a gap. Each branch casts p1 to a scope type, so the caller must pass the
 * scope that matches the index, or the cast throws.
 */
package app.recipe.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

class ScreenComposables(val index: Int) {
    /**
     * Each instance's index picks its branch in invoke, and these three cover every branch.
     */
    companion object { @JvmField val ITEM = ScreenComposables(0); @JvmField val SWIPE_TO_DISMISS = ScreenComposables(1); @JvmField val ANIMATED_VISIBILITY = ScreenComposables(2) }

    @Composable
    operator fun invoke(p1: Any?) {
        // Only 0 and 1 are matched exactly, so any other index, negative ones included, renders
        // the last branch.
        when (index) {
            0 -> {
                // The cast result is never used, but the cast still runs and fails for a
                // non-LazyItemScope argument.
                val item = p1 as LazyItemScope;
                    // The spacer's height equals the current bottom inset of the navigation bars,
                    // so the list's last item can scroll clear of them.
                    Spacer(Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()))
            }
            1 -> {
                val rowScope = p1 as RowScope;
                    // Fills the whole row apart from a 1 dp inset at the top and bottom, painted
                    // with a color resource and square corners.
                    val rowModifier = Modifier.fillMaxSize().padding(top = 1.dp, bottom = 1.dp).background(colorResource(2131102035), RectangleShape)
                    // End arrangement pushes the icon to the right edge, centred vertically.
                    Row(rowModifier, horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painterResource(2131233704),
                            "trash",
                            Modifier.size(23.dp),
                            colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(androidx.compose.ui.graphics.Color.White),
                        )
                        // The trailing 20 dp spacer keeps the icon off the right edge.
                        Spacer(Modifier.width(20.dp))
                    }
            }
            else -> {
                // p1 must be an AnimatedVisibilityScope, though the branch does not use it.
                val visibilityScope = p1 as AnimatedVisibilityScope;
                // Top-aligned, so the 10 dp icon lines up with the top of whatever follows it.
                Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Image(
                        painterResource(2131232485),
                        "",
                        Modifier.size(10.dp),
                        colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(colorResource(2131100397)),
                    )
                    Spacer(Modifier.width(6.dp))
                }
            }
        }
    }

}
