/*
 * Builds Compose screens for a food item's nutrition: a stacked bar of calorie shares, a list of
 * nutrient rows with progress against daily targets, a collapsible cooking-steps card, and
 * number-formatting helpers. renderCalorieBreakdown turns grams into calorie fractions, caches
 * whole-number percentage labels, draws the bar and tells its caller through onStateChange whether
 * anything was drawn. renderMacrosSection draws a header, then a calories row, then one row per
 * MacroPosition, each through renderMacroItem. renderMacroItem picks the label, target, unit and
 * lock rule for that nutrient and hands them to renderMacroRow. renderMacroRow draws the row with
 * renderProgressBar and renderHelpIcon.
 */
package app.callbacks2

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.data.local.models.helpers.MacroDashboardPercentages
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import app.draleto.support.MacroColors
import modifiers.cardShadow
import app.modifiers.simpleClickable
import countries.CountryCodes
import nutrition.cards.NutrientTargets
import app.recipe.CookingStepsList
import app.recipe.ExpandableSectionHeader
import app.recipe.RecipeDescriptionViewModel
import unnamed.labelStyle
import app.utils.AppUtils

/**
 * Draws one horizontal bar split into protein, carbs, fat and, when isAlcohol is set, alcohol
 * segments sized by their share of calories. It calls onStateChange on every composition, and
 * draws nothing when no share is above zero.
 */
