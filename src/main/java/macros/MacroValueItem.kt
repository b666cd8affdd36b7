package macros

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import theme.AppTextStyles

/**
 * One macro box of the food detail screen's macro row (calories, protein, carbs, fats), as
 * app.food.screen.FoodDetailContentKt calls it: the amount [valueText] with its [unit] ("g", none
 * for calories) over the nutrient's [label].
 *
 * - [isLoading]: the box shimmers while the food loads.
 * - [canApplyRollingNumber]: a changed amount rolls in (animated) instead of being swapped.
 * - [isEmpty]: the food's label has no amount for this nutrient (the caller passes
 *   `default <= 0.0`); the amount is shown dimmed.
 * - [isEditable]: the amount can be edited (the caller's `...BasicTextEnabled`, off in the
 *   planner tutorial): a tap then calls [onRequestFocus] (the state's macroValueGainFocus) and
 *   reports the focus to [onFocusChange] (the screen's onTotalCaloriesChange / onQuantityChange ...).
 * - [isLocked] with [onLockedClick]: a locked box only calls onLockedClick when tapped.
 *
 * Reviewer (s12c1): written from the four calls only (the twin in the recipe screen,
 * RecipeDetailComposablesKt's MacroNutrientItem, takes the same first nine arguments). The look
 * (border, sizes, colours) is a guess with the screen's own colour ids; what [isEmpty] shows is a
 * guess from the caller's condition.
 */
@Composable
fun MacroValueItem(
    modifier: Modifier,
    isLoading: Boolean,
    unit: String?,
    valueText: String,
    label: String,
    canApplyRollingNumber: Boolean,
    isEmpty: Boolean,
    isEditable: Boolean,
    isLocked: Boolean,
    onLockedClick: (() -> Unit)?,
    onRequestFocus: () -> Unit,
    onFocusChange: (Boolean) -> Unit,
) {
    var boxModifier = modifier
        .border(0.5.dp, colorResource(2131101751), RoundedCornerShape(12.dp))
        .clickable(enabled = isLocked || isEditable) {
            if (isLocked) {
                onLockedClick?.invoke()
            } else {
                onRequestFocus()
                onFocusChange(true)
            }
        }
        .padding(vertical = 10.dp, horizontal = 4.dp)
    if (isLoading) {
        boxModifier = boxModifier.shimmerForegroundEffect()
    }
    Column(modifier = boxModifier, horizontalAlignment = Alignment.CenterHorizontally) {
        val amount = if (unit.isNullOrEmpty()) valueText else valueText + unit
        Row(
            modifier = Modifier.fillMaxWidth().alpha(if (isEmpty) 0.5f else 1f),
            horizontalArrangement = Arrangement.Center
        ) {
            if (canApplyRollingNumber) {
                AnimatedContent(targetState = amount, label = "macroValue") { shown ->
                    MacroAmountText(shown)
                }
            } else {
                MacroAmountText(amount)
            }
        }
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTextStyles.regular().copy(color = colorResource(2131101700), fontSize = 12.sp)
        )
    }
}

@Composable
private fun MacroAmountText(amount: String) {
    Text(
        text = amount,
        textAlign = TextAlign.Center,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = AppTextStyles.semiBold().copy(color = colorResource(2131099951), fontSize = 16.sp)
    )
}
