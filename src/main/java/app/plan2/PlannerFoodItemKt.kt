/*
 * Renders one planner food entry as a row with an icon, name, detail line, portion, energy and an
 * eaten checkbox. drawPlannerFood turns a PlannerFood and the user's preferences into display
 * strings: energy in kcal or kJ, the portion as plain text, and a cooking-state or brand line. It
 * then passes them to drawMealItem, which only lays them out. Eaten state lives in
 * drawPlannerFood, seeded from the food's isEaten and reset when that value changes. A checkbox
 * tap flips it, reports it to the listener and flows back into drawMealItem as isEditable, where a
 * change from false to true pulses the checkbox.
 */
package app.plan2

import android.text.Html
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import effects.rememberFeedbackPlayer
import conversion.ConversionHolder
import modifiers.noRippleClickable as clickableWithoutRipple
import modifiers.drawSideShadows
import theme.AppTextStyles.regularTextStyle
import theme.Spacing
import java.util.Locale
import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * Lays out one row: a 16 dp inset, the icon, a left column with the name and optional mainText, a
 * right-aligned column with optional subText and caloriesWithMetric, and the checkbox unless
 * showTransportIcon is set. mainTextBold sets the icon's size, and textColor, when given, sets the
 * shape the icon is clipped to.
 */