@Composable
fun renderCalorieBreakdown(
    isLoading: Boolean,
    nutritionlabel: NutritionLabel,
    isAlcohol: Boolean,
    onStateChange: (Boolean) -> Unit
) {
    // Only protein has a separate dark-theme color; carbs and fat use one color in both themes.
    val proteinColor = if (isSystemInDarkTheme()) MacroColors.proteinDark else MacroColors.proteinLight
    val carbsColor = MacroColors.carbs
    val fatColor = MacroColors.fats

    // Energy per gram is 4 kcal for carbs and protein and 9 kcal for fat, so 10 g carbs, 5 g
    // protein and 2 g fat give 40 + 20 + 18 = 78 kcal.
    val kcalFromCarbs = nutritionlabel.carbs * 4.0
    val kcalFromProtein = nutritionlabel.proteins * 4.0
    val kcalFromFat = nutritionlabel.fats * 9.0
    val kcalMacros = kcalFromCarbs + kcalFromProtein + kcalFromFat

    // These log lines only trace the inputs and sums and do not change any value used below.
    Log.d("Macros", "nutritionlabel.calories -> ${nutritionlabel.calories}")
    Log.d("Macros", "nutritionlabel.carbs -> ${nutritionlabel.carbs * 4.0}")
    Log.d("Macros", "nutritionlabel.proteins -> ${nutritionlabel.proteins * 4.0}")
    Log.d("Macros", "nutritionlabel.fats -> ${nutritionlabel.fats * 9.0}")
    Log.d("Macros", "kcalMacros -> $kcalMacros")

    // Alcohol energy is whatever part of the labelled calories the three macros do not explain.
    // With 100 kcal labelled and 78 kcal from macros, it is 22 kcal.
    val alcoholCalories = nutritionlabel.calories - kcalMacros
    // When the macros add up to more than the label, the gap would be negative, so it is clamped
    // to 0.
    val alcoholFinal = if (alcoholCalories < 0) 0.0 else alcoholCalories
    // Guards the alcohol division below against a zero calorie label; with 0 calories,
    // alcoholFinal is also 0, so the share becomes 0 rather than NaN.
    val calorieNonZero = if (nutritionlabel.calories == 0.0) 1.0 else nutritionlabel.calories
    // alcoholPct stays null for items without alcohol, and that null later decides whether a
    // fourth percentage and a fourth segment exist.
    val alcoholPct = if (isAlcohol) (alcoholFinal / calorieNonZero) else null

    // The divisor for the shares is the macro energy plus alcohol energy, not the label's
    // calories. In the 100 kcal example with alcohol, this is 78 + 22 = 100.
    val kcalWithAlcohol = nutritionlabel.carbs * 4.0 +
            nutritionlabel.proteins * 4.0 +
            nutritionlabel.fats * 9.0 +
            (if (isAlcohol) alcoholFinal else 0.0)

    Log.d("Macros", "kcalMacrosWithAlcohol -> $kcalWithAlcohol")

    // A zero total is replaced by 1 so that all three shares come out as 0 instead of NaN.
    val kcalMacrosWithAlcohol = if (kcalWithAlcohol == 0.0) 1.0 else kcalWithAlcohol
    // Shares are fractions in 0..1. From the example: protein 20/100 = 0.2, carbs 0.4, fat 0.18,
    // alcohol 0.22.
    val proteinPct = (nutritionlabel.proteins * 4.0 / kcalMacrosWithAlcohol)
    val carbsPct = (nutritionlabel.carbs * 4.0 / kcalMacrosWithAlcohol)
    val fatPct = (nutritionlabel.fats * 9.0 / kcalMacrosWithAlcohol)

    // The cached labels are keyed only on nutritionlabel and are rebuilt only when the label
    // object changes. The list holds protein, carbs, fat and then, optionally, alcohol, and that
    // index order is relied on when the labels are read back below.
    val macroDashboardPercentages = remember(nutritionlabel) {
        val percentages = mutableListOf<Float>()
        percentages.add((proteinPct * 100).toFloat())
        percentages.add((carbsPct * 100).toFloat())
        percentages.add((fatPct * 100).toFloat())
        if (alcoholPct != null) {
            percentages.add((alcoholPct * 100).toFloat())
        }
        // When every share is zero, all labels are "0", and an alcohol label is present only when
        // a fourth share was added.
        if (percentages.isEmpty()) {
            null
        } else if (percentages.all { it == 0f }) {
            // The alcohol slot is "0" when there are four shares and null when there are three.
            MacroDashboardPercentages("0", "0", "0", if (percentages.size > 3) "0" else null)
        } else {
            // Largest remainder rounding so that the whole percentages add up to 100
            val roundedPercentages = percentages.map { it.toInt() }.toMutableList()
            // Truncating each share can lose up to one point per share. For example, 33.33 + 33.33
            // + 33.33 truncates to 33 + 33 + 33 = 99, leaving 1 point missing.
            val missing = 100 - roundedPercentages.sum()
            // Missing points go first to the shares with the largest dropped fractions.
            // sortedByDescending is stable, so with equal fractions the lowest index wins: in the
            // example, protein becomes 34.
            if (missing != 0) {
                // Each entry pairs the share's index with its fractional part, such as 0 to 0.33f.
                val remainders = percentages
                    .mapIndexed { index, value -> index to (value - value.toInt()) }
                    .sortedByDescending { it.second }
                // The loop hands out at most one point per share. If more points are missing than
                // there are shares, the rest is handled by the round-robin loop below.
                for (i in 0 until minOf(missing, remainders.size)) {
                    if (remainders.isNotEmpty()) {
                        val index = remainders[i].first
                        if (index < roundedPercentages.size) {
                            roundedPercentages[index] = roundedPercentages[index] + 1
                        }
                    }
                }
                // The recount catches what the first pass could not settle. Positive means points
                // are still missing; negative means the truncated values already add to more than
                // 100.
                var remaining = 100 - roundedPercentages.sum()
                var step = 0
                // Leftover points are added round-robin starting at protein: two missing points
                // with four shares raise index 0 and index 1.
                while (remaining > 0 && roundedPercentages.isNotEmpty()) {
                    val index = step % roundedPercentages.size
                    roundedPercentages[index] = roundedPercentages[index] + 1
                    remaining--
                    step++
                }
                // An excess is removed round-robin, skipping shares already at zero so no label
                // goes negative.
                var cursor = 0
                // The cursor keeps advancing even over zero entries, so the index wraps with the
                // modulo.
                while (remaining < 0 && roundedPercentages.isNotEmpty()) {
                    if (roundedPercentages[cursor % roundedPercentages.size] > 0) {
                        val index = cursor % roundedPercentages.size
                        roundedPercentages[index] = roundedPercentages[index] - 1
                        remaining++
                    }
                    cursor++
                    // Nothing left to take away once every value is zero
                    if (cursor > roundedPercentages.size * 2 && roundedPercentages.all { it == 0 }) {
                        // Stops the loop when two full passes are done and every share is zero,
                        // since nothing can then be taken away.
                        break
                    }
                }
            }

            // The labels are built in the same order as the percentages list, so index 0 is
            // protein and index 3, when present, is alcohol.
            val formattedPercentages = mutableListOf<String>()
            repeat(percentages.size) { i ->
                val value = percentages[i]
                val intVal = roundedPercentages[i]
                // A share strictly between 0 and 1 percent is formatted through
                // AppUtils.roundToDecimals with one decimal instead of its whole-number value. For
                // example, 0.4 is not shown as 0 or 1.
                if (value > 0f && value < 1f) {
                    formattedPercentages.add(
                        AppUtils.roundToDecimals(value, 1).toString()
                    )
                } else {
                    formattedPercentages.add(intVal.toString())
                }
            }

            // getOrNull keeps the three macro fields non-null. alcoholPercentage is null whenever
            // only three shares were computed.
            MacroDashboardPercentages(
                proteinsPercentage = formattedPercentages.getOrNull(0) ?: "0",
                carbsPercentage = formattedPercentages.getOrNull(1) ?: "0",
                fatsPercentage = formattedPercentages.getOrNull(2) ?: "0",
                alcoholPercentage = formattedPercentages.getOrNull(3)
            )
        }
    }

    // Logs the cached labels; the null-safe calls cover the case where the cached value is null.
    Log.d("CustomCalorieBreakdownDashbord", "-------------------")
    Log.d("CustomCalorieBreakdownDashbord", "proteinPercentage -> ${macroDashboardPercentages?.proteinsPercentage}")
    Log.d("CustomCalorieBreakdownDashbord", "carbsPercentage -> ${macroDashboardPercentages?.carbsPercentage}")
    Log.d("CustomCalorieBreakdownDashbord", "fatsPercentage -> ${macroDashboardPercentages?.fatsPercentage}")
    Log.d("CustomCalorieBreakdownDashbord", "alcoholPercentage -> ${macroDashboardPercentages?.alcoholPercentage}")

    // Treated as empty when there is no cached result, or when every computed share is exactly
    // zero. A missing alcohol share counts as zero through the elvis default.
    val isEmptayRegulatItem = (macroDashboardPercentages == null ||
            (proteinPct == 0.0 && fatPct == 0.0 && carbsPct == 0.0 && (alcoholPct?.let { alcoholPct == 0.0 } ?: true)))

    // The alcohol segment needs isAlcohol, a computed share and a share above zero.
    val canShowAlcohol = (alcoholPct != null && isAlcohol && alcoholPct > 0.0)
    // Nothing is drawn only when the macros are empty and there is no alcohol segment. Alcohol
    // alone still produces a bar.
    val noData = isEmptayRegulatItem && !canShowAlcohol

    // The caller is told on every composition whether the bar is visible (true) or hidden (false).
    onStateChange(!noData)

    if (!noData) {
        var breakdownModifier: Modifier = Modifier.fillMaxWidth()
        // While loading, a shimmer with the same 20 dp rounding is drawn over the whole breakdown.
        if (isLoading) {
            breakdownModifier = breakdownModifier.then(
                Modifier.shimmerForegroundEffect(RoundedCornerShape(20.dp))
            )
        }

        // Column content: the segmented bar, a 17 dp gap, then the legend content.
        Column(modifier = breakdownModifier) {
            // The bar strip is always 8 dp tall and full width.
            var barsModifier: Modifier = Modifier.height(8.dp).fillMaxWidth()
            // This branch runs only for alcohol-only items, since noData is false here. It paints
            // the whole strip with a rounded background color.
            if (isEmptayRegulatItem) {
                barsModifier = barsModifier.then(
                    Modifier.background(colorResource(2131101735), RoundedCornerShape(20.dp))
                )
            }
            // The outer Row carries the size and background. The inner Row carries the weighted
            // segments, and each segment's width is its share relative to the sum of the weights
            // given.
            Row(modifier = barsModifier) {
                Row {
                    // Proteinas
                    var proteinModifier: Modifier = Modifier.height(8.dp)
                    // Modifier.weight rejects non-positive values, so a zero share gets no weight
                    // and its Box takes no width.
                    val proteinWeight = proteinPct.toFloat()
                    if (proteinWeight > 0f) {
                        proteinModifier = proteinModifier.weight(proteinWeight)
                    }
                    // Protein is rounded on both ends only when it is the sole visible segment;
                    // otherwise only its left end is rounded.
                    val proteinShape = if (!(carbsPct > 0.0) && !(fatPct > 0.0) && !canShowAlcohol) {
                        RoundedCornerShape(20.dp)
                    } else {
                        RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp)
                    }
                    Box(modifier = proteinModifier.background(proteinColor, proteinShape))
                    // The 3 dp gap after protein appears only when both protein and carbs are
                    // visible.
                    if (carbsPct > 0.0 && proteinPct > 0.0) {
                        Spacer(Modifier.width(3.dp))
                    }

                    // Carbos
                    var carbsModifier: Modifier = Modifier.height(8.dp)
                    // Carbs follow the same weight rule as protein: no weight when the share is
                    // zero.
                    val carbsWeight = carbsPct.toFloat()
                    if (carbsWeight > 0f) {
                        carbsModifier = carbsModifier.weight(carbsWeight)
                    }
                    // Carbs get rounded left corners only when no protein segment comes before
                    // them.
                    val carbsStart = if (proteinPct > 0.0) 0.dp else 20.dp
                    // Carbs get rounded right corners only when neither fat nor alcohol comes
                    // after them.
                    val carbsEnd = if (!(fatPct > 0.0) && !canShowAlcohol) 20.dp else 0.dp
                    Box(
                        modifier = carbsModifier.background(
                            carbsColor,
                            RoundedCornerShape(
                                topStart = carbsStart,
                                topEnd = carbsEnd,
                                bottomEnd = carbsEnd,
                                bottomStart = carbsStart
                            )
                        )
                    )
                    // The gap before fat depends only on fat being visible.
                    if (fatPct > 0.0) {
                        Spacer(Modifier.width(3.dp))
                    }

                    // Grasas
                    var fatModifier: Modifier = Modifier.height(8.dp)
                    // Fat gets a weight only when its share is above zero, for the same reason as
                    // protein and carbs.
                    if (fatPct > 0.0) {
                        fatModifier = fatModifier.weight(fatPct.toFloat())
                    }
                    // Fat is rounded on the left only when it is the first visible segment.
                    val fatStart = if (!(proteinPct > 0.0) && !(carbsPct > 0.0)) 20.dp else 0.dp
                    // Fat is rounded on the right unless an alcohol segment follows.
                    val fatEnd = if (canShowAlcohol) 0.dp else 20.dp
                    Box(
                        modifier = fatModifier.background(
                            fatColor,
                            RoundedCornerShape(
                                topStart = fatStart,
                                topEnd = fatEnd,
                                bottomEnd = fatEnd,
                                bottomStart = fatStart
                            )
                        )
                    )

                    // The alcohol segment exists only when canShowAlcohol holds. Its right end is
                    // always rounded because it is always the last segment.
                    if (isAlcohol && alcoholPct != null && alcoholPct > 0.0) {
                        Spacer(Modifier.width(3.dp))
                        // Alcohol is rounded on the left only when no macro segment comes before
                        // it.
                        val alcoholStart =
                            if (!(proteinPct > 0.0) && !(carbsPct > 0.0) && !(fatPct > 0.0)) 20.dp else 0.dp
                        Box(
                            modifier = Modifier
                                .height(8.dp)
                                .weight(alcoholPct.toFloat())
                                .background(
                                    colorResource(2131102073),
                                    RoundedCornerShape(
                                        topStart = alcoholStart,
                                        topEnd = 20.dp,
                                        bottomEnd = 20.dp,
                                        bottomStart = alcoholStart
                                    )
                                )
                        )
                    }
                }
            }

            // Gap between the bar and the content below it.
            Spacer(Modifier.height(17.dp))

            // CalorieBreakdownContent receives the raw fractions, the emptiness flag, the alcohol
            // flag and the same three colors used by the bar, so both use one color scheme.
            j_2.e(15f, 10f) {
                CalorieBreakdownContent(
                    proteinPct,
                    isEmptayRegulatItem,
                    carbsPct,
                    fatPct,
                    isAlcohol,
                    alcoholPct,
                    proteinColor,
                    carbsColor,
                    fatColor
                )
            }
        }
    }
}

