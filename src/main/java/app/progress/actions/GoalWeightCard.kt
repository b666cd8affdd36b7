/*
 * Draws a tappable weight-goal card with a header icon and title, a date line built from the
 * goal's dates, and a row showing the initial weight, a direction arrow, the target weight and a
 * colored change badge. The card modifier is built in steps: a shadow in light theme, a rounded
 * background, a border in dark theme, and a shimmer while loading. The arrow's color and icon come
 * from goalType and from whether the target is above or below the initial weight. An options popup
 * is drawn over the card while the given transition state is shown or still animating.
 */
package app.progress.actions

import android.content.Context
import android.util.Log

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

import goals.Goal
import app.healthconnect.UserSession
import settings.AppLanguage
import theme.AppTextStyles
import modifiers.cardShadow
import utils.LocaleUtils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import app.weight.data.DateUtils
import app.utils.AppUtils

/**
 * Card Section - Goal Weight
 */

@Composable
fun GoalWeightCard(
    isLoading: Boolean,
    onLongClick: (Goal?) -> Unit,
    goal: Goal?,
    onClick: (Goal?) -> Unit,
    optionsVisibleState: MutableTransitionState<Boolean>,
    onDismissOptions: () -> Unit,
    context: Context,
    goalType: String,
    initialWeight: Double,
    targetWeight: Double,
    icon: Painter,
    title: String,
    unit: String,
    isPositiveChange: Boolean,
    weightChange: String,
    onOptionSelected: (Goal?) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(start = 0.dp, end = 0.dp)
    ) {
        // A shared source with `indication = null` means presses draw no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        var cardModifier: Modifier = Modifier
            .fillMaxWidth(1f)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = { if (!isLoading) onLongClick(goal) },
                onClick = { onClick(goal) }
            )
        // Shadow in light theme, border in dark theme
        if (!isSystemInDarkTheme()) {
            // The shadow is chained before the background, so it is drawn behind the rounded fill.
            cardModifier = cardModifier.then(Modifier.cardShadow())
        }
        cardModifier = cardModifier.background(colorResource(2131100303), RoundedCornerShape(24.dp))
        if (isSystemInDarkTheme()) {
            cardModifier = cardModifier.then(
                Modifier.border(0.5.dp, colorResource(2131100572), RoundedCornerShape(24.dp))
            )
        }
        if (isLoading) {
            // The shimmer is added last, so it draws in front of everything already chained.
            cardModifier = cardModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(24.dp)))
        }

        // Padding is applied after the background, so the content sits inset inside the rounded
        // card.
        Box(modifier = cardModifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
            // This image is declared before the Column, so it sits behind the text at the end
            // edge, tinted per theme.
            Image(
                painter = painterResource(2131232766),
                contentDescription = "",
                modifier = Modifier.align(Alignment.CenterEnd),
                colorFilter = ColorFilter.tint(
                    if (isSystemInDarkTheme()) colorResource(2131100565) else colorResource(2131100563)
                )
            )
            Column(modifier = Modifier.fillMaxWidth(1f)) {
                Spacer(modifier = Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The 32 dp icon plus the 8 dp spacer give 40 dp, which matches the start
                    // padding on the date and weight rows below so they line up under the title.
                    Image(painter = icon, contentDescription = null, modifier = Modifier.size(32.dp))
                    Spacer(modifier = Modifier.width(8.dp))
                    Column {
                        BasicText(
                            text = title,
                            style = AppTextStyles.base().copy(color = colorResource(2131099951), fontSize = 16.sp)
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }

                val user: User? = UserSession.currentUser
                // A null user, or any language other than "ES", gets the second pattern. The
                // locale comes from AppLanguage.current and not from the user's language field.
                val pattern = if (user?.language == "ES") "dd 'de' MMM, yyyy" else "MMM dd, yyyy"
                val format: DateFormat = SimpleDateFormat(pattern, LocaleUtils.toLocale(AppLanguage.current))
                // A missing goal, or a startDate that LocalDate.parse rejects, leaves startDate
                // null, which selects the end-date-only text below.
                val startDate: Date? = if (goal != null) {
                    try {
                        DateUtils.toDate(LocalDate.parse(goal.startDate))
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }

                // Date range when the start date is known, otherwise only the end date
                startDate?.let {
                    // return@Box leaves the card content early, so the weights row below is not
                    // drawn for that pass.
                    val currentGoal = goal ?: return@Box
                    val parsedStart = (try {
                        DateUtils.toDate(LocalDate.parse(currentGoal.startDate))
                    } catch (e: Exception) {
                        null
                    }) ?: return@Box
                    val formattedStart = format.format(parsedStart)
                    val formattedEnd = format.format(DateUtils.toDate(LocalDate.parse(currentGoal.endDate)))
                    BasicText(
                        text = "$formattedStart - $formattedEnd",
                        modifier = Modifier.padding(start = 40.dp),
                        style = AppTextStyles.base().copy(color = colorResource(2131100304), fontSize = 14.sp)
                    )
                } ?: run {
                    val currentGoal = goal ?: return@Box
                    // The end date is inserted into a formatted string resource rather than shown
                    // as a start - end range.
                    BasicText(
                        text = stringResource(
                            2132020795,
                            format.format(DateUtils.toDate(LocalDate.parse(currentGoal.endDate)))
                        ),
                        modifier = Modifier.padding(start = 40.dp),
                        style = AppTextStyles.base().copy(color = colorResource(2131100304), fontSize = 14.sp)
                    )
                }

                Log.d("arrowColor", "GOAL $goalType InitialWeight $initialWeight TargetWeight $targetWeight")
                // "Mantener Peso" is always green. "Ganar Peso" is green with the icon logged as
                // "up" only when target > initial, and gray with the "down" icon otherwise. Every
                // other goalType, "Perder Peso" included, is green with the "down" icon only when
                // target < initial, and gray with the "up" icon otherwise. For example, initial 70
                // and target 65 under "Perder Peso" gives green "down".
                val (arrowColor, arrowIcon) = when {
                    goalType == "Mantener Peso" -> {
                        // Context.getColor returns an ARGB Int, which is wrapped with
                        // Color(arrowColor) where the arrow is drawn.
                        Pair(context.getColor(R.color.green_support_three), 2131232495)
                    }
                    goalType == "Ganar Peso" -> {
                        if (targetWeight > initialWeight) {
                            Log.d("arrowColor", "GOAL Arrow up and green")
                            Pair(context.getColor(R.color.green_support_three), 2131232804)
                        }
                        else{
                            Log.d("arrowColor", "GOAL Arrow down and gray")
                            Pair(context.getColor(R.color.gray_normal_pressed), 2131232365)
                        }
                    }
                    else -> {
                        if (targetWeight < initialWeight) {
                            Log.d("arrowColor", "GOAL Arrow down and green")
                            Pair(context.getColor(R.color.green_support_three), 2131232365)
                        }
                        else{
                            Log.d("arrowColor", "GOAL Arrow up and gray")
                            Pair(context.getColor(R.color.gray_normal_pressed), 2131232804)
                        }
                    }
                }

                Spacer(modifier = Modifier.height(14.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(start = 40.dp)
                ) {
                    // Both weights are shown with one fixed decimal, e.g. 70.0, followed by the
                    // caller's unit string.
                    BasicText(
                        text = "${AppUtils.formatFixedDecimals(initialWeight, 1)} $unit",
                        style = AppTextStyles.base().copy(color = colorResource(2131101628), fontSize = 14.sp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(
                        painter = painterResource(arrowIcon),
                        contentDescription = "",
                        modifier = Modifier,
                        colorFilter = ColorFilter.tint(Color(arrowColor))
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    BasicText(
                        text = "${AppUtils.formatFixedDecimals(targetWeight, 1)} $unit",
                        style = AppTextStyles.base().copy(color = colorResource(2131101628), fontSize = 14.sp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The caller supplies weightChange already formatted. isPositiveChange picks
                    // both the pill background and the text color, and the 100 dp corner radius
                    // makes the badge a capsule.
                    BasicText(
                        text = "$weightChange $unit",
                        modifier = Modifier
                            .background(
                                if (isPositiveChange) colorResource(2131101630) else colorResource(2131101629),
                                RoundedCornerShape(100.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        style = AppTextStyles.badge().copy(
                            color = if (isPositiveChange) colorResource(2131101633) else colorResource(2131101632),
                            fontSize = 14.sp
                        )
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
            }
        }

        // Checking both states keeps the popup composed while the menu animates out, and removes
        // it only once the transition has settled on hidden.
        if (optionsVisibleState.currentState || optionsVisibleState.targetState) {
            // A focusable popup takes input focus, so a back press or an outside tap goes to
            // onDismissRequest, which calls onDismissOptions.
            Popup(
                alignment = Alignment.Center,
                onDismissRequest = onDismissOptions,
                properties = PopupProperties(focusable = true)
            ) {
                // The same goal, selection callback and dismiss callback are passed on, so the
                // menu acts on the goal this card shows.
                GoalOptionsMenu(optionsVisibleState, onOptionSelected, goal, onDismissOptions)
            }
        }
    }
}
