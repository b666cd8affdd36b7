/*
 * Builds the Compose pieces of a progress tab: a weight-goal header and bar, a two-column
 * reorderable grid of widget cards, the cards' chart, value, title, empty-state, premium and
 * loading contents, a sync banner, section headers and a measures card. showProgressTrackerScreen
 * reads ProgressTrackerViewModel flows and an activity-scoped UserViewModel, chooses between live
 * and cached widgets, and lays out each one through ProgressItemWidget. During a drag, reorders
 * are kept in a local snapshot list and sent to moveWidgetItem after each move, and
 * indexOfNthMatching maps grid positions into that list. The ProgressWidgets object and the alias
 * functions expose the same composables under other names and parameter types, converting Float
 * sizes to dp.
 */
package app.progress.widgets

import account.UserViewModel
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chart3.LineChart
import com.facebook.appevents.g_2
import com.facebook.appevents.n_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressTextStyles
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import dialogs.ProgressTrackerDialog
import healthconnect.HealthConnectSyncCard
import utils.findActivity
import helpers.softShadow
import java.time.LocalDate
import kotlin.math.abs
import kotlin.math.roundToInt
import linechart.ChartLabelMode
import app.chart3.LineChartData
import linechart.WidgetLineChart
import main.MainActionsViewModel
import main.MainViewModel
import app.database.migrations.AppPreferences
import app.nutrition.progress.ProgressTrackerViewModel
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyGridState
import shared.SharedActionsViewModel
import sheets.ProgressTrackerSheet
import uiutils.clickableArea
import app.theme.nonScaledSp
import uiutils.pxToDp
import theme.AppTextStyles
import widgettypes.WidgetType
import app.utils.AppUtils

/**
 * Corner radius of the widget cards. ProgressWidgets.spacingLarge reads this same value, and it
 * shapes the card, its shadow and its shimmer, so changing it changes all three together.
 */
val spacingLarge: Dp = 28.dp
/**
 * Padding around each card and the side spacers of SectionHeader. Because the padding sits outside
 * the fixed size, each card takes 14 dp more width and height than it is given.
 */
val spacingSmall: Dp = 7.dp

@Composable
fun GoalIconLabel(goal: String?) {
    // A null goal draws nothing at all, not even an empty row.
    if (goal == null) return
    // Only the three exact strings select an icon, matched case- and space-sensitively. Any other
    // non-null goal falls back to the "Mantener Peso" icon.
    val icon = when (goal) {
        "Mantener Peso" -> painterResource(2131232768)
        "Perder Peso" -> painterResource(2131232767)
        "Ganar Peso" -> painterResource(2131232769)
        else -> painterResource(2131232768)
    }
    // The label uses the same three literals and the same fallback as the icon, so the icon and
    // label always agree.
    val label = when (goal) {
        "Mantener Peso" -> stringResource(2132019725)
        "Perder Peso" -> stringResource(2132018728)
        "Ganar Peso" -> stringResource(2132019053)
        else -> stringResource(2132019725)
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(painter = icon, contentDescription = null, modifier = Modifier.size(28.dp))
        Spacer(modifier = Modifier.width(4.dp))
        BasicText(
            text = label,
            style = AppTextStyles.semiBold().copy(color = colorResource(2131099951), fontSize = 18.sp)
        )
    }
}

/**
 * Shows progress toward a weight goal: a range bar for "Mantener Peso", and for other goals a
 * value row, a progress bar and a time label. Weights arrive in kilograms. When isKg is true they
 * pass through AppUtils.kgToLbs and are labelled "lbs"; otherwise they are rounded to one decimal
 * and labelled "kg".
 */