/**
 * Lays out the nutrient list: a header row, a calories row drawn at position 0 ahead of
 * macrosOrder, then one row per entry in macrosOrder in the given order. All rows share one
 * TextStyle and the same lock and click callbacks.
 */
@Composable
fun renderMacrosSection(macrosOrder: List<MacroPosition>,
                        nutritionlabel: NutritionLabel,
                        isInKilojoules: Boolean,
                        labelCaloriesOrKj: String,
                        userCountry: String,
                        trademarkName: String,
                        isPremium: Boolean,
                        nutrientTargets: NutrientTargets,
                        isMacrosLocked: Boolean,
                        onClickLockPremiumFeature: () -> Unit,
                        onEstimatedValueClick: ((String, String) -> Unit)?,){
    // One text style is built here and passed to every row so that titles and values look the
    // same.
    val textStyle = TextStyle(
        color = colorResource(2131099951),
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(2131296258))
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The header puts a resource string on the left and trademarkName on the right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The left text takes an equal weight and wraps to at most two lines.
            BasicText(
                stringResource(2132021526),
                Modifier.weight(1f),
                style = textStyle,
                maxLines = 2
            )
            Spacer(Modifier.width(5.dp))
            // With fill = false, the name takes only the width it needs, up to its weight share,
            // and is right-aligned.
            Text(
                text = AnnotatedString(trademarkName),
                modifier = Modifier.weight(1f, fill = false),
                textAlign = TextAlign.End,
                style = textStyle
            )
        }

        // The calories row is always built from a MacroPosition at position 0, so it never gets
        // the indentation used for sub-rows.
        Spacer(Modifier.height(14.dp))

        //CALORIAS
        renderMacroItem(MacroPosition(stringResource(2132017160), 0),
            nutritionlabel, nutrientTargets, isInKilojoules, textStyle, labelCaloriesOrKj, userCountry, isPremium,
            isMacrosLocked, onClickLockPremiumFeature, onEstimatedValueClick)

        //MACROS
        macrosOrder.forEach { container ->
            renderMacroItem(container, nutritionlabel, nutrientTargets, isInKilojoules, textStyle,
                labelCaloriesOrKj, userCountry, isPremium, isMacrosLocked, onClickLockPremiumFeature,
                onEstimatedValueClick)
        }

        // The help row at the bottom appears only when the estimated-value callback is supplied.
        if (onEstimatedValueClick != null) {
            renderPremiumLock(onEstimatedValueClick)
        }
    }
}

