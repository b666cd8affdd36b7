/*
 * Builds nutrition dashboard composables: a calorie card with a circular progress bar and meal
 * macros, an anchored metrics popup, and a clickable badge that can show a lock. CalorieSummary
 * derives a DashboardData from the user and the daily record (enabled state, colour alpha, energy
 * unit label) and passes it to CalorieSummaryContent inside AppTheme. RecordSection lays out a
 * card from a DashboardData and delegates to CaloriesProgressCard and ProgressRing. All state here
 * is remembered: the computed DashboardData, an AppPreferences instance, and the popup's
 * transition state and position provider.
 */
package app.compose

import android.os.Build

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.bumptech.glide.d_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

import java.util.Calendar
import java.util.Date

import app.database.migrations.AppPreferences

import charts.CircularProgressBar
import dashboard.showMealMacros
import modifiers.cardShadow
import theme.AppTheme
import app.ui.theme.bodyTextStyle
import utils.clickableItem
import ui.scaledFontSize
import app.weight.data.DateUtils
import com.google.common.reflect.collectMealItemsFromMeals

/**
 * Vertical padding outside the card's background.
 */
val SmallSpacing = 5.dp
/**
 * Horizontal padding outside the card's background, so the card stands in from the screen edges.
 */
val LargeSpacing = 20.dp
/**
 * Used below as the fixed height of the whole record card, not as an angle.
 */
val StartAngle = 315.dp

/**
 * Card holding the calorie progress bar and the progress ring. Modifier order matters: the first
 * padding is applied before background and border, so it acts as an outer margin, and the last
 * padding insets the content inside the border.
 */
@Composable
internal fun RecordSection(
    dashboardData: DashboardData,
    record: DailyRecord,
    user: User,
    prefs: AppPreferences,
    showDetails: Boolean,
    onAction: (Intent) -> Unit,
    isEnabled: Boolean,
) {
    // The progress bar size is the screen width in dp times this factor; a 360 dp wide screen
    // gives 360 × 1.45 = 522.
    val thousand = 1.45
    val scaledHalf = LocalConfiguration.current.screenWidthDp * thousand.toFloat()

    // Reads the stored "USER_DEVICE" flag, which is false when it was never written;
    // CaloriesProgressCard passes its negation to showMealMacros.
    val isExternalProfile = prefs.sharedPreferences.getBoolean("USER_DEVICE", false)

    Column(
        modifier =
            Modifier
                .height(StartAngle)
                .padding(
                    start = LargeSpacing,
                    top = SmallSpacing,
                    end = LargeSpacing,
                    bottom = SmallSpacing,
                ).let {
                    // The shadow is added only in the collapsed state; when details are shown the
                    // card is drawn flat.
                    if (!showDetails) {
                        it.then(cardShadow(RoundedCornerShape(24.dp)))
                    } else {
                        it
                    }
                }.background(
                    color =
                        colorResource(
                            R.color.item_bg,
                        ), // Card background color
                    shape = RoundedCornerShape(24.dp),
                ).border(
                    width = 0.5.dp,
                    color = colorResource(R.color.border_color),
                    shape = RoundedCornerShape(24.dp),
                ).padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 10.dp,
                    top = 15.dp,
                ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The progress card is placed above the ring, with a fixed 22 dp gap below both.
        CaloriesProgressCard(dashboardData, record, user, isExternalProfile, scaledHalf)

        ProgressRing(dashboardData.isEnabled, dashboardData.alphaColors, onAction)

        Spacer(Modifier.height(22.dp))
    }
}

/**
 * Passes the enabled flag, alpha, a 1 dp border width and a 50 dp rounded shape to d_2.g, with
 * ReorderScreen as its trailing content.
 */
@Composable
private fun ProgressRing(
    enabled: Boolean,
    alpha: Float,
    onAction: (Intent) -> Unit,
) {
    // True only on Android 12 (API 31) and above; it is passed to ReorderScreen along with enabled
    // and onAction.
    val canAnimate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    d_2.g(
        enabled = enabled,
        alpha = alpha,
        borderWidth = 1.dp,
        shape = RoundedCornerShape(50.dp),
        level = 1,
    ) { ReorderScreen(canAnimate, enabled, onAction) }
}

/**
 * Draws the circular calorie bar and, below it, the macros for the record's meals, followed by a
 * 30 dp gap.
 */
