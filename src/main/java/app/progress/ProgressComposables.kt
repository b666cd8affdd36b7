/*
 * Builds the Compose UI for a progress screen and for a phase summary panel. renderProgressContent
 * reads a ProgressSummary and stacks cards on a scrolling column: weight, body fat, counters,
 * macros, food groups, photos and action buttons. Each card first derives its figures from the
 * summary and the user's metric preferences, such as differences, date labels, chart series and
 * unit conversions, and then draws them. The second group works from a ProgressUIState along the
 * path AnimatedSectionContent → AnimatedPanel → WeightSummaryCard → ProgressContent. It fades in
 * once loading ends and places three overlapping cards under a title whose measured height feeds
 * back into the layout. State lives only in the remember calls inside each composable, and all
 * outside effects go through the callbacks passed in.
 */
package app.progress

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.ui.buttons.AppButton as PrimaryButton
import charts.ProgressLineChart
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.facebook.appevents.g_2
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import dates.DateChecks
import app.ui.dialogs.ConfirmationDialog
import loading.LoadingIndicator
import localization.LocaleHelper
import modifiers.cardShadow
import modifiers.cardShadow
import progressdata.FoodGroupSummary
import progressdata.ProgressSummary
import statisticsdata.ProgressStatistics
import textformat.capitalizeFirst
import theme.AppTextStyles
import userdata.AppSettings
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import app.ui.compose.FoodItemUiState
import app.ui.compose.ProgressUIState
import app.user.GoalType
import app.user.LanguageSettings
import app.locale.LocaleUtils
import app.weight.data.DateUtils
import app.chart.WeightChart
import app.buttons.RoundedButton
import app.design.softShadow
import app.display.DisplayUtils
import kotlin.math.abs
import app.utils.AppUtils
import androidx.activity.result.contract.ActivityResultContracts

/**
 * UI component for rendering body fat tracking section.
 * Shows the body fat percentage change, the date range and the body fat chart.
 */
@Composable
fun renderBodyFatCard(
    progressResponse: ProgressSummary?,
    onAnimationFinish: () -> Unit,
    user: User?,
    bodymeasures: ArrayList<ZalreTecImmutable>,
    minDate: Date?,
    maxDate: Date?,
    canScrollMore: Boolean
) {
    // Difference between latest and earliest recorded body fat percentage
    var differenceWithDecimal = 0.0
    // Without statistics the card still renders and the difference stays 0.0. The difference is
    // read from progressResponse.statistics.bodyMeasures, while the dates and chart below use the
    // bodymeasures parameter.
    val statistics = progressResponse?.statistics
    if (statistics != null) {
        // Only positive, non-null percentages count, so zero placeholders cannot stand in as the
        // earliest or latest reading. With no such entries, both bounds fall back to 0.0 and the difference is 0.
        val maxFat = statistics.bodyMeasures
            .filter { it.fatPercentage != null && it.fatPercentage!! > 0.0 }
            .maxByOrNull { it.fetchRealRegistrationDate() ?: Date() }?.fatPercentage ?: 0.0
        // Both picks compare registration dates, so maxFat holds the latest reading's value and
        // minFat the earliest's, not the largest and smallest percentages. For example, an earlier
        // 25.0 and a later 23.4 give minFat 25.0 and maxFat 23.4. A measure without a date counts
        // as the current moment and so tends to become the latest.
        val minFat = statistics.bodyMeasures
            .filter { it.fatPercentage != null && it.fatPercentage!! > 0.0 }
            .minByOrNull { it.fetchRealRegistrationDate() ?: Date() }?.fatPercentage ?: 0.0
        // Each bound goes through AppUtils.roundToDecimals with one decimal before subtracting,
        // and the result goes through AppUtils.formatDecimals with one decimal. With the values
        // above, 23.4 − 25.0 gives −1.6.
        val differenceFormatted = AppUtils.formatDecimals(AppUtils.roundToDecimals(maxFat, 1) - AppUtils.roundToDecimals(minFat, 1), 1)
        // formatDecimals can return null, and then the difference falls back to 0.0 like the
        // no-statistics case.
        differenceWithDecimal = differenceFormatted?.toDouble() ?: 0.0
    }
    // The difference is the latest minus the earliest reading, so it is negative after a decrease.
    // Only a strictly positive value takes the first label. A single reading or equal readings
    // give 0 and take the other label and icon.
    val differenceLabel = if (differenceWithDecimal > 0.0) stringResource(2132019055) else stringResource(2132019610)

    // Configure date formatter for display
    val format: DateFormat = SimpleDateFormat("MMM dd", LocaleHelper.localeFor(AppSettings.language))
    // Both date bounds come from the caller's already filtered list. An entry without a date
    // counts as now, and an empty list makes both bounds the current date, which sends the end
    // label to its first branch below.
    val minDateFromBodyMeasures = bodymeasures.minOfOrNull { it.fetchRealRegistrationDate() ?: Date() } ?: Date()
    val maxDateFromBodyMeasures = bodymeasures.maxOfOrNull { it.fetchRealRegistrationDate() ?: Date() } ?: Date()
    // The end label uses one string when `DateChecks.isToday` holds. It uses a second string when
    // the date matches `DateUtils.addDays(-1, Date())` under the same `g_2.S0` mapping. Otherwise it is
    // formatted as "MMM dd". The start date is always formatted, never replaced by a label.
    val formattedMaxDate = if (DateChecks.isToday(DateUtils.startOfDay(maxDateFromBodyMeasures))) {
        stringResource(2132022159)
    } else if (DateUtils.startOfDay(maxDateFromBodyMeasures) == DateUtils.startOfDay(DateUtils.addDays(-1, Date()))) {
        stringResource(2132022685)
    } else {
        format.format(maxDateFromBodyMeasures)
    }
    // The icon uses the same strictly positive test as the label, so the wording and the icon
    // always agree. A change of 0.0 takes the second icon.
    val trendIcon = if (differenceWithDecimal > 0.0) {
        painterResource(2131232804)
    } else {
        painterResource(2131232365)
    }

    // The first padding insets the card from the screen edges, and the padding after the
    // background spaces the content inside the 24dp rounded shape. Unlike the macro, food and
    // photo cards, this card always gets a shadow and never a dark-theme border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .cardShadow(RoundedCornerShape(24.dp))
            .background(colorResource(2131101608), RoundedCornerShape(24.dp))
            .padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(2131233024), contentDescription = "", modifier = Modifier.size(28.dp))
            Spacer(modifier = Modifier.width(10.dp))
            Column {
                BasicText(
                    text = stringResource(2132020771),
                    style = AppTextStyles.bodyStyle().copy(color = colorResource(2131099847), fontSize = 16.sp)
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row {
                    Image(painter = trendIcon, contentDescription = "", modifier = Modifier.size(16.dp))
                    Spacer(modifier = Modifier.width(4.dp))
                    val sinceText = stringResource(2132021644)
                    val formattedMinDate = format.format(minDateFromBodyMeasures)
                    // abs drops the sign because direction is already carried by the label and
                    // icon. A −1.6 change shows as "1.6 %", followed by the label, the "since"
                    // text and the formatted start date.
                    BasicText(
                        text = "${abs(differenceWithDecimal)} % $differenceLabel $sinceText $formattedMinDate",
                        style = AppTextStyles.bodyStyle().copy(color = colorResource(2131101627), fontSize = 14.sp)
                    )
                }
            }
        }
        // Body fat values are sorted by registration date, so the chart receives them in
        // chronological order. Entries without a percentage are skipped.
        val fatValues = bodymeasures.sortedBy { it.fetchRealRegistrationDate() }.mapNotNull { it.fatPercentage }
        // The chart gets the chronological values, the formatted first date, the end label
        // computed above, "%" as unit, the scroll flag and the onAnimationFinish callback passed
        // through unchanged.
        ProgressLineChart(
            fatValues,
            format.format(minDateFromBodyMeasures),
            formattedMaxDate,
            "%",
            canScrollMore,
            onAnimationFinish
        )
    }
}