/**
 * Draws one nutrient row: a title, the value/goal and unit, an optional help icon for estimated
 * values, a progress bar with a percentage, and a lock image when locked. position controls the
 * indentation and the top spacing.
 */
@Composable
fun renderMacroRow(
    title: String,
    value: String,
    goal: String,
    unit: String,
    progress: Float,
    position: Int,
    tintColor: Color,
    textStyle: TextStyle,
    isLocked: Boolean,
    estimatedByDraleto: Boolean,
    onClickLockPremiumFeature: (() -> Unit)?,
    onEstimatedValueClick: ((String, String) -> Unit)?){
    // cod is true only when a real value is present ("n/d" means none) and the row is not locked.
    // It gates the goal, the unit, the help icon, the percentage and the estimate click.
    val cod = value != "n/d" && !isLocked

    // position 1 indents the row by 12 dp and position 2 by 24 dp; any other value means no
    // indent.
    val startPadding = when (position) {
        1 -> 12
        2 -> 24
        else -> 0
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = startPadding.dp)
    ) {
        // Top-level rows (position 0) get 16 dp above them, and nested rows get 20 dp.
        Spacer(Modifier.height(if (position != 0) 20.dp else 16.dp))
        var rowModifier: Modifier = Modifier.fillMaxWidth()
        // A locked row becomes clickable as a whole, but only when a lock callback was passed.
        if (onClickLockPremiumFeature != null && isLocked) {
            rowModifier = rowModifier.simpleClickable { onClickLockPremiumFeature() }
        }
        Row(
            modifier = rowModifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BasicText(title, Modifier, style = textStyle)
                    Spacer(Modifier.width(5.dp))
                    // A locked row shows only its title; the value area is left out.
                    if (!isLocked) {
                        Spacer(Modifier.weight(1f).widthIn(min = 10.dp))
                        // Only values marked as estimated are clickable. The click sends
                        // "value/goal" and the unit, e.g. "12/70" and "g", and does nothing when
                        // cod is false.
                        val valueModifier = if (estimatedByDraleto) {
                            Modifier.simpleClickable {
                                if (cod) onEstimatedValueClick?.invoke("$value/$goal", unit)
                            }
                        } else {
                            Modifier
                        }
                        Row(
                            modifier = valueModifier,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The help icon gets no click of its own, because a click on it
                            // reaches the surrounding value Row.
                            if (estimatedByDraleto && cod) {
                                renderHelpIcon(Modifier.padding(6.dp), onClick = null)
                            }
                            Text(
                                text = value,
                                modifier = Modifier,
                                style = textStyle
                            )
                            // The separator and goal are drawn only for a non-empty goal and only
                            // when a value is shown.
                            if (goal.length > 0 && cod) {
                                Text(
                                    text = "/",
                                    modifier = Modifier.padding(horizontal = 2.dp),
                                    style = textStyle
                                )
                                Text(
                                    text = goal,
                                    modifier = Modifier,
                                    style = textStyle
                                )
                            }
                            if (unit.length > 0 && cod) {
                                Text(
                                    text = unit,
                                    modifier = Modifier.padding(start = 3.dp),
                                    style = textStyle.copy(color = colorResource(2131101818))
                                )
                            }
                        }
                    }
                }

                // Progress bar
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    // A locked row draws an empty bar whatever progress was passed in.
                    renderProgressBar(
                        barModifier = Modifier.weight(1f),
                        progress = if (isLocked) 0f else progress,
                        progressTint = tintColor
                    )
                    // The percentage text is 100 × progress formatted by AppUtils.formatNumber,
                    // e.g. 0.25 → 25. Its minimum width of 39 dp keeps the bars in different rows
                    // aligned.
                    if (cod) {
                        Spacer(Modifier.width(8.dp))
                        BasicText(
                            AppUtils.formatNumber((100f * progress).toDouble(), true) + "%",
                            Modifier.widthIn(min = 39.dp),
                            style = TextStyle.labelStyle.copy(
                                color = colorResource(2131102011),
                                textAlign = TextAlign.End
                            )
                        )
                    }
                }
            }

            // The lock image sits after the row's content, inside the same clickable row.
            if (isLocked) {
                Spacer(Modifier.width(6.dp))
                Image(
                    painterResource(2131233606),
                    "",
                    Modifier
                        .padding(start = 19.dp)
                        .size(20.dp)
                )
            }
        }
    }
}

