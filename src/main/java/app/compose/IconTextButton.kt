package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * The name TextButtonLambda calls LockedBadge (NutritionCardsKt) by, with the paddings as plain dp
 * values: the icon and text row, the lock icon in place of [icon] while not [isEnabled].
 */
@Composable
fun IconTextButton(
    isEnabled: Boolean,
    icon: Int,
    text: String,
    paddingStart: Float,
    paddingTop: Float,
    paddingEnd: Float,
    paddingBottom: Float,
    onClick: () -> Unit
) {
    LockedBadge(
        isUnlocked = isEnabled,
        drawableRes = icon,
        description = text,
        startPadding = paddingStart.dp,
        endPadding = paddingEnd.dp,
        topPadding = paddingTop.dp,
        bottomPadding = paddingBottom.dp,
        onClick = onClick
    )
}