@Composable
private fun CaloriesProgressCard(
    dashboardData: DashboardData,
    record: DailyRecord,
    user: User,
    isExternalProfile: Boolean,
    scaledHalf: Float,
) {
    Column {
        val textColor = colorResource(R.color.text_color)
        val labelColor = colorResource(R.color.text_color)
        val colorInt = colorResource(R.color.bg_circular)
        // toInt before toFloat drops the fraction, so a min range of 1850.7 reaches the bar as
        // 1850.0; target and progress keep their fractions.
        val caloriesMinRange =
            dashboardData.caloriesMinRange
                .toInt()
                .toFloat()
        val caloriesMaxRange =
            dashboardData.caloriesMaxRange
                .toInt()
                .toFloat()
        val targetCalories = dashboardData.targetCalories.toFloat()
        val progressCalories = dashboardData.progressCalories.toFloat()
        CircularProgressBar(
            color = textColor,
            size = scaledHalf,
            targetCalories = targetCalories,
            progressCalories = progressCalories,
            unitLabel = dashboardData.kcalLabel,
            modifier = Modifier.padding(horizontal = 15.dp),
            caloriesMinRange = caloriesMinRange,
            caloriesMaxRange = caloriesMaxRange,
            showOldDashboard = dashboardData.showOldDashboard,
            isKJ = dashboardData.isKJ,
            showLabels = true,
            trackColor = colorInt,
            labelColor = labelColor,
            labelFontSize = 13,
            strokeWidth = 10,
        )
        // The third flag is true unless the stored USER_DEVICE preference is set, and 0 is passed
        // as the last argument.
        showMealMacros(
            record,
            dashboardData.showOldDashboard,
            user,
            !isExternalProfile,
            0,
        )
        Spacer(Modifier.height(30.dp))
    }
}

/**
 * Nothing is shown while externalDismiss is null, whatever shouldShow is. The transition state
 * starts false and takes shouldShow as its target on every recomposition, so showing or hiding the
 * popup runs through that state.
 */
@Composable
internal fun MetricsDialog(
    shouldShow: Boolean,
    externalDismiss: h2.k_2?,
    isEnabled: Boolean,
    user: User,
    onDismissRequest: () -> Unit,
    onReset: () -> Unit,
    onConfirm: () -> Unit,
    onNumber: () -> Unit,
) {
    if (externalDismiss == null) return
    val transitionState = remember { MutableTransitionState(false) }
    transitionState.targetState = shouldShow
    // Stay in composition until the exit animation has finished
    if (transitionState.currentState || transitionState.targetState) {
        // Keyed on externalDismiss, so a new AnchorPositionProvider is built only when a different
        // anchor object is passed.
        val positionProvider = remember(externalDismiss) { AnchorPositionProvider(externalDismiss) }
        // With focusable = true the popup takes key input, and a back press or a click outside
        // calls onDismissRequest.
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = onDismissRequest,
            properties = PopupProperties(focusable = true),
        ) {
            ExposedNumberFormField(transitionState, isEnabled, onReset, onDismissRequest, user, onNumber, onConfirm)
        }
    }
}

/**
 * The whole row is clickable whether or not it is unlocked, and the padding sits inside the click
 * area.
 */
