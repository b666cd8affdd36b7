package app.progress

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import app.ui.compose.FoodItemUiState
import app.ui.compose.ProgressUIState
import app.user.GoalType
import app.user.LanguageSettings
import app.locale.LocaleUtils
import app.weight.data.DateUtils
import app.chart.WeightChart
import app.buttons.RoundedButton
import app.design.cardShadow
import app.design.softShadow
import app.display.DisplayUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt
import app.utils.AppUtils

@Composable
fun GradientSurface(content: @Composable () -> Unit) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    // Brush centers and radii are in pixels, so the screen size is converted from dp. At 800 dp
    // height and density 2.5 this is 2000 px. The first glow is then centered 400 px down, just
    // left of the screen edge, with a 400 px radius.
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

@Composable
fun SecondaryGradientSurface(content: @Composable () -> Unit) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val screenHeight = with(density) { configuration.screenHeightDp.dp.toPx() }
    val screenWidth = with(density) { configuration.screenWidthDp.dp.toPx() }

    val color0 = colorResource(R.color.grayLight)
    val mid    = colorResource(R.color.grayLightSecondary)
    val color2 = colorResource(R.color.grayMedium5)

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
@Composable
fun FoodItemRow(position: Int, data: FoodItemUiState)
{
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
    ) {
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
@Composable
fun BoxScope.MealListContent(
    modifier: Modifier = Modifier,
    uiState: ProgressUIState?
) {
    // Nothing to show once the summary is known to have no foods
    if (uiState?.summary?.topFoods?.isEmpty() == true) return

    val screenHeight = LocalConfiguration.current.screenHeightDp.toFloat()

    // Size comes from screen height. At 800 dp this is 160 dp wide and 176 dp tall, the same as
    // the calories card.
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
                    Modifier.shimmerForegroundEffect(RoundedCornerShape(20.dp))
                } else {
                    Modifier
                }
            )
    ) {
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

                // At most three foods are shown, numbered from 1.
                val meals = uiState?.summary?.topFoods?.take(3)
                meals?.forEachIndexed { index, item ->
                    FoodItemRow(index + 1, item)
                    Spacer(modifier = modifier.height(10.dp))
                }
            }
        }
    }
}


