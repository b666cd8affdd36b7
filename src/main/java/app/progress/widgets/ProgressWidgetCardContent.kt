/*
 * Draws the body of one progress tracker card. It shows a loading placeholder, a premium lock, or
 * content chosen by the runtime type of widgetUi. Each content branch shows a header, a headline
 * value with a unit, an optional subtitle and a chart over a computed date range, or an empty
 * state with its own tap action when data is missing. While composing, most branches also write
 * sheetState: true beside an empty state or setup prompt, false beside the premium lock or most
 * charts. Units and the reference date come from extraUiState, falling back to metric labels and
 * LocalDate.now() when it is null.
 */
package app.progress.widgets

import android.content.Context
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.chart.ChartColors
import app.plan.DeferredTask
import app.progress.types.ProgressWidgetType
import app.ui.compose2.WidgetActionLambda
import modifiers.debouncedClickable
import app.util.chartDateRange
import app.util.locale.AppLanguage
import app.util.locale.localeOf
import app.util.roundHalfUp
import app.util.roundToDecimalsString
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.widgetTextStyle
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Date

/**
 * Emits into the caller's ColumnScope but wraps everything in a full-size Column, so each
 * Modifier.weight below resolves against that inner Column or a nested one. chartTopPadding and
 * chartBottomPadding are only passed through to WidgetChart, and context is used only to build the
 * photo image request. The writes to sheetState happen during composition, so they repeat on every
 * recomposition of the branch that makes them.
 */