@Composable
internal fun LockedBadge(
    isUnlocked: Boolean,
    drawableRes: Int,
    description: String,
    startPadding: Dp = 16.dp,
    endPadding: Dp = 16.dp,
    topPadding: Dp = 12.dp,
    bottomPadding: Dp = 12.dp,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickableItem(onClick)
                .padding(
                    start = startPadding,
                    top = topPadding,
                    end = endPadding,
                    bottom = bottomPadding,
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val resolvedColor = colorResource(R.color.Red)
        // Unlocked rows show the caller's drawable at 20 dp without a content description. Locked
        // rows swap in the lock icon at 24 dp labelled "Locked". Both icons and the text are
        // tinted with the same red colour.
        if (isUnlocked) {
            Image(
                painter = painterResource(drawableRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(resolvedColor),
            )
        } else {
            Image(
                painter =
                    painterResource(
                        R.drawable.ic_lock,
                    ),
                contentDescription = "Locked",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(resolvedColor),
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        val textStyle = bodyTextStyle()
        val fontSize = scaledFontSize(17)
        // Text size comes from scaledFontSize(17), not from the body style's own size.
        BasicText(
            text = description,
            style =
                textStyle.copy(
                    color = colorResource(R.color.Red),
                    fontSize = fontSize,
                ),
        )
    }
}

/**
 * Everything derived from the inputs is computed once per change of user, record, showOldDashboard
 * or the dark-theme flag. The evening check below therefore uses the time of that last computation
 * and is not refreshed as the clock passes 21:00.
 */
@Composable
internal fun CalorieSummary(
    user: User?,
    modifier: Modifier,
    record: DailyRecord,
    showOldDashboard: Boolean,
    onToggle: (Intent) -> Unit,
) {
    val context = LocalContext.current
    val isDark = isSystemInDarkTheme()

    val data =
        remember(user, record, showOldDashboard, isDark) {
            // Enabled needs a user with a score update date, a record whose start of day is on or
            // after the start of the local day of that update, and at least one eaten meal item.
            // For example, with a score updated on the 3rd, a record from the 5th with an eaten
            // meal is enabled, and a record from the 2nd is not.
            val isEnabled =
                if (user != null) {
                    val isScoreUpToDate =
                        user.nutritionScoreUpdateDateUTC != null &&
                            DateUtils.startOfDay(record.realRegistrationDate) >=
                            DateUtils.startOfDay(DateUtils.utcToLocal(user.nutritionScoreUpdateDateUTC))
                    val hasEatenMeal = record.mealProgress.meals.collectMealItemsFromMeals().any { it.isEaten() }
                    isScoreUpToDate && hasEatenMeal
                } else {
                    false
                }

            // Chosen in order: 0.5 when disabled, 1.0 below Android 12, 0.35 when calories are not
            // above the minimum and it is not yet evening, otherwise 0.8 in light theme and 1.0 in
            // dark theme.
            val alphaColors =
                if (!isEnabled) {
                    0.5f
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The comparison is strict, so progress exactly equal to the minimum counts as
                    // not above it; 1200 against a 1500 minimum at 18:00 gives 0.35.
                    val isAboveMinRange =
                        record.mealProgress.progressCalories > record.mealProgress.caloriesMinRange
                    // 21:00 of the current day
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.HOUR_OF_DAY, 21)
                    calendar.set(Calendar.MINUTE, 0)
                    // Evening means 21:00 today is not later than now, and the end of today is
                    // before the start of the day returned by addDays(1, Date()).
                    val isEvening =
                        !(
                            calendar.timeInMillis > System.currentTimeMillis() ||
                                DateUtils.endOfDay(Date()).time >= DateUtils.startOfDay(DateUtils.addDays(1, Date())).time
                        )
                    if (!isAboveMinRange && !isEvening) {
                        0.35f
                    } else if (!isDark) {
                        0.8f
                    } else {
                        1.0f
                    }
                } else {
                    1.0f
                }

            // Defaults to kcal when the user, preferences or metric preferences are null.
            val isKj = user?.preferences?.metricPreferences?.isKj() ?: false
            // The old dashboard shows just "kJ" or "kcal"; the new one appends a space and the
            // caloriasShort string.
            val kcalLabel =
                if (showOldDashboard) {
                    if (isKj) "kJ" else "kcal"
                } else if (isKj) {
                    "kJ " + context.getString(R.string.caloriasShort)
                } else {
                    "kcal " + context.getString(R.string.caloriasShort)
                }

            DashboardData(
                targetCalories = record.mealProgress.targetCalories,
                progressCalories = record.mealProgress.progressCalories,
                caloriesMinRange = record.mealProgress.caloriesMinRange,
                caloriesMaxRange = record.mealProgress.caloriesMaxRange,
                isEnabled = isEnabled,
                alphaColors = alphaColors,
                kcalLabel = kcalLabel,
                showOldDashboard = showOldDashboard,
                isKJ = isKj,
            )
        }

    // One AppPreferences per context, reused across recompositions.
    val prefs = remember(context) { AppPreferences(context) }

    // The isDark value computed above is passed to CalorieSummaryContent, separate from the false
    // passed to AppTheme.
    AppTheme(false) {
        CalorieSummaryContent(
            modifier,
            data,
            record,
            user,
            prefs,
            isDark,
            onToggle,
            showOldDashboard,
        )
    }
}