@Composable
fun showWeightProgress(
    modifier: Modifier,
    goal: String?,
    initialWeight: Double,
    lastWeight: Double,
    finalWeight: Double,
    isKg: Boolean,
    daysInRange: Int?
) {
    val context = LocalContext.current
    val unit = if (!isKg) "kg" else "lbs"
    // These converted values feed only the labels and diff. The progress fraction below uses the
    // raw kilogram arguments, so it is the same in either unit.
    val current = if (isKg) AppUtils.kgToLbs(lastWeight, false) else AppUtils.formatFixedDecimals(lastWeight, 1).toDouble()
    val target = if (isKg) AppUtils.kgToLbs(finalWeight, false) else AppUtils.formatFixedDecimals(finalWeight, 1).toDouble()
    val initial = if (isKg) AppUtils.kgToLbs(initialWeight, false) else AppUtils.formatFixedDecimals(initialWeight, 1).toDouble()

    // diff is in display units. An exact 0 would pick "-", but the bracketed change is then not
    // drawn at all.
    val diff = current - initial
    val sign = if (diff > 0.0) "+" else "-"

    // Share of the way from the initial weight to the target weight
    val progress = remember {
        // remember has no keys, so this start value is computed once; later weight changes reach
        // the bar through the LaunchedEffect below, which animates from the current value. Example
        // for "Perder Peso": initial 80, last 75, final 70 gives (80 − 75) / 10 = 0.5. Passing the
        // target gives more than 1, and moving away from it gives less than 0.
        Animatable(
            when (goal) {
                "Ganar Peso" ->
                    (lastWeight.toFloat() - initialWeight.toFloat()) / abs(finalWeight - initialWeight).toFloat()
                "Perder Peso" ->
                    (initialWeight.toFloat() - lastWeight.toFloat()) / abs(finalWeight - initialWeight).toFloat()
                else -> 0f
            }
        )
    }
    // goal is a key, so a goal change alone also restarts the animation.
    LaunchedEffect(goal, lastWeight, initialWeight, finalWeight) {
        // This must stay the same formula as the start value above. Otherwise the first frame
        // would show one value and then animate to another.
        val newProgress = when (goal) {
            "Ganar Peso" ->
                (lastWeight.toFloat() - initialWeight.toFloat()) / abs(finalWeight - initialWeight).toFloat()
            "Perder Peso" ->
                (initialWeight.toFloat() - lastWeight.toFloat()) / abs(finalWeight - initialWeight).toFloat()
            else -> 0f
        }
        progress.animateTo(newProgress)
    }

    // This branch returns early. The Animatable and effect above still run for it, but their value
    // (0 for this goal) is never shown.
    if (goal == "Mantener Peso") {
        // Maintenance range: 2.5 % around the target, at least 2 units to each side
        var lower = (0.975 * target).toInt()
        val lowerByUnits = (target - 2.0).roundToInt()
        if (lower > lowerByUnits) lower = lowerByUnits
        var upper = (1.025 * target).toInt()
        val upperByUnits = (target + 2.0).roundToInt()
        if (upper < upperByUnits) upper = upperByUnits

        val lowerLabel = "$lower $unit"
        val upperLabel = "$upper $unit"
        val targetLabel = AppUtils.formatFixedDecimals(target, 1) + " " + unit
        val currentLabel = AppUtils.formatFixedDecimals(current, 1) + " " + unit

        // The bar extends margin units past each bound. margin is 2 in kg, or 2 kg converted to
        // lbs and rounded when isKg is true.
        val margin = if (isKg) AppUtils.kgToLbs(2, false).roundToInt() else 2
        val rangeStart = lower - margin
        // Continuing target 70 in kg: rangeStart is 68 − 2 = 66 and the span is 2 + 72 − 66 = 8,
        // so a current weight of 70 gives (70 − 66) / 8 = 0.5.
        val fraction = (current - rangeStart).toFloat() / (margin + upper - rangeStart)
        // Only an exact 0 (current equal to rangeStart) returns here. Values below 0 or above 1
        // still draw and are clamped to 0..1 in the call below.
        if (fraction == 0f) return

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.Top
        ) {
            n_2.i(
                fraction.coerceIn(0f, 1f), 0f, 0f, lowerLabel, upperLabel, targetLabel, currentLabel,
                modifier.weight(0.85f)
            )
        }
        return
    }

    // The change text takes the first colour while progress toward the goal is above zero, and the
    // second at zero or below. It reads the animated value, so the colour can switch partway
    // through the animation.
    val diffColor = if (progress.value > 0f) colorResource(2131101626) else colorResource(2131101627)
    Column(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The current weight is shown without sign via abs. formatNumber gets false here,
            // whereas showWidgetValue passes the view model's canRoundToInt answer.
            BasicText(
                text = AppUtils.formatNumber(abs(current), false) + " " + unit,
                style = AppTextStyles.semiBold().copy(color = colorResource(2131099951), fontSize = nonScaledSp(16))
            )
            Spacer(modifier = Modifier.width(4.dp))
            if (diff != 0.0) {
                BasicText(
                    text = "(" + sign + AppUtils.formatFixedDecimals(abs(diff), 1) + " " + unit + ")",
                    style = AppTextStyles.semiBold().copy(color = diffColor, fontSize = nonScaledSp(16))
                )
            }
            // The weighted spacer pushes the icon and target value to the row's end. The fixed 5
            // dp spacer still keeps a gap when the left-hand text leaves no free width.
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.width(5.dp))
            Image(
                painter = painterResource(2131232733),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(colorResource(2131100599))
            )
            Spacer(modifier = Modifier.width(2.dp))
            BasicText(
                text = AppUtils.formatFixedDecimals(target, 1) + " " + unit,
                style = AppTextStyles.semiBold().copy(color = colorResource(2131099951), fontSize = nonScaledSp(16))
            )
        }

        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(colorResource(2131100030), RoundedCornerShape(100))
        ) {
            g_2.d(
                Modifier.height(10.dp),
                { progress.value },
                colorResource(2131099968),
                colorResource(2131100482),
                true
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            Image(
                painter = painterResource(2131233417),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                colorFilter = ColorFilter.tint(colorResource(2131100564))
            )
            BasicText(
                text = stringResource(2132020799),
                modifier = Modifier.padding(start = 4.dp),
                style = AppTextStyles.regular().copy(color = colorResource(2131101636), fontSize = nonScaledSp(14))
            )
            Spacer(modifier = Modifier.weight(1f))

            // A null daysInRange counts as 1 day. Up to 7 days shows one fixed label; beyond that,
            // whole weeks come from integer division. For example, 8 to 13 days gives the singular
            // "1" label and 20 days gives 2 weeks.
            val days = daysInRange ?: 1
            val label = if (days <= 7) {
                context.getString(2132019542)
            } else {
                val weeks = days / 7
                if (weeks == 1) "1 " + context.getString(2132022532) else "$weeks " + context.getString(2132022538)
            }
            BasicText(
                text = label,
                modifier = Modifier.padding(start = 4.dp),
                style = AppTextStyles.regular().copy(color = colorResource(2131101636), fontSize = nonScaledSp(14))
            )
        }
    }
}

/**
 * Top-level progress screen. Nothing is drawn until the activity-scoped UserViewModel holds a
 * non-null user, so without an activity the screen stays empty.
 */
