/*
 * Builds the full-screen progress chart screen in Jetpack Compose. renderProgressContent reads the
 * ProgressTrackerViewModel flows as state and lays out the top bar, then either a shimmer skeleton
 * or the period or view-mode tabs, a date header, summary metrics, the chart and a history row.
 * The layout depends on one test: a selected widget id found in ChartEntry.defaultEntries() is a
 * bar widget, and any other id is a line widget. renderFullScreenChart turns the UI state into a
 * BarChart or LineChart, and its LaunchedEffects ask the view model for the visible data, which
 * returns through the collected flows. renderProgressContent itself keeps only the chart state,
 * the chosen period and the custom start and end dates; taps go to view model methods or to the
 * two callbacks passed in.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import theme.AppTextStyles
import utils.findActivity
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import barchart.BarChart
import calendar.CustomRangeCalendarDialog
import charts.AxisLabelType
import charts.AxisPosition
import charts.ChartDataSet
import charts.ChartGrouping
import charts.ChartPeriodFilter
import app.chart3.ChartState
import charts.DateLabelFormat
import charts.LineChartConfig
import app.chart3.LineChartData
import charts.LineStyle
import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DraletoComposeChartData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenBarChartVisibleData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import formatting.formatDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import linechart.LineChart
import linechart.rememberChartState
import app.menu.MenuViewModel
import modifiers.noRippleClickable as clickableNoRipple
import modifiers.debouncedClickable
import app.theme.nonScaledSp
import app.nutrition.progress.ProgressTrackerViewModel
import textutils.capitalizeFirstLetter
import toolbar.FullScreenTopBar
import toolbaricons.TopBarIcon
import trackstatus.trackStatusColorRes
import weightdialog.TrueWeightInfoDialog
import app.chart3.ChartEntry
import widgets.ChartFrequency
import app.weight.data.DateUtils
import app.utils.AppUtils

/**
 * Draws the chart for the selected widget. Widgets whose id is in chartCategories get a bar chart;
 * the rest get a line chart with one or two lines. Nothing is drawn when no widget is selected.
 * Effects keyed on the range, widget, data and period ask the view model to recompute the visible
 * bar or line data, and a selection effect reports point selection and scrolling. When dateRange
 * is true, a placeholder or empty state is drawn first. For bar widgets that replaces the chart,
 * while a line chart is still drawn below it.
 */
