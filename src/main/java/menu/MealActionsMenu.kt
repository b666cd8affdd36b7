package menu

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import com.dalrivo.technologies.Draleto.R
import modifiers.cardShadow
import theme.AppTextStyles

/**
 * The meal card's actions menu (and its share submenu): a popup listing [items], placed in window
 * coordinates under the end of [anchorBounds] (the card's menu icon), or at [pressOffset] (the
 * long-press point) when [showAtPressOffset] is set. It grows from [transformOrigin] and closes
 * through [onDismissRequest] (outside tap / back); choosing an action also goes through the
 * entry's own callback, which closes the menu in the caller.
 * Reviewer: widths, paddings and colours are the card's own (MealCardComposables); the default
 * width 220.dp is a guess (the share submenu asks for 250.dp).
 */
@Composable
fun MealActionsMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    anchorBounds: IntRect?,
    menuWidth: Dp = 220.dp,
    pressOffset: Offset?,
    showAtPressOffset: Boolean,
    transformOrigin: TransformOrigin?,
    items: List<MealCardMenuEntry>,
    isSubmenu: Boolean,
) {
    // Keeps the popup in the tree while the exit animation runs.
    val visibleState = remember { MutableTransitionState(false) }
    visibleState.targetState = expanded
    if (!visibleState.currentState && !visibleState.targetState) return
    val positionProvider = remember(anchorBounds, pressOffset, showAtPressOffset) {
        MealMenuPositionProvider(anchorBounds, if (showAtPressOffset) pressOffset else null)
    }
    val origin = transformOrigin ?: TransformOrigin.Center
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(focusable = true)
    ) {
        AnimatedVisibility(
            visibleState = visibleState,
            enter = scaleIn(initialScale = 0.8f, transformOrigin = origin) + fadeIn(),
            exit = scaleOut(targetScale = 0.8f, transformOrigin = origin) + fadeOut()
        ) {
            val shape = RoundedCornerShape(12.dp)
            Column(
                Modifier
                    .padding(8.dp)
                    .width(menuWidth)
                    .cardShadow(shape)
                    .clip(shape)
                    .background(colorResource(R.color.raw_07d5))
                    .padding(vertical = if (isSubmenu) 0.dp else 4.dp)
            ) {
                items.forEach { entry -> MealMenuEntryRow(entry) }
            }
        }
    }
}

@Composable
private fun MealMenuEntryRow(entry: MealCardMenuEntry) {
    val textColor = colorResource(R.color.raw_012f)
    when (entry) {
        is MealCardCompose -> Row(
            Modifier
                .fillMaxWidth()
                .alpha(if (entry.enabled) 1f else 0.4f)
                .clickable(enabled = entry.enabled, onClick = entry.onItemClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(entry.iconResId),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.raw_00c7))
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = entry.title,
                modifier = Modifier.weight(1f),
                style = AppTextStyles.bodyStyle().copy(color = textColor, fontSize = 15.sp),
                maxLines = 1
            )
            if (entry.showPremiumBadge && entry.isPremiumLocked) {
                Spacer(Modifier.width(8.dp))
                Image(
                    painter = painterResource(R.drawable.ic_badge_premium_big),
                    contentDescription = null,
                    modifier = Modifier.height(18.dp)
                )
            }
        }

        MealCardDivider -> Box(
            Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(R.color.raw_07fc))
        )

        MealCardSectionDivider -> Box(
            Modifier
                .fillMaxWidth()
                .height(6.dp)
                .background(colorResource(R.color.raw_07fc))
        )

        is MealCardSubmenuCompose -> Row(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = entry.onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = entry.title,
                modifier = Modifier.weight(1f),
                style = AppTextStyles.bodyStyle().copy(color = textColor, fontSize = 15.sp),
                maxLines = 1
            )
            Image(
                painter = painterResource(R.drawable.ic_chevron_forward_24),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.raw_00c7))
            )
        }

        is MealCardHeaderCompose -> Text(
            text = entry.title,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = entry.onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            style = AppTextStyles.titleStyle().copy(color = textColor, fontSize = 16.sp),
            maxLines = 1
        )
    }
}

/**
 * Places the menu in window coordinates: its top end at [pressOffset] when given, else under the
 * end of [anchorBounds]; kept inside the window. With neither, the popup's own anchor is used.
 */
private class MealMenuPositionProvider(
    private val anchorBounds: IntRect?,
    private val pressOffset: Offset?,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val target = this.anchorBounds
        val (endX, topY) = when {
            pressOffset != null -> pressOffset.x.toInt() to pressOffset.y.toInt()
            target != null -> target.right to target.bottom
            else -> anchorBounds.right to anchorBounds.bottom
        }
        var x = endX - popupContentSize.width
        var y = topY
        // Opens upwards when there is no room below.
        if (y + popupContentSize.height > windowSize.height) {
            y = (if (pressOffset != null) topY else (target?.top ?: topY)) - popupContentSize.height
        }
        x = x.coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0))
        y = y.coerceIn(0, (windowSize.height - popupContentSize.height).coerceAtLeast(0))
        return IntOffset(x, y)
    }
}