/**
 * Maps one MacroPosition to display data by comparing its name with localized string resources. It
 * sets the title, goal, value, unit, progress, tint, lock and estimate flag, then draws the row. A
 * name that matches no branch leaves value and goal null, and nothing is drawn.
 */
@Composable
fun renderMacroItem(
    macroCod: MacroPosition,
    nutritionLabel: NutritionLabel,
    nutrientTargets: NutrientTargets,
    isInKilojoules: Boolean,
    textStyle: TextStyle,
    labelCaloriesOrKj: String,
    userCountry: String,
    isPremium: Boolean,
    isMacrosLocked: Boolean,
    onClickLockPremiumFeature: () -> Unit,
    onEstimatedValueClick: ((String, String) -> Unit)?,) {

    // Two resource names are treated as one nutrient and both follow the branch for the first
    // name.
    val isMineral = macroCod.nameMacro == stringResource(2132017166) || macroCod.nameMacro == stringResource(2132017168)
    // nutrient is the key compared in the branches below; for those two names it is always the
    // first one.
    val nutrient = if (isMineral) stringResource(2132017166) else macroCod.nameMacro

    var title = ""
    var value: String? = null
    var goal: String? = null
    var progress = 0f
    var unit = ""
    var showInfo = false
    var showLock = false

    // This default tint is the same resource that renderProgressBar uses for its default
    // background, and it applies only when no branch sets a color.
    var tintColor = colorResource(2131099786)
    val isCalories = (nutrient == stringResource(2132017160))

    // The calories branch converts both the target and the value to kilojoules when isInKilojoules
    // is set, so the ratio stays the same while the displayed numbers change.
    if (isCalories) {
        // Chooses the title resource for kilojoules or for calories.
        val baseCalories = if (isInKilojoules) 2132018391 else 2132017560
        title = BaseUtils.letstitle(stringResource(baseCalories))

        // The target is converted before formatting so that goal and value use the same unit.
        var calorieTarget = nutrientTargets.calories
        if (isInKilojoules) {
            calorieTarget = AppUtils.kcalToKj(calorieTarget)
        }
        goal = formatNumber(calorieTarget)
        val calories = if (isInKilojoules) AppUtils.kcalToKj(nutritionLabel.calories) else nutritionLabel.calories
        value = formatWithPrecision(calories, precision = true)
        showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.calories?.source)
        // Progress is the plain ratio to the target and is not clamped here. For example, 2500
        // against a 2000 target gives 1.25.
        progress = (calories / calorieTarget).toFloat()
        tintColor = MacroColors.calories
        // Calories, fat, carbs and protein lock only when macros are locked and the user is not
        // premium. Every other nutrient locks whenever the user is not premium.
        showLock = isMacrosLocked && !isPremium
        unit = labelCaloriesOrKj
    } else if (nutrient == stringResource(2132017179)) {
        title = stringResource(2132017179)
        val fatTarget = nutrientTargets.fats
        goal = formatNumber(fatTarget)
        value = formatWithPrecision(nutritionLabel.fats, precision = true)
        showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.fat?.source)
        progress = (nutritionLabel.fats / fatTarget).toFloat()
        tintColor = MacroColors.fats
        showLock = isMacrosLocked && !isPremium
        unit = "g"
    } else if (nutrient == stringResource(2132017163)) {
        title = stringResource(2132021392)
        val satFatTarget = nutrientTargets.saturatedFats
        goal = formatNumber(satFatTarget)
        val satFats = nutritionLabel.satFats
        // A missing amount becomes "n/d", which renderMacroRow treats as no value.
        value = if (satFats != null) formatWithPrecision(satFats, precision = true) else "n/d"
        // Saturated fat is locked for every non-premium user, regardless of isMacrosLocked.
        showLock = !isPremium
        showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.satFat?.source)
        progress = if (satFats == null) 0f else (satFats / satFatTarget).toFloat()
        tintColor = MacroColors.fats
        unit = "g"
    } else if (nutrient == stringResource(2132017165)) {
        title = stringResource(2132018735)
        val transFatTarget = nutrientTargets.transFats
        goal = formatNumber(transFatTarget)
        val transFats = nutritionLabel.transFats
        value = if (transFats != null) formatWithPrecision(transFats, precision = true) else "n/d"
        showLock = !isPremium
        showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.transFat?.source)
        progress = if (transFats == null) 0f else (transFats / transFatTarget).toFloat()
        tintColor = MacroColors.fats
        unit = "g"
    } else if (nutrient == stringResource(2132017173)) {
        // The label returns an already formatted amount together with its unit for the user's
        // country, so the value here starts out as text rather than a number.
        val sodiumOrSalt = nutritionLabel.fetchSodiumOrSaltLabel(userCountry)
        var amountLabel = sodiumOrSalt.first
        unit = sodiumOrSalt.second
        // Countries listed in CountryCodes.saltCountries compare the amount against the salt
        // target; all others compare it against the sodium target.
        if (userCountry in CountryCodes.saltCountries) {
            title = stringResource(2132021367)
            val saltTarget = nutrientTargets.salt
            goal = formatNumber(saltTarget)
            // Text that is not "n/d" but does not parse also yields null, which gives zero
            // progress.
            val amount = if (amountLabel != "n/d") amountLabel.toDoubleOrNull() else null
            showLock = !isPremium
            showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.salt?.source)
            progress = if (amount == null) 0f else (amount / saltTarget).toFloat()
        } else {
            title = stringResource(2132021686)
            val sodiumTarget = nutrientTargets.sodium
            goal = formatNumber(sodiumTarget)
            val amount = if (amountLabel != "n/d") amountLabel.toDoubleOrNull() else null
            // Only sodium amounts of 1 or more are reformatted with precision. Smaller amounts
            // keep the text returned by the label.
            if (amountLabel != "n/d") {
                val parsed = amountLabel.toDoubleOrNull()
                // !(parsed < 1.0) is the same test as parsed >= 1.0 for a parsed number.
                if (parsed != null && !(parsed < 1.0)) {
                    amountLabel = formatWithPrecision(parsed, precision = true)
                }
            }
            showLock = !isPremium
            showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.sodium?.source)
            progress = if (amount == null) 0f else (amount / sodiumTarget).toFloat()
        }
        // Both the salt and the sodium paths show the text label, possibly reformatted, while
        // progress uses the parsed number.
        value = amountLabel
        tintColor = selectThemeColor(MacroColors.sodiumLight, MacroColors.sodiumDark)
    } else if (nutrient == stringResource(2132017177)) {
        title = stringResource(2132017177)
        val carbsTarget = nutrientTargets.carbs
        goal = formatNumber(carbsTarget)
        val carbs = nutritionLabel.carbs
        value = formatWithPrecision(carbs, precision = true)
        showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.carbs?.source)
        progress = (carbs / carbsTarget).toFloat()
        tintColor = MacroColors.carbs
        showLock = isMacrosLocked && !isPremium
        unit = "g"
    } else if (nutrient == stringResource(2132017167)) {
        title = stringResource(2132018763)
        val fiberTarget = nutrientTargets.fiber
        goal = formatNumber(fiberTarget)
        val fiber = nutritionLabel.fiber
        value = if (fiber != null) formatWithPrecision(fiber, precision = true) else "n/d"
        showLock = !isPremium
        showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.fiber?.source)
        progress = if (fiber == null) 0f else (fiber / fiberTarget).toFloat()
        tintColor = MacroColors.carbs
        unit = "g"
    } else if (nutrient == stringResource(2132017175)) {
        title = stringResource(2132021829)
        val sugarsTarget = nutrientTargets.sugars
        goal = formatNumber(sugarsTarget)
        val sugars = nutritionLabel.sugars
        value = if (sugars != null) formatWithPrecision(sugars, precision = true) else "n/d"
        showLock = !isPremium
        showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.sugars?.source)
        progress = if (sugars == null) 0f else (sugars / sugarsTarget).toFloat()
        tintColor = MacroColors.carbs
        unit = "g"
    } else if (nutrient == stringResource(2132017171)) {
        title = stringResource(2132017171)
        val proteinTarget = nutrientTargets.proteins
        goal = formatNumber(proteinTarget)
        val proteins = nutritionLabel.proteins
        value = formatWithPrecision(proteins, precision = true)
        showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.protein?.source)
        progress = (proteins / proteinTarget).toFloat()
        tintColor = selectThemeColor(MacroColors.proteinLight, MacroColors.proteinDark)
        showLock = isMacrosLocked && !isPremium
        unit = "g"
    } else if (nutrient == stringResource(2132017161)) {
        title = stringResource(2132017161)
        // Cholesterol has a fixed goal of 300 instead of a value from nutrientTargets.
        goal = formatNumber(300.0)
        val cholesterolSize = nutritionLabel.nutrients?.cholesterol?.size
        value = if (cholesterolSize != null) formatWithPrecision(cholesterolSize) else "n/d"
        unit = nutritionLabel.nutrients?.cholesterol?.unit ?: "g"
        showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.cholesterol?.source)
        // Cholesterol progress uses the same fixed 300, so 150 gives 0.5.
        progress = if (cholesterolSize == null) 0f else (cholesterolSize / 300.0).toFloat()
        tintColor = selectThemeColor(MacroColors.cholesterolLight, MacroColors.cholesterolDark)
        showLock = !isPremium
    } else if (nutrient == stringResource(2132017158)) {
        title = stringResource(2132017158)
        val addedSugarsTarget = nutrientTargets.addedSugars
        goal = formatNumber(addedSugarsTarget)
        val addedSugarsSize = nutritionLabel.nutrients?.addedSugars?.size
        value = if (addedSugarsSize != null) formatWithPrecision(addedSugarsSize, precision = true) else "n/d"
        unit = nutritionLabel.nutrients?.addedSugars?.unit ?: "g"
        showInfo = NutrientSource.isEstimatedByDraleto(nutritionLabel.nutrients?.addedSugars?.source)
        progress = if (addedSugarsSize == null) 0f else (addedSugarsSize / addedSugarsTarget).toFloat()
        tintColor = MacroColors.carbs
        showLock = !isPremium
    }

    // Unmatched names fall through with both value and goal null and are skipped. Every matched
    // branch sets both fields.
    if (value != null || goal != null) {
        renderMacroRow(title, value ?: "", goal ?: "", unit, progress, macroCod.position, tintColor, textStyle,
            showLock, showInfo, onClickLockPremiumFeature, onEstimatedValueClick)
    }
}