@Composable
fun renderFullScreenChart(
    viewModel: ProgressTrackerViewModel?,
    rangeDate: FullScreenChartUiState,
    widget: ChartFrequency,
    chartCategories: List<ChartEntry>,
    dateRange: Boolean,
    theme: MenuViewModel?,
    chartState: ChartState,
    selectedPeriodIntent: ChartPeriodFilter,
    multiLineData: List<LineChartData>,
    isPro: Boolean,
    isSmallScreenWidth: Boolean,
    startDate: LocalDate?,
    endDate: LocalDate?
) {
    // With no selected widget the function returns before composing anything, and every later line
    // can treat widgetId as non-null.
    val widgetId = rangeDate.selectedWidgetId ?: return
    val primaryLineColor = colorResource(2131100655)
    val secondaryLineColor = colorResource(2131100654)
    val backgroundColor = colorResource(2131100541)
    // widgetData is null for a widget with no entry in chartData. The main and secondary series
    // are then null too, and the bar chart falls back to an empty ChartDataSet.
    val widgetData = rangeDate.chartData[widgetId]

    // Widgets listed in chartCategories are drawn as bar charts, the rest as line charts
    val isRightWidget = chartCategories.any { it.id == rangeDate.selectedWidgetId }
    // Holds the list actually handed to LineChart. It is filled from multiLineData by an effect,
    // so a new list reaches the chart one composition after it arrives.
    val lineChartEntries = remember { mutableStateOf<List<LineChartData>>(emptyList()) }

    // YEARLY uses the month-grouped series, so each bar or point stands for a month, matching the
    // ChartGrouping.MONTH given to BarChart below. Every other frequency uses the ungrouped
    // series.
    val mainChartData = if (widget == ChartFrequency.YEARLY) {
        widgetData?.groupByMonthChartData
    } else {
        widgetData?.mainChartData
    }
    // The secondary series follows the same YEARLY rule, so both lines share one grouping.
    val secondaryChartData = if (widget == ChartFrequency.YEARLY) {
        widgetData?.groupByMonthSecondaryChartData
    } else {
        widgetData?.secondaryChartData
    }

    // Range shown by the bar chart: the second part of selectedRangeDate when one is chosen,
    // otherwise DateUtils.weekRange for today. It is recomputed only when the selection or
    // mainChartData changes.
    val visibleRange = remember(rangeDate.selectedRangeDate, mainChartData) {
        val selectedRange = rangeDate.selectedRangeDate
        if (selectedRange != null) {
            val range = selectedRange.second
            Pair(range.startDate, range.endDate)
        } else {
            DateUtils.weekRange(LocalDate.now())
        }
    }
    val (rangeStart, rangeEnd) = visibleRange

    // Restarts whenever the selected range, widget or main series changes. Only bar widgets call
    // updateBarChartVisibleData here. isRightWidget is not a key, but it is derived from the
    // selected widget id, which is a key.
    LaunchedEffect(rangeDate.selectedRangeDate, rangeDate.selectedWidgetId, mainChartData) {
        if (isRightWidget) {
            viewModel?.updateBarChartVisibleData(rangeStart, rangeEnd, mainChartData, rangeDate, widget)
        }
    }
    // Line data is recomputed on a change of widget, main series or period. startDate and endDate
    // are read but are not keys, so a new pair of custom dates restarts the effect only if the
    // period or data also changes.
    LaunchedEffect(rangeDate.selectedWidgetId, mainChartData, selectedPeriodIntent) {
        if (!isRightWidget) {
            viewModel?.updateLineChartVisibleData(
                mainChartData,
                secondaryChartData,
                selectedPeriodIntent,
                startDate,
                endDate
            )
        }
    }
    // Copies multiLineData into local state. isSmallScreenWidth is a key, so a change of that flag
    // alone also reassigns the list.
    LaunchedEffect(multiLineData, isSmallScreenWidth) {
        lineChartEntries.value = multiLineData
    }
    // Runs on the first composition and again on any change of selected index, scroll offset or
    // data. The view model therefore also sees the initial selection.
    LaunchedEffect(chartState.selectedIndex.value, chartState.scrollOffset.value, multiLineData) {
        viewModel?.onLineChartSelectionChanged(chartState, rangeDate, multiLineData, isPro)
    }

    // dateRange true means there is nothing to plot. A placeholder with an add button is shown
    // when neither the period nor the frequency is CUSTOM. If either is CUSTOM, the plain empty
    // state is shown instead.
    if (dateRange) {
        if (chartState.selectedPeriod != ChartPeriodFilter.CUSTOM && widget != ChartFrequency.CUSTOM) {
            renderWidgetPlaceholder(title = rangeDate.selectedWidgetId, viewModel = viewModel, menuViewModel = theme)
        } else {
            renderEmptyState()
        }
        // Bar widgets stop here, so no empty bar chart sits under the placeholder. Line widgets
        // fall through and still compose LineChart.
        if (isRightWidget) {
            return
        }
    }

    if (isRightWidget) {
        val labelFontSize = nonScaledSp(12)
        // Pair of axis label type and step passed to BarChart: WEEKLY gives WEEKDAYS and 1,
        // MONTHLY gives NUMBERS and 4, YEARLY gives MONTH and 1. CUSTOM and any other frequency
        // reuse the monthly pair.
        val (axisLabelType, labelStep) = when (widget) {
            ChartFrequency.WEEKLY -> Pair(AxisLabelType.WEEKDAYS, 1)
            ChartFrequency.MONTHLY -> Pair(AxisLabelType.NUMBERS, 4)
            ChartFrequency.YEARLY -> Pair(AxisLabelType.MONTH, 1)
            else -> Pair(AxisLabelType.NUMBERS, 4)
        }
        // End date of the last value in mapRangeMonths, in the map's iteration order. When the map
        // is empty, today is used instead.
        val lastRangeEnd = rangeDate.mapRangeMonths.values.lastOrNull()?.endDate ?: LocalDate.now()

        // Arguments are positional, so their order must match BarChart's parameter list exactly.
        // Missing data becomes an empty ChartDataSet instead of null. Grouping is by MONTH only
        // for YEARLY, and the flag after it is true only for CUSTOM. Without a view model, the
        // final target-range flag is false.
        BarChart(
            Modifier.fillMaxSize(),
            mainChartData ?: ChartDataSet(emptyList()),
            10.dp,
            10.dp,
            20.dp,
            true,
            { viewModel?.onBarChartRangeChanged(rangeStart, rangeEnd, mainChartData, rangeDate, widget) },
            true,
            labelStep,
            labelFontSize,
            lastRangeEnd,
            rangeStart,
            rangeEnd,
            true,
            rangeDate.selectedWidgetId,
            { forward: Boolean -> viewModel?.onNavigateRange(forward) },
            rangeDate.canNavigateForward,
            rangeDate.canNavigateBackwards,
            0f,
            false,
            axisLabelType,
            6.dp,
            if (widget == ChartFrequency.YEARLY) ChartGrouping.MONTH else ChartGrouping.DAY,
            widget == ChartFrequency.CUSTOM,
            false,
            false,
            widget,
            true,
            true,
            5,
            AxisPosition.RIGHT,
            if (viewModel != null) viewModel.hasTargetRange(rangeDate.selectedWidgetId) else false
        )
    } else {
        // Rebuilt only when the widget, the data or isSmallScreenWidth changes. The first style,
        // drawn in the secondary color, is always present, so LineChart never gets an empty style
        // list.
        val lineStyles = remember(rangeDate.selectedWidgetId, multiLineData, isSmallScreenWidth) {
            val styles = ArrayList<LineStyle>()
            styles.add(
                LineStyle(
                    secondaryLineColor,
                    2.dp,
                    false,
                    backgroundColor,
                    3.dp,
                    secondaryLineColor,
                    0.dp,
                    secondaryLineColor,
                    5.5.dp,
                    null,
                    12.dp
                )
            )
            // A second line is only drawn when the entries carry more than one value
            if ((multiLineData.firstOrNull()?.values?.size ?: 0) > 1) {
                styles.add(
                    LineStyle(
                        primaryLineColor,
                        2.dp,
                        false,
                        null,
                        0.dp,
                        null,
                        0.dp,
                        primaryLineColor,
                        3.dp,
                        Color.Transparent,
                        0.dp
                    )
                )
            }
            styles
        }
        val gridColor = colorResource(2131099912)

        // Axis date format. Periods with ordinal 0 or 1 always use month labels. Any other period
        // chooses a format from the span of the points in view.
        val dateLabelFormat = when (chartState.selectedPeriod.ordinal) {
            0, 1 -> DateLabelFormat.ONLY_MONTH
            else -> {
                // For CUSTOM with both dates set, only points inside the inclusive range count. In
                // every other case, all points of the main series count.
                val visiblePoints = if (chartState.selectedPeriod == ChartPeriodFilter.CUSTOM &&
                    startDate != null && endDate != null
                ) {
                    mainChartData?.points?.filter { it.date >= startDate && it.date <= endDate }
                } else {
                    mainChartData?.points
                }
                // With no main series, or no points inside the custom range, the format falls back
                // to month labels.
                if (visiblePoints.isNullOrEmpty()) {
                    DateLabelFormat.ONLY_MONTH
                } else {
                    // The span runs from the last point to the first point. Example: if the first
                    // point is 10 days after the last, days is 10, giving ONLY_DAY. A gap of 40
                    // days (months 1) gives ONLY_MONTH. A gap of 13 months or more gives
                    // ONLY_YEAR.
                    val fromDate = visiblePoints.last().date
                    val toDate = visiblePoints.first().date
                    val days = ChronoUnit.DAYS.between(fromDate, toDate)
                    val months = ChronoUnit.MONTHS.between(fromDate, toDate)
                    if (days < 14L) {
                        DateLabelFormat.ONLY_DAY
                    } else if (months < 12L) {
                        DateLabelFormat.ONLY_MONTH
                    } else {
                        DateLabelFormat.ONLY_YEAR
                    }
                }
            }
        }

        // Draws lineChartEntries rather than multiLineData directly. The config carries the grid
        // color and the chosen date label format. The selection callback gives the view model
        // every series and the shared chartState, so it can read the selected point.
        LineChart(
            Modifier.padding(start = 16.dp, end = 12.dp),
            lineChartEntries.value,
            lineStyles,
            chartState,
            LineChartConfig(gridColor, 0.5.dp, 0.dp, 19.dp, 0.dp, dateLabelFormat),
            0,
            0f,
            {
                viewModel?.onLineChartPointSelected(
                    multiLineData,
                    mainChartData,
                    secondaryChartData,
                    chartState,
                    rangeDate,
                    isPro
                )
            },
            rangeDate.selectedWidgetId,
            startDate,
            endDate
        )
    }
}