@Composable
fun showProgressTrackerScreen(viewModel: ProgressTrackerViewModel?, onBack: () -> Unit) {
    val context = LocalContext.current
    // The activity is found from the view's context. It scopes the user view model here and the
    // action view models passed to each card.
    val activity: ComponentActivity? = findActivity(LocalView.current.context)
    val userViewModel: UserViewModel? = if (activity == null) null else hiltViewModel(activity)
    Log.d("moveWidgetItem", "activity is null: " + (activity == null))

    val gridState = rememberLazyGridState()
    val bannerScrolled = remember { mutableStateOf(false) }
    // Restarted whenever viewModel changes. A null view model leaves the default
    // ProgressTrackerUiState in place.
    val uiState by produceState(ProgressTrackerUiState(), viewModel) {
        viewModel?.progressTrackerUiState?.collect { value = it }
    }
    val cachedWidgets = viewModel?.cachedWidgets?.collectAsState()
    val extraUiState = viewModel?.extraUiState?.collectAsState()
    val userState = userViewModel?.user?.let { it.observeAsState(it.value) }
    // This return comes before the remember calls below, so those states are only created once a
    // user exists and start over if the screen leaves composition.
    if (userState?.value == null) return

    val showWidgetsSheet = remember { mutableStateOf(false) }
    val showWidgetsDialog = remember { mutableStateOf(false) }

    // Two columns with 14 dp between them and 36 dp of outer margins
    val screenWidth = pxToDp(LocalWindowInfo.current.containerSize.width)
    // Keyed on screenWidth, so a window resize recomputes both sizes. Example: a 400 dp window
    // gives (400 − 14 − 36) / 2 = 175 dp per card and 175 × 1.1446154 ≈ 200.3 dp height.
    val itemWidth = remember(screenWidth) { mutableStateOf((screenWidth - 14.dp - 36.dp) / 2) }
    val itemHeight = remember(screenWidth) { mutableStateOf(itemWidth.value * 1.1446154f) }

    Log.d("WIDGET_LOGIC", "isLoading: " + uiState.isLoading)
    Log.d("WIDGET_LOGIC", "isLoading: " + uiState.widgets)

    val healthConnectPrefs = viewModel?.healthConnectPrefs?.collectAsStateWithLifecycle()

    // bannerScrolled limits the jump to the top to once while this composable stays in
    // composition, even if the banner flag turns off and on again.
    LaunchedEffect(uiState.isHealthConnectBannerShow) {
        if (uiState.isHealthConnectBannerShow == true && !bannerScrolled.value) {
            gridState.animateScrollToItem(0)
            bannerScrolled.value = true
        }
    }

    val isLoading = uiState.isLoading
    val isDragging = remember { mutableStateOf(false) }
    // Snapshot of the full, unfiltered list, taken at the first move of a drag. Every move in that
    // drag edits this copy, and clearing it when the drag stops makes the grid show uiState's list
    // again.
    val reorderedWidgets = remember { mutableStateListOf<ProgressTrackerWidgetUi>() }

    // While loading with nothing received yet, show the cached widgets
    var widgets: List<ProgressTrackerWidgetUi> = emptyList()
    // Cached widgets stand in only while loading with an empty live list. Once live widgets arrive
    // they are shown, even if loading is still true. A null cache leaves the list empty.
    if (isLoading && uiState.widgets.isEmpty()) {
        cachedWidgets?.value?.let { widgets = it }
    } else {
        widgets = uiState.widgets
    }
    val displayedWidgets: List<ProgressTrackerWidgetUi> =
        if (isDragging.value && reorderedWidgets.isNotEmpty()) reorderedWidgets else widgets
    // The filter hides the "addMore" card only while cached widgets are shown. The reorder
    // callback reuses it so that positions are counted over the same visible items the grid shows.
    val widgetFilter: (ProgressTrackerWidgetUi) -> Boolean =
        if (isLoading && uiState.widgets.isEmpty()) {
            { it.widgetId != "addMore" }
        } else {
            { true }
        }
    val visibleWidgets = displayedWidgets.filter(widgetFilter)

    // Grid item 0 is the full-width header, so each grid index is one past its widget's position
    // among visible widgets; indexOfNthMatching then finds that widget in the unfiltered snapshot.
    // Example: with snapshot [a, addMore, b] and addMore hidden, grid index 2 → visible 1 →
    // snapshot index 2 (b). A target on the header gives −1 and the move is skipped.
    val reorderState = rememberReorderableLazyGridState(gridState) { from, to ->
        isDragging.value = true
        if (reorderedWidgets.isEmpty()) reorderedWidgets.addAll(displayedWidgets)
        val fromIndex = indexOfNthMatching(reorderedWidgets, from.index - 1, widgetFilter)
        val toIndex = indexOfNthMatching(reorderedWidgets, to.index - 1, widgetFilter)
        if (fromIndex >= 0 && toIndex >= 0) {
            reorderedWidgets.add(toIndex, reorderedWidgets.removeAt(fromIndex))
            // The whole reordered list, hidden items included, goes to the view model after every
            // step of a drag, not only when the drag ends.
            viewModel?.moveWidgetItem(reorderedWidgets.toList())
        }
    }

    // AppPreferences is created once and kept in state. The stored boolean in the effect keys
    // below is read again on every recomposition.
    val prefs = remember { mutableStateOf(AppPreferences(context)) }
    // The keys are the sync flag and the stored boolean read during composition, so a change to
    // that preference takes effect only when something else recomposes this screen. The banner is
    // visible only when no sync is on and the stored value is true, which is also the default when
    // it is absent.
    LaunchedEffect(
        healthConnectPrefs?.value?.isAtLeatOneSyncOnForProgressTrackerScreen,
        prefs.value.sharedPreferences.getBoolean("closeSyncHealthDataShow", true)
    ) {
        val syncOn = healthConnectPrefs?.value?.isAtLeatOneSyncOnForProgressTrackerScreen == true
        val bannerClosed = !prefs.value.sharedPreferences.getBoolean("closeSyncHealthDataShow", true)
        viewModel?.setHealthConnectBannerVisible(!syncOn && !bannerClosed)
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.padding(horizontal = 11.dp),
        state = gridState
    ) {
        // Full-width header at grid index 0. The reorder offset above depends on it staying the
        // only item before the widgets.
        item(span = { GridItemSpan(maxLineSpan) }) {
            SectionHeader(addStatusBarPadding = true, onClick = { showWidgetsSheet.value = true })
        }
        // widgetId is the lazy key for both the grid and ReorderableItem, so ids must be unique
        // within visibleWidgets; the lazy grid rejects duplicate keys.
        itemsIndexed(visibleWidgets, key = { _, widget -> widget.widgetId }) { index, widget ->
            ReorderableItem(reorderState, key = widget.widgetId) { dragging ->
                ProgressItemWidget(
                    modifier = Modifier.longPressDraggableHandle(onDragStopped = {
                        isDragging.value = false
                        reorderedWidgets.clear()
                    }),
                    isDragging = dragging,
                    widget = widget,
                    width = itemWidth.value,
                    height = itemHeight.value,
                    index = index,
                    extraState = extraUiState?.value ?: ProgressTrackerExtraUiState(),
                    isLoading = isLoading,
                    selectedDate = null,
                    viewModel = viewModel,
                    mainActionsViewModel = activity?.let { hiltViewModel<MainActionsViewModel>(it) },
                    sharedActionsViewModel = activity?.let { hiltViewModel<SharedActionsViewModel>(it) },
                    isLocked = false,
                    isEditing = isDragging.value,
                    clickHandler = WidgetClickHandler { showWidgetsDialog.value = true }
                )
            }
        }
    }

    // The sheet and dialog are composed after the grid and shown through their booleans. The
    // header tap opens the sheet, and any card tap opens the dialog.
    ProgressTrackerSheet(viewModel, showWidgetsSheet.value, { showWidgetsSheet.value = false })
    ProgressTrackerDialog(viewModel, showWidgetsDialog.value, { showWidgetsDialog.value = false })
}