@Composable
fun drawMealItem(
    plannerFoodImmutable: MealItem,
    icon: ItemIcon,
    mainText: String?,
    subText: String?,
    caloriesWithMetric: String,
    name: String,
    showTransportIcon: Boolean,
    fourthBold: Boolean,
    isEditable: Boolean,
    mainTextBold: Dp = 32.dp,
    textColor: Shape? = null,
    deleteButton: Boolean = true,
    onDeleteClick: (Boolean) -> Unit,
    onMainTextClick: (Boolean) -> Unit
) {
    val feedbackPlayer = rememberFeedbackPlayer()
    // Scale of the checkbox box, read in its graphicsLayer; it rests at 1.0 and leaves that value
    // only during the pulse below.
    val scale = remember { Animatable(1.0f) }

    // Fades over 160 ms between the two background colours when fourthBold flips, instead of
    // switching at once.
    val backgroundColor = animateColorAsState(
        targetValue = if (fourthBold)
            colorResource(R.color.colorBtnEditDay)
        else
            colorResource(R.color.bck_checkbox_drawMealItem),
        animationSpec = tween(160),
        label = "plan_food_item_drag_background"
    )

    // Last eaten value the effect below has seen; keyed on the item's isEaten, so a new stored
    // value resets it on recomposition.
    val eatenState = remember(plannerFoodImmutable.isEaten) {
        mutableStateOf(plannerFoodImmutable.isEaten)
    }

    // Plays the feedback and the scale animation when the item becomes eaten
    LaunchedEffect(isEditable) {
        // Pulses only on a false-to-true change. The first animateTo suspends until the scale
        // reaches 1.2, and the second brings it back to 1.0. Because the effect is keyed on
        // isEditable, a new value cancels a running pulse and starts the effect again.
        if (isEditable && !eatenState.value) {
            feedbackPlayer.play()
            scale.animateTo(1.2f)
            scale.animateTo(1.0f)
        }
        // Records the current value, so a later true replays the pulse only if a false came in
        // between.
        eatenState.value = isEditable
    }

    // Fills the width with at least 40 dp of height, whatever the text inside measures.
    val rootModifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 40.dp)
        .background(backgroundColor.value, RectangleShape)
        .drawSideShadows(0.5.dp, 0.5.dp, colorResource(2131101692))
        .padding(horizontal = 0.dp, vertical = Spacing.itemVerticalPadding)
        .graphicsLayer { clip = false }

    Column(
        modifier = rootModifier,
        verticalArrangement = Arrangement.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(16.dp))

            // This when expression has no else, so it must cover every subtype of
            // ItemIcon or it will not compile.
            val iconModel: Any = when (icon) {
                is DrawableIcon -> icon.resId
                is IconResource -> icon.resId
                is Url -> icon.url
            }
            // RoundedCornerShape(100) is a 100 percent corner radius, so with no textColor the
            // icon is clipped round; a given textColor shape replaces it.
            var iconModifier = Modifier.size(mainTextBold).align(Alignment.CenterVertically)
            if (textColor == null) {
                iconModifier = iconModifier.clip(RoundedCornerShape(100))
            }
            if (textColor != null) {
                iconModifier = iconModifier.clip(textColor)
            }
            // The same model slot takes either a drawable id or a URL string, and Crop fills the
            // square icon area without letterboxing.
            AsyncImage(
                model = iconModel,
                contentDescription = stringResource(2132018260),
                modifier = iconModifier,
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.width(10.dp))

            // This column and the right-hand one both take weight 1, so they split evenly the
            // width left after the spacers, icon and checkbox.
            Column(
                modifier = Modifier.align(Alignment.CenterVertically).weight(1.0f)
            ) {
                // The name may wrap to two lines; auto-size steps the font between 11 sp and 13 sp
                // to fit before the ellipsis is used.
                BasicText(
                    text = name,
                    modifier = Modifier,
                    style = regularTextStyle().copy(color = colorResource(2131099951), fontSize = 13.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    autoSize = TextAutoSize.StepBased(11.sp, 13.sp)
                )
                Spacer(modifier = Modifier.height(2.dp))
                // Null and empty are both skipped, so an empty mainText adds no line; the 2 dp
                // spacer above stays either way.
                if (!mainText.isNullOrEmpty()) {
                    BasicText(
                        text = mainText,
                        modifier = Modifier,
                        style = regularTextStyle().copy(color = colorResource(2131101668), fontSize = 13.sp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            Spacer(modifier = Modifier.width(10.dp))

            Column(
                modifier = Modifier.align(Alignment.CenterVertically).fillMaxWidth().weight(1.0f),
                horizontalAlignment = Alignment.End
            ) {
                // Unlike mainText, only null hides subText: an empty string still takes a line and
                // its spacer.
                if (subText != null) {
                    BasicText(
                        text = subText,
                        style = regularTextStyle().copy(color = colorResource(2131099951), fontSize = 13.sp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        autoSize = TextAutoSize.StepBased(11.sp, 13.sp)
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                }
                // The energy text is always drawn, even when subText is absent.
                BasicText(
                    text = caloriesWithMetric,
                    style = regularTextStyle().copy(color = colorResource(2131101668), fontSize = 13.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    autoSize = TextAutoSize.StepBased(11.sp, 13.sp)
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            // Checkbox to mark the food as eaten
            if (!showTransportIcon) {
                // A tap asks for the opposite of the current isEditable. The box does not change
                // itself; it waits for the caller to pass the new value back in.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clickableWithoutRipple { onMainTextClick(!isEditable) }
                        .graphicsLayer {
                            scaleX = scale.value
                            scaleY = scale.value
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // True shows the ic_delete_button_v2 image; false shows an empty bordered
                    // circle.
                    if (isEditable) {
                        Image(
                            painter = painterResource(R.drawable.ic_delete_button_v2),
                            contentDescription = "",
                            modifier = Modifier.size(22.dp)
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .size(21.dp)
                                .background(colorResource(R.color.bck_checkbox_drawMealItem), CircleShape)
                                .border(1.dp, colorResource(2131101901), CircleShape)
                        )
                    }
                }
                // The trailing 12 dp inset exists only with the checkbox; with showTransportIcon
                // the row ends at the 8 dp spacer.
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
    }
}

/**
 * Derives every display string for one PlannerFood from the user's settings and owns the eaten
 * toggle passed down to drawMealItem.
 */
@Composable
fun drawPlannerFood(
    plannerFoodImmutable: PlannerFood,
    user: User,
    useTransportIcon: Boolean,
    useTransportCheckbox: Boolean,
    listener: (Boolean) -> Unit
) {
    // Missing preferences fall back to kcal and metric units; isEn matches only the exact code
    // "EN".
    val isKj = user.preferences?.metricPreferences?.isKj ?: false
    val isEn = user.language == "EN"

    val textA = plannerFoodImmutable.name

    // Local toggle state, seeded from the stored isEaten and reset whenever that stored value
    // changes.
    val isEatenState = remember(plannerFoodImmutable.isEaten) {
        mutableStateOf(plannerFoodImmutable.isEaten)
    }

    val isImperial = user.preferences?.metricPreferences?.isImperialMassVolume ?: false
    // The nutrition label is computed once for each distinct plannerFoodImmutable, not on every
    // recomposition.
    val nutritionLabel = remember(plannerFoodImmutable) {
        mutableStateOf(plannerFoodImmutable.fetchNutritionLabelCalculated())
    }
    // Rounds to the nearest whole number after any conversion: 152.6 kcal with isKj false gives
    // "153"; with isKj true, the kcalToKj result is rounded instead.
    val textC = (
        if (isKj)
            AppUtils.kcalToKj(nutritionLabel.value.calories)
        else
            nutritionLabel.value.calories
        ).roundToInt().toString()

    // Appends the user's kcalLabel, or "kcal" when the label or the preferences are null, for
    // example "153 kcal".
    val textCSuffix = "$textC ${user.preferences?.kcalLabel ?: "kcal"}"
    val portion = plannerFoodImmutable.generateNumberForMainPortion(isImperial, useTransportIcon)
    // The portion string is parsed as HTML with flags 0, and toString keeps only its text, so no
    // markup reaches the row; this is redone only when the food, isImperial or useTransportIcon
    // changes.
    val textD = remember(plannerFoodImmutable, isImperial, useTransportIcon) {
        Html.fromHtml(portion, 0).toString()
    }

    // A non-empty selectedCokkingState overrides cookingState. Both branches map only "Raw" and
    // "Boiled", and any other value yields "". English puts the option word before the
    // cooking_state string and other languages after it, so Raw in English gives "(option_raw
    // cooking_state)" with both strings resolved.
    val textE: String = if (plannerFoodImmutable.selectedCokkingState.isEmpty()) {
        when (plannerFoodImmutable.cookingState) {
            "Raw" -> if (isEn)
                "(${stringResource(R.string.option_raw)} ${stringResource(R.string.cooking_state)})"
            else
                "(${stringResource(R.string.cooking_state)} ${stringResource(R.string.option_raw)})"
            "Boiled" -> if (isEn)
                "(${stringResource(R.string.option_cooked)} ${stringResource(R.string.cooking_state)})"
            else
                "(${stringResource(R.string.cooking_state)} ${stringResource(R.string.option_cooked)})"
            else -> ""
        }
    } else {
        when (plannerFoodImmutable.selectedCokkingState) {
            "Raw" -> if (isEn)
                "(${stringResource(R.string.option_raw)} ${stringResource(R.string.cooking_state)})"
            else
                "(${stringResource(R.string.cooking_state)} ${stringResource(R.string.option_raw)})"
            "Boiled" -> if (isEn)
                "(${stringResource(R.string.option_cooked)} ${stringResource(R.string.cooking_state)})"
            else
                "(${stringResource(R.string.cooking_state)} ${stringResource(R.string.option_cooked)})"
            else -> ""
        }
    }

    // The first match wins. A non-generic item whose ConversionHolder factor for its category is
    // not 1.0 shows brand. Next comes the cooking-state label, lower-cased with Locale.ROOT so the
    // result does not depend on the device locale. Then brand is shown when fetchBrandToShow is
    // non-empty, and otherwise the empty string, which drawMealItem hides.
    val basedText = when {
        !plannerFoodImmutable.isGeneric
                && ConversionHolder.conversionFactorForCategory(plannerFoodImmutable.category) != 1.0 -> plannerFoodImmutable.brand

        textE.isNotEmpty() -> textE.lowercase(Locale.ROOT)

        plannerFoodImmutable.fetchBrandToShow.isNotEmpty() -> plannerFoodImmutable.brand

        else -> ""
    }

    // useTransportIcon hides the checkbox, and useTransportCheckbox picks the row's background
    // colour. The tap callback updates the local state before calling listener, so the checkbox
    // and its pulse react without waiting for the caller.
    drawMealItem(
        plannerFoodImmutable = plannerFoodImmutable,
        icon = IconResource(plannerFoodImmutable.fetchResourceIconPlannerFood()),
        mainText = basedText,
        subText = textD,
        caloriesWithMetric = textCSuffix,
        name = textA,
        showTransportIcon = useTransportIcon,
        fourthBold = useTransportCheckbox,
        isEditable = isEatenState.value,
        onDeleteClick = {},
        onMainTextClick = { checked ->
            isEatenState.value = checked
            listener(checked)
        }
    )
}