/**
 * Shows the bar chart summary: the average label, the value with its unit, an on-track line with
 * an icon, and the target range. Nothing is drawn when chartViewModel is null or when its five
 * text fields are all empty. A second, overlapping column repeats the heading and holds the
 * no-data message. Alpha switches between the two columns, so both are always laid out and the box
 * keeps the height of the taller one, whichever is visible.
 */
@Composable
fun renderChartMetrics(
    model: DraletoComposeChartData?,
    theme: String?,
    chartFrequency: ChartFrequency?,
    language: String?,
    chartViewModel: FullScreenBarChartVisibleData?
) {
    val context = LocalContext.current

    if (chartViewModel == null) return
    if (chartViewModel.typeAverage.isEmpty() &&
        chartViewModel.avgValue.isEmpty() &&
        chartViewModel.avgUnit.isEmpty() &&
        chartViewModel.minTarget.isEmpty() &&
        chartViewModel.maxTarget.isEmpty()
    ) {
        return
    }

    val showNoDataBeforeDates = chartViewModel.showNoDataBeforeDates

    Box(modifier = Modifier.fillMaxWidth()) {
        // Alpha 0 hides this column but keeps its space, so the screen does not jump when
        // showNoDataBeforeDates flips.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (showNoDataBeforeDates) 0f else 1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(42.dp))
            BasicText(
                chartViewModel.typeAverage,
                Modifier.padding(bottom = 6.dp),
                AppTextStyles.labelStyle().copy(color = colorResource(2131099951), fontSize = 16.sp)
            )
            // Value and unit are aligned by baseline, so the 16 sp unit sits on the same line as
            // the 32 sp number.
            Row {
                // Sleep averages come in hours and are shown as hours and minutes
                if (theme == "sleep") {
                    // For sleep, avgValue is read as hours and converted to seconds for
                    // AppUtils.secondsToHoursMinutes. Example: "7.5" becomes 27000.0 seconds. Text
                    // that does not parse falls back to the raw value and avgUnit, as for other
                    // widgets.
                    val avgHours = chartViewModel.avgValue.toDoubleOrNull()
                    if (avgHours != null) {
                        val (hours, minutes) = AppUtils.secondsToHoursMinutes(avgHours * 60.0 * 60.0)
                        BasicText(
                            hours.toString(),
                            Modifier.alignByBaseline(),
                            AppTextStyles.valueStyle().copy(color = colorResource(2131099951), fontSize = 32.sp)
                        )
                        BasicText(
                            "h",
                            Modifier.alignByBaseline().padding(start = 3.dp),
                            AppTextStyles.bodyStyle().copy(color = colorResource(2131099951), fontSize = 16.sp)
                        )
                        // Zero minutes are left out, so a whole number of hours shows only the
                        // hours and "h".
                        if (minutes > 0) {
                            Spacer(Modifier.width(2.dp))
                            BasicText(
                                minutes.toString(),
                                Modifier.alignByBaseline(),
                                AppTextStyles.valueStyle().copy(color = colorResource(2131099951), fontSize = 32.sp)
                            )
                            BasicText(
                                "min",
                                Modifier.alignByBaseline().padding(start = 3.dp),
                                AppTextStyles.bodyStyle().copy(color = colorResource(2131099951), fontSize = 16.sp)
                            )
                        }
                    } else {
                        BasicText(
                            chartViewModel.avgValue,
                            Modifier.alignByBaseline(),
                            AppTextStyles.valueStyle().copy(color = colorResource(2131099951), fontSize = 32.sp)
                        )
                        BasicText(
                            chartViewModel.avgUnit,
                            Modifier.alignByBaseline().padding(start = 3.dp),
                            AppTextStyles.bodyStyle().copy(color = colorResource(2131099951), fontSize = 16.sp)
                        )
                    }
                } else {
                    BasicText(
                        chartViewModel.avgValue,
                        Modifier.alignByBaseline(),
                        AppTextStyles.valueStyle().copy(color = colorResource(2131099951), fontSize = 32.sp)
                    )
                    BasicText(
                        chartViewModel.avgUnit,
                        Modifier.alignByBaseline().padding(start = 3.dp),
                        AppTextStyles.bodyStyle().copy(color = colorResource(2131099951), fontSize = 16.sp)
                    )
                }
            }

            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon tint comes from trackStatusColorRes for the status. When isOnTrack is
                // null, a fixed color is used.
                val iconColor = chartViewModel.isOnTrack?.let { trackStatusColorRes(it) }
                    ?.let { colorResource(it) } ?: colorResource(2131100525)
                Image(
                    painterResource(2131232260),
                    null,
                    Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(iconColor)
                )

                // Each of the first five ordinals of the status picks its own string. Any other
                // ordinal, or a null status, leaves the text empty while the icon still shows.
                val onTrackTextRes = chartViewModel.isOnTrack?.let { status ->
                    when (status.ordinal) {
                        0 -> 2132020235
                        1 -> 2132020238
                        2 -> 2132020237
                        3 -> 2132020236
                        4 -> 2132020239
                        else -> null
                    }
                }
                val onTrackText = onTrackTextRes?.let { stringResource(it) } ?: ""
                // Uses the same color rule as the icon, so text and icon always match.
                val textColor = chartViewModel.isOnTrack?.let { trackStatusColorRes(it) }
                    ?.let { colorResource(it) } ?: colorResource(2131100525)
                BasicText(
                    onTrackText,
                    Modifier.alignByBaseline().padding(start = 3.dp),
                    AppTextStyles.bodyStyle().copy(color = textColor, fontSize = 14.sp)
                )
            }

            val minTargetVal = chartViewModel.minTarget
            val maxTargetVal = chartViewModel.maxTarget
            // With both bounds the text is "min - max unit"; a single bound gets its own prefix
            // string. Example: minTarget "60", maxTarget "" and avgUnit "kg" give the min prefix
            // followed by "60 kg". With neither bound, the line shows only the label and the
            // colon.
            val displayTargetText = when {
                minTargetVal.isNotEmpty() && maxTargetVal.isNotEmpty() -> {
                    "$minTargetVal - $maxTargetVal ${chartViewModel.avgUnit}"
                }
                minTargetVal.isNotEmpty() -> {
                    "${stringResource(2132019934)} $minTargetVal ${chartViewModel.avgUnit}"
                }
                maxTargetVal.isNotEmpty() -> {
                    "${stringResource(2132019806)} $maxTargetVal ${chartViewModel.avgUnit}"
                }
                else -> ""
            }
            BasicText(
                "${stringResource(2132019155)}: $displayTargetText",
                Modifier.padding(top = 12.dp),
                AppTextStyles.bodyStyle().copy(color = colorResource(2131099951), fontSize = 14.sp)
            )
        }

        // Overlay column, visible only when showNoDataBeforeDates is true. It repeats typeAverage
        // at the same offset, so the heading stays put when the two columns swap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (showNoDataBeforeDates) 1f else 0f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(42.dp))
            BasicText(
                chartViewModel.typeAverage,
                Modifier.padding(bottom = 6.dp),
                AppTextStyles.labelStyle().copy(color = colorResource(2131099951), fontSize = 16.sp)
            )
            // The message is composed only while the flag is set. While hidden, this column is
            // only as tall as its spacer and label.
            if (chartViewModel.showNoDataBeforeDates) {
                BasicText(
                    stringResource(2132020135),
                    style = AppTextStyles.bodyStyle().copy(color = colorResource(2131100008), fontSize = 14.sp)
                )
            }
        }
    }
}

