/*
 * Renders a nutrition summary card. NutrientSummary turns eaten and goal figures into display
 * text, progress fractions and a colour for calories and each macro. It passes these to
 * ProgressStatItem rows, and each row springs its own bar toward the fraction it receives. The
 * calorie and macro texts read Animatables that LaunchedEffects snap to new inputs. Below the
 * rows, a tab strip lists trackedNutrients. InfoRow is a separate one-line label block that shows
 * either a value or a tinted icon.
 */
package app.actions

import theme.AppTextStyles
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.format.NumberFormatter
import app.nutrition.rules.MacroLevel
import app.nutrition.rules.MacroType
import app.nutrition.rules.TrackedNutrient
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.data.local.models.OtherCardPreference
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlin.math.roundToInt
import app.utils.AppUtils
import app.ui.progress.LinearProgressBar

/**
 * With no arguments every numeric input is 1000.0, so each figure equals its goal. The default
 * tracked keys come from TrackedNutrient.getTrackedNutrients().
 */
@Composable
fun NutrientSummary(
    caloriesGoal: Double = 1000.0,
    caloriesEaten: Double = 1000.0,
    proteinEaten: Double = 1000.0,
    proteinGoal: Double = 1000.0,
    carbsEaten: Double = 1000.0,
    carbsGoal: Double = 1000.0,
    fatEaten: Double = 1000.0,
    fatGoal: Double = 1000.0,
    showConsumed: Boolean = true,
    showKcal: Boolean = false,
    isCompact: Boolean = false,
    trackedNutrients: ImmutableList<String> = TrackedNutrient.getTrackedNutrients().map { it.key }
        .toImmutableList(),
    dailyRecord: DailyRecord = DailyRecord.create(
        otherCardPreferences = OtherCardPreference.defaultOtherCardPreferences(),
        dailyRecordId = null,
        userId = null
    ),
    nutrientsProgress: NutrientsProgress = NutrientsProgress(),
    user: User = ViewUtils.defaultUser()
) {
    val context = LocalContext.current
    val density = LocalDensity.current

    val caloriesEatenBlueColor = colorResource(2131101676)

    val caloriesOnTrackBlueColor = colorResource(2131101677)

    // Each Animatable is created once, with the value from the first composition. Later inputs
    // reach it only through the LaunchedEffects below, so it keeps one state object across
    // recompositions.
    val animatedCalories = remember { Animatable(caloriesGoal.toFloat()) }

    val animatedProtein = remember { Animatable(proteinEaten.toFloat()) }

    val animatedCarbs = remember { Animatable(carbsEaten.toFloat()) }

    val animatedFat = remember { Animatable(fatEaten.toFloat()) }

    // Each effect restarts when its key changes and uses snapTo, so the text jumps straight to the
    // new number. Only the bars in ProgressStatItem animate with a spring.
    LaunchedEffect(caloriesGoal) {
        animatedCalories.snapTo(caloriesGoal.toFloat())
    }

    LaunchedEffect(proteinEaten) {
        animatedProtein.snapTo(proteinEaten.toFloat())
    }

    LaunchedEffect(carbsEaten) {
        animatedCarbs.snapTo(carbsEaten.toFloat())
    }

    LaunchedEffect(fatEaten) {
        animatedFat.snapTo(fatEaten.toFloat())
    }

    // kcalValue is the rounded caloriesGoal and feeds only the calorie progress fraction.
    // animatedKcalValue, read from the Animatable, feeds the text instead.
    val kcalValue: Int = caloriesGoal.roundToInt()

    val animatedKcalValue = animatedCalories.value.roundToInt()

    // showKcal switches the calorie text to kilojoules
    val textConsumed = if (showKcal) {
        // Both sides are converted with AppUtils.kcalToKj, then rounded and formatted separately.
        // For example, an animated 2000 and a caloriesEaten of 2500 show the kJ form of each,
        // separated by " / ".
        if (showConsumed) {
            "${
                NumberFormatter.formatNumber(
                    AppUtils.kcalToKj(animatedKcalValue.toDouble()).roundToInt()
                )
            } / ${
                NumberFormatter.formatNumber(
                    AppUtils.kcalToKj(caloriesEaten).roundToInt()
                )
            }"
        } else {
            "${
                NumberFormatter.formatNumber(
                    AppUtils.kcalToKj(caloriesEaten - animatedKcalValue).roundToInt()
                )
            }kJ ${stringResource(2132019537)}"
        }
    } else {
        // With animated 2000 and caloriesEaten 2500, the consumed form shows both numbers through
        // NumberFormatter. The other form shows 500 followed by the string resource, and a
        // negative number when the animated value exceeds caloriesEaten.
        if (showConsumed) {
            "${NumberFormatter.formatNumber(animatedKcalValue)} / ${
                NumberFormatter.formatNumber(caloriesEaten.roundToInt())
            }"
        } else {
            "${
                NumberFormatter.formatNumber((caloriesEaten - animatedKcalValue).roundToInt())
            } ${stringResource(2132019537)}"
        }
    }

    // The remaining form subtracts the animated eaten value from the goal. For example, a goal of
    // 150 with 120 eaten gives "30 g", and 160 eaten gives "-10 g".
    val textProtein = if (showConsumed)
        "${animatedProtein.value.roundToInt()} / ${AppUtils.formatWhole(proteinGoal)} g"
    else "${(proteinGoal - animatedProtein.value.toDouble()).roundToInt()} g ${stringResource(2132019537)}"

    val textCarbs = if (showConsumed)
        "${animatedCarbs.value.roundToInt()} / ${AppUtils.formatWhole(carbsGoal)} g"
    else "${(carbsGoal - animatedCarbs.value.toDouble()).roundToInt()} g ${stringResource(2132019537)}"

    val textFat = if (showConsumed)
        "${animatedFat.value.roundToInt()} / ${AppUtils.formatWhole(fatGoal)} g"
    else "${(fatGoal - animatedFat.value.toDouble()).roundToInt()} g ${stringResource(2132019537)}"

    // The guard tests the goal after rounding. A goal of 0.4 rounds to 0 and yields 0f instead of
    // a division. A goal of 0.6 rounds to 1 and still divides, so 0.3 eaten gives 0.5. Fractions
    // are not clamped here: 180 eaten against 150 gives 1.2.
    val percentProteinValue = if (proteinGoal.roundToInt() != 0) {
        (proteinEaten / proteinGoal).toFloat()
    } else 0f
    val percentCarbsValue = if (carbsGoal.roundToInt() != 0) {
        (carbsEaten / carbsGoal).toFloat()
    } else 0f
    val percentFatValue = if (fatGoal.roundToInt() != 0) {
        (fatEaten / fatGoal).toFloat()
    } else 0f

    // The calorie fraction is kcalValue over caloriesEaten. For example, 1500 and 2000 give 0.75.
    // The result is 0f when caloriesEaten rounds to 0.
    val remaining = if (caloriesEaten.roundToInt() != 0) {
        (kcalValue.toFloat() / caloriesEaten).toFloat()
    } else 0f

    // The argument order differs between the two forms. Calories pass caloriesGoal first and
    // caloriesEaten second, while each macro passes eaten first and goal second. Keep each order
    // as it is when editing.
    val levelCalories =
        MacroType.CALORIES.levelOf(caloriesGoal, caloriesEaten)
    val levelProteins =
        MacroType.PROTEINS.levelOf(proteinEaten, proteinGoal)
    val levelCarbs =
        MacroType.CARBS.levelOf(carbsEaten, carbsGoal)
    val levelFats =
        MacroType.FATS.levelOf(fatEaten, fatGoal)

    // Only MacroLevel.ON_TRACK selects the on-track colour. Every other level falls back to the
    // other colour.
    val caloriesColor =
        if (levelCalories == MacroLevel.ON_TRACK) caloriesOnTrackBlueColor else caloriesEatenBlueColor
    val proteinColor =
        if (levelProteins == MacroLevel.ON_TRACK) caloriesOnTrackBlueColor else caloriesEatenBlueColor
    val carbsColor =
        if (levelCarbs == MacroLevel.ON_TRACK) caloriesOnTrackBlueColor else caloriesEatenBlueColor
    val fatsColor =
        if (levelFats == MacroLevel.ON_TRACK) caloriesOnTrackBlueColor else caloriesEatenBlueColor

    // Survives recomposition and changes only through a tab click. The TabRow below clamps it when
    // read rather than resetting it.
    val selectedTabIndex = remember { mutableStateOf(0) }

    var containerModifier: Modifier = Modifier.fillMaxWidth(1f)
    // In light theme the card sits on a 1dp bottom padding. In dark theme it draws the outline
    // below instead.
    if (!isSystemInDarkTheme()) {
        containerModifier = containerModifier.then(Modifier.padding(bottom = 1.dp))
    }

    Box(modifier = containerModifier) {
        var cardModifier: Modifier = Modifier.fillMaxWidth(1f)
        val isDark = isSystemInDarkTheme()
        val cardBorderColor = colorResource(2131100572)
        if (isDark) {
            // In dark theme the card gets a thin outline instead of the bottom gap
            cardModifier = cardModifier.drawBehind {
                // The stroke is drawn behind the Surface with a 24dp radius on every corner, while
                // the Surface itself rounds only its bottom corners.
                drawRoundRect(
                    color = cardBorderColor,
                    cornerRadius = CornerRadius(24.dp.toPx()),
                    style = Stroke(width = 1.dp.toPx())
                )
            }
        }

        Surface(
            modifier = cardModifier,
            shape = RoundedCornerShape(bottomEnd = 24.dp, bottomStart = 24.dp),
            color = colorResource(2131101671)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                ProgressStatItem(
                    label = stringResource(R.string.calorias),
                    value = textConsumed,
                    progress = remaining,
                    filterColor = caloriesColor,
                    modifier = Modifier.fillMaxWidth()
                )

                // Compact mode hides the three macro rows. The calorie row and the tab strip still
                // render.
                if (!isCompact) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        ProgressStatItem(
                            label = stringResource(R.string.proteinas),
                            value = textProtein,
                            progress = percentProteinValue,
                            filterColor = proteinColor,
                            modifier = Modifier.weight(1f)
                        )
                        ProgressStatItem(
                            label = stringResource(R.string.carbohidratos),
                            value = textCarbs,
                            progress = percentCarbsValue,
                            filterColor = carbsColor,
                            modifier = Modifier.weight(1f)
                        )
                        ProgressStatItem(
                            label = stringResource(R.string.grasas),
                            value = textFat,
                            progress = percentFatValue,
                            filterColor = fatsColor,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }

                // An empty list skips the TabRow, so lastIndex (-1) never becomes the selected
                // index. coerceAtMost keeps a stale selection in range when the list shrinks. For
                // example, a stored index of 4 with three keys shows tab 2 as selected.
                if (trackedNutrients.isNotEmpty()) {
                    TabRow(
                        selectedTabIndex = selectedTabIndex.value.coerceAtMost(trackedNutrients.lastIndex)
                    ) {
                        trackedNutrients.forEachIndexed { index, key ->
                            Tab(
                                selected = index == selectedTabIndex.value.coerceAtMost(trackedNutrients.lastIndex),
                                onClick = {
                                    selectedTabIndex.value = index
                                },
                                text = {
                                    Text(text = key)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Both lines are limited to one line and ellipsized. The caller's modifier sizes the column, and
 * each text fills its width.
 */
@Composable
fun InfoRow(
    label: String,
    value: String,
    modifier: Modifier,
    showValue: Boolean,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyles.labelTextStyle().copy(
                color = colorResource(2131100327),
                fontSize = 12.sp
            )
        )

        if (showValue) {
            Text(
                text = value,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTextStyles.valueTextStyle().copy(
                    color = colorResource(2131099847),
                    fontSize = 12.sp
                )
            )
        } else {
            // When the value is hidden, a 2.5dp gap and a 14dp tinted icon take its place. The
            // icon has an empty content description.
            Spacer(modifier = Modifier.height(2.5.dp))
            Image(
                painter = painterResource(2131232722),
                contentDescription = "",
                modifier = Modifier.size(14.dp),
                colorFilter = ColorFilter.tint(colorResource(2131099951))
            )
        }
    }
}

@Composable
fun ProgressStatItem(
    label: String,
    value: String,
    progress: Float,
    filterColor: Color,
    modifier: Modifier
) {

    // The Animatable starts at the first progress value, so the first frame shows the bar already
    // filled without animating. A later progress change restarts the effect, which cancels any
    // running spring and animates on from the current value.
    val anime = remember { Animatable(progress) }

    LaunchedEffect(progress) {
        anime.animateTo(
            targetValue = progress,
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioLowBouncy,
                stiffness = Spring.StiffnessVeryLow
            )
        )
    }

    Column(
        modifier = modifier
    ) {
        // StepBased autoSize shrinks the label from 12sp down to 5sp to fit one line. Ellipsis
        // applies only if 5sp still overflows.
        Text(
            text = label,
            autoSize = TextAutoSize.StepBased(minFontSize = 5.sp, maxFontSize = 12.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyles.labelTextStyle().copy(
                color = colorResource(2131100327),
                fontSize = 12.sp
            )
        )

        // The value line uses the same fitting rule as the label, plus 6dp of space above the bar.
        Text(
            text = value,
            modifier = Modifier.padding(bottom = 6.dp),
            autoSize = TextAutoSize.StepBased(minFontSize = 5.sp, maxFontSize = 12.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyles.valueTextStyle().copy(
                color = colorResource(2131099847),
                fontSize = 12.sp
            )
        )

        // Progress is passed as a lambda, so the bar reads anime.value whenever it calls the
        // lambda rather than a value captured during this composition. The last colour is the
        // bar's second colour argument.
        LinearProgressBar(
            Modifier
                .fillMaxWidth(1f)
                .height(5.dp)
                .clip(RoundedCornerShape(50)),
            { anime.value },
            filterColor,
            colorResource(2131100328)
        )
    }
}