/**
 * UI component for displaying macronutrient summary (calories, protein, carbs, fat).
 */
@Composable
fun renderMacroSummary(caloriesTotalDouble: Double, proteinTotalDouble: Double, carbsTotalDouble: Double,
                       fatsTotalDouble: Double, energyUnit: String, weekView: Boolean) {
    // In dark theme the card gets a 0.5dp border and no shadow, and in light theme a shadow and no
    // border, so exactly one of the two applies. renderFoodItems and renderPhotosSection repeat
    // this pattern.
    var cardModifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
    if (isSystemInDarkTheme()) {
        cardModifier = cardModifier.then(
            Modifier.border(0.5.dp, colorResource(2131100571), RoundedCornerShape(24.dp))
        )
    }
    val shadowModifier = if (!isSystemInDarkTheme()) {
        cardModifier.then(Modifier.cardShadow(RoundedCornerShape(24.dp)))
    } else {
        cardModifier
    }
    // The background is painted after the border or shadow in the chain, using the same 24dp shape
    // so the outline and fill line up.
    Column(
        modifier = shadowModifier
            .background(colorResource(2131101608), RoundedCornerShape(24.dp))
            .padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 28.dp)
    ) {
        BasicText(
            text = stringResource(2132020775).capitalizeFirst(),
            style = AppTextStyles.bodyStyle().copy(color = colorResource(2131099847), fontSize = 18.sp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            // Calories are shown in kJ when weekView is set
            val caloriesText = buildAnnotatedString {
                // Values are rounded with roundToInt, which sends ties toward positive infinity,
                // so 1843.5 shows as 1844. renderProgressContent passes the user's kJ preference
                // as weekView, so the conversion and the "kJ" unit text follow the same flag.
                withStyle(SpanStyle(color = colorResource(2131099847), fontSize = 24.sp)) {
                    append(
                        if (weekView) AppUtils.kcalToKj(caloriesTotalDouble).roundToInt().toString()
                        else caloriesTotalDouble.roundToInt().toString()
                    )
                }
                withStyle(SpanStyle(color = colorResource(2131099847), fontSize = 14.sp)) {
                    append(" $energyUnit")
                }
            }
            // The weights 3.5, 1 and 3.5 split the row into eight parts. Each cell gets 3.5/8 of
            // the width and the gap between them gets 1/8, or 12.5%.
            renderIconTextRow(
                modifier = Modifier.weight(3.5f),
                iconResId = 2131233420,
                secondAnnotated = caloriesText,
                secondTextData = stringResource(2132020782)
            )
            Spacer(modifier = Modifier.weight(1f))
            val proteinText = buildAnnotatedString {
                withStyle(SpanStyle(color = colorResource(2131099847), fontSize = 24.sp)) {
                    append(proteinTotalDouble.roundToInt().toString())
                }
                withStyle(SpanStyle(color = colorResource(2131099847), fontSize = 14.sp)) {
                    append(" g")
                }
            }
            renderIconTextRow(
                modifier = Modifier.weight(3.5f),
                iconResId = 2131233032,
                secondAnnotated = proteinText,
                secondTextData = stringResource(2132020785)
            )
        }
        Spacer(modifier = Modifier.height(28.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            val carbsText = buildAnnotatedString {
                withStyle(SpanStyle(color = colorResource(2131099847), fontSize = 24.sp)) {
                    append(carbsTotalDouble.roundToInt().toString())
                }
                withStyle(SpanStyle(color = colorResource(2131099847), fontSize = 14.sp)) {
                    append(" g")
                }
            }
            // secondIconSize overrides the default 28 here (30 for carbs, 32 for fats), while
            // calories and protein keep 28.
            renderIconTextRow(
                modifier = Modifier.weight(3.5f),
                iconResId = 2131233021,
                secondAnnotated = carbsText,
                secondTextData = stringResource(2132020783),
                secondIconSize = 30f
            )
            Spacer(modifier = Modifier.weight(1f))
            val fatsText = buildAnnotatedString {
                withStyle(SpanStyle(color = colorResource(2131099847), fontSize = 24.sp)) {
                    append(fatsTotalDouble.roundToInt().toString())
                }
                withStyle(SpanStyle(color = colorResource(2131099847), fontSize = 14.sp)) {
                    append(" g")
                }
            }
            renderIconTextRow(
                modifier = Modifier.weight(3.5f),
                iconResId = 2131233025,
                secondAnnotated = fatsText,
                secondTextData = stringResource(2132020784),
                secondIconSize = 32f
            )
        }
    }
}

/**
 * Icon next to a value, with a centered caption below.
 */
@Composable
fun renderIconTextRow(
    modifier: Modifier,
    iconResId: Int,
    secondAnnotated: AnnotatedString,
    secondTextData: String,
    secondIconSize: Float = 28f
) {
    // The column centers the icon-value row, and the caption fills the width with centered text,
    // so a caption that wraps stays centered under its value.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(horizontalArrangement = Arrangement.Center) {
            Image(
                painter = painterResource(iconResId),
                contentDescription = "",
                modifier = Modifier.size(secondIconSize.dp)
            )
            Spacer(modifier = Modifier.width(2.dp))
            // The spans inside the annotated string set their own sizes, 24sp for the number and
            // 14sp for the unit, and these override the 24sp base style where they apply.
            BasicText(
                text = secondAnnotated,
                modifier = Modifier,
                style = AppTextStyles.highlightStyle().copy(color = colorResource(2131099847), fontSize = 24.sp)
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        BasicText(
            text = secondTextData,
            modifier = Modifier.fillMaxWidth(),
            style = AppTextStyles.bodyStyle().copy(
                color = colorResource(2131101601),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * UI component for displaying weight measurements and history.
 * Shows the weight change and the weight chart.
 */
@Composable
fun renderWeightCard(progressResponse: ProgressSummary?,
                     onAnimationFinish: () -> Unit,
                     user: User?,
                     weightEvolution: ArrayList<WeightImmutable>?,
                     minDate: Date?, maxDate: Date?,
                     canScrollMore: Boolean) {
    // weigthUnit only labels the header line. The chart's unit is chosen separately at chartUnit
    // from isImperialMassVolume.
    val weigthUnit = user?.preferences?.metricPreferences?.fetchMassVolumeToShow()
    // Without goalProgress the function returns before emitting anything, so no weight card
    // appears at all.
    val goalProgress = progressResponse?.goalProgress ?: return
    val difference = goalProgress.weightDifference()
    // A whole difference prints as an integer. Any other value goes through DecimalFormat "0.#"
    // with HALF_UP, so 2.46 becomes "2.5" and 3.0 becomes "3".
    val differenceText = if (difference % 1.0 == 0.0) {
        difference.roundToInt().toString()
    } else {
        println("ROUNDV2 $difference")
        val decimalFormat = DecimalFormat("0." + "#".repeat(1))
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        decimalFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        decimalFormat.format(difference)
    }
    // The sign of the rounded text decides the label and icon. A difference of 0.04 rounds to "0",
    // parses to 0.0 and takes the second label and icon.
    val weightListFilter = differenceText.toDouble()
    val differenceLabel = if (weightListFilter > 0.0) stringResource(2132019055) else stringResource(2132019610)
    val trendIcon = if (weightListFilter > 0.0) {
        painterResource(2131232804)
    } else {
        painterResource(2131232365)
    }

    // Month names follow the app language from AppSettings through LocaleHelper, not the device
    // locale.
    val format: DateFormat = SimpleDateFormat("MMM dd", LocaleHelper.localeFor(AppSettings.language))
    // The dates come from the caller's filtered weights. A null or empty list makes both bounds
    // the current date, so the end label takes its first branch.
    val minDateFromWeights = weightEvolution?.minOfOrNull { it.fetchRealRegistrationDate() } ?: Date()
    val maxDateFromWeights = weightEvolution?.maxOfOrNull { it.fetchRealRegistrationDate() ?: Date() } ?: Date()
    // The end label follows the same rules as the body fat card: one string for today, another
    // when the day equals one day before now, and "MMM dd" otherwise.
    val formattedMaxDate = if (DateChecks.isToday(DateUtils.startOfDay(maxDateFromWeights))) {
        stringResource(2132022159)
    } else if (DateUtils.startOfDay(maxDateFromWeights) == DateUtils.startOfDay(DateUtils.addDays(-1, Date()))) {
        stringResource(2132022685)
    } else {
        format.format(maxDateFromWeights)
    }

    // Chart values: initial weight first, then recorded weights by date, then the goal weight if reached
    val weightValues: MutableList<Double> = if (weightEvolution != null) {
        // Entries with a null or zero value are dropped, and the rest are ordered by registration
        // date, in chronological order like the body fat chart.
        weightEvolution
            .filter { it.value != null && it.value != 0.0 }
            .sortedBy { it.fetchRealRegistrationDate() }
            .mapNotNull { it.value }
            .toMutableList()
    } else {
        ArrayList()
    }
    // The initial weight is inserted at index 0 ahead of the recorded ones. Recorded 80.0 and 78.5
    // with initial 82 and a reached goal of 77 give the series 82, 80, 78.5, 77.
    weightValues.add(0, goalProgress.initialWeight)
    // The isGoalReached flag on the summary, not on goalProgress, controls whether the goal weight
    // closes the series.
    if (progressResponse.isGoalReached) {
        weightValues.add(goalProgress.goalWeight)
    }
    // The conversion maps every chart value, including the inserted initial and goal weights, so
    // the whole series shares one unit. chartUnit below follows the same flag.
    val chartValues = if (user?.preferences?.metricPreferences?.isImperialMassVolume == true) {
        weightValues.map { AppUtils.kgToLbs(it, false) }
    } else {
        weightValues
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .cardShadow(RoundedCornerShape(24.dp))
            .background(colorResource(2131101608), RoundedCornerShape(24.dp))
            .padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(2131231399), contentDescription = "", modifier = Modifier.size(28.dp))
            Spacer(modifier = Modifier.width(10.dp))
            Column {
                BasicText(
                    text = stringResource(2132022539).capitalizeFirst(),
                    style = AppTextStyles.bodyStyle().copy(color = colorResource(2131099847), fontSize = 16.sp)
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row {
                    Image(painter = trendIcon, contentDescription = "", modifier = Modifier.size(16.dp))
                    Spacer(modifier = Modifier.width(4.dp))
                    BasicText(
                        text = "$differenceText $weigthUnit $differenceLabel",
                        style = AppTextStyles.bodyStyle().copy(color = colorResource(2131101627), fontSize = 14.sp)
                    )
                }
            }
        }
        // A null user or preference falls back to " kg". The leading space separates the unit from
        // the number in the chart.
        val chartUnit = if (user?.preferences?.metricPreferences?.isImperialMassVolume == true) " lbs" else " kg"
        ProgressLineChart(
            chartValues,
            format.format(minDateFromWeights),
            formattedMaxDate,
            chartUnit,
            canScrollMore,
            onAnimationFinish
        )
    }
}

/**
 * Card listing the food groups with their count and quantity.
 */
@Composable
fun renderFoodItems(user: User?, foodList: List<FoodGroupSummary>) {
    // `remember` is keyed on `foodList`, so a different list passed later replaces the
    // remembered one.
    val foods = remember(foodList) { foodList }
    // The border in dark theme and the shadow in light theme follow the same rule as the macro
    // card.
    var cardModifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
    if (isSystemInDarkTheme()) {
        cardModifier = cardModifier.then(
            Modifier.border(0.5.dp, colorResource(2131100571), RoundedCornerShape(24.dp))
        )
    }
    val shadowModifier = if (!isSystemInDarkTheme()) {
        cardModifier.then(Modifier.cardShadow(RoundedCornerShape(24.dp)))
    } else {
        cardModifier
    }
    Column(
        modifier = shadowModifier
            .background(colorResource(2131101608), RoundedCornerShape(24.dp))
            .padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 20.dp)
    ) {
        BasicText(
            text = stringResource(2132020768).capitalizeFirst(),
            style = AppTextStyles.bodyStyle().copy(color = colorResource(2131099847), fontSize = 18.sp)
        )
        Spacer(modifier = Modifier.height(15.dp))
        // Each row sits between two 12dp spacers, so neighbouring rows are 24dp apart and the
        // first row starts 27dp below the title (15 + 12).
        foods.forEachIndexed { index, foodItem ->
            Spacer(modifier = Modifier.height(12.dp))
            val category = foodItem.category.toString()
            // Only counts above 1 take the first string, so 0 and 1 both take the second.
            val countText = if (foodItem.count > 1) {
                "${foodItem.count} ${stringResource(2132019971)}"
            } else {
                "${foodItem.count} ${stringResource(2132019970)}"
            }
            // Metric users see grams or kilograms, everyone else ounces
            var quantity = foodItem.grams
            val quantityUnit: String
            // Only an explicit false selects metric units, so a null user or preference falls to
            // ounces. For example, 1500 g becomes 1.5 kg, 250 g stays 250 gr, and 100 g divided by
            // 28.3495 becomes about 3.527 oz.
            if (user?.preferences?.metricPreferences?.isImperialMassVolume == false) {
                if (quantity < 1000.0) {
                    quantityUnit = "gr"
                } else {
                    quantity /= 1000.0
                    quantityUnit = "kg"
                }
            } else {
                quantity /= 28.3495
                quantityUnit = "oz"
            }
            // A whole quantity prints with no decimals. Otherwise two decimals are kept and
            // trailing zeros and the separator are trimmed, so 3.527 becomes "3.53", 1.50 becomes
            // "1.5" and 9.999 becomes "10.00" and then "10". Both "." and "," are trimmed because
            // String.format uses the default locale.
            val quantityNumber = if (quantity % 1.0 == 0.0) {
                String.format("%.0f", quantity)
            } else {
                String.format("%.2f", quantity).trimEnd('0').trimEnd('.', ',')
            }
            // The arguments go in position order: the 1-based index, the category used for the
            // icon lookup, the food name, the count text and the quantity with its unit.
            renderFoodItemCard(index + 1, category, foodItem.name, countText, "$quantityNumber $quantityUnit")
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * Gallery photo with an icon and caption at its bottom start.
 */
@Composable
fun renderGalleryPhotoItem(photoPosition: Int, image: String, photoFileName: String) {
    val context = LocalContext.current
    var itemModifier: Modifier = Modifier
    // Position 0 gets an extra 18dp start padding so the first photo lines up with the card
    // content. Every photo gets 12dp at its end, and a negative position gets no padding.
    if (photoPosition == 0) {
        itemModifier = Modifier.padding(start = 18.dp, end = 12.dp)
    }
    val paddedModifier = if (photoPosition >= 1) itemModifier.then(Modifier.padding(end = 12.dp)) else itemModifier
    // The Box is clipped to the same 16dp corners as the image, so the caption cannot paint
    // outside the rounded photo.
    Box(modifier = paddedModifier.clip(RoundedCornerShape(16.dp))) {
        // Coil loads the image string with a crossfade and shows the placeholder drawable while
        // loading. Crop fills the fixed 130×184dp frame and cuts off whatever overflows.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(image)
                .crossfade(true)
                .placeholder(2131232777)
                .build(),
            contentDescription = "Photo from gallery",
            modifier = Modifier.width(130.dp).height(184.dp).clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop
        )
        // The caption is aligned to the bottom start and raised to zIndex 3 so it draws over the
        // photo.
        var captionModifier = Modifier.align(Alignment.BottomStart).zIndex(3f)
        // The first photo's caption gets 12dp start padding and later ones 10dp, while both get
        // 12dp bottom padding.
        if (photoPosition == 0) {
            captionModifier = captionModifier.then(Modifier.padding(start = 12.dp, bottom = 12.dp))
        }
        val rowModifier = if (photoPosition > 0) {
            captionModifier.then(Modifier.padding(start = 10.dp, bottom = 12.dp))
        } else {
            captionModifier
        }
        Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(2131232417), contentDescription = "", modifier = Modifier)
            Spacer(modifier = Modifier.width(5.dp))
            BasicText(
                text = photoFileName.toString(),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131102123),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(2131296259))
                )
            )
        }
    }
}