/**
 * Shows one metric: the label drawn large, the value smaller beside it on a shared baseline, an
 * optional tappable icon, and a legend mark with unit text below. Callers in this file pass the
 * formatted number as label and the metric name as value. An empty label makes the whole row
 * transparent while it still takes space, so neighbouring metrics do not shift.
 */
@Composable
fun renderMetricValue(
    label: String,
    value: String,
    unit: String,
    scale: Color = colorResource(2131102138),
    isOnTrack: Boolean,
    isPressed: Boolean = false,
    onClick: () -> Unit = {}
) {
    Row(modifier = Modifier.alpha(if (label.isNotEmpty()) 1f else 0f)) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row {
                BasicText(
                    label,
                    Modifier.alignByBaseline(),
                    TextStyle(
                        color = colorResource(2131099951),
                        fontSize = 26.sp,
                        fontFamily = FontFamily(Font(2131296259))
                    )
                )
                Spacer(Modifier.width(2.dp))
                BasicText(
                    value,
                    Modifier.alignByBaseline(),
                    TextStyle(
                        color = colorResource(2131099951),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(2131296258))
                    )
                )
                // Here isOnTrack only decides whether the icon appears. Tapping the icon calls
                // onClick without a ripple.
                if (isOnTrack) {
                    Spacer(Modifier.width(6.dp))
                    Image(
                        painterResource(2131232616),
                        "",
                        Modifier
                            .size(25.dp)
                            .align(Alignment.Bottom)
                            .clickableNoRipple { onClick() }
                    )
                }
            }
            // With an empty unit the whole legend row is left out, not just the text.
            if (unit.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Two short bars mark a dashed legend, one long bar a solid one
                    if (isPressed) {
                        Box(
                            Modifier
                                .width(5.dp)
                                .height(3.5.dp)
                                .background(scale, RoundedCornerShape(20.dp))
                        )
                        Spacer(Modifier.width(1.dp))
                        Box(
                            Modifier
                                .width(5.dp)
                                .height(3.5.dp)
                                .background(scale, RoundedCornerShape(20.dp))
                        )
                    } else {
                        Box(
                            Modifier
                                .width(10.dp)
                                .height(3.5.dp)
                                .background(scale, RoundedCornerShape(20.dp))
                        )
                    }
                    Spacer(Modifier.width(5.dp))
                    BasicText(
                        unit,
                        Modifier.alignByBaseline(),
                        TextStyle(
                            color = colorResource(2131099951),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(2131296258))
                        )
                    )
                }
            }
        }
    }
}

/**
 * Row with the current range label between previous and next arrows. The label is built once per
 * value of selectedRangeDate.first: WEEKLY formats the range's start and end, MONTHLY formats the
 * month of the start, and any other mode shows first as it is. When isPro is true, the arrows and
 * label shimmer and get no click handler. Otherwise they call onPreviousRange, onNextRange and
 * onRangeLabelClicked on the view model.
 */
@Composable
fun renderDateRangeHeader(
    rangeDate: FullScreenChartUiState?,
    viewModel: ProgressTrackerViewModel?,
    theme: String?,
    isPro: Boolean
) {
    val context = LocalContext.current

    // The only key is the first part of selectedRangeDate. A change of viewMode or of the dates
    // alone, with the same first text, keeps the old label.
    val labelState = remember(rangeDate?.selectedRangeDate?.first) {
        when (rangeDate?.viewMode) {
            ChartFrequency.WEEKLY -> {
                val range = rangeDate?.selectedRangeDate?.second
                mutableStateOf<String?>(
                    if (range != null) DateUtils.formatWeekRange(context, range.startDate, range.endDate, theme) else null
                )
            }
            ChartFrequency.MONTHLY -> {
                val monthStart = rangeDate?.selectedRangeDate?.second?.startDate
                mutableStateOf<String?>(
                    if (monthStart != null) DateUtils.formatMonthLabel(monthStart, context, theme, true) else null
                )
            }
            else -> mutableStateOf<String?>(rangeDate?.selectedRangeDate?.first ?: "")
        }
    }
    // A null label becomes "", which also hides both arrows.
    val label = labelState.value ?: ""

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Arrows are drawn only beside a non-empty label, so an empty label leaves just the
        // centred text.
        if (label.isNotEmpty()) {
            // One drawable serves both arrows: it is rotated 90 degrees for previous and -90
            // degrees for next.
            val previousModifier = (if (isPro) Modifier.shimmerForegroundEffect() else Modifier)
                .padding(horizontal = 16.dp, vertical = 13.dp)
                .rotate(90f)
            Image(
                painterResource(2131230970),
                "",
                if (!isPro) {
                    previousModifier.then(Modifier.clickableNoRipple { viewModel?.onPreviousRange() })
                } else {
                    previousModifier
                },
                colorFilter = ColorFilter.tint(
                    colorResource(2131099951).copy(
                        alpha = if (rangeDate != null && !rangeDate.canNavigateBackwards) 0.2f else 1f
                    )
                )
            )
            // Weighted spacers on both sides keep the label centred between the arrows.
            Spacer(Modifier.weight(1f))
        }

        val labelModifier = if (isPro) Modifier.shimmerForegroundEffect() else Modifier
        BasicText(
            label,
            if (!isPro) {
                labelModifier.then(Modifier.clickableNoRipple { viewModel?.onRangeLabelClicked() })
            } else {
                labelModifier
            },
            TextStyle(
                color = colorResource(2131099951),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(2131296258)),
                textAlign = TextAlign.Center
            )
        )

        if (label.isNotEmpty()) {
            Spacer(Modifier.weight(1f))
            val nextModifier = (if (isPro) Modifier.shimmerForegroundEffect() else Modifier)
                .padding(horizontal = 16.dp, vertical = 13.dp)
                .rotate(-90f)
            Image(
                painterResource(2131230970),
                "",
                if (!isPro) {
                    nextModifier.then(Modifier.clickableNoRipple { viewModel?.onNextRange() })
                } else {
                    nextModifier
                },
                colorFilter = ColorFilter.tint(
                    colorResource(2131099951).copy(
                        alpha = if (rangeDate != null && !rangeDate.canNavigateForward) 0.2f else 1f
                    )
                )
            )
        }
    }
}

