/*
 * Renders one of three fixed pieces of list content, chosen by an integer variant and exposed as
 * three shared instances in the companion object. Callers pass an instance wherever a composable
 * taking one nullable argument is expected, and that argument is ignored.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape

/**
 * Shared item content: a small spacer, a large spacer, and the background shown
 * behind a row while it is swiped away.
 */
internal class ProgressComposableFactory(
    private val variant: Int,
) : @Composable (Any?) -> Unit {

    @Composable
    override fun invoke(scope: Any?) {
        // Only 0 and 1 select the spacers; 2 and any other value fall through to the swipe
        // background, so an unknown variant never fails.
        when (variant) {
            0 -> Spacer(Modifier.height(9.dp))
            1 -> Spacer(Modifier.height(100.dp))
            else -> {
                // Background is applied before padding, so the red fill covers the full-width 60
                // dp row and only the content is inset 20 dp on each side.
                val spirit3Modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(60.dp)
                    .background(androidx.compose.ui.graphics.Color.Red, RectangleShape)
                    .padding(horizontal = 20.dp)
                // CenterEnd places the icon at the trailing edge, just inside the 20 dp padding.
                Box(modifier = spirit3Modifier, contentAlignment = Alignment.CenterEnd) {
                    Icon(
                        painter = painterResource(R.drawable.ic_spirit2),
                        contentDescription = null,
                        tint = androidx.compose.ui.graphics.Color.White,
                    )
                }
            }
        }
    }

    /**
     * Each variant has exactly one shared instance, so callers hand the same object to every item.
     */
    companion object {
        @JvmField
        val SPACER_SMALL = ProgressComposableFactory(0)
        @JvmField
        val SPACER_LARGE = ProgressComposableFactory(1)
        @JvmField
        val SWIPE_TO_DISMISS_CONTENT = ProgressComposableFactory(2)
    }
}