@Composable
fun BoxScope.SectionDivider(modifier: Modifier = Modifier) {
    // Rounded card background filling the parent box
    Box(
        modifier = modifier
            .matchParentSize()
            .background(colorResource(R.color.cardBackground), RoundedCornerShape(20.dp))
    ) {}
}
@Composable
fun BoxScope.CaloriesSummaryCard(
    uiState: ProgressUIState
){
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.toFloat()
    val cardWidth = 0.2f * screenHeight
    val cardHeight = screenHeight * 0.22f
    val user = uiState.user
    val measure = if (user?.preferences?.metricPreferences?.isKj == true) "kJ" else "kcal"
    val summary = uiState.summary
    // In the kJ path the value goes through j_2.C before rounding. In the kcal path it is rounded
    // directly, so 1234.5 gives "1235". roundToInt throws on NaN.
    val caloriesText: String? = if (user?.preferences?.metricPreferences?.isKj == true) {
        summary?.let { AppUtils.kcalToKj(it.calories).roundToInt() }.toString()
    } else {
        summary?.let { it.calories.roundToInt().toString() }
    }

    // The tilt is the opposite of the top-foods card (+28 versus -28). Modifier order matters:
    // moving rotate, offset or border changes where the card lands and what is tilted.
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

@Composable
fun PhaseCompletedMessage(onTextLayout: (Dp) -> Unit, phaseCompletedUIState: ProgressUIState) {
    val density = LocalDensity.current
    val texto = if (phaseCompletedUIState.phase?.isGoalAchieved() == true) {
        stringResource(R.string.phase_goal_achieved_title)
    } else {
        stringResource(R.string.informationDiet)
    }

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

@Composable
fun AnimatedPanel(
    uiState: ProgressUIState,
    onContinueClick: () -> Unit,
    lastDxFloat: Float
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The dark theme uses the two-glow surface and the light theme uses the linear one. The
        // fade applies to the whole card.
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
        // Draw order is declaration order unless zIndex overrides it. The weight card (5) is on
        // top, then the top-foods card (3), then the calories card (0).
        MealListContent(uiState = uiState)

        CaloriesSummaryCard(uiState = uiState)

        WeightHistorySection(uiState = uiState)
    }
}
@Composable
fun AnimatedSectionContent(
    uiState: ProgressUIState,
    onAnimationFinished: () -> Unit,
    onContinueClick: () -> Unit,
) {

    val lastDx = remember { Animatable(0f) }
    // Keyed on isLoading, so the effect restarts whenever loading flips. If loading turns true
    // again mid-animation, the animation is cancelled at its current value and onAnimationFinished
    // is not called.
    LaunchedEffect(uiState.isLoading) {
        if (!uiState.isLoading) {
            // animateTo suspends until the value reaches 1, so the callback below runs only after
            // the panel is fully visible. Because the Animatable is remembered, a later finish
            // starts from 1 and calls the callback again almost at once.
            lastDx.animateTo(1f)
            onAnimationFinished()
        }
    }
    // The value starts at 0, so the whole panel is fully transparent while loading. Reading it
    // here recomposes the panel on every animation frame.
    AnimatedPanel(uiState = uiState, onContinueClick = onContinueClick, lastDxFloat = lastDx.value)
}


@Composable
fun WeightSummaryCard(
    uiState: ProgressUIState = ProgressUIState(),
    modifier: Modifier = Modifier,
    onContinueClick: () -> Unit
) {
    // This starts at 0 dp, so the first frame has no overlap spacer. The measured title height
    // arrives after layout and causes a recomposition.
    var titleHeight by remember { mutableStateOf(0.dp) }

    // massUnit is empty when there are no metric preferences.
    val massUnit = uiState.user?.preferences?.metricPreferences?.fetchMassVolumeToShow() ?: ""

    val title = if (uiState.phase?.isGoalAchieved() == true) {
        stringResource(R.string.phase_summary_title_achieved)
    } else {
        stringResource(R.string.phase_summary_title)
    }

    val phase = uiState.phase
    val description = if (phase != null && phase.isGoalAchieved()) {
        // Any goal other than these three throws Failure.InconsistentData during composition.
        when (phase.goal) {
            GoalType.LOSE_WEIGHT -> {
                // The change is shown without its sign. A change of -3.5 with unit "kg" reads "3.5
                // kg".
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
        // Without a phase this shows "0.0" and a duration of 0.
        stringResource(
            R.string.phase_summary_description,
            abs(phase?.weightChange() ?: 0.0).toString(),
            phase?.duration() ?: 0
        )
    }

    Column {
        // Content starts below the status bar. The bottom inset is added to the button padding
        // further down.
        Spacer(modifier = Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
        // The three weighted spacers share the leftover height equally, above the title, above the
        // text block and above the button.
        Spacer(modifier = Modifier.weight(1f, true))

        PhaseCompletedMessage(
            onTextLayout = { height -> titleHeight = height },
            phaseCompletedUIState = uiState
        )
        // Pulls the cards up so they overlap the lower part of the title
        Spacer(modifier = Modifier.height((titleHeight.value * 0.85).dp))

        ProgressContent(uiState)

        Spacer(modifier = Modifier.weight(1f, true))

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

@Composable
fun BoxScope.WeightHistorySection(modifier: Modifier = Modifier, uiState: ProgressUIState) {
    val summary = uiState.summary
    // Nothing to show once the summary is known to have no weights
    if (summary?.weights?.isEmpty() == true) return

    val context = LocalContext.current
    val cfg = LocalConfiguration.current
    val screenHeight = cfg.screenHeightDp.toFloat()
    // At a screen height of 800 dp the card is 192 dp wide and 144 dp tall.
    val cardWidth = 0.24f * screenHeight
    val cardHeight = screenHeight * 0.18f
    val user = uiState.user
    val massUnit = user?.preferences?.metricPreferences?.fetchMassVolumeToShow() ?: ""

    // Labels for the first and the last registered weight
    val dateLabels: Pair<String, String>? = if (summary != null) {
        // Month names follow the locale from LanguageSettings.current rather than the device
        // locale.
        val format: DateFormat = SimpleDateFormat("MMM dd", LocaleUtils.getLocale(LanguageSettings.current))
        val weights = summary.weights
        // An empty or missing weight list makes both ends fall back to the current date.
        val firstDate = weights?.minOfOrNull { it.fetchRealRegistrationDate() } ?: Date()
        val lastDate = weights?.maxOfOrNull { it.fetchRealRegistrationDate() ?: Date() } ?: Date()
        // The last label prefers the today string, then the yesterday string, and otherwise the
        // "MMM dd" format. The first label always uses the format.
        val lastDateLabel = if (DateUtils.isToday(DateUtils.startOfDay(lastDate))) {
            context.getString(R.string.today)
        } else if (DateUtils.startOfDay(lastDate) == DateUtils.startOfDay(DateUtils.addDays(-1, Date()))) {
            context.getString(R.string.yesterday)
        } else {
            format.format(lastDate)
        }
        Pair(format.format(firstDate), lastDateLabel)
    } else {
        null
    }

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
        // The list is mutable because the phase start weight is inserted in front of it and the
        // current weight may be appended after it. Zero and null values are dropped before sorting
        // by registration date, and a missing summary or weight list gives an empty list.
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
        val startWeight: Number? = if (user?.preferences?.metricPreferences?.isImperialMassVolume == true) {
            phase?.let { AppUtils.kgToLbs(it.startWeight, false) }
        } else {
            phase?.startWeight
        }
        if (startWeight != null) {
            // Index 0 makes the chart always begin at the phase start weight, even when it is
            // older or newer than the first logged weight.
            weightValues.add(0, startWeight.toDouble())
        }
        // The current weight is only appended when showCurrentWeight is set, so it never appears
        // otherwise.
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

        SectionDivider()

        // distinct() keeps the first occurrence of each value, so a repeated weight is drawn only
        // at its earliest position. For example, [70.0, 71.5, 70.0, 69.0] becomes [70.0, 71.5,
        // 69.0]. Labels fall back to empty strings when there is no summary.
        WeightChart(
            modifier.align(Alignment.BottomCenter),
            weightValues.distinct(),
            dateLabels?.first ?: "",
            dateLabels?.second ?: "",
            phase?.goalWeight,
            " ".plus(massUnit)
        )
    }
}