/**
 * One rounded tab for the view-mode selector. A selected tab gets the filled background and the
 * selected text color. While isLoading, the tab shimmers and no click handler is attached, so taps
 * do nothing.
 */
@Composable
fun renderPeriodTab(
    title: String,
    isSelected: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    val unselectedStyle = TextStyle(
        color = colorResource(2131100544),
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(2131296258)),
        textAlign = TextAlign.Center
    )
    val selectedStyle = TextStyle(
        color = colorResource(2131099951),
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(2131296258)),
        textAlign = TextAlign.Center
    )
    val selectedBackground = colorResource(2131100543)

    // Clip runs before background, so the fill takes the 100 dp rounded shape.
    var tabModifier = (if (isLoading) Modifier.shimmerForegroundEffect() else Modifier)
        .clip(RoundedCornerShape(100.dp))
        .background(if (!isSelected) Color.Transparent else selectedBackground)
    if (!isLoading) {
        tabModifier = tabModifier.then(Modifier.clickableNoRipple { onClick() })
    }

    Box(
        modifier = tabModifier.padding(horizontal = 8.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // Kept to a single line with an ellipsis, so a long localized title cannot make the tab
        // taller.
        Text(
            text = title,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = if (isSelected) selectedStyle else unselectedStyle
        )
    }
}

/**
 * Picks the frequency tabs: four for pro users, adding WEEKLY, and three otherwise. Three tabs
 * each sit in an equal-weight box; four are spread with SpaceEvenly.
 */
@Composable
fun renderViewModeSelector(
    viewMode: ChartFrequency?,
    isPro: Boolean,
    onViewModeSelected: (ChartFrequency) -> Unit,
    onCustomSelected: (ChartFrequency) -> Unit,
    isLoading: Boolean
) {
    val tabs = if (isPro) {
        listOf(ChartFrequency.WEEKLY, ChartFrequency.MONTHLY, ChartFrequency.YEARLY, ChartFrequency.CUSTOM)
    } else {
        listOf(ChartFrequency.MONTHLY, ChartFrequency.YEARLY, ChartFrequency.CUSTOM)
    }

    // Size 3 matches only the non-pro list, so this branch is the non-pro layout.
    if (tabs.size == 3) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            tabs.forEachIndexed { _, tabMode ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentSize()
                        .padding(horizontal = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    renderPeriodTab(
                        stringResource(tabMode.titleRes).capitalizeFirstLetter(),
                        viewMode == tabMode,
                        isLoading
                    ) {
                        // CUSTOM always fires onCustomSelected, even when it is already the
                        // current mode. The other tabs fire onViewModeSelected only when they
                        // differ from viewMode.
                        if (tabMode == ChartFrequency.CUSTOM) {
                            onCustomSelected(tabMode)
                        } else if (tabMode != viewMode) {
                            onViewModeSelected(tabMode)
                        }
                    }
                }
            }
        }
    } else {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            tabs.forEach { tabMode ->
                renderPeriodTab(
                    stringResource(tabMode.titleRes).capitalizeFirstLetter(),
                    viewMode == tabMode,
                    isLoading
                ) {
                    // Same click rule as the three-tab branch.
                    if (tabMode == ChartFrequency.CUSTOM) {
                        onCustomSelected(tabMode)
                    } else if (tabMode != viewMode) {
                        onViewModeSelected(tabMode)
                    }
                }
            }
        }
    }
}

/**
 * Connects the view-mode selector to the view model. Ordinary modes go to onViewModeSelected
 * together with theme, and CUSTOM goes to onCustomViewModeSelected with isSmallScreenHeight.
 * isHapticFeedbackEnabled is passed on as the selector's isLoading flag.
 */
@Composable
fun renderViewModeSection(
    viewModel: ProgressTrackerViewModel?,
    state: ChartFrequency?,
    isPro: Boolean,
    isSmallScreenHeight: Boolean,
    isHapticFeedbackEnabled: Boolean,
    theme: String?
) {
    renderViewModeSelector(
        state,
        isPro,
        { mode -> viewModel?.onViewModeSelected(mode, theme) },
        { _ -> viewModel?.onCustomViewModeSelected(isSmallScreenHeight) },
        isHapticFeedbackEnabled
    )
}

/**
 * Centred image, title and description for a chart with nothing in range. Unlike
 * renderWidgetPlaceholder, it has no add button.
 */