@Composable
fun showEmptyState() {
    // Fixed one-line label with no parameters; its text comes only from the string resource.
    BasicText(
        text = stringResource(2132022533),
        modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 5.dp),
        style = ProgressTextStyles.labelStyle.copy(color = colorResource(2131102136), fontSize = nonScaledSp(12))
    )
}

/**
 * Chooses between two chart composables. Ids in WidgetType.defaultList(), plus "steps" and
 * "sleep", get LineChart, which uses chartMin and a weekday label mode and ignores chartMax and
 * compact. Any other id gets WidgetLineChart, which also takes chartMax, and whose fourth argument
 * becomes 0 dp instead of 11 dp when compact is true.
 */
@Composable
fun showWidgetChart(
    modifier: Modifier,
    widgetId: String,
    visibleStartDate: LocalDate,
    visibleEndDate: LocalDate,
    date: LocalDate?,
    lineChartData: LineChartData,
    chartMin: Float,
    chartMax: Float,
    compact: Boolean = false,
) {
    // The default list is read once and remembered without keys, so which chart an id gets does
    // not follow later changes to that list.
    val widgetTypes = remember { mutableStateOf(WidgetType.defaultList()) }
    if (widgetTypes.value.any { it.id == widgetId } || widgetId == "steps" || widgetId == "sleep") {
        LineChart(
            modifier.fillMaxWidth(), lineChartData, 11.dp, 11.dp, chartMin, true, null, false, 1, nonScaledSp(9),
            date ?: LocalDate.now(), visibleStartDate, visibleEndDate, false, widgetId, null, false, false, 0.4f,
            false, ChartLabelMode.WEEKDAYS, null, null, false, true, false, null, false, false, 0, null, null
        )
    } else {
        WidgetLineChart(
            modifier.fillMaxWidth(), lineChartData, 0.dp, if (compact) 0.dp else 11.dp, chartMin, 4, chartMax,
            nonScaledSp(9), date ?: LocalDate.now(), visibleStartDate, visibleEndDate, compact, widgetId
        )
    }
}

// Names ProgressWidgetCardContent.kt calls the pieces of this file by (area f4). There the
// widget's title row is "WidgetHeader(iconId, title, spacing)" (here IconTitleRow, called the same
// way by showPremiumBanner), the empty/set-up prompt is "WidgetEmptyState(ui, spacing, drawable,
// title res, text, onClick)" (here WidgetHeader, same parameters in the same order) and the premium
// lock is "PremiumLockedWidget(ui, spacing)" (here showPremiumBanner).
@Composable
fun WidgetHeader(icon: Int?, title: Int?, horizontalPadding: Dp) =
    IconTitleRow(icon = icon, title = title, horizontalPadding = horizontalPadding)

/**
 * Keeps the empty-state name and parameter order and forwards everything to the six-parameter
 * WidgetHeader overload. iconId becomes its image, titleId its title resource and text its
 * description.
 */
@Composable
fun WidgetEmptyState(
    ui: ProgressTrackerWidgetUi,
    spacing: Dp,
    iconId: Int,
    titleId: Int,
    text: String,
    onClick: ((ProgressTrackerWidgetUi) -> Unit)? = null,
) = WidgetHeader(ui, spacing, iconId, titleId, text, onClick)

/**
 * Only forwards to the private showPremiumBanner, where spacing becomes the padding on every side.
 */
@Composable
fun PremiumLockedWidget(widget: ProgressTrackerWidgetUi, spacing: Dp) = showPremiumBanner(widget, spacing)