/**
 * Renders the photos section: a title and a horizontal list of progress photos.
 */
@Composable
fun renderPhotosSection(progressGalleryPhotos: ArrayList<WeightImmutable>?) {
    // The remembered list state keeps the horizontal scroll position across recompositions.
    val listState = rememberLazyListState()
    val context = LocalContext.current
    var cardModifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
    if (isSystemInDarkTheme()) {
        cardModifier = cardModifier.then(
            Modifier.border(0.5.dp, colorResource(2131100571), RoundedCornerShape(24.dp))
        )
    }
    val shadowModifier = if (!isSystemInDarkTheme()) {
        cardModifier.then(Modifier.cardShadow(RoundedCornerShape(24.dp)))
    } else {
        cardModifier
    }
    Column(
        modifier = shadowModifier
            .background(colorResource(2131101608), RoundedCornerShape(24.dp))
            .padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 20.dp)
    ) {
        BasicText(
            text = stringResource(2132020776),
            style = AppTextStyles.bodyStyle().copy(color = colorResource(2131099847), fontSize = 18.sp)
        )
        Spacer(modifier = Modifier.height(15.dp))
        LazyRow(state = listState) {
            // A null list becomes empty, so the row shows only the title. A date formatter is
            // built for each item and its date becomes the caption.
            itemsIndexed(progressGalleryPhotos.orEmpty()) { index, weight ->
                val dateFormat = SimpleDateFormat("MMM dd", LocaleHelper.localeFor(AppSettings.language))
                renderGalleryPhotoItem(
                    index,
                    weight.images.first().toString(),
                    dateFormat.format(weight.fetchRealRegistrationDate())
                )
            }
        }
    }
}