@Composable
fun renderEmptyState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(50.dp))
        Image(painterResource(2131231381), null, Modifier.size(146.dp))
        BasicText(
            stringResource(2132020131),
            style = AppTextStyles.titleStyle().copy(color = colorResource(2131099951), fontSize = 18.sp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        BasicText(
            stringResource(2132020133),
            style = AppTextStyles.descriptionStyle().copy(
                color = colorResource(2131099951),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * No-data view for one widget: an image, a title, a description chosen per widget, and an add-data
 * button for every title except "steps" and "sleep". zIndex 5 draws the column above its siblings
 * in the same parent.
 */
@Composable
fun renderWidgetPlaceholder(
    modifier: Modifier = Modifier,
    title: String?,
    viewModel: ProgressTrackerViewModel?,
    menuViewModel: MenuViewModel?,
    onClick: () -> Unit = {}
) {
    // Description text depends on the kind of widget that has no data
    val descriptionRes = remember(title) {
        // The default description stays when title is null, when ChartEntry.fromId finds no entry,
        // or when the entry's ordinal falls outside the listed groups (for example 45, or anything
        // above 49). The result is remembered per title.
        var resId = 2132020186
        if (title != null) {
            val entry = ChartEntry.fromId(title)
            if (entry != null) {
                // Groups of ChartEntry ordinals share one description, so reordering ChartEntry
                // changes which text a widget gets. Ordinals 47 and 49 map explicitly to the same
                // resource as the default.
                val entryRes = when (entry.ordinal) {
                    in 0..11, in 24..44, 46 -> 2132019590
                    12, 13 -> 2132017256
                    in 14..23 -> 2132017250
                    47, 49 -> 2132020186
                    48 -> 2132019595
                    else -> null
                }
                if (entryRes != null) {
                    resId = entryRes
                }
            }
        }
        resId
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .zIndex(5f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(50.dp))
        Image(painterResource(2131231382), null, Modifier.size(146.dp))
        BasicText(
            stringResource(2132020135),
            style = AppTextStyles.titleStyle().copy(color = colorResource(2131099951), fontSize = 18.sp)
        )
        Spacer(Modifier.height(8.dp))
        BasicText(
            stringResource(descriptionRes),
            style = AppTextStyles.descriptionStyle().copy(color = colorResource(2131099951), fontSize = 16.sp)
        )
        Spacer(Modifier.height(32.dp))
        // The button's tap goes through debouncedClickable(1000L) to onAddDataClicked. Background
        // is applied before the padding, so the fill covers the padded area.
        if (title != "steps" && title != "sleep") {
            BasicText(
                stringResource(2132019591),
                Modifier
                    .background(colorResource(2131099968), RoundedCornerShape(100.dp))
                    .debouncedClickable(1000L) { viewModel?.onAddDataClicked(title, menuViewModel) }
                    .padding(horizontal = 32.dp, vertical = 16.dp),
                AppTextStyles.titleStyle().copy(color = Color.White, fontSize = 16.sp)
            )
        }
    }
}

/**
 * Row with one tab per ChartPeriodFilter entry, in declaration order. The selected tab gets a
 * filled pill. Every tap calls actionHandler, including a tap on the tab that is already selected.
 */
@Composable
fun renderPeriodSelector(
    selectedPeriod: ChartPeriodFilter,
    actionHandler: (ChartPeriodFilter) -> Unit
) {
    val unselectedStyle = AppTextStyles.tabStyle().copy(
        color = colorResource(2131100544),
        textAlign = TextAlign.Center
    )
    val selectedStyle = AppTextStyles.tabStyle().copy(
        color = colorResource(2131099951),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
    val selectedBackground = colorResource(2131100543)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ChartPeriodFilter.entries.forEach { period ->
            val isSelected = selectedPeriod == period

            // Order matters: clip before background gives a circular-ended fill, and clickable
            // before padding makes the padded area tappable.
            val finalModifier = Modifier
                .clip(CircleShape)
                .background(if (isSelected) selectedBackground else Color.Transparent)
                .clickable { actionHandler(period) }
                .padding(horizontal = 16.dp, vertical = 6.dp)

            Box(modifier = finalModifier, contentAlignment = Alignment.Center) {
                // Ordinals 2 and 3 use localized strings; every other period shows its label field
                // as is.
                val label = when (period.ordinal) {
                    2 -> stringResource(2132019804)
                    3 -> stringResource(2132018117)
                    else -> period.label
                }
                Text(
                    text = label,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = if (isSelected) selectedStyle else unselectedStyle
                )
            }
        }
    }
}

/**
 * Full-screen progress screen. It reads the view model flows as state, picks the bar or line
 * layout, and composes the top bar, selectors, date header, metrics, chart, history row and
 * dialogs. A null view model still renders: every state read yields null, and the defaults below
 * take over.
 */
@Composable
fun renderProgressContent(
    viewModel: ProgressTrackerViewModel?,
    actionHandler: () -> Unit,
    onSeeMoreClick: () -> Unit,
) {
    // Each collectAsState subscribes to its flow. With a null viewModel these values are null, and
    // each read falls back to its default.
    val fullScreenState = viewModel?.fullScreenChartUiState?.collectAsState()
    val lineChartData = viewModel?.lineChartData?.collectAsState()
    val extraState = viewModel?.extraUiState?.collectAsState()
    // barChartWidgets and chartWidgets both hold ChartEntry.defaultEntries(). The first drives
    // isBarWidget here; the second is passed to renderFullScreenChart as chartCategories. Both
    // must list the same ids, or the layout and the chart type would disagree.
    val barChartWidgets = remember { mutableStateOf(ChartEntry.defaultEntries()) }
    val barChartData = viewModel?.barChartVisibleData?.collectAsState()
    viewModel?.chartRefreshState?.collectAsState()

    val context = LocalView.current.context
    val activity = context.findActivity()
    // MenuViewModel is obtained through hiltViewModel scoped to the activity found from the view's
    // context. Without an activity it stays null.
    val menuViewModel: MenuViewModel? = if (activity == null) null else hiltViewModel<MenuViewModel>(activity)
    val chartWidgets = remember { mutableStateOf(ChartEntry.defaultEntries()) }

    val isBarWidget = barChartWidgets.value.any { it.id == fullScreenState?.value?.selectedWidgetId }
    val isLineWidget = !isBarWidget
    // The loading skeleton applies only to bar widgets; line widgets never show it.
    val isFetchingHistory = barChartData?.value?.isFetchingHistoryData == true && isBarWidget

    // These debug logs run on every recomposition of this function.
    Log.d("FullScreenChart", "--------------------------------------------")
    Log.d("FullScreenChart", "linechart showNoData -> " + lineChartData?.value?.showNoDataYetError)
    Log.d("FullScreenChart", "barchart showNoData -> " + barChartData?.value?.showNoDataYetError)

    // One chart state is shared by the period selector, the selected-point header and the line
    // chart.
    val chartState = rememberChartState(1)
    // Local copy of the chosen period, passed to renderFullScreenChart as selectedPeriodIntent. It
    // changes on period taps and when a custom range is confirmed.
    val selectedPeriod = remember { mutableStateOf(chartState.selectedPeriod) }
    val localContext = LocalContext.current
    // Without a view model, a remembered pair of an empty list and true is used, so .first and
    // .second can always be read.
    val multiLineState = viewModel?.multiLineChartData?.collectAsState()
        ?: remember { mutableStateOf(Pair(emptyList<LineChartData>(), true)) }
    val multiLineData = multiLineState.value.first
    val customStartDate = remember { mutableStateOf<LocalDate?>(null) }
    val customEndDate = remember { mutableStateOf<LocalDate?>(null) }

    // Month-year labels are used when the data covers two years or more
    val spansSeveralYears = remember(multiLineData) {
        // Example: with the last entry dated 2 years and 1 month after the first, YEARS.between
        // returns 2 and the flag is true. A gap of 23 months returns 1, so the flag is false.
        val firstDate = multiLineData.firstOrNull()?.date
        val lastDate = multiLineData.lastOrNull()?.date
        firstDate != null && lastDate != null && ChronoUnit.YEARS.between(firstDate, lastDate) >= 2L
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(2131100541))
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Top spacer equal to the status bar inset, so content starts below it.
            Spacer(Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
            Spacer(Modifier.height(11.dp))

            val titleRes = fullScreenState?.value?.title
            val title = (if (titleRes == null) null else stringResource(titleRes)) ?: ""
            // Only the steps widget gets the PENCIL icon; any other widget gets EMPTY.
            val topBarIcon = if (fullScreenState?.value?.selectedWidgetId == ChartEntry.STEPS.id) {
                TopBarIcon.PENCIL
            } else {
                TopBarIcon.EMPTY
            }
            // Positional arguments: the first lambda calls actionHandler, and the second passes
            // extraState to onTopBarActionClicked.
            FullScreenTopBar(
                null,
                null,
                topBarIcon,
                null,
                { actionHandler() },
                { viewModel?.onTopBarActionClicked(extraState?.value) },
                title,
                0f,
                0f,
                2131296259,
                18.sp
            )
            Spacer(Modifier.height(25.dp))

            // Skeleton blocks follow the loaded layout: tab and header rows, label and value
            // lines, a chart area taking the remaining weight, and a history line.
            if (isFetchingHistory) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        Modifier
                            .padding(horizontal = 20.dp)
                            .shimmerForegroundEffect(RoundedCornerShape(50.dp))
                            .fillMaxWidth()
                            .height(30.dp)
                    )
                    Spacer(Modifier.height(40.dp))
                    Box(
                        Modifier
                            .padding(horizontal = 20.dp)
                            .shimmerForegroundEffect(RoundedCornerShape(50.dp))
                            .fillMaxWidth()
                            .height(30.dp)
                    )
                    Spacer(Modifier.height(40.dp))
                    Box(
                        Modifier
                            .shimmerForegroundEffect(RoundedCornerShape(50.dp))
                            .width(150.dp)
                            .height(15.dp)
                    )
                    Spacer(Modifier.height(10.dp))
                    Box(
                        Modifier
                            .shimmerForegroundEffect(RoundedCornerShape(50.dp))
                            .width(200.dp)
                            .height(40.dp)
                    )
                    Spacer(Modifier.height(10.dp))
                    Box(
                        Modifier
                            .shimmerForegroundEffect(RoundedCornerShape(50.dp))
                            .width(200.dp)
                            .height(15.dp)
                    )
                    Spacer(Modifier.height(50.dp))
                    Box(
                        Modifier
                            .padding(horizontal = 20.dp)
                            .shimmerForegroundEffect(RoundedCornerShape(20.dp))
                            .fillMaxWidth()
                            .weight(1f)
                    )
                    Spacer(Modifier.height(10.dp))
                    Box(
                        Modifier
                            .padding(horizontal = 20.dp)
                            .shimmerForegroundEffect(RoundedCornerShape(10.dp))
                            .fillMaxWidth()
                            .height(15.dp)
                    )
                    Spacer(Modifier.height(200.dp))
                }
            } else {
                if (!isBarWidget) {
                    // Line widgets get period tabs. A pick clears the custom dates before telling
                    // the view model, so a non-custom period never carries old custom bounds.
                    renderPeriodSelector(chartState.selectedPeriod) { period ->
                        selectedPeriod.value = period
                        customStartDate.value = null
                        customEndDate.value = null
                        viewModel?.onChartPeriodSelected(period)
                    }
                    Spacer(Modifier.height(56.dp))
                } else {
                    // Bar widgets get view-mode tabs. canShowWeekLabel is passed as isPro, so it
                    // decides whether WEEKLY is offered. Inside this branch isFetchingHistory is
                    // false, so the tabs are never in their loading state.
                    renderViewModeSection(
                        viewModel,
                        fullScreenState?.value?.viewMode,
                        fullScreenState?.value?.canShowWeekLabel == true,
                        fullScreenState?.value?.customCalendarIsVisible == true,
                        isFetchingHistory,
                        fullScreenState?.value?.selectedWidgetId
                    )
                }

                if (isBarWidget) {
                    Spacer(Modifier.height(42.dp))
                    // isFetchingHistory fills the header's isPro slot and is false in this branch,
                    // so the arrows and label are always clickable here.
                    renderDateRangeHeader(
                        fullScreenState?.value,
                        viewModel,
                        extraState?.value?.userLanguage,
                        isFetchingHistory
                    )
                }

                // Reads the no-data flag from whichever flow feeds the current chart type.
                val hasNoDataError = if (!isBarWidget) {
                    lineChartData?.value?.showNoDataYetError == true
                } else {
                    barChartData?.value?.showNoDataYetError == true
                }
                val noError = !hasNoDataError

                // Bar widgets show the summary metrics only when there is data. Line widgets show
                // the selected-point header below instead.
                if (noError && isBarWidget) {
                    renderChartMetrics(
                        lineChartData?.value,
                        fullScreenState?.value?.selectedWidgetId,
                        fullScreenState?.value?.viewMode,
                        extraState?.value?.userLanguage,
                        barChartData?.value
                    )
                }

                if (!isBarWidget && lineChartData?.value?.showNoDataYetError != true) {
                    val selectedEntry = chartState.selectedEntry
                    // The header appears only while a point is selected on the line chart.
                    if (selectedEntry != null) {
                        val chartData = lineChartData?.value
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Period ordinal 1 shows the week around the point. Ordinal 2 shows
                            // month and year when the data spans two years or more, and the week
                            // otherwise. Every other period shows a single day.
                            val dateText = when (chartState.selectedPeriod.ordinal) {
                                1 -> {
                                    val (weekStart, weekEnd) = DateUtils.weekRange(selectedEntry.date)
                                    DateUtils.formatWeekRange(localContext, weekStart, weekEnd, extraState?.value?.userLanguage)
                                }
                                2 -> {
                                    if (spansSeveralYears) {
                                        selectedEntry.date.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
                                    } else {
                                        val (weekStart, weekEnd) = DateUtils.weekRange(selectedEntry.date)
                                        DateUtils.formatWeekRange(localContext, weekStart, weekEnd, extraState?.value?.userLanguage)
                                    }
                                }
                                else -> DateUtils.formatDayLabel(selectedEntry.date, localContext, extraState?.value?.userLanguage)
                            }
                            Text(
                                text = dateText,
                                style = AppTextStyles.headerStyle().copy(color = colorResource(2131099951))
                            )
                            Spacer(Modifier.height(20.dp))
                            Row {
                                // The first value is the main metric. A second value, if present,
                                // is the secondary metric, shown with the dashed legend and the
                                // info icon. Entries with one value show a single metric.
                                val mainValue = selectedEntry.values.getOrNull(0)
                                if (mainValue != null) {
                                    renderMetricValue(
                                        formatDecimal(mainValue, 3),
                                        chartData?.mainMetric ?: "",
                                        chartData?.chartLegendText ?: "",
                                        isOnTrack = false
                                    )
                                }
                                val secondaryValue = selectedEntry.values.getOrNull(1)
                                if (secondaryValue != null) {
                                    Spacer(Modifier.width(24.dp))
                                    // Positional arguments: the secondary line color for the
                                    // legend, isOnTrack true to show the info icon, and isPressed
                                    // true for the dashed legend mark.
                                    renderMetricValue(
                                        formatDecimal(secondaryValue, 3),
                                        chartData?.secondaryMetric ?: "",
                                        chartData?.secondaryChartLegendText ?: "",
                                        colorResource(2131100655),
                                        true,
                                        true,
                                        { viewModel?.onSecondaryMetricInfoClicked() }
                                    )
                                }
                            }
                            // Shown only when the line chart state has a non-empty difference
                            // text.
                            val differenceValue = chartData?.differenceValue
                            if (!differenceValue.isNullOrEmpty()) {
                                BasicText(
                                    differenceValue,
                                    Modifier.padding(top = 5.dp),
                                    AppTextStyles.bodyStyle().copy(
                                        color = colorResource(2131100008),
                                        fontSize = 14.sp
                                    )
                                )
                            }
                        }
                    }
                }

                val chartUiState = fullScreenState?.value
                // The chart appears only once fullScreenState has a value. Weight 1 gives it
                // whatever height the other rows leave.
                if (chartUiState != null) {
                    Spacer(Modifier.height(40.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {
                        // viewMode defaults to MONTHLY. !noError becomes dateRange, so a no-data
                        // flag switches the chart to its placeholder. spansSeveralYears and
                        // multiLineState.value.second fill the isPro and isSmallScreenWidth slots.
                        renderFullScreenChart(
                            viewModel,
                            chartUiState,
                            chartUiState.viewMode ?: ChartFrequency.MONTHLY,
                            chartWidgets.value,
                            !noError,
                            menuViewModel,
                            chartState,
                            selectedPeriod.value,
                            multiLineData,
                            spansSeveralYears,
                            multiLineState.value.second,
                            customStartDate.value,
                            customEndDate.value
                        )
                    }
                }

                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                )

                // Bar widgets other than photos, sleep and steps have no history row
                if (isBarWidget && listOf(ChartEntry.PHOTOS, ChartEntry.SLEEP, ChartEntry.STEPS)
                        .none { it.id == fullScreenState?.value?.selectedWidgetId }
                ) {
                    Spacer(Modifier.height(15.dp))
                } else {
                    HorizontalDivider(
                        Modifier
                            .fillMaxWidth()
                            .height(23.dp)
                            .padding(horizontal = 18.dp),
                        1.dp,
                        colorResource(2131101853)
                    )
                    // isFetchingHistory is false in this branch, so the row never shimmers and
                    // always gets its click handler.
                    var historyModifier = (if (isFetchingHistory) Modifier.shimmerForegroundEffect() else Modifier)
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp)
                    if (!isFetchingHistory) {
                        historyModifier = historyModifier.then(
                            Modifier.clickableNoRipple {
                                // isLineWidget is !isBarWidget. Line widgets always reach this row
                                // and call onSeeMoreClick; bar widgets reach it only for photos,
                                // sleep and steps, and pass the current state to
                                // onSeeHistoryClicked.
                                if (isLineWidget) {
                                    onSeeMoreClick()
                                } else {
                                    viewModel?.onSeeHistoryClicked(fullScreenState?.value)
                                }
                            }
                        )
                    }
                    Row(
                        modifier = historyModifier,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(2131232338),
                            null,
                            Modifier.size(19.dp),
                            colorFilter = ColorFilter.tint(colorResource(2131099951))
                        )
                        Spacer(Modifier.width(8.dp))
                        BasicText(
                            stringResource(2132022438),
                            Modifier.weight(1f),
                            TextStyle(
                                color = colorResource(2131099951),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(2131296259))
                            )
                        )
                        Image(
                            painterResource(2131230969),
                            null,
                            colorFilter = ColorFilter.tint(colorResource(2131099951))
                        )
                    }
                }

                // Fixed bottom gap below the history row, or below the spacer that replaces it.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                )
            }

            // Bottom spacer equal to the navigation bar inset, keeping the last row above it.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            )
        }
    }

    // Composed after the main Box, so the dialog draws over the screen. On confirm, the dates are
    // stored and the period set to CUSTOM before the view model is told, so the next composition
    // already has the custom bounds. Dismissal goes to dismissCustomCalendar.
    if (fullScreenState?.value?.customCalendarIsVisible == true) {
        CustomRangeCalendarDialog(
            { viewModel?.dismissCustomCalendar() },
            { start: LocalDate, end: LocalDate ->
                customStartDate.value = start
                customEndDate.value = end
                selectedPeriod.value = ChartPeriodFilter.CUSTOM
                viewModel?.onCustomRangeSelected(start, end, fullScreenState.value)
            }
        )
    }

    if (fullScreenState != null) {
        val chartUiState = fullScreenState.value
        // Shown while the state's showTrueWeightDialog flag is set; dismissing it calls
        // dismissTrueWeightDialog on the view model.
        if (chartUiState != null && chartUiState.showTrueWeightDialog) {
            TrueWeightInfoDialog { viewModel?.dismissTrueWeightDialog() }
        }
    }
}