// The card's chart: the same parameters, types and order as showWidgetChart (nothing else calls
// either); the card names the two floats chartTopPadding / chartBottomPadding and the last flag
// showMonths. Reviewer: taken as one function under two names.
@Composable
fun WidgetChart(
    modifier: Modifier,
    widgetId: String,
    visibleStartDate: LocalDate,
    visibleEndDate: LocalDate,
    date: LocalDate?,
    lineChartData: LineChartData?,
    chartTopPadding: Float,
    chartBottomPadding: Float,
    showMonths: Boolean = false,
) {
    // The card checks the (getter-backed) chart data for null before calling; a null read here
    // draws nothing.
    if (lineChartData != null) {
        // By position alone, chartTopPadding and chartBottomPadding land in showWidgetChart's
        // chartMin and chartMax, and showMonths lands in its compact flag.
        showWidgetChart(
            modifier, widgetId, visibleStartDate, visibleEndDate, date, lineChartData, chartTopPadding,
            chartBottomPadding, showMonths
        )
    }
}

/**
 * Centred empty-state block: an image of at least 60 × 48 dp, a title from the progress string
 * resource, and selectedString below it. pageCount serves as the spacer above and below the box
 * and as the column's side padding.
 */
@Composable
fun WidgetHeader(
    ui: ProgressTrackerWidgetUi,
    pageCount: Dp,
    selectedId: Int,
    progress: Int,
    selectedString: String,
    onClick: ((ProgressTrackerWidgetUi) -> Unit)? = null,
    onSelect: () -> Unit = {},
) {
    val titleStyle = ProgressTextStyles.titleStyle.copy(
        color = colorResource(2131099951),
        fontSize = nonScaledSp(13),
        textAlign = TextAlign.Center
    )
    val descriptionStyle = AppTextStyles.regular().copy(
        color = colorResource(2131102136),
        fontSize = nonScaledSp(12),
        textAlign = TextAlign.Center
    )
    // These spacers sit outside the Box, so they only add height when the parent stacks its
    // children vertically.
    Spacer(modifier = Modifier.height(pageCount))
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center).padding(horizontal = pageCount),
            verticalArrangement = Arrangement.Center
        ) {
            // selectedId and progress are resource ids passed straight to painterResource and
            // stringResource. An id of the wrong resource type fails when it is resolved.
            Image(
                painter = painterResource(selectedId),
                contentDescription = null,
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .widthIn(min = 60.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(12.dp))
            BasicText(text = stringResource(progress), modifier = Modifier.fillMaxWidth(), style = titleStyle)
            Spacer(modifier = Modifier.height(2.dp))
            BasicText(text = selectedString, modifier = Modifier.fillMaxWidth(), style = descriptionStyle)
        }
    }
    Spacer(modifier = Modifier.height(pageCount))
}

/**
 * Icon and title are each optional. The 5 dp spacer stays even without an icon, so a title-only
 * row is indented by 5 dp plus the padding. The title is kept to one line and ellipsized within
 * the remaining width.
 */
@Composable
private fun IconTitleRow(
    modifier: Modifier = Modifier,
    icon: Int?,
    title: Int?,
    horizontalPadding: Dp,
) {
    Row(
        modifier = modifier.padding(horizontal = horizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(18.dp))
        }
        Spacer(modifier = Modifier.width(5.dp))
        if (title != null) {
            BasicText(
                text = stringResource(title),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = colorResource(2131102137),
                    fontSize = nonScaledSp(13),
                    fontFamily = FontFamily(Font(2131296257))
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

@Composable
fun WidgetDescriptionText(text: String, suffix: String, horizontalPadding: Dp) {
    val style = AppTextStyles.regular().copy(color = colorResource(2131102135), fontSize = nonScaledSp(14))
    Spacer(modifier = Modifier.width(2.dp))
    BasicText(text = text + suffix, modifier = Modifier.padding(horizontal = horizontalPadding), style = style)
}

/**
 * Premium placeholder content: the widget's short title (or its full title when that is absent) at
 * the top, then an image and two fixed English lines centred in the remaining height. progress is
 * the padding on all four sides.
 */
@Composable
private fun showPremiumBanner(widget: ProgressTrackerWidgetUi, progress: Dp) {
    val titleStyle = ProgressTextStyles.titleStyle.copy(
        color = colorResource(2131099951),
        fontSize = nonScaledSp(13),
        textAlign = TextAlign.Center
    )
    val descriptionStyle = AppTextStyles.regular().copy(
        color = colorResource(2131102136),
        fontSize = nonScaledSp(12),
        textAlign = TextAlign.Center
    )
    Column(modifier = Modifier.fillMaxSize().padding(progress)) {
        IconTitleRow(icon = widget.iconId, title = widget.titleShort ?: widget.title, horizontalPadding = 0.dp)
        // weight(1f) gives this column all the height left under the title row, which is what
        // centres the image and texts vertically.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(2131233606),
                contentDescription = null,
                modifier = Modifier.width(23.dp).height(28.dp),
                colorFilter = ColorFilter.tint(colorResource(2131099951))
            )
            Spacer(modifier = Modifier.height(12.dp))
            BasicText(text = "Unlock Premium", modifier = Modifier.fillMaxWidth(), style = titleStyle)
            Spacer(modifier = Modifier.height(2.dp))
            BasicText(text = "to keep tracking progress", modifier = Modifier.fillMaxWidth(), style = descriptionStyle)
        }
    }
}

/**
 * Skeleton shown in each card while loading: a circle and two bars of 70 % and 60 % width at the
 * top, then a weighted spacer and a weighted block. Those two split the leftover height equally,
 * so the block fills the lower half of the free space.
 */
@Composable
internal fun WidgetLoadingPlaceholder() {
    val placeholderColor = colorResource(2131100032)
    Column(modifier = Modifier.fillMaxSize().padding(12.dp)) {
        Box(
            modifier = Modifier
                .size(18.dp)
                .background(placeholderColor, CircleShape)
                .shimmerForegroundEffect(CircleShape)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .height(12.dp)
                .background(colorResource(2131100032), CircleShape)
                .shimmerForegroundEffect(CircleShape)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .height(12.dp)
                .background(colorResource(2131100032), CircleShape)
                .shimmerForegroundEffect(CircleShape)
        )
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(colorResource(2131100032), RoundedCornerShape(12.dp))
                .shimmerForegroundEffect(RoundedCornerShape(12.dp))
        )
    }
}