/**
 * Draws a circle of size dp with a centered image of iconSize dp (18 and 8 by default). It is
 * clickable only when onClick is given.
 */
@Composable
fun renderHelpIcon(modifier: Modifier, size: Float = 18f, iconSize: Float = 8f, onClick: (() -> Unit)? = null) {
    var iconModifier = modifier
        .size(size.dp)
        .background(colorResource(2131099719), CircleShape)
    // A null onClick leaves the icon without a click handler, so a click falls through to the
    // enclosing clickable.
    if (onClick != null) {
        iconModifier = iconModifier.then(Modifier.simpleClickable { onClick() })
    }
    Box(modifier = iconModifier) {
        Image(
            painterResource(2131231978),
            null,
            Modifier
                .align(Alignment.Center)
                .size(iconSize.dp)
        )
    }
}

/**
 * Draws a help row under the nutrient list. A tap calls the estimated-value callback with two
 * empty strings, whereas a tap on a row value passes "value/goal" and a unit.
 */
@Composable
fun renderPremiumLock(onEstimatedValueClick: (String, String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        Spacer(Modifier.height(20.dp))
        // The whole row, icon and text together, is the click target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .simpleClickable { onEstimatedValueClick("", "") },
            verticalAlignment = Alignment.CenterVertically
        ) {
            renderHelpIcon(Modifier)
            Spacer(Modifier.width(6.dp))
            BasicText(
                stringResource(2132022415),
                style = TextStyle.labelStyle.copy(color = colorResource(2131102013))
            )
        }
    }
}