/**
 * Card with three counters, each with an icon, a value and a caption.
 */
@Composable
fun renderCounterRow(selectedDate: Int, selectedDays: Int, selectedYears: Int) {
    // This card always uses a shadow and has no dark-theme border, like the weight and body fat
    // cards.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .cardShadow(RoundedCornerShape(24.dp))
            .background(colorResource(2131101608), RoundedCornerShape(24.dp))
            .padding(horizontal = 20.dp, vertical = 22.dp)
    ) {
        BasicText(
            text = stringResource(2132020774).capitalizeFirst(),
            style = AppTextStyles.bodyStyle().copy(color = colorResource(2131099847), fontSize = 18.sp)
        )
        Spacer(modifier = Modifier.height(17.dp))
        // Fixed 20dp spacers sit at both ends, and the rest is split 4:1:4:1:4. Each counter
        // column gets 4/14 of that width and each gap 1/14.
        Row(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.width(20.dp))
            Column(
                modifier = Modifier.weight(4f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter = painterResource(2131233421), contentDescription = "", modifier = Modifier.size(56.dp))
                Spacer(modifier = Modifier.height(5.dp))
                BasicText(
                    text = selectedDate.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTextStyles.highlightStyle().copy(
                        color = colorResource(2131099847),
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(modifier = Modifier.height(2.dp))
                BasicText(
                    text = stringResource(2132020770),
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTextStyles.labelStyle().copy(
                        color = colorResource(2131101615),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier.weight(4f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter = painterResource(2131233419), contentDescription = "", modifier = Modifier.size(56.dp))
                Spacer(modifier = Modifier.height(5.dp))
                // The second and third counters get a "d" suffix, while the first counter shows
                // its number bare.
                BasicText(
                    text = "${selectedDays}d",
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTextStyles.highlightStyle().copy(
                        color = colorResource(2131101603),
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(modifier = Modifier.height(2.dp))
                BasicText(
                    text = stringResource(2132020763),
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTextStyles.labelStyle().copy(
                        color = colorResource(2131101615),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier.weight(4f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter = painterResource(2131233418), contentDescription = "", modifier = Modifier.size(56.dp))
                Spacer(modifier = Modifier.height(5.dp))
                BasicText(
                    text = "${selectedYears}d",
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTextStyles.highlightStyle().copy(
                        color = colorResource(2131101602),
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(modifier = Modifier.height(2.dp))
                BasicText(
                    text = stringResource(2132020769),
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTextStyles.labelStyle().copy(
                        color = colorResource(2131101615),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                )
            }
            Spacer(modifier = Modifier.width(20.dp))
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Whole progress screen: objective header, weight and body fat cards, counters,
 * macro summary, food groups, photos and the action buttons.
 */
@Composable
fun renderProgressContent(
    progressResponse: ProgressSummary?,
    user: User?,
    onMacrosReady: () -> Unit,
    onMacrosFormat: () -> Unit,
    onMacrosColor: () -> Unit,
    onWeightReady: () -> Unit,
    onWeightFormat: () -> Unit,
    onWeightColor: () -> Unit
) {
    // One scroll state drives both the column's scrolling and the glow offset drawn behind it.
    val scrollState = rememberScrollState()
    // The launcher opens the system app details screen. When the user returns, onWeightFormat runs
    // whatever the result code is.
    val photoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onWeightFormat()
    }
    // The dialog shows while this flag is true. The first action button sets it, and both dialog
    // buttons clear it.
    val showDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val objectiveName = progressResponse?.goalProgress?.objective?.name
    // Only these three exact objective names map to a title. A null or other name gives an empty
    // text that still takes its padding.
    val objectiveTitle = if (objectiveName == "Ganar Peso") {
        stringResource(2132019054)
    } else if (objectiveName == "Perder Peso") {
        stringResource(2132019609)
    } else if (objectiveName == "Mantener Peso") {
        stringResource(2132019727)
    } else {
        ""
    }
    // The state is remembered with the statistics as key, so a summary with different statistics
    // resets it. The food and photo sections below read progressResponse directly instead.
    val statisticsState = remember(progressResponse?.statistics) {
        mutableStateOf<ProgressStatistics?>(progressResponse?.statistics)
    }
    // A missing goal progress shows 0 periods. The singular label below is used only when the
    // count is exactly 1.
    val periodCount = progressResponse?.goalProgress?.periodCount() ?: 0
    val isDarkTheme = isSystemInDarkTheme()
    colorResource(2131101620)
    colorResource(2131101619)
    val glowColor = Color(0xFFFFC300)
    // The glow starts at 20% opacity in dark theme and 15% in light theme, and fades to fully
    // transparent.
    val glowStartColor = glowColor.copy(alpha = if (isSystemInDarkTheme()) 0.2f else 0.15f)
    val glowEndColor = glowColor.copy(alpha = 0f)

    // The confirm action clears the flag before launching, so the dialog is gone when the settings
    // screen returns.
    if (showDialog.value) {
        ConfirmationDialog(
            title = stringResource(2132020800),
            message = stringResource(2132020801),
            confirmText = stringResource(2132017217),
            dismissText = stringResource(2132017596),
            onConfirm = {
                showDialog.value = false
                photoLauncher.launch(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
            },
            onDismiss = { showDialog.value = false }
        )
    }

    Box(modifier = Modifier.fillMaxSize().background(colorResource(2131102124), RectangleShape)) {
        // The indicator is drawn on zIndex 10 above the glow and content, which stay visible
        // underneath while loading.
        if (progressResponse?.isLoading == true) {
            LoadingIndicator(modifier = Modifier.zIndex(10f))
        }
        val scrollOffset = scrollState.value.toFloat()
        // Colored glow at the top that moves up with the scroll
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Both gradient stops shift up by the scroll offset. On a 2000px tall canvas the glow
            // spans 0 to 1000px at rest, and -300 to 700px after a 300px scroll. The canvas is
            // declared before the column, so it paints beneath it.
            drawRect(
                brush = Brush.verticalGradient(
                    colors = listOf(glowStartColor, glowEndColor),
                    startY = -scrollOffset,
                    endY = size.height / 2f - scrollOffset
                )
            )
        }
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)) {
            // The status bar inset plus 15dp keeps the title below the status bar.
            Spacer(
                modifier = Modifier.height(
                    WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 15.dp
                )
            )
            BasicText(
                text = objectiveTitle,
                modifier = Modifier.padding(horizontal = 20.dp),
                style = AppTextStyles.highlightStyle().copy(color = colorResource(2131099847), fontSize = 22.sp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            val periodLabel = if (periodCount == 1) {
                stringResource(2132018194)
            } else {
                // The plural label is lowercased with Locale.ROOT so the result does not depend on
                // the device locale's case rules.
                stringResource(2132018207).lowercase(Locale.ROOT)
            }
            BasicText(
                text = "$periodCount $periodLabel",
                modifier = Modifier.padding(horizontal = 20.dp),
                style = AppTextStyles.bodyStyle().copy(color = colorResource(2131101614), fontSize = 16.sp)
            )
            Spacer(modifier = Modifier.height(14.dp))

            // Weights with a zero or null value are dropped into a new ArrayList, the type
            // renderWeightCard takes. When none remain, the weight card and its spacer are
            // skipped.
            val weights = statisticsState.value?.weights
                ?.filterTo(ArrayList<WeightImmutable>()) { it.value != 0.0 && it.value != null }
            if (weights != null && weights.isNotEmpty()) {
                val startDate = progressResponse?.goalProgress?.startDate()
                val endDate = progressResponse?.goalProgress?.endDate()
                val canScrollMore = progressResponse != null && progressResponse.canScrollMoreWeights
                // The weight chart's finish callback is onMacrosFormat and the body fat chart's is
                // onMacrosColor. The start and end dates are passed but the cards compute their
                // own date labels.
                renderWeightCard(progressResponse, { onMacrosFormat() }, user, weights, startDate, endDate, canScrollMore)
                Spacer(modifier = Modifier.height(20.dp))
            }

            // Body measures go through the same filter on the fat percentage, and the card is
            // skipped when none remain.
            val bodyMeasures = statisticsState.value?.bodyMeasures
                ?.filterTo(ArrayList<ZalreTecImmutable>()) { it.fatPercentage != 0.0 && it.fatPercentage != null }
            if (bodyMeasures != null && bodyMeasures.isNotEmpty()) {
                val canScrollMore = progressResponse != null && progressResponse.canScrollMoreBodyFat
                val startDate = progressResponse?.goalProgress?.startDate()
                val endDate = progressResponse?.goalProgress?.endDate()
                renderBodyFatCard(progressResponse, { onMacrosColor() }, user, bodyMeasures, startDate, endDate, canScrollMore)
                Spacer(modifier = Modifier.height(20.dp))
            }

            // Missing statistics show all three counters as 0. The third counter reads otherDays.
            renderCounterRow(
                statisticsState.value?.count ?: 0,
                statisticsState.value?.days ?: 0,
                statisticsState.value?.otherDays ?: 0
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The same isKj flag picks the unit text here and is passed as weekView, which drives
            // the kJ conversion inside renderMacroSummary.
            val energyIsKj = user?.preferences?.metricPreferences?.isKj == true
            val energyUnit = if (energyIsKj) "kJ" else "kcal"
            renderMacroSummary(
                statisticsState.value?.calories ?: 0.0,
                statisticsState.value?.proteins ?: 0.0,
                statisticsState.value?.carbs ?: 0.0,
                statisticsState.value?.fats ?: 0.0,
                energyUnit,
                user?.preferences?.metricPreferences?.isKj ?: false
            )
            Spacer(modifier = Modifier.height(20.dp))

            // A null or empty food list hides the food card together with its spacer.
            val foods = progressResponse?.statistics?.foods
            if (foods != null && foods.isNotEmpty()) {
                renderFoodItems(user, foods)
                Spacer(modifier = Modifier.height(20.dp))
            }

            // The section appears when any weight entry has images, and only those entries are
            // passed on, whatever their weight value is.
            val hasPhotos = progressResponse?.statistics?.weights?.any { it.images.isNotEmpty() } == true
            if (hasPhotos) {
                renderPhotosSection(
                    progressResponse?.statistics?.weights
                        ?.filterTo(ArrayList<WeightImmutable>()) { it.images.isNotEmpty() }
                )
                Spacer(modifier = Modifier.height(32.dp))
            }

            // A reached goal shows a single button calling onMacrosReady. Otherwise two buttons
            // are shown.
            if (progressResponse != null && progressResponse.isGoalReached) {
                PrimaryButton(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    text = stringResource(2132020778),
                    backgroundColor = colorResource(2131101622),
                    textColorRes = 2131099847,
                    height = 50f,
                    onClick = { onMacrosReady() }
                )
            } else {
                // The first button calls onWeightColor and then opens the dialog. Confirming
                // starts the settings screen through photoLauncher, and coming back from it calls
                // onWeightFormat.
                PrimaryButton(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    text = stringResource(2132020780),
                    height = 50f,
                    onClick = {
                        onWeightColor()
                        showDialog.value = true
                    }
                )
                Spacer(modifier = Modifier.height(12.dp))
                PrimaryButton(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    text = stringResource(2132020779),
                    backgroundColor = colorResource(2131101622),
                    textColorRes = 2131099847,
                    height = 50f,
                    onClick = { onWeightReady() }
                )
            }
            // The navigation bar inset plus 30dp keeps the last button clear of the system
            // navigation.
            Spacer(
                modifier = Modifier.height(
                    WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 30.dp
                )
            )
        }
    }
}

/**
 * Row for one food group: position, category icon, name, count and quantity.
 */
@Composable
fun renderFoodItemCard(
    groupCalories: Int,
    foodNames: String,
    foodCalories: String,
    foodProtein: String,
    foodCarbs: String
) {
    // The parameters are filled by position from renderFoodItems. groupCalories gets the 1-based
    // position, foodNames the category used for the icon, foodCalories the food name, foodProtein
    // the count text and foodCarbs the quantity text.
    val context = LocalContext.current
    LocalContext.current.resources
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The position sits in a fixed 20dp centered column, so names line up across rows whatever
        // the number's width.
        BasicText(
            text = groupCalories.toString(),
            modifier = Modifier.width(20.dp),
            style = AppTextStyles.highlightStyle().copy(
                color = colorResource(2131101611),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.width(2.dp))
        // The icon comes from Food.getFoodCategoryIconResource with a null second argument. Coil
        // shows the error painter if loading fails, and allowHardware(false) asks for a software
        // bitmap.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(Food.getFoodCategoryIconResource(context, null, foodNames))
                .allowHardware(false)
                .crossfade(true)
                .build(),
            contentDescription = stringResource(2132018260),
            modifier = Modifier.size(28.dp).zIndex(5f),
            error = painterResource(2131232250),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The weight of 1f lets the name take the free width, which pushes the count and quantity
        // column to the end of the row.
        BasicText(
            text = foodCalories.toString(),
            modifier = Modifier.weight(1f),
            style = AppTextStyles.bodyStyle().copy(color = colorResource(2131101610), fontSize = 14.sp)
        )
        Spacer(modifier = Modifier.width(2.dp))
        // The end-aligned column puts the count text above the quantity text.
        Column(horizontalAlignment = Alignment.End) {
            BasicText(
                text = foodProtein.toString(),
                modifier = Modifier,
                style = AppTextStyles.bodyStyle().copy(color = colorResource(2131101612), fontSize = 14.sp)
            )
            BasicText(
                text = foodCarbs.toString(),
                modifier = Modifier,
                style = AppTextStyles.labelStyle().copy(color = colorResource(2131101613), fontSize = 14.sp)
            )
        }
    }
}

/**
 * GradientSurface fills the screen with a base color and paints two translucent radial glows over
 * it in modifier order, then draws the content on top. It is the dark-theme backdrop chosen by
 * AnimatedPanel.
 */
@Composable
fun GradientSurface(content: @Composable () -> Unit) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // The screen size is converted from dp to pixels because the gradient offsets and radii are
    // given in pixels.
    val width  = with(density) { configuration.screenWidthDp.dp.toPx() }
    val height = with(density) { configuration.screenHeightDp.dp.toPx() }

    val base = colorResource(R.color.white)
    val start = colorResource(R.color.whiteMonochrome).copy(alpha = 0.5f)
    val end = colorResource(R.color.grayDarkStrong).copy(alpha = 0.7f)

    // Two radial glows: one near the top-left edge, one near the bottom-right edge
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(base, RectangleShape)
            .background(
                Brush.radialGradient(
                    colors = listOf(start, Color.Transparent),
                    center = Offset(-DisplayUtils.dpToPx(20f).toFloat(), 0.2f * height),
                    radius = 0.2f * height
                )
            )
            .background(
                Brush.radialGradient(
                    colors = listOf(end, Color.Transparent),
                    center = Offset(width, height * 0.7f),
                    radius = width * 0.7f
                )
            )
    ) {
        content()
    }
}

/**
 * SecondaryGradientSurface is the light-theme backdrop. It paints a two-color linear gradient,
 * then a radial glow over it, then the content.
 */
@Composable
fun SecondaryGradientSurface(content: @Composable () -> Unit) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val screenHeight = with(density) { configuration.screenHeightDp.dp.toPx() }
    val screenWidth = with(density) { configuration.screenWidthDp.dp.toPx() }

    val color0 = colorResource(R.color.grayLight)
    val mid    = colorResource(R.color.grayLightSecondary)
    val color2 = colorResource(R.color.grayMedium5)

    // Without start and end offsets, Brush.linearGradient runs from the top-left corner to the
    // bottom-right. The radial glow is centered horizontally at 45% of the screen height with a
    // radius of 80% of the width.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(color0, mid)
                )
            )
            .background(
                Brush.radialGradient(
                    colors = listOf(color2, Color.Transparent),
                    center = Offset(screenWidth / 2.0f, 0.45f * screenHeight),
                    radius = screenWidth * 0.8f
                )
            )
    ) {
        content()
    }
}

/**
 * FoodItemRow draws one top-food line: the position number, the category icon looked up from
 * data.category, and the food name.
 */
@Composable
fun FoodItemRow(position: Int, data: FoodItemUiState)
{
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
    ) {
        // The position is kept to a single line and ellipsized if it cannot fit.
        BasicText(
            text = position.toString(),
            style = AppTextStyles.body().copy(
                color = colorResource(R.color.whiteMonochrome),
                fontSize = 16.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(5.dp))

        // The icon is resolved from the category in the same way as in renderFoodItemCard, falling
        // back to the placeholder drawable on error.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(Food.getFoodCategoryIconResource(context, null, data.category))
                .allowHardware(false)
                .crossfade(true)
                .build(),
            contentDescription = stringResource(R.string.food_category_icon),
            modifier = Modifier.size(22.dp).zIndex(5f),
            error = painterResource(R.drawable.ic_food_placeholder),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(2.5.dp))

        BasicText(
            text = data.name,
            style = AppTextStyles.body().copy(
                color = colorResource(R.color.colorTextPrimary),
                fontSize = 16.sp
            )
        )
    }
}

/**
 * MealListContent draws a card tilted by −28° that shows up to three top foods from the summary.
 * It sits centered in the parent BoxScope and overlaps the other two cards of ProgressContent.
 */
@Composable
fun BoxScope.MealListContent(
    modifier: Modifier = Modifier,
    uiState: ProgressUIState?
) {
    // Nothing to show once the summary is known to have no foods
    if (uiState?.summary?.topFoods?.isEmpty() == true) return

    // A null uiState or summary does not return early, so the card still draws with its title and
    // no rows. Sizes derive from the screen height in dp.
    val screenHeight = LocalConfiguration.current.screenHeightDp.toFloat()

    // On an 800dp tall screen the card is 160×176dp. The padding and offset come after rotate in
    // the chain, so they move the content inside the rotated layer. zIndex 3 puts this card above
    // the calories card and below the weight card.
    Box(
        modifier = Modifier
            .zIndex(3f)
            .align(Alignment.Center)
            .size(width = (0.2f * screenHeight).dp, height = (screenHeight * 0.22f).dp)
            .rotate(-28f)
            .padding(top = 20.dp)
            .offset(x = (-10).dp, y = (-110).dp)
            .then(
                if (isSystemInDarkTheme()) {
                    Modifier.border(1.dp, colorResource(R.color.cardBorder), RoundedCornerShape(20.dp))
                } else {
                    Modifier
                }
            )
            .then(if (!isSystemInDarkTheme()) Modifier.cardShadow() else Modifier)
            .then(
                if (uiState != null && uiState.isLoading) {
                    // The shimmer applies only when a state exists and is loading. A null uiState
                    // shows the card without it.
                    Modifier.shimmerForegroundEffect(RoundedCornerShape(20.dp))
                } else {
                    Modifier
                }
            )
    ) {
        // The background box is emitted first so the title and rows paint on top of it.
        SectionDivider()
        Box {
            Column {
                Spacer(modifier = Modifier.height(16.dp))
                BasicText(
                    text = stringResource(R.string.top_foods_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    style = AppTextStyles.body().copy(
                        color = colorResource(R.color.textColor),
                        fontSize = 16.sp
                    )
                )
                Spacer(modifier = modifier.height(15.dp))

                // take(3) caps the list at three rows, numbered 1 to 3.
                val meals = uiState?.summary?.topFoods?.take(3)
                meals?.forEachIndexed { index, item ->
                    FoodItemRow(index + 1, item)
                    Spacer(modifier = modifier.height(10.dp))
                }
            }
        }
    }
}

/**
 * SectionDivider uses matchParentSize, so it takes the Box's final size without adding to its
 * measurement, and paints the rounded card fill behind its siblings.
 */
@Composable
fun BoxScope.SectionDivider(modifier: Modifier = Modifier) {
    // Rounded card background filling the parent box
    Box(
        modifier = modifier
            .matchParentSize()
            .background(colorResource(R.color.cardBackground), RoundedCornerShape(20.dp))
    ) {}
}

/**
 * CaloriesSummaryCard shows the summary's calories in kJ or kcal. It uses the same size as the
 * meal card but is tilted +28°, so the two cards fan out in opposite directions.
 */
@Composable
fun BoxScope.CaloriesSummaryCard(
    uiState: ProgressUIState
){
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.toFloat()
    // The width is 20% and the height 22% of the screen height, the same numbers as
    // MealListContent. On an 800dp screen that gives 160×176dp.
    val cardWidth = 0.2f * screenHeight
    val cardHeight = screenHeight * 0.22f
    val user = uiState.user
    val measure = if (user?.preferences?.metricPreferences?.isKj == true) "kJ" else "kcal"
    val summary = uiState.summary
    // With isKj the calories go through AppUtils.kcalToKj before rounding, and otherwise they are
    // rounded as kcal, so 1843.6 kcal shows as "1844".
    val caloriesText: String? = if (user?.preferences?.metricPreferences?.isKj == true) {
        summary?.let { AppUtils.kcalToKj(it.calories).roundToInt() }.toString()
    } else {
        summary?.let { it.calories.roundToInt().toString() }
    }

    // No zIndex is set, so this card keeps the default and draws beneath the meal list (3) and the
    // weight history (5).
    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .size(width = cardWidth.dp, height = cardHeight.dp)
            .rotate(28f)
            .background(Color.Transparent, RoundedCornerShape(20.dp))
            .offset(x = (-10).dp, y = (-120).dp)
            .then(
                if (isSystemInDarkTheme()) {
                    Modifier.border(1.dp, colorResource(R.color.cardBorder), RoundedCornerShape(20.dp))
                } else {
                    Modifier
                }
            )
            .then(if (!isSystemInDarkTheme()) Modifier.cardShadow() else Modifier)
            .then(
                if (uiState.isLoading) {
                    Modifier.shimmerForegroundEffect(RoundedCornerShape(20.dp))
                } else {
                    Modifier
                }
            )
    ) {
        SectionDivider()
        Column {
            Spacer(modifier = Modifier.height(16.dp))

            BasicText(
                text = stringResource(R.string.calories_consumed_title),
                modifier = Modifier.padding(horizontal = 15.dp),
                style = AppTextStyles.body().copy(
                    color = colorResource(R.color.textColor)
                ),
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                modifier = Modifier.padding(horizontal = 18.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_calories),
                    contentDescription = "",
                    modifier = Modifier
                )
                Spacer(modifier = Modifier.width(1.dp))
                val caloriesValue = buildAnnotatedString {
                    withStyle(SpanStyle(color = colorResource(R.color.textColor), fontSize = 24.sp)) {
                        append(caloriesText)
                    }
                    withStyle(SpanStyle(color = colorResource(R.color.textColor), fontSize = 14.sp)) {
                        append(" ".plus(measure))
                    }
                }
                BasicText(
                    text = caloriesValue,
                    modifier = Modifier,
                    style = AppTextStyles.body().copy(
                        color = colorResource(R.color.textColor),
                        fontSize = 14.sp
                    )
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            BasicText(
                text = stringResource(R.string.calories_consumed_footer),
                modifier = Modifier.padding(start = 10.dp),
                style = AppTextStyles.body().copy(
                    color = colorResource(R.color.grayText)
                )
            )

            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * PhaseCompletedMessage draws a large faded title behind the cards and reports its laid-out height
 * in dp, so WeightSummaryCard can size the overlap.
 */
@Composable
fun PhaseCompletedMessage(onTextLayout: (Dp) -> Unit, phaseCompletedUIState: ProgressUIState) {
    val density = LocalDensity.current
    // The achieved title is used only when the phase exists and reports its goal as achieved.
    // Otherwise the other string is shown.
    val texto = if (phaseCompletedUIState.phase?.isGoalAchieved() == true) {
        stringResource(R.string.phase_goal_achieved_title)
    } else {
        stringResource(R.string.informationDiet)
    }

    // The line height of 54sp is below the 66sp font size, which packs wrapped lines tightly. The
    // 30% alpha keeps the title behind the cards visually.
    BasicText(
        text = texto,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 21.dp)
            .then(
                if (phaseCompletedUIState.isLoading) {
                    Modifier.shimmerForegroundEffect(RoundedCornerShape(20.dp))
                } else {
                    Modifier
                }
            ),
        style = AppTextStyles.display().copy(
            color = colorResource(R.color.grayDark).copy(alpha = 0.3f),
            fontSize = 66.sp,
            textAlign = TextAlign.Center,
            lineHeight = 54.sp
        ),
        // Reports the rendered title height in dp
        onTextLayout = { result -> onTextLayout(with(density) { result.size.height.toDp() }) }
    )
}

/**
 * AnimatedPanel picks the backdrop by theme and fades WeightSummaryCard in through the alpha
 * passed as lastDxFloat, where 0 is invisible and 1 is opaque.
 */
@Composable
fun AnimatedPanel(
    uiState: ProgressUIState,
    onContinueClick: () -> Unit,
    lastDxFloat: Float
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Dark theme uses GradientSurface and light theme uses SecondaryGradientSurface, and the
        // card itself is the same in both.
        if (isSystemInDarkTheme()) {
            GradientSurface {
                WeightSummaryCard(uiState, Modifier.alpha(lastDxFloat), onContinueClick)
            }
        } else {
            SecondaryGradientSurface {
                WeightSummaryCard(uiState, Modifier.alpha(lastDxFloat), onContinueClick)
            }
        }
    }
}

/**
 * ProgressContent stacks the three cards in one Box with 40dp horizontal padding. Their zIndex
 * values (weights 5, meals 3, calories default) decide overlap, not their call order.
 */
@Composable
fun ProgressContent(uiState: ProgressUIState) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 40.dp,
            )
            .background(Color.Transparent, RectangleShape)
    )
    {
        MealListContent(uiState = uiState)

        CaloriesSummaryCard(uiState = uiState)

        WeightHistorySection(uiState = uiState)
    }
}

/**
 * AnimatedSectionContent drives a 0-to-1 fade that starts once loading ends, and calls
 * onAnimationFinished only after the fade completes.
 */
@Composable
fun AnimatedSectionContent(
    uiState: ProgressUIState,
    onAnimationFinished: () -> Unit,
    onContinueClick: () -> Unit,
) {

    // The Animatable is remembered, so its progress survives recomposition. Its value is read
    // during composition and passed down as the alpha.
    val lastDx = remember { Animatable(0f) }
    // The effect restarts whenever isLoading changes. If loading turns true again the new run does
    // nothing and the value stays where it was. If the state starts out not loading, the fade runs
    // on first composition.
    LaunchedEffect(uiState.isLoading) {
        if (!uiState.isLoading) {
            // animateTo suspends until the animation ends, so the callback follows it. If
            // isLoading changes mid-fade, the coroutine is cancelled and the callback is skipped.
            lastDx.animateTo(1f)
            onAnimationFinished()
        }
    }
    AnimatedPanel(uiState = uiState, onContinueClick = onContinueClick, lastDxFloat = lastDx.value)
}

/**
 * WeightSummaryCard lays out the phase summary: faded title, overlapping cards, headline,
 * description and a continue button. Weighted spacers center the groups vertically.
 */
@Composable
fun WeightSummaryCard(
    uiState: ProgressUIState = ProgressUIState(),
    modifier: Modifier = Modifier,
    onContinueClick: () -> Unit
) {
    // titleHeight starts at 0dp and is updated from the title's layout, which triggers a
    // recomposition that sizes the overlap spacer.
    var titleHeight by remember { mutableStateOf(0.dp) }

    val massUnit = uiState.user?.preferences?.metricPreferences?.fetchMassVolumeToShow() ?: ""

    val title = if (uiState.phase?.isGoalAchieved() == true) {
        stringResource(R.string.phase_summary_title_achieved)
    } else {
        stringResource(R.string.phase_summary_title)
    }

    val phase = uiState.phase
    val description = if (phase != null && phase.isGoalAchieved()) {
        // For an achieved lose or gain goal, the absolute weight change with its unit and the
        // duration fill the string, and maintain has no arguments. Any other goal type throws
        // Failure.InconsistentData during composition.
        when (phase.goal) {
            GoalType.LOSE_WEIGHT -> {
                val weightText = "${abs(phase.weightChange())} $massUnit"
                stringResource(R.string.phase_summary_description_lose, weightText, phase.duration())
            }
            GoalType.GAIN_WEIGHT -> {
                val weightText = "${abs(phase.weightChange())} $massUnit"
                stringResource(R.string.phase_summary_description_gain, weightText, phase.duration())
            }
            GoalType.MAINTAIN_WEIGHT -> stringResource(R.string.phase_summary_description_maintain)
            else -> throw Failure.InconsistentData()
        }
    } else {
        // When the goal is not achieved, or there is no phase, the generic text gets the absolute
        // change and duration, defaulting to 0.0 and 0.
        stringResource(
            R.string.phase_summary_description,
            abs(phase?.weightChange() ?: 0.0).toString(),
            phase?.duration() ?: 0
        )
    }

    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
        // The three weight(1f, true) spacers share the free height equally, above the title,
        // between the cards and text, and above the button.
        Spacer(modifier = Modifier.weight(1f, true))

        PhaseCompletedMessage(
            onTextLayout = { height -> titleHeight = height },
            phaseCompletedUIState = uiState
        )
        // Pulls the cards up so they overlap the lower part of the title
        Spacer(modifier = Modifier.height((titleHeight.value * 0.85).dp))

        ProgressContent(uiState)

        Spacer(modifier = Modifier.weight(1f, true))

        // The headline and description shimmer as one block while loading.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .then(
                    if (uiState.isLoading) {
                        Modifier.shimmerForegroundEffect(RoundedCornerShape(20.dp))
                    } else {
                        Modifier
                    }
                )
        ) {
            BasicText(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = AppTextStyles.body().copy(
                    color = colorResource(R.color.textColor),
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center
                )
            )

            Spacer(modifier = Modifier.height(6.dp))

            BasicText(
                text = description,
                modifier = Modifier.fillMaxWidth(),
                style = AppTextStyles.caption().copy(
                    color = colorResource(R.color.textSecondary),
                    textAlign = TextAlign.Center
                )
            )
        }

        Spacer(modifier = Modifier.weight(1f, true))

        // The bottom padding adds the navigation bar inset to 20dp, and the button shimmers while
        // loading like the other blocks.
        RoundedButton(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 20.dp
                )
                .then(
                    if (uiState.isLoading) {
                        Modifier.shimmerForegroundEffect(RoundedCornerShape(20.dp))
                    } else {
                        Modifier
                    }
                ),
            text = stringResource(R.string.phase_summary_continue),
            backgroundColor = colorResource(R.color.buttonColor),
            textColorRes = R.color.textColor,
            cornerRadius = 100.dp,
            onClick = { onContinueClick() }
        )
    }
}

