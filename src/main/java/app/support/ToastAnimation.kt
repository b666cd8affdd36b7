/*
 * Defines two Compose building blocks: a circular icon button that animates in and out with a
 * visibility flag, and a lazy-list header item. The button sits above a bottom gap that callers
 * can grow, and it sends taps to a ClickAction. The header's opacity follows a progress State, and
 * its vertical shift comes from an offset. Colors and the icon are read from resource ids through
 * resolveColor and painterResource.
 */
package app.support

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.actions.ClickAction
import app.barcode.ComposeUtils.Companion.resolveColor
import modifiers.debouncedClickable as debounceClickable
import app.components.HeaderIndicator
import app.components.HeaderLoader

@Composable
fun FloatingIconButton(
    visible: Boolean,
    action: ClickAction,
    bottomPadding: Float
) {
    // No enter or exit transitions are passed, so AnimatedVisibility uses its defaults: fade and
    // expand when showing, fade and shrink when hiding. Once hidden, the content leaves
    // composition.
    AnimatedVisibility(visible = visible) {
        Column(
            modifier = Modifier.background(Color.Transparent),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The shadow modifier is chained first, followed by size, background and the click
                // handler, so the shadow, the fill and the touch area all apply to the same 40dp
                // circle.
                Box(
                    // The soft shadow is only drawn in the light theme
                    modifier = (if (!isSystemInDarkTheme()) {
                        Modifier.dropShadow(
                            CircleShape,
                            Shadow(
                                radius = 5.dp,
                                color = resolveColor(2131099847),
                                spread = 5.dp,
                                offset = DpOffset(0.dp, 0.dp),
                                alpha = 0.04f
                            )
                        )
                    } else {
                        Modifier
                    })
                        .size(40.dp)
                        .background(resolveColor(2131100465), CircleShape)
                        .debounceClickable(1000L) { action.onClick() },
                    contentAlignment = Alignment.Center
                ) {
                    // The icon is tinted with the same color resource that the light-theme shadow
                    // uses.
                    Image(
                        painter = painterResource(2131232233),
                        contentDescription = "",
                        modifier = Modifier,
                        colorFilter = ColorFilter.tint(resolveColor(2131099847))
                    )
                }
            }
            // The Float is read as dp and added to the fixed gap. For example, a bottomPadding of
            // 24f gives a 42dp space under the button.
            Spacer(Modifier.height(18.dp + bottomPadding.dp))
        }
    }
}

/**
 * Because progress is read inside the graphicsLayer block, a change to its value updates the
 * layer's alpha without recomposing the item.
 */
fun LazyListScope.headerItem(progress: State<Float>, offset: Float) {
    item {
        Column(
            modifier = Modifier
                .graphicsLayer { alpha = progress.value }
                .offset(y = -offset.dp),
            horizontalAlignment = Alignment.End
        ) {
            HeaderIndicator(0f, resolveColor(2131100323))
            HeaderLoader(20)
        }
    }
}