/**
 * Draws a rounded track with a fill whose width is the progress fraction of the track's width,
 * e.g. 0.5 fills half.
 */
@Composable
fun renderProgressBar(
    barModifier: Modifier,
    barHeight: Float = 10f,
    progress: Float,
    progressTint: Color,
    backgroundTint: Color = colorResource(2131099786),
    cornerShape: Shape = RoundedCornerShape(10.dp)
) {
    // The modifiers apply in order: 4 dp outer padding, a fixed height, then 2 dp inner padding,
    // so the track and fill are barHeight − 4 dp tall (6 dp by default).
    Row(
        modifier = barModifier
            .padding(vertical = 4.dp)
            .height(barHeight.dp)
            .padding(vertical = 2.dp)
            .background(backgroundTint, cornerShape)
    ) {
        // The fill asks for barHeight but is limited to the padded height of the track.
        Box(
            modifier = Modifier
                .height(barHeight.dp)
                .fillMaxWidth(progress)
                .background(progressTint, cornerShape)
        )
    }
}

/**
 * Draws a card whose header toggles the cooking steps list with a fade and a spring-based expand
 * or shrink, and notifies cookingStepsListener after each toggle.
 */
@Composable
fun renderCookingSteps(
    uiState: RecipeUiState,
    recipeDetailViewModel: RecipeDescriptionViewModel,
    cookingSteps: List<String>,
    showSteps: Boolean,
    cookingStepsListener: CookingStepsListener
) {
    // rememberSaveable keeps the expanded flag across recreation of the screen; the card starts
    // collapsed.
    val isExpanded = rememberSaveable { mutableStateOf(false) }
    // The header's rotation animates over 300 ms: to 0 when expanded and to 180 when collapsed.
    val targetRotation = animateFloatAsState(
        if (isExpanded.value) 0f else 180f,
        tween(300),
        label = ""
    )

    var cardModifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp)
    // The shadow is added only in the light theme.
    if (!isSystemInDarkTheme()) {
        cardModifier = cardModifier.then(cardShadow(RoundedCornerShape(16.dp)))
    }

    // The whole card, header included, is the click target.
    Column(
        modifier = cardModifier
            .background(colorResource(2131099901), RoundedCornerShape(16.dp))
            .padding(16.dp)
            .simpleClickable {
                // The flag is flipped before the listener is called, so the listener receives the
                // new state.
                isExpanded.value = !isExpanded.value
                // The listener also receives showSteps and uiState along with the new expanded
                // value.
                cookingStepsListener.onExpandedChanged(showSteps, uiState, isExpanded.value)
            }
    ) {
        ExpandableSectionHeader(isExpanded.value, targetRotation.value, stringResource(2132017910))
        // The list stays in composition only while expanded, apart from the exit animation.
        AnimatedVisibility(
            visible = isExpanded.value,
            modifier = Modifier.fillMaxWidth(),
            enter = fadeIn() + expandVertically(spring(stiffness = 200f)),
            exit = fadeOut() + shrinkVertically(spring(stiffness = 200f))
        ) {
            CookingStepsList(cookingSteps, uiState)
        }
    }
}