@Composable
fun ColumnScope.ProgressWidgetCardContent(
    showPlaceholder: Boolean,
    widgetUi: ProgressTrackerWidgetUi,
    extraUiState: ProgressTrackerExtraUiState?,
    contentSpacing: Dp,
    chartColors: ChartColors,
    chartTopPadding: Float,
    chartBottomPadding: Float,
    sheetState: MutableState<Boolean>,
    context: Context,
    isSleepTracked: Boolean,
    listener: WidgetActionLambda,
    isStepsEnabled: Boolean,
    stepsGoal: Long?,
    onTapAction: DeferredTask,
) {
    // The three top-level cases are exclusive and checked in order, so the placeholder wins even
    // for a premium widget when showPlaceholder is true.
    Column(modifier = Modifier.fillMaxSize()) {
        if (showPlaceholder) {
            WidgetLoadingPlaceholder()
        } else if (widgetUi.isPremiumFeature && extraUiState != null && !extraUiState.isUserPremium) {
            PremiumLockedWidget(widgetUi, contentSpacing)
            // The locked card reports false, the same as a card that shows a chart.
            sheetState.value = false
        } else {
            // Each branch below sets its own spacing, header and sheetState value. The Photo
            // branch and the final fallback leave sheetState untouched.
            when (widgetUi) {
                is ProgressTrackerWidgetUi.Weights -> {
                    Spacer(Modifier.height(contentSpacing))
                    // The short title is used when present. Otherwise the full title is used, and
                    // the same rule repeats for every header in this function.
                    WidgetHeader(widgetUi.iconId, widgetUi.titleShort ?: widgetUi.title, contentSpacing)
                    // The mass label follows isImperialMassVolume. A null extraUiState picks the
                    // second resource, the same one used when the flag is false.
                    val massUnit =
                        stringResource(
                            if (extraUiState != null && extraUiState.isImperialMassVolume) 2132019526 else 2132019501
                        )
                    // lastWeight may be null, and then a null value is passed on to WidgetValue
                    // unchanged.
                    WidgetValue(
                        widgetId = widgetUi.widgetId,
                        unit = massUnit,
                        spacing = contentSpacing,
                        value = widgetUi.lastWeight?.value,
                        isAverage = false,
                        chartColors = chartColors,
                    )
                    // The subtitle is shown only when a difference between the two latest weights
                    // exists, and it reuses the same mass label as the value.
                    if (widgetUi.differenceBeweenTwoLastWeights != null) {
                        WidgetSubtitle(widgetUi.differenceBeweenTwoLastWeights, massUnit, contentSpacing)
                    }
                    // Logs the whole widget model under the tag WidgetData each time this branch
                    // composes.
                    Log.d("WidgetData", "widget= $widgetUi")
                    // The chart needs the data and both range ends. Any one missing switches the
                    // card to the empty state.
                    if (widgetUi.widgetChartData != null &&
                        widgetUi.startDateForWidget != null &&
                        widgetUi.endDateForWidget != null
                    ) {
                        // Unlike the ZalreTec and Sleep branches, the date range here comes
                        // straight from the model instead of being computed from the current date.
                        // No showMonths argument is passed.
                        WidgetChart(
                            Modifier.weight(1f),
                            widgetUi.widgetId,
                            widgetUi.startDateForWidget,
                            widgetUi.endDateForWidget,
                            extraUiState?.currentLocalDate,
                            widgetUi.widgetChartData,
                            chartTopPadding,
                            chartBottomPadding,
                        )
                        // A drawn chart sets sheetState to false. The else branch sets it to true
                        // before the empty state.
                        sheetState.value = false
                    } else {
                        sheetState.value = true
                        // The click handler is an empty lambda, so tapping this empty state does
                        // nothing.
                        WidgetEmptyState(
                            widgetUi,
                            contentSpacing,
                            2131232098,
                            2132022607,
                            stringResource(2132022606),
                            { },
                        )
                    }
                    Spacer(Modifier.height(contentSpacing))
                }
                is ProgressTrackerWidgetUi.ZalreTec -> {
                    // Weights and ZalreTec share this layout of spacer, header, value, optional
                    // subtitle, then chart or empty state.
                    Spacer(Modifier.height(contentSpacing))
                    WidgetHeader(widgetUi.iconId, widgetUi.titleShort ?: widgetUi.title, contentSpacing)
                    // The unit depends on the widget id. Fat percentage always uses "%", lean body
                    // mass uses the mass label, and any other measure uses a length label chosen
                    // by isImperialLenghtMeasure.
                    val unit =
                        when (widgetUi.widgetId) {
                            ProgressWidgetType.FAT_PERCENTAGE.id -> "%"
                            // Lean body mass is a mass, so it takes the same imperial or metric
                            // choice as the Weights branch instead of a length label.
                            ProgressWidgetType.MEASURE_LEAN_BODY_MASS.id ->
                                stringResource(
                                    if (extraUiState != null && extraUiState.isImperialMassVolume) {
                                        2132019526
                                    } else {
                                        2132019501
                                    }
                                )
                            else ->
                                stringResource(
                                    if (extraUiState != null && extraUiState.isImperialLenghtMeasure) {
                                        // Ids other than fat percentage and lean body mass land
                                        // here, including any that are not body measures.
                                        2132019350
                                    } else {
                                        2132017753
                                    }
                                )
                        }
                    // The latest measure is shown as a point value, not an average.
                    WidgetValue(
                        widgetId = widgetUi.widgetId,
                        unit = unit,
                        spacing = contentSpacing,
                        value = widgetUi.lastMeasure,
                        isAverage = false,
                        chartColors = chartColors,
                    )
                    // As in Weights, the subtitle appears only when a difference exists, and it
                    // shares the value's unit.
                    if (widgetUi.differenceBetweenToLastMeasures != null) {
                        WidgetSubtitle(widgetUi.differenceBetweenToLastMeasures, unit, contentSpacing)
                    }
                    // The block ends with an assignment, so let yields Unit whenever chartData is
                    // non-null. The run fallback therefore runs only when widgetChartData is null.
                    widgetUi.widgetChartData?.let { chartData ->
                        // Fat percentage shows the last days, other measures the last three months
                        val (startDate, endDate) =
                            if (widgetUi.widgetId == ProgressWidgetType.FAT_PERCENTAGE.id) {
                                // The range runs from 23 days before the reference date to 2 days
                                // after it, so it covers 26 calendar days. The reference date is
                                // extraUiState's current date, or today when that is null.
                                val endDate = (extraUiState?.currentLocalDate ?: LocalDate.now()).plusDays(2L)
                                (extraUiState?.currentLocalDate ?: LocalDate.now()).minusDays(23L) to endDate
                            } else {
                                // Snapping to the month's last day first makes the range end on a
                                // month boundary whatever day the reference date falls on.
                                val lastDayOfMonth =
                                    (extraUiState?.currentLocalDate ?: LocalDate.now())
                                        .with(TemporalAdjusters.lastDayOfMonth())
                                // minusMonths may clamp the day, for example from the 31st to the
                                // 30th, but withDayOfMonth(1) then resets it. A reference date in
                                // month five therefore gives the first of month three through the
                                // last day of month five.
                                lastDayOfMonth.minusMonths(2L).withDayOfMonth(1) to lastDayOfMonth
                            }
                        // Month labels are turned on only for the three-month ranges, not for the
                        // 26-day fat percentage range.
                        val showMonths = widgetUi.widgetId != ProgressWidgetType.FAT_PERCENTAGE.id
                        // This call passes the computed range, while the reference date is passed
                        // separately and may still be null.
                        WidgetChart(
                            Modifier.weight(1f),
                            widgetUi.widgetId,
                            startDate,
                            endDate,
                            extraUiState?.currentLocalDate,
                            chartData,
                            chartTopPadding,
                            chartBottomPadding,
                            showMonths,
                        )
                        // Same sheetState rule as Weights: false with a chart.
                        sheetState.value = false
                    } ?: run {
                        sheetState.value = true
                        val message = stringResource(2132022606)
                        // The handler is cached across recompositions while the
                        // ProgressWidgetNavigator key stays the same. Its parameter is whatever
                        // WidgetEmptyState supplies when tapped.
                        val onClick =
                            remember(ProgressWidgetNavigator) {
                                { ProgressWidgetNavigator.openBodyMeasures(it) }
                            }
                        // Unlike the Weights empty state, this one has a real action that opens
                        // body measures.
                        WidgetEmptyState(widgetUi, contentSpacing, 2131232098, 2132022605, message, onClick)
                    }
                    Spacer(Modifier.height(contentSpacing))
                }
                is ProgressTrackerWidgetUi.Photo -> {
                    // The photo card has no header. The image, or the placeholder when there is no
                    // image, fills the height and is centered in this Box.
                    Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                        // The label and band are drawn only when there is a current image, and the
                        // let's last call is a Box, which returns Unit. The run branch below
                        // therefore runs only when currentVisibleImage is null.
                        widgetUi.currentVisibleImage?.let { image ->
                            val format: DateFormat = SimpleDateFormat("E d", localeOf(AppLanguage.CURRENT))
                            // When there is no weight with a photo, or its registration date is
                            // null, the label falls back to the current moment.
                            val date = widgetUi.lastWeightWithPhoto?.fetchRealRegistrationDate() ?: Date()
                            val formattedDate = format.format(date)
                            // The image is cropped to fill the whole card and crossfades in once
                            // Coil has loaded it.
                            AsyncImage(
                                model = ImageRequest.Builder(context).data(image).crossfade(true).build(),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                            // The date row sits at the bottom-left. Its zIndex of 11 keeps it
                            // above the blurred band at 10, which in turn sits above the image.
                            Row(
                                modifier =
                                    Modifier
                                        .align(Alignment.BottomStart)
                                        .zIndex(11f)
                                        .padding(start = 10.dp, bottom = 12.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Image(
                                    painter = painterResource(2131232417),
                                    contentDescription = "",
                                    modifier = Modifier,
                                )
                                Spacer(Modifier.width(5.dp))
                                // The label takes the ambient text style and overrides only color,
                                // size and font, so other properties of LocalTextStyle still
                                // apply.
                                BasicText(
                                    text = formattedDate,
                                    style =
                                        LocalTextStyle.current.copy(
                                            color = colorResource(2131102123),
                                            fontSize = 12.sp,
                                            fontFamily = FontFamily(Font(2131296259)),
                                        ),
                                )
                            }
                            // Dark blurred band behind the date label
                            Box(
                                modifier =
                                    Modifier
                                        .align(Alignment.BottomCenter)
                                        .fillMaxWidth()
                                        .fillMaxHeight(0.1f)
                                        .blur(50.dp, BlurredEdgeTreatment.Unbounded)
                                        .zIndex(10f),
                            ) {
                                // The band's fill is 65% opaque black with rounded top corners.
                                // The parent's blur with Unbounded edges lets the blur spread past
                                // the band's bottom tenth of the card.
                                Box(
                                    modifier =
                                        Modifier
                                            .fillMaxSize()
                                            .background(
                                                Color.Black.copy(alpha = 0.65f),
                                                RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp),
                                            ),
                                ) {}
                            }
                        } ?: run {
                            // Fallback when no image is visible: an icon above two centered lines
                            // of text. It has no click action and leaves sheetState unchanged.
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Image(painter = painterResource(2131231387), contentDescription = "")
                                Spacer(Modifier.height(12.dp))
                                // The title line uses the shared widgetTextStyle at 13sp. The line
                                // below uses a different color at 12sp.
                                BasicText(
                                    text = stringResource(2132017669),
                                    style =
                                        widgetTextStyle.copy(
                                            color = colorResource(2131099847),
                                            fontSize = 13.sp,
                                            textAlign = TextAlign.Center,
                                        ),
                                )
                                Spacer(Modifier.height(2.dp))
                                BasicText(
                                    text = stringResource(2132017670),
                                    style =
                                        widgetTextStyle.copy(
                                            color = colorResource(2131102136),
                                            fontSize = 12.sp,
                                            textAlign = TextAlign.Center,
                                        ),
                                )
                            }
                        }
                    }
                }
                is ProgressTrackerWidgetUi.Sleep -> {
                    // The Sleep card has two modes, tracked data and an untracked prompt, both
                    // centered in a full-height Box.
                    Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                        // With tracking on, the card shows data or an empty state. With tracking
                        // off, the whole column becomes a tappable prompt.
                        if (isSleepTracked) {
                            Column(modifier = Modifier.fillMaxWidth()) {
                                Spacer(Modifier.height(contentSpacing))
                                WidgetHeader(widgetUi.iconId, widgetUi.titleShort ?: widgetUi.title, contentSpacing)
                                // The average is divided by 60 and rounded to two decimals via a
                                // string. 450 minutes gives 7.5 hours. A null average is treated
                                // as 0.0, but the value is then never shown, because the chart
                                // check below rejects null.
                                val avgValueInRangeDate = widgetUi.avgValueInRangeDate
                                // Average is stored in minutes, shown in hours
                                val hours =
                                    roundToDecimalsString((avgValueInRangeDate ?: 0.0) / 60.0, 2).toDouble()
                                // Chart data alone is not enough: the average must also be
                                // non-null and strictly above zero, so a zero average shows the
                                // empty state.
                                if (widgetUi.widgetChartData != null &&
                                    widgetUi.avgValueInRangeDate != null &&
                                    widgetUi.avgValueInRangeDate > 0.0
                                ) {
                                    // Shown with the unit "h" and isAverage false, even though it
                                    // is an average over the range. The Steps branch passes true
                                    // for its average.
                                    WidgetValue(
                                        widgetId = widgetUi.widgetId,
                                        unit = "h",
                                        spacing = contentSpacing,
                                        value = hours,
                                        isAverage = false,
                                        chartColors = chartColors,
                                    )
                                    // The subtitle has an empty unit, so only the resource text
                                    // appears.
                                    WidgetSubtitle(stringResource(2132022533), "", contentSpacing)
                                    // The range comes from chartDateRange on the reference date,
                                    // or on today when extraUiState is null. The Steps and Macros
                                    // charts use the same rule.
                                    val (startDate, endDate) =
                                        chartDateRange(extraUiState?.currentLocalDate ?: LocalDate.now())
                                    // showMonths is false for sleep.
                                    WidgetChart(
                                        Modifier.weight(1f),
                                        widgetUi.widgetId,
                                        startDate,
                                        endDate,
                                        extraUiState?.currentLocalDate,
                                        widgetUi.widgetChartData,
                                        chartTopPadding,
                                        chartBottomPadding,
                                        false,
                                    )
                                    Spacer(Modifier.height(contentSpacing))
                                    // A drawn chart sets sheetState to false.
                                    sheetState.value = false
                                } else {
                                    // Here the empty state gets a no-op click, unlike the
                                    // untracked prompt below.
                                    sheetState.value = true
                                    WidgetEmptyState(
                                        widgetUi,
                                        contentSpacing,
                                        2131231380,
                                        2132020132,
                                        stringResource(2132020186),
                                        { },
                                    )
                                }
                            }
                        } else {
                            // The lambda is rebuilt only when listener changes, so the debounced
                            // modifier keeps a stable handler.
                            val onClick = remember(listener) { { listener.onSleepWidgetClick() } }
                            // The whole column is the tap target, and taps within 1000 ms of each
                            // other are debounced.
                            Column(modifier = Modifier.debouncedClickable(1000L, onClick)) {
                                Spacer(Modifier.height(contentSpacing))
                                WidgetHeader(widgetUi.iconId, widgetUi.titleShort ?: widgetUi.title, contentSpacing)
                                // The untracked prompt always reports true, and this
                                // WidgetEmptyState call passes no click lambda.
                                sheetState.value = true
                                WidgetEmptyState(
                                    widgetUi,
                                    contentSpacing,
                                    2131232374,
                                    2132022608,
                                    stringResource(2132022609),
                                )
                            }
                        }
                    }
                }
                is ProgressTrackerWidgetUi.Steps -> {
                    // Steps has three states: disabled, enabled without a goal, and enabled with a
                    // goal.
                    Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                        // When steps are disabled, the else branch shows a prompt that calls
                        // listener.onStepsWidgetClick.
                        if (isStepsEnabled) {
                            // A null goal means the card becomes a setup prompt. Any goal,
                            // including zero, leads to the data view.
                            if (stepsGoal == null) {
                                // The deferred task is run on tap. The cached lambda is keyed on
                                // the task instance.
                                val onClick = remember(onTapAction) { { onTapAction.run() } }
                                Column(modifier = Modifier.debouncedClickable(1000L, onClick)) {
                                    Spacer(Modifier.height(contentSpacing))
                                    WidgetHeader(
                                        widgetUi.iconId,
                                        widgetUi.titleShort ?: widgetUi.title,
                                        contentSpacing,
                                    )
                                    sheetState.value = true
                                    WidgetEmptyState(
                                        widgetUi,
                                        contentSpacing,
                                        2131232374,
                                        2132022644,
                                        stringResource(2132022645),
                                    )
                                }
                            } else {
                                // Once a goal exists, the card is not clickable as a whole. Only
                                // the empty state below has an action.
                                Column(modifier = Modifier.fillMaxWidth()) {
                                    Spacer(Modifier.height(contentSpacing))
                                    WidgetHeader(
                                        widgetUi.iconId,
                                        widgetUi.titleShort ?: widgetUi.title,
                                        contentSpacing,
                                    )
                                    // Same rule as Sleep: data must exist and the average must be
                                    // strictly positive.
                                    if (widgetUi.widgetChartData != null &&
                                        widgetUi.avgValueInRangeDate != null &&
                                        widgetUi.avgValueInRangeDate > 0.0
                                    ) {
                                        // The average is rounded with roundHalfUp and shown with
                                        // no unit and isAverage true.
                                        WidgetValue(
                                            widgetId = widgetUi.widgetId,
                                            unit = "",
                                            spacing = contentSpacing,
                                            value = roundHalfUp(widgetUi.avgValueInRangeDate),
                                            isAverage = true,
                                            chartColors = chartColors,
                                        )
                                        // Uses the same subtitle resource as Sleep.
                                        WidgetSubtitle(stringResource(2132022533), "", contentSpacing)
                                        val (startDate, endDate) =
                                            chartDateRange(extraUiState?.currentLocalDate ?: LocalDate.now())
                                        WidgetChart(
                                            Modifier.weight(1f),
                                            widgetUi.widgetId,
                                            startDate,
                                            endDate,
                                            extraUiState?.currentLocalDate,
                                            widgetUi.widgetChartData,
                                            chartTopPadding,
                                            chartBottomPadding,
                                            false,
                                        )
                                        // A drawn chart sets sheetState to false.
                                        sheetState.value = false
                                    } else {
                                        // The empty state sits in its own Column, which keeps the
                                        // state write and the handler together.
                                        Column {
                                            // No chart here, so sheetState is set to true.
                                            sheetState.value = true
                                            val message = stringResource(2132020186)
                                            // Cached while the navigator key is unchanged. The tap
                                            // opens the steps history.
                                            val onClick =
                                                remember(ProgressWidgetNavigator) {
                                                    { ProgressWidgetNavigator.openStepsHistory(it) }
                                                }
                                            WidgetEmptyState(
                                                widgetUi,
                                                contentSpacing,
                                                2131231380,
                                                2132020132,
                                                message,
                                                onClick,
                                            )
                                        }
                                    }
                                    Spacer(Modifier.height(contentSpacing))
                                }
                            }
                        } else {
                            // Set before the prompt is built. The disabled and no-goal prompts
                            // both report true.
                            sheetState.value = true
                            // The same keyed and debounced click pattern as the untracked Sleep
                            // prompt, but it calls onStepsWidgetClick.
                            val onClick = remember(listener) { { listener.onStepsWidgetClick() } }
                            Column(modifier = Modifier.debouncedClickable(1000L, onClick)) {
                                Spacer(Modifier.height(contentSpacing))
                                WidgetHeader(widgetUi.iconId, widgetUi.titleShort ?: widgetUi.title, contentSpacing)
                                WidgetEmptyState(
                                    widgetUi,
                                    contentSpacing,
                                    2131232374,
                                    2132022608,
                                    stringResource(2132022609),
                                )
                            }
                        }
                    }
                }
                is ProgressTrackerWidgetUi.Macros -> {
                    // The Macros layout is header, averaged value, divider, then chart, or an
                    // empty state when there is no data.
                    Spacer(Modifier.height(contentSpacing))
                    WidgetHeader(widgetUi.iconId, widgetUi.titleShort ?: widgetUi.title, contentSpacing)
                    // The unit is chosen by widget id. Energy uses "kJ" or "kcal" from isKJ, water
                    // uses a resource label when imperial and "L" otherwise, sodium uses "mg", and
                    // every other macro uses "g".
                    val unit =
                        when (widgetUi.widgetId) {
                            // A null extraUiState gives "kcal".
                            ProgressWidgetType.CALORIES.id ->
                                if (extraUiState != null && extraUiState.isKJ) "kJ" else "kcal"
                            // Only the imperial water label comes from resources. The metric one
                            // is a literal.
                            ProgressWidgetType.WATER.id ->
                                if (extraUiState != null && extraUiState.isImperialMassVolume) {
                                    stringResource(2132018884)
                                } else {
                                    "L"
                                }
                            // Sodium is the only macro in milligrams. Any id not listed falls to
                            // grams.
                            ProgressWidgetType.SODIUM.id -> "mg"
                            else -> "g"
                        }
                    // Unlike the other chart branches, this path does not write sheetState, so the
                    // value set on an earlier composition stays.
                    widgetUi.widgetChartData?.let {
                        // This is the only WidgetValue call that passes isOnTrack, taken from the
                        // model's range flag.
                        WidgetValue(
                            widgetId = widgetUi.widgetId,
                            unit = unit,
                            spacing = contentSpacing,
                            value = widgetUi.avgMacroValueInRangeDate,
                            isOnTrack = widgetUi.isMacroOnTrackInRangeDate,
                            isAverage = true,
                            chartColors = chartColors,
                        )
                        // A divider separates the value from the chart, instead of the subtitle
                        // other branches use.
                        WidgetChartDivider()
                        val (startDate, endDate) =
                            chartDateRange(extraUiState?.currentLocalDate ?: LocalDate.now())
                        // This uses the shared chartDateRange window and passes false for
                        // showMonths.
                        WidgetChart(
                            Modifier.weight(1f),
                            widgetUi.widgetId,
                            startDate,
                            endDate,
                            extraUiState?.currentLocalDate,
                            widgetUi.widgetChartData,
                            chartTopPadding,
                            chartBottomPadding,
                            false,
                        )
                    } ?: run {
                        // Runs only when chartData is null.
                        sheetState.value = true
                        // Water gets its own message and a tracker shortcut. Every other macro
                        // shares the history message.
                        if (widgetUi.widgetId == ProgressWidgetType.WATER.id) {
                            val message = stringResource(2132022613)
                            // Keyed on widgetUi as well, because the lambda captures it and must
                            // point to the current widget.
                            val onClick =
                                remember(ProgressWidgetNavigator, widgetUi) {
                                    { ProgressWidgetNavigator.openWaterTracker(widgetUi) }
                                }
                            WidgetEmptyState(widgetUi, contentSpacing, 2131232374, 2132022612, message, onClick)
                        } else {
                            val widgetTitle =
                                widgetUi.titleShort?.let { stringResource(it) }
                                    ?: widgetUi.title?.let { stringResource(it) }
                            val message = stringResource(2132022611)
                            // Cached while the navigator key is unchanged. The tap opens the
                            // macros history.
                            val onClick =
                                remember(ProgressWidgetNavigator) {
                                    { ProgressWidgetNavigator.openMacrosHistory(it) }
                                }
                            WidgetEmptyState(widgetUi, contentSpacing, 2131232374, 2132022610, message, onClick)
                        }
                    }
                    // The trailing spacer follows both the chart and the empty state.
                    Spacer(Modifier.height(contentSpacing))
                }
                else -> {
                    // Types not matched above fall here. Only the ADD_MORE id gets the centered
                    // icon. Any other id shows just its header.
                    if (widgetUi.widgetId == ProgressWidgetType.ADD_MORE.id) {
                        // Equal weights above and below split the leftover height, which centers
                        // the 50 dp tinted icon vertically in the card.
                        Spacer(Modifier.weight(1f))
                        Image(
                            painter = painterResource(2131232801),
                            contentDescription = null,
                            modifier = Modifier.size(50.dp).align(Alignment.CenterHorizontally),
                            colorFilter = ColorFilter.tint(colorResource(2131101732)),
                        )
                        Spacer(Modifier.weight(1f))
                    } else {
                        // A header between two spacers, with no value, chart or sheetState change.
                        Spacer(Modifier.height(contentSpacing))
                        WidgetHeader(widgetUi.iconId, widgetUi.titleShort ?: widgetUi.title, contentSpacing)
                        Spacer(Modifier.height(contentSpacing))
                    }
                }
            }
        }
    }
}