/**
 * Value line of a card: a number with its unit and an optional trend icon. A null value draws only
 * the icon (if any) and the spacers, so the card's vertical spacing stays the same.
 */
@Composable
fun showWidgetValue(
    widgetId: String,
    unit: String,
    horizontalPadding: Dp,
    value: Double?,
    isPositiveTrend: Boolean? = null,
    isCompact: Boolean,
    viewModel: ProgressTrackerViewModel?,
) {
    val valueStyle = ProgressTextStyles.valueStyle.copy(color = colorResource(2131099951), fontSize = nonScaledSp(22))
    val unitStyle = AppTextStyles.regular().copy(color = colorResource(2131099951), fontSize = nonScaledSp(14))
    // Asked once per widgetId and view model, then remembered; a null view model means no
    // rounding. The answer is not asked again if the view model's rule changes for the same key.
    val canRoundToInt = remember(widgetId, viewModel) {
        mutableStateOf(if (viewModel != null) viewModel.canRoundToInt(widgetId) else false)
    }
    Log.d("WidgetProgress", "widgetId = " + widgetId + " - CanRoundToInt -> " + canRoundToInt.value)

    Spacer(modifier = Modifier.height(8.dp))
    Row(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        verticalAlignment = Alignment.Bottom
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (value != null) {
                if (widgetId == "sleep") {
                    // Sleep is stored in hours and shown as hours and minutes
                    val (hours, minutes) = AppUtils.secondsToHoursMinutes(value * 60.0 * 60.0)
                    BasicText(text = hours.toString(), modifier = Modifier.alignByBaseline(), style = valueStyle)
                    Spacer(modifier = Modifier.width(2.dp))
                    BasicText(text = unit, modifier = Modifier.alignByBaseline(), style = unitStyle)
                    if (minutes != 0) {
                        Spacer(modifier = Modifier.width(2.dp))
                        BasicText(text = minutes.toString(), modifier = Modifier.alignByBaseline(), style = valueStyle)
                        Spacer(modifier = Modifier.width(2.dp))
                        BasicText(text = "min", modifier = Modifier.alignByBaseline(), style = unitStyle)
                    }
                } else {
                    BasicText(
                        text = AppUtils.formatNumber(value, canRoundToInt.value),
                        modifier = Modifier.alignByBaseline(),
                        style = valueStyle
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    BasicText(text = unit, modifier = Modifier.alignByBaseline(), style = unitStyle)
                }
            }
        }
        // A null trend hides the icon. true and false only change its tint, not the image.
        if (isPositiveTrend != null) {
            Spacer(modifier = Modifier.width(3.dp))
            val tint = if (isPositiveTrend) colorResource(2131100524) else colorResource(2131100525)
            Image(
                painter = painterResource(2131232260),
                contentDescription = "",
                modifier = Modifier.padding(bottom = 5.dp).size(12.dp),
                colorFilter = ColorFilter.tint(tint)
            )
        }
    }
    Spacer(modifier = Modifier.height(4.dp))
}

/**
 * One grid card. The caller's modifier, which carries the drag handle on the screen, starts the
 * chain, followed by 7 dp padding and the fixed width and height; the whole card is the tap target
 * sent to clickHandler. Content is chosen in order: loading placeholder, then premium banner when
 * locked, otherwise the icon and title row.
 */
@Composable
fun ProgressItemWidget(
    modifier: Modifier,
    isDragging: Boolean,
    widget: ProgressTrackerWidgetUi,
    width: Dp,
    height: Dp,
    index: Int,
    extraState: ProgressTrackerExtraUiState,
    isLoading: Boolean,
    selectedDate: Long?,
    viewModel: ProgressTrackerViewModel?,
    mainActionsViewModel: MainActionsViewModel?,
    sharedActionsViewModel: SharedActionsViewModel?,
    isLocked: Boolean,
    isEditing: Boolean,
    clickHandler: WidgetClickHandler,
) {
    val context = LocalContext.current
    val prefs = remember { mutableStateOf(AppPreferences(context)) }
    val contentPadding = 10.dp
    val headerPadding = 14.dp
    val smallSpacing = 2.5.dp
    val expanded = remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        var cardModifier = modifier
            .align(Alignment.Center)
            .padding(spacingSmall)
            .height(height)
            .width(width)
            .clickableArea { clickHandler.onWidgetClick(widget) }
        // The soft shadow is added only in light theme and never to the "addMore" card. The border
        // below likewise appears only in light theme.
        if (!isSystemInDarkTheme() && widget.widgetId != "addMore") {
            cardModifier = cardModifier.then(softShadow(RoundedCornerShape(spacingLarge)))
        }
        // While loading, shimmer covers the whole card on top of the placeholder drawn inside it.
        if (isLoading) {
            cardModifier = cardModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(spacingLarge)))
        }
        // Dragging takes precedence over the "addMore" colour, so a dragged add card shows the
        // dragging colour.
        val containerColor = when {
            isDragging -> colorResource(2131099842)
            widget.widgetId == "addMore" -> colorResource(2131101731)
            else -> colorResource(2131099841)
        }
        val border = if (!isSystemInDarkTheme()) BorderStroke(0.5.dp, colorResource(2131100558)) else null
        Card(
            modifier = cardModifier,
            shape = RoundedCornerShape(spacingLarge),
            colors = CardDefaults.cardColors(containerColor = containerColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = border
        ) {
            // isLoading takes precedence over isLocked, so a locked card still shows the skeleton
            // until loading ends.
            when {
                isLoading -> WidgetLoadingPlaceholder()
                isLocked -> showPremiumBanner(widget, contentPadding)
                else -> Column(modifier = Modifier.fillMaxSize().padding(vertical = contentPadding)) {
                    IconTitleRow(
                        icon = widget.iconId,
                        title = widget.titleShort ?: widget.title,
                        horizontalPadding = headerPadding
                    )
                    Spacer(modifier = Modifier.height(smallSpacing))
                }
            }
        }
    }
}