/**
 * WeightHistorySection draws a weight chart card in front of the other two cards, covering the
 * phase from its start weight through the recorded weights.
 */
@Composable
fun BoxScope.WeightHistorySection(modifier: Modifier = Modifier, uiState: ProgressUIState) {
    val summary = uiState.summary
    // Nothing to show once the summary is known to have no weights
    if (summary?.weights?.isEmpty() == true) return

    val context = LocalContext.current
    val cfg = LocalConfiguration.current
    val screenHeight = cfg.screenHeightDp.toFloat()
    // The card is 24% by 18% of the screen height, so an 800dp screen gives 192×144dp, wider and
    // shorter than the tilted cards.
    val cardWidth = 0.24f * screenHeight
    val cardHeight = screenHeight * 0.18f
    val user = uiState.user
    val massUnit = user?.preferences?.metricPreferences?.fetchMassVolumeToShow() ?: ""

    // Labels for the first and the last registered weight
    val dateLabels: Pair<String, String>? = if (summary != null) {
        // Month names use the locale from LocaleUtils with LanguageSettings.current, not the
        // LocaleHelper used by the progress screen cards.
        val format: DateFormat = SimpleDateFormat("MMM dd", LocaleUtils.getLocale(LanguageSettings.current))
        val weights = summary.weights
        // The date bounds use all summary weights, including zero-valued ones, which the chart
        // values below leave out. A null or empty list makes both bounds now.
        val firstDate = weights?.minOfOrNull { it.fetchRealRegistrationDate() } ?: Date()
        val lastDate = weights?.maxOfOrNull { it.fetchRealRegistrationDate() ?: Date() } ?: Date()
        // The last date reads today's string, then yesterday's when it is one day before now, and
        // otherwise is formatted as "MMM dd". The strings are taken with context.getString.
        val lastDateLabel = if (DateUtils.isToday(DateUtils.startOfDay(lastDate))) {
            context.getString(R.string.today)
        } else if (DateUtils.startOfDay(lastDate) == DateUtils.startOfDay(DateUtils.addDays(-1, Date()))) {
            context.getString(R.string.yesterday)
        } else {
            format.format(lastDate)
        }
        // The first element is always a formatted date, and only the second can become the today
        // or yesterday label.
        Pair(format.format(firstDate), lastDateLabel)
    } else {
        null
    }

    // zIndex 5 draws this card above both tilted cards. It is shifted 15dp down and gets
    // softShadow instead of cardShadow in light theme.
    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .size(width = cardWidth.dp, height = cardHeight.dp)
            .zIndex(5f)
            .offset(y = 15.dp)
            .then(
                if (isSystemInDarkTheme()) {
                    Modifier.border(1.dp, colorResource(R.color.cardBorder), RoundedCornerShape(20.dp))
                } else {
                    Modifier
                }
            )
            .then(if (!isSystemInDarkTheme()) Modifier.softShadow() else Modifier)
            .then(
                if (uiState.isLoading) {
                    Modifier.shimmerForegroundEffect(RoundedCornerShape(20.dp))
                } else {
                    Modifier
                }
            )
    ) {
        // Zero or null weights are dropped and the rest sorted by date. With the imperial
        // preference each value is converted through AppUtils.kgToLbs.
        val weightValues: MutableList<Double> = summary?.weights?.let { weights ->
            weights
                .filter { it.value != 0.0 && it.value != null }
                .sortedWith(compareBy { it.fetchRealRegistrationDate() })
                .mapNotNull { weight ->
                    if (user?.preferences?.metricPreferences?.isImperialMassVolume == true) {
                        weight.value?.let { AppUtils.kgToLbs(it, false) }
                    } else {
                        weight.value
                    }
                }
                .toMutableList()
        } ?: ArrayList()

        val phase = uiState.phase
        // The phase start weight is prepended and the current weight appended when
        // showCurrentWeight is set, each converted the same way. Start 90, recorded 88 and 86, and
        // current 85 give the series 90, 88, 86, 85.
        val startWeight: Number? = if (user?.preferences?.metricPreferences?.isImperialMassVolume == true) {
            phase?.let { AppUtils.kgToLbs(it.startWeight, false) }
        } else {
            phase?.startWeight
        }
        if (startWeight != null) {
            weightValues.add(0, startWeight.toDouble())
        }
        // When showCurrentWeight is false the series ends at the last recorded weight.
        if (uiState.showCurrentWeight) {
            val currentWeight: Number? = if (user?.preferences?.metricPreferences?.isImperialMassVolume == true) {
                phase?.let { AppUtils.kgToLbs(it.currentWeight, false) }
            } else {
                phase?.currentWeight
            }
            if (currentWeight != null) {
                weightValues.add(currentWeight.toDouble())
            }
        }

        // The fill is emitted before the chart so the chart draws on top. The chart is aligned to
        // the bottom center through the modifier passed in.
        SectionDivider()

        // Every value is kept, so a repeated weight is drawn at each of its positions. Labels
        // fall back to empty strings when there is no summary.
        WeightChart(
            modifier.align(Alignment.BottomCenter),
            weightValues,
            dateLabels?.first ?: "",
            dateLabels?.second ?: "",
            phase?.goalWeight,
            " ".plus(massUnit)
        )
    }
}
