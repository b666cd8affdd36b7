package app.progress.actions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.R
import goals.Goal
import modifiers.cardShadow
import modifiers.noRippleClickable
import theme.AppTextStyles

/**
 * The options shown over the goal weight card after a long press (GoalWeightCard puts it in a
 * centred popup while [visibleState] is shown or still animating out). Choosing the option
 * reports the card's [goal] and then dismisses the menu.
 * guess: the card hands the menu one callback, so the menu offers one option, editing the goal;
 * the look follows the card (rounded surface, shadow in light theme, border in dark theme).
 */
@Composable
fun GoalOptionsMenu(
    visibleState: MutableTransitionState<Boolean>,
    onOptionSelected: (Goal?) -> Unit,
    goal: Goal?,
    onDismiss: () -> Unit,
) {
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(tween(160)) + scaleIn(tween(160), initialScale = 0.9f),
        exit = fadeOut(tween(120)) + scaleOut(tween(120), targetScale = 0.9f),
    ) {
        val shape = RoundedCornerShape(16.dp)
        var menuModifier: Modifier = Modifier.widthIn(min = 180.dp)
        if (!isSystemInDarkTheme()) {
            menuModifier = menuModifier.cardShadow(shape)
        }
        menuModifier = menuModifier.background(colorResource(2131100303), shape)
        if (isSystemInDarkTheme()) {
            menuModifier = menuModifier.border(0.5.dp, colorResource(2131100572), shape)
        }
        Row(
            modifier = menuModifier
                .noRippleClickable {
                    // The choice is reported before the menu goes away.
                    onOptionSelected(goal)
                    onDismiss()
                }
                .padding(horizontal = 20.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicText(
                text = stringResource(R.string.edit),
                modifier = Modifier.weight(1f),
                style = AppTextStyles.itemStyle().copy(color = colorResource(2131099951), fontSize = 16.sp),
            )
            Spacer(Modifier.width(12.dp))
            Image(
                painter = painterResource(R.drawable.ic_pencil),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(colorResource(2131099951)),
            )
        }
    }
}