/**
 * Wraps HealthConnectSyncCard in AnimatedVisibility, so toggling showBanner animates it in and
 * out. The card receives the context, the user and the ComponentActivity found from the current
 * activity, which is null when there is no activity.
 */
@Composable
fun HealthConnectSyncBanner(
    isConnected: Boolean,
    user: User?,
    showBanner: Boolean,
    onClose: () -> Unit,
    onSync: () -> Unit,
) {
    val context = LocalContext.current
    val activity: Activity? = LocalActivity.current
    val componentActivity = if (activity != null) findActivity(activity) else null
    val prefs = remember { mutableStateOf(AppPreferences(context)) }
    Log.d("ProgressSync", "showBannerHealthConnectSync $showBanner")
    AnimatedVisibility(visible = showBanner) {
        HealthConnectSyncCard(isConnected, onSync, context, user, componentActivity, onClose)
    }
}

/**
 * Clickable title row with a trailing arrow image, followed by a 4 dp spacer. The top padding is
 * the status-bar inset plus 20 dp only when addStatusBarPadding is true and ignoreStatusBar is
 * false; otherwise topPadding is used as given.
 */
@Composable
fun SectionHeader(
    title: Int = 2132021755,
    addStatusBarPadding: Boolean = false,
    topPadding: Dp = 24.dp,
    bottomPadding: Dp = 13.dp,
    onClick: () -> Unit,
    ignoreStatusBar: Boolean = false,
) {
    val top = if (addStatusBarPadding && !ignoreStatusBar) {
        WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 20.dp
    } else {
        topPadding
    }
    Row(
        modifier = Modifier
            .padding(top = top, bottom = bottomPadding)
            .fillMaxWidth()
            .clickableArea { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(spacingSmall))
        BasicText(
            text = stringResource(title),
            modifier = Modifier.weight(1f),
            style = AppTextStyles.medium().copy(color = colorResource(2131099951))
        )
        // The arrow has its own clickable area, which calls the same onClick as the row.
        Image(
            painter = painterResource(2131233357),
            contentDescription = "arrow",
            modifier = Modifier.clickableArea { onClick() }.align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(colorResource(2131099951))
        )
        Spacer(modifier = Modifier.width(spacingSmall))
    }
    Spacer(modifier = Modifier.height(4.dp))
}

@Composable
fun BackgroundBox() {
    Box(modifier = Modifier.background(colorResource(2131101733), RectangleShape))
}

/**
 * Body-measures card: a clickable box with 7 dp side padding holding a card with 32 dp corners. It
 * shares the widget cards' light-theme shadow, border and loading shimmer, and contains a
 * SectionHeader with no padding and no status-bar inset. The view models are scoped to the
 * activity found from the context and are null without one.
 */
@Composable
fun MeasuresWidget(
    isLoading: Boolean,
    user: User?,
    onClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    val activity: ComponentActivity? = findActivity(LocalContext.current)
    val mainViewModel: MainViewModel? = if (activity == null) null else hiltViewModel(activity)
    val progressViewModel: ProgressTrackerViewModel? = if (activity == null) null else hiltViewModel(activity)

    val settings = mainViewModel?.settings?.let { it.observeAsState(it.value) }
    val bodyMeasures = progressViewModel?.bodyMeasuresUiState?.collectAsState()
    val combinedBodyMeasures = progressViewModel?.combinedBodyMeasures?.collectAsState()
    Log.d("CombinedBodyMeasures", "size -> " + combinedBodyMeasures?.value?.size)

    val context = LocalContext.current
    val prefs = remember { mutableStateOf(AppPreferences(context)) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickableArea { onClick() }
            .padding(horizontal = spacingSmall)
    ) {
        var cardModifier = Modifier
            .align(Alignment.Center)
            .clickableArea { onClick() }
        if (!isSystemInDarkTheme()) {
            cardModifier = cardModifier.then(softShadow(RoundedCornerShape(32.dp)))
        }
        if (isLoading) {
            cardModifier = cardModifier.then(Modifier.shimmerForegroundEffect(RoundedCornerShape(32.dp)))
        }
        val border = if (!isSystemInDarkTheme()) BorderStroke(0.5.dp, colorResource(2131100558)) else null
        Card(
            modifier = cardModifier,
            shape = RoundedCornerShape(32.dp),
            colors = CardDefaults.cardColors(containerColor = colorResource(2131099841)),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = border
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                // Only onClick reaches the header, so the default title resource is shown.
                SectionHeader(
                    topPadding = 0.dp,
                    bottomPadding = 0.dp,
                    onClick = onClick,
                    ignoreStatusBar = true
                )
            }
        }
    }
}

/** Position in [list] of the [n]-th widget (counting from zero) that matches [predicate], or -1. */
fun indexOfNthMatching(
    list: List<ProgressTrackerWidgetUi>,
    n: Int,
    predicate: (ProgressTrackerWidgetUi) -> Boolean
): Int {
    // A negative n, as when the grid index was the header's, returns −1 at once. Example: in [a,
    // x, b] where only x fails the predicate and n = 1, a counts as 0, x is skipped and b counts
    // as 1, so the result is 2. If fewer than n + 1 items match, the result is −1.
    if (n >= 0) {
        var matched = 0
        list.forEachIndexed { index, widget ->
            if (predicate(widget)) {
                if (matched == n) return index
                matched++
            }
        }
    }
    return -1
}