/**
 * Returns darkColor when the system is in dark theme and lightColor otherwise.
 */
@Composable
fun selectThemeColor(lightColor: Color, darkColor: Color): Color {
    val isDark = isSystemInDarkTheme()
    return if (isDark) darkColor else lightColor
}

/**
 * Formats a number, returning "0" for NaN. It passes true to AppUtils.formatNumber for values of
 * 10 or more and false for smaller ones, so 12.0 and 7.5 take different flags.
 */
fun formatNumber(number: Double): String {
    if (number.isNaN())
        return "0"

    // Negative values also fall into the below-10 branch.
    if (number >= 10) return AppUtils.formatNumber(number, true)
    return AppUtils.formatNumber(number, false)
}

/**
 * Formats a number for display and returns "0" for NaN. useThreshold switches to the same 10-based
 * rule as formatNumber; otherwise the precision flag goes to AppUtils.formatNumber unchanged.
 */
fun formatWithPrecision(number: Double, useThreshold: Boolean = false, precision: Boolean = false): String {
    if (number.isNaN())
        return "0"

    // When useThreshold is set, the precision argument is ignored.
    if (useThreshold) {
        if (number >= 10) return AppUtils.formatNumber(number, true)
        return AppUtils.formatNumber(number, false)
    }
    // With default arguments, precision is false; the nutrient rows above pass true, except for
    // cholesterol.
    return AppUtils.formatNumber(number, precision)
}