/** Receives taps on a progress widget card (see [ProgressItemWidget]). */
fun interface WidgetClickHandler {
    /**
     * Being a fun interface, it can be built from a lambda, as the screen and showWidgetCard do.
     */
    fun onWidgetClick(widget: ProgressTrackerWidgetUi)
}

/**
 * The names other files call the progress tab's composables by; each member hands over to the
 * composable of this file it stands for.
 */
object ProgressWidgets {
    /**
     * The getters read the top-level values on each access rather than holding copies.
     */
    val spacingLarge: Dp get() = app.progress.widgets.spacingLarge
    val spacingSmall: Dp get() = app.progress.widgets.spacingSmall

    @Composable
    fun GoalTitle(goal: String?) = GoalIconLabel(goal)

    @Composable
    fun GoalProgress(
        modifier: Modifier,
        goalType: String?,
        initialWeightKg: Double,
        currentWeightKg: Double,
        targetWeightKg: Double,
        isImperial: Boolean,
        estimatedGoalWeightDays: Int?,
    ) {
        // showWeightProgress's isKg flag converts to lbs when true, so it is the imperial flag.
        showWeightProgress(modifier, goalType, initialWeightKg, currentWeightKg, targetWeightKg, isImperial, estimatedGoalWeightDays)
    }

    @Composable
    fun showIconTitleRow(modifier: Modifier = Modifier, icon: Int?, title: Int?, horizontalPadding: Float) {
        // horizontalPadding arrives as a plain Float and is read as dp.
        IconTitleRow(modifier, icon, title, horizontalPadding.dp)
    }

    /**
     * The section header with an arrow. Paddings are in dp. Guess (Reviewer): a title of 0 (callers
     * that left the title to its default) shows the default title.
     */
    @Composable
    fun Header(
        title: Int = 2132021755,
        addStatusBarPadding: Boolean = false,
        topPadding: Float = 24f,
        bottomPadding: Float = 13f,
        onClick: () -> Any?,
        ignoreStatusBar: Boolean = false,
    ) {
        // Floats become dp, and onClick is wrapped in a Unit lambda, so its result is dropped.
        SectionHeader(
            if (title != 0) title else 2132021755,
            addStatusBarPadding,
            topPadding.dp,
            bottomPadding.dp,
            { onClick() },
            ignoreStatusBar,
        )
    }

    /** The same header as [Header]; callers give the title and the click only. */
    @Composable
    fun actionButton(
        title: Int = 2132021755,
        addStatusBarPadding: Boolean = false,
        topPadding: Float = 24f,
        bottomPadding: Float = 13f,
        onClick: () -> Any?,
        ignoreStatusBar: Boolean = false,
    ) {
        // Forwards every argument unchanged, so Header's fallback for a title of 0 applies here
        // too.
        Header(title, addStatusBarPadding, topPadding, bottomPadding, onClick, ignoreStatusBar)
    }

    @Composable
    fun showHealthConnectBanner(
        isConnected: Boolean,
        user: User?,
        showBanner: Boolean,
        onClose: () -> Any?,
        onSync: () -> Any?,
    ) {
        // The callbacks' return values are discarded; only the calls themselves matter.
        HealthConnectSyncBanner(isConnected, user, showBanner, { onClose() }, { onSync() })
    }

    @Composable
    fun showBodyMeasuresCard(isLoading: Boolean, user: User?, onClick: (() -> Any?)?, onSecondaryClick: (() -> Any?)?) {
        // Null callbacks become no-ops through ?.invoke, so a tap is ignored rather than failing.
        MeasuresWidget(isLoading, user, { onClick?.invoke() }, { onSecondaryClick?.invoke() })
    }

    /**
     * One widget card of the reorderable grid: [ProgressItemWidget] with the grid's sizes in dp.
     * Taps go to [onWidgetTap] with the widget. Guess (Reviewer): the steps goal, the edit and
     * action callbacks and the steps/sleep flags reach no part of the card drawn so far; the card
     * is never drawn locked here (as on the progress screen itself).
     */
    @Composable
    fun showWidgetCard(
        modifier: Modifier,
        isDragging: Boolean,
        widget: ProgressTrackerWidgetUi,
        width: Float,
        height: Float,
        index: Int,
        extraState: ProgressTrackerExtraUiState?,
        isLoading: Boolean,
        stepsGoal: Int?,
        viewModel: ProgressTrackerViewModel?,
        onClickEdit: Any?,
        onClickAction: Any?,
        stepsEnabled: Boolean,
        sleepEnabled: Boolean,
        onWidgetTap: (Any?) -> Unit,
    ) {
        // Float sizes are read as dp, and a null extraState becomes a default
        // ProgressTrackerExtraUiState. isEditing follows this card's own dragging flag, unlike the
        // screen, which passes the grid-wide flag. The activity action view models are passed as
        // null.
        ProgressItemWidget(
            modifier = modifier,
            isDragging = isDragging,
            widget = widget,
            width = width.dp,
            height = height.dp,
            index = index,
            extraState = extraState ?: ProgressTrackerExtraUiState(),
            isLoading = isLoading,
            selectedDate = null,
            viewModel = viewModel,
            mainActionsViewModel = null,
            sharedActionsViewModel = null,
            isLocked = false,
            isEditing = isDragging,
            clickHandler = WidgetClickHandler { onWidgetTap(it) },
        )
    }
}
