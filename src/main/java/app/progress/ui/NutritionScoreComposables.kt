/*
 * Jetpack Compose UI for a daily nutrition score, with nutrient cards, expandable vitamin and
 * mineral lists, a day-by-day pager screen, a bottom sheet backed by view models, and a weekly or
 * monthly bar chart with a score summary. NutritionScoreScreen builds one entry per day, from the
 * user's score update date through today, and matches each day to a tracker record by a generated
 * ID. Each pager page hands its tracker to showNutritionScoreContent, which builds rows with
 * buildNutritionScoreRows and draws each row as a showNutrientDetailCard. showWeeklyScoreChart
 * turns trackers into chart entries scaled by 100 and averages the scored days in the range for
 * the header drawn by showScoreCategoryRow. When no day in the range has a score above zero, it
 * shows showEmptyState instead.
 */
package app.progress.ui

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import barchart.NutritionBarChart
import calendar.CalendarState
import charts.ChartData
import charts.ChartEntry
import charts.LabelPosition
import chartperiod.ChartPeriod
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScoreCategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.fetchLabelColorResource
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker
import kotlinx.coroutines.launch
import minerals.buildMineralItems
import modifiers.customClickable
import modifiers.debouncedClickable
import numbers.formatDecimal
import numbers.formatRounded
import app.nutrition.rules.NutrientType
import nutritionviewmodel.NutritionScoreViewModel
import preferences.UserPreferences
import profile.Gender
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import scoremodels.DayScoreEntry
import scoremodels.NutritionScoreUiState
import scoremodels.WeeklyScoreSummary
import scoremodels.buildNutritionScoreRows
import app.healthconnect.UserSession
import textutils.normalizeDecimal
import modifiers.cardShadow
import utils.findActivity
import app.ui.theme.bodyTextStyle
import unnamed.descriptionTextStyle
import unnamed.headingTextStyle
import vitamins.NutrientProgressItem
import vitamins.buildVitaminItems
import java.time.LocalDate
import java.util.Date
import app.weight.data.DateUtils
import androidx.compose.ui.unit.sp
import app.utils.AppUtils

@Composable
fun showMacroSummary(label: String, current: String, goal: String, unit: String, dotColorRes: Int, onClick: () -> Unit) {
    // The click wrapper is remembered per onClick, so a new lambda is built only when the caller
    // passes a different callback.
    Row(
        Modifier
            .fillMaxWidth(1f)
            .background(colorResource(2131102034), RectangleShape)
            .customClickable(remember(onClick) { { onClick() } })
            .padding(start = 8.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(6.dp).background(colorResource(dotColorRes), CircleShape))
        Spacer(modifier = Modifier.width(12.dp))
        BasicText(
            label,
            style = bodyTextStyle().copy(color = colorResource(2131099951), fontSize = 13.sp)
        )
        // The weighted spacer takes all free width, pushing the value text and icon to the right
        // edge whatever the label length.
        Spacer(modifier = Modifier.weight(1f))
        // Two spans share one BasicText, so the value and the unit sit on one baseline in
        // different fonts and sizes. For current "12.5", goal "20" and unit "mg", the first span
        // holds formatDecimal(12.5, 3), a slash, formatRounded(20.0) and a space, and the second
        // holds "mg".
        val valueText = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = colorResource(2131101522),
                    fontSize = 13.sp,
                    fontFamily = FontFamily(Font(2131296257))
                )
            ) {
                append(formatDecimal(current.toDouble(), 3) + "/" + formatRounded(goal.toDouble()) + " ")
            }
            withStyle(
                SpanStyle(
                    color = colorResource(2131101523),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(2131296258))
                )
            ) {
                append(unit)
            }
        }
        BasicText(
            valueText,
            style = bodyTextStyle().copy(color = colorResource(2131101522), fontSize = 15.sp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Image(
            painterResource(2131232723),
            null,
            Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(colorResource(2131101519))
        )
    }
}

/**
 * Draws a section title in the heading style, inset 18dp from the start with 6dp below it.
 */
@Composable
fun showSectionHeader(title: String) {
    Box(modifier = Modifier.padding(start = 18.dp, bottom = 6.dp)) {
        BasicText(
            title,
            style = headingTextStyle().copy(color = colorResource(2131099951), fontSize = 16.sp)
        )
    }
}

/**
 * Draws one nutrient card: icon, title and optional status on the left, and on the right a lock, a
 * value block or nothing, depending on the nutrient kind. A tap calls onToggle for a locked
 * nutrient and onInfo(kind) for any other. Only hideStatus, user, kind, iconRes, statusText,
 * statusColor, title, currentText, goalText, unit, onInfo and onToggle are read in the body.
 */
@Composable
fun showNutrientDetailCard(
    hideStatus: Boolean,
    user: User,
    kind: NutrientType,
    iconRes: Int,
    statusText: String?,
    statusColor: Int?,
    title: String,
    currentText: String,
    goalText: String,
    unit: String,
    score: NutritionScore = NutritionScore(),
    details: ArrayList<NutrientProgressItem> = buildVitaminItems(NutrientsProgress(), Gender.MALE),
    tips: ArrayList<NutrientProgressItem> = buildMineralItems(NutrientsProgress(), Gender.MALE),
    onInfo: (NutrientType) -> Unit,
    onToggle: () -> Unit,
    onClose: () -> Unit = {}
) {
    val context = LocalContext.current
    // Some nutrients are only available to premium users
    val isLocked = !user.isPremium && (kind.ordinal in 4..8 || kind.ordinal in 28..31)
    val isVitaminsOrMinerals = kind == NutrientType.VITAMINS || kind == NutrientType.MINERALS
    // Membership in this list selects the two-line layout: the current value on top and a goal
    // line from a string resource under it, both right-aligned.
    val isLimitNutrient = listOf(
        NutrientType.SATURATED_FAT,
        NutrientType.TRANS_FAT,
        NutrientType.ADDED_SUGAR,
        NutrientType.SODIUM
    ).contains(kind)
    val isFoodQuality = NutrientType.FOOD_QUALITY == kind
    val isAlcohol = NutrientType.ALCOHOL == kind
    val expanded = remember { mutableStateOf(false) }
    val baseModifier = Modifier
        .fillMaxWidth(1f)
        .fillMaxWidth(1f)
        .padding(horizontal = 15.dp)
        .heightIn(min = 60.dp)
    // The card shadow is added only in the light theme. In the dark theme the card is set apart by
    // its background colour alone.
    val cardModifier = if (!isSystemInDarkTheme()) {
        baseModifier.then(Modifier.cardShadow(RoundedCornerShape(22.dp), 0f))
    } else {
        baseModifier
    }
    // The clickable comes after the horizontal padding in the chain, so the 15dp side insets are
    // outside the touch area. The rounded background is drawn inside the clickable, so the ripple
    // area and the card share the same bounds.
    Column(
        modifier = cardModifier
            .customClickable { if (isLocked) onToggle() else onInfo(kind) }
            .background(colorResource(2131101520), RoundedCornerShape(22.dp)),
        verticalArrangement = Arrangement.Center
    ) {
        Row(
            Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(iconRes), "", Modifier.size(24.dp))
            Spacer(modifier = Modifier.width(6.dp))
            Column {
                BasicText(
                    title,
                    style = bodyTextStyle().copy(color = colorResource(2131099951), fontSize = 14.sp)
                )
                // The status line needs all of these: hideStatus false, a non-null text, a
                // non-null colour and a premium user. If any one fails, only the title is drawn.
                if (!hideStatus && statusText != null && statusColor != null && user.isPremium) {
                    BasicText(
                        statusText,
                        style = bodyTextStyle().copy(color = colorResource(statusColor), fontSize = 13.sp)
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // Exactly one right-hand variant is chosen. Locked shows a lock icon. Limit nutrients
            // show the two-line value block. Every other kind except vitamins, minerals and food
            // quality shows a single value line. Vitamins, minerals and food quality show no value
            // at all.
            if (isLocked) {
                Image(
                    painterResource(2131232722),
                    "",
                    Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(colorResource(2131099951))
                )
            } else if (isLimitNutrient) {
                // weight with fill = false lets this column use at most the width left after the
                // title, but shrink to its text when that is narrower.
                Column(Modifier.weight(1f, fill = false)) {
                    val valueColor = if (isAlcohol && normalizeDecimal(currentText).toDouble() > 0.0) {
                        colorResource(2131101478)
                    } else {
                        colorResource(2131101522)
                    }
                    val valueText = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = valueColor,
                                fontSize = 15.sp,
                                fontFamily = FontFamily(Font(2131296257))
                            )
                        ) {
                            append("$currentText ")
                        }
                        withStyle(
                            SpanStyle(
                                color = colorResource(2131101523),
                                fontSize = 13.sp,
                                fontFamily = FontFamily(Font(2131296258))
                            )
                        ) {
                            append(unit)
                        }
                    }
                    BasicText(
                        valueText,
                        Modifier.fillMaxWidth(1f),
                        style = bodyTextStyle().copy(textAlign = TextAlign.End)
                    )
                    val goalLine = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = colorResource(2131101523),
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(2131296258))
                            )
                        ) {
                            // The goal line is one formatted string resource that takes goalText
                            // and unit as its two arguments, so the resource controls word order.
                            append(stringResource(2132020402, goalText, unit))
                        }
                    }
                    BasicText(
                        goalLine,
                        Modifier.fillMaxWidth(1f),
                        style = bodyTextStyle().copy(textAlign = TextAlign.End)
                    )
                }
            } else if (!isVitaminsOrMinerals && !isFoodQuality) {
                // Same colour rule as the limit block: alcohol with a parsed amount above 0.0
                // switches colour, and every other kind keeps the default value colour.
                val valueColor = if (isAlcohol && normalizeDecimal(currentText).toDouble() > 0.0) {
                    colorResource(2131101478)
                } else {
                    colorResource(2131101522)
                }
                val valueText = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = valueColor,
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(2131296257))
                        )
                    ) {
                        // Alcohol shows only the amount consumed. Other kinds show "current /
                        // goal", so currentText "45" and goalText "120" with unit "g" read "45 /
                        // 120 g".
                        if (isAlcohol) {
                            append("$currentText ")
                        } else {
                            append("$currentText / $goalText ")
                        }
                    }
                    withStyle(
                        SpanStyle(
                            color = colorResource(2131101523),
                            fontSize = 13.sp,
                            fontFamily = FontFamily(Font(2131296258))
                        )
                    ) {
                        append(unit)
                    }
                }
                BasicText(
                    valueText,
                    style = bodyTextStyle().copy(color = colorResource(2131101522), fontSize = 15.sp)
                )
            }
            Spacer(modifier = Modifier.width(15.dp))
            // No trailing arrow is drawn for alcohol or for a locked card. Vitamins and minerals
            // get the arrow rotated by expanded, 270 degrees when open and 90 when closed, and
            // every other kind gets it unrotated.
            if (!isAlcohol && !isLocked) {
                if (!isVitaminsOrMinerals) {
                    Image(
                        painterResource(2131232723),
                        "",
                        Modifier,
                        colorFilter = ColorFilter.tint(colorResource(2131101519))
                    )
                } else {
                    Image(
                        painterResource(2131232723),
                        "",
                        Modifier.rotate(if (expanded.value) 270.0f else 90.0f),
                        colorFilter = ColorFilter.tint(colorResource(2131101519))
                    )
                }
            }
            Spacer(modifier = Modifier.width(2.dp))
        }
    }
}

/**
 * Draws a collapsible card whose body lists vitamin or mineral rows through showMacroSummary. A
 * tap on the card flips expanded unless the nutrient is locked. Every row click reports the card's
 * own kind through onItemClick, not a kind tied to the row.
 */
@Composable
fun showNutrientProgressList(
    initiallyExpanded: Boolean,
    hideStatus: Boolean,
    user: User,
    kind: NutrientType,
    iconRes: Int,
    statusText: String,
    statusColor: Int,
    title: String,
    currentText: String,
    progress: NutrientsProgress = NutrientsProgress(),
    score: NutritionScore = NutritionScore(),
    vitaminItems: List<NutrientProgressItem>? = buildVitaminItems(NutrientsProgress(), Gender.MALE),
    mineralItems: List<NutrientProgressItem>? = buildMineralItems(NutrientsProgress(), Gender.MALE),
    onRegisterExpanded: (MutableState<Boolean>) -> Unit,
    onClose: () -> Unit = {},
    onToggle: () -> Unit,
    onItemClick: (NutrientType) -> Unit
) {
    val context = LocalContext.current
    // Some nutrients are only available to premium users
    val isLocked = !user.isPremium && (kind.ordinal in 4..8 || kind.ordinal in 28..31)
    // The remember has no key, so later changes to initiallyExpanded are ignored until this card
    // leaves and re-enters composition.
    val expanded = remember { mutableStateOf(initiallyExpanded) }
    // Runs once each time the card enters composition and hands the caller this same MutableState,
    // so the parent can open or close the card from outside. onDispose does nothing, so the
    // caller's reference is not cleared when the card leaves.
    DisposableEffect(Unit) {
        onRegisterExpanded(expanded)
        onDispose { }
    }
    val baseModifier = Modifier
        .fillMaxWidth(1f)
        .fillMaxWidth(1f)
        .padding(horizontal = 15.dp)
        .heightIn(min = 60.dp)
    val cardModifier = if (!isSystemInDarkTheme()) {
        baseModifier.then(Modifier.cardShadow(RoundedCornerShape(15.dp), 0f))
    } else {
        baseModifier
    }
    // The click is debounced at 600ms, so repeated taps inside that window do not flip the state
    // back and forth during the 500ms animation.
    Column(
        modifier = cardModifier
            .debouncedClickable(600L) { if (!isLocked) expanded.value = !expanded.value }
            .background(colorResource(2131101520), RoundedCornerShape(15.dp)),
        verticalArrangement = Arrangement.Center
    ) {
        Row(
            Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(iconRes), "", Modifier.size(24.dp))
            Spacer(modifier = Modifier.width(6.dp))
            Column {
                BasicText(
                    title,
                    style = bodyTextStyle().copy(color = colorResource(2131099951), fontSize = 14.sp)
                )
                if (!hideStatus && user.isPremium) {
                    BasicText(
                        statusText,
                        style = bodyTextStyle().copy(color = colorResource(statusColor), fontSize = 13.sp)
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // Locked cards get the lock icon plus an extra 15dp gap. Non-vitamin, non-mineral
            // kinds get a plain arrow. Vitamins and minerals get an arrow that turns with
            // expanded.
            if (isLocked) {
                Image(
                    painterResource(2131232722),
                    "",
                    Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(colorResource(2131099951))
                )
                Spacer(modifier = Modifier.width(15.dp))
            } else if (kind != NutrientType.VITAMINS && kind != NutrientType.MINERALS) {
                Image(
                    painterResource(2131232723),
                    "",
                    Modifier,
                    colorFilter = ColorFilter.tint(colorResource(2131101519))
                )
            } else {
                Image(
                    painterResource(2131232723),
                    "",
                    Modifier.rotate(if (expanded.value) 270.0f else 90.0f),
                    colorFilter = ColorFilter.tint(colorResource(2131101519))
                )
            }
            Spacer(modifier = Modifier.width(2.dp))
        }
        // The animated body exists only if at least one list is non-null. It fades and expands in
        // over 500ms and only shrinks, without a fade, on the way out.
        if (vitaminItems != null || mineralItems != null) {
            AnimatedVisibility(
                expanded.value,
                enter = fadeIn(tween(500)) + expandVertically(tween(500)),
                exit = shrinkVertically(tween(500))
            ) {
                // VITAMINS uses vitaminItems and every other kind falls to mineralItems, so a null
                // list for the chosen kind leaves the body empty.
                val items = if (kind == NutrientType.VITAMINS) vitaminItems else mineralItems
                Column {
                    items?.forEach { item ->
                        showMacroSummary(item.name, item.current, item.goal, item.unit, item.colorRes) {
                            // The row's own item is not passed on, so a listener cannot tell which
                            // vitamin or mineral row was tapped.
                            onItemClick(kind)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the chart header stacked and centered: the title, a marker image, the score text in a
 * large font, and the category label coloured by fetchLabelColorResource.
 */
@Composable
fun showScoreCategoryRow(title: String, selected: Boolean, subtitle: String, category: NutritionScoreCategory) {
    Column(Modifier.fillMaxWidth(1f), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = bodyTextStyle().copy(color = colorResource(2131101483)))
        // The marker is hidden with alpha 0 rather than removed, so its 14dp height and top
        // padding stay in place and the score below does not jump when selected changes.
        Image(
            painterResource(2131232473),
            null,
            Modifier
                .padding(top = 10.dp)
                .width(20.dp)
                .height(14.dp)
                .alpha(if (selected) 1.0f else 0.0f)
        )
        BasicText(
            subtitle,
            style = TextStyle(
                color = colorResource(2131099951),
                fontSize = 32.sp,
                fontFamily = FontFamily(Font(2131296256))
            )
        )
        BasicText(
            stringResource(category.label),
            Modifier.padding(start = 5.dp, top = 1.dp, end = 5.dp),
            style = TextStyle(
                color = colorResource(fetchLabelColorResource(category)),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(2131296259))
            )
        )
    }
}

/**
 * Draws one day's nutrient cards in a LazyColumn, reports scroll progress through onShare, and
 * opens the info dialog when showDialog turns true. Parameters that the body never reads, such as
 * state, score, onRetry and onNavigate, have no effect here.
 */
@Composable
fun showNutritionScoreContent(
    modifier: Modifier = Modifier,
    state: NutritionScoreUiState,
    tracker: DailyRecorDTOProgressTracker?,
    date: LocalDate?,
    score: NutritionScore,
    user: User?,
    onRefresh: (NutrientType) -> Unit,
    onRetry: () -> Unit,
    onNavigate: (DailyRecorDTOProgressTracker?, LocalDate?) -> Unit,
    onRecord: (DailyRecorDTOProgressTracker?, LocalDate?) -> Unit = { _, _ -> },
    onInfo: () -> Unit = {},
    showShare: Boolean = false,
    onShare: (Float) -> Unit = {},
    showFeedback: Boolean = true,
    onFeedback: () -> Unit = {},
    onDismiss: (DailyRecorDTOProgressTracker?, LocalDate?) -> Unit,
    showDialog: Boolean,
    spacing: Float = 0f
) {
    // A null user draws nothing. Because this return comes before every remember and effect, no
    // state or effect is created for that composition.
    if (user == null) return
    // This is the scroll distance, 200dp converted to pixels, at which the reported progress
    // reaches 1.
    val thresholdPx = with(LocalDensity.current) { 200.dp.toPx() }
    val listState = rememberLazyListState()
    val context = LocalContext.current
    val showInfoDialog = remember { mutableStateOf(false) }
    // UserPreferences is built once while this content stays composed and is read only when the
    // rows are rebuilt.
    val preferences = remember { mutableStateOf(UserPreferences(context)) }
    val isRefreshing = remember { mutableStateOf(false) }
    val expandedStates = remember { mutableStateMapOf<NutrientType, Boolean>() }
    val totalBefore = tracker?.mealProgress?.nutritionScore?.total
    Log.d("NUTRITIONLISTREOMCPOSOTION", "daiyrecordNutritionScoreTotalBEFORE $totalBefore")
    // Rows are rebuilt when the tracker or its score total changes. A change in user, preferences,
    // showShare or isRefreshing alone keeps the previous rows.
    val scoreRows = remember(tracker, tracker?.mealProgress?.nutritionScore?.total) {
        val total = tracker?.mealProgress?.nutritionScore?.total
        Log.d("NUTRITIONLISTREOMCPOSOTION", "daiyrecordNutritionScoreTotal $total")
        if (date != null) {
            DateUtils.toDate(date)
        }
        // Rows are held in a MutableState, so the LazyColumn reads scoreRows.value. A row list
        // made with an earlier showShare or isRefreshing value stays in use until one of the
        // remember keys changes.
        mutableStateOf(
            buildNutritionScoreRows(
                context,
                tracker,
                user,
                preferences.value.settings(),
                showShare,
                isRefreshing.value
            )
        )
    }
    // Progress is 1 once the first item has scrolled past. Before that it is the first item's
    // offset over thresholdPx, clamped to 0..1. At density 2, thresholdPx is 400, so an offset of
    // 100px gives 0.25 and 500px gives 1. derivedStateOf notifies readers only when this result
    // changes.
    val scrollProgress = remember {
        derivedStateOf {
            if (listState.firstVisibleItemIndex > 0) {
                1f
            } else {
                (listState.firstVisibleItemScrollOffset / thresholdPx).coerceIn(0f, 1f)
            }
        }
    }
    // Keyed on the progress value, so each distinct value restarts the effect and calls onShare
    // once with it.
    LaunchedEffect(scrollProgress.value) {
        onShare(scrollProgress.value)
    }
    // This effect only opens the dialog, and the dialog's dismiss lambda closes it. While
    // showDialog stays true, a dismissed dialog does not reopen until showDialog turns false and
    // then true again.
    LaunchedEffect(showDialog) {
        if (showDialog) {
            showInfoDialog.value = true
        }
    }
    // The overscroll effect is remembered only when showFeedback is true. Otherwise overscroll is
    // turned off for this list.
    LazyColumn(
        Modifier.fillMaxSize(),
        state = listState,
        overscrollEffect = if (showFeedback) rememberOverscrollEffect() else null
    ) {
        // The leading spacer is spacing dp tall and pushes the first card down.
        // NutritionScoreScreen passes the measured top bar height here.
        item {
            Spacer(modifier = Modifier.height(spacing.dp))
        }
        // Each row becomes one detail card. Its status is hidden whenever showShare is true, taps
        // on unlocked cards go to onRefresh with the row kind, and taps on locked cards go to
        // onFeedback.
        items(scoreRows.value) { row ->
            showNutrientDetailCard(
                hideStatus = showShare,
                user = user,
                kind = row.kind,
                iconRes = row.iconRes,
                statusText = row.statusText,
                statusColor = row.statusColor,
                title = row.title,
                currentText = row.currentText,
                goalText = row.goalText,
                unit = row.unit,
                onInfo = onRefresh,
                onToggle = onFeedback
            )
        }
    }
    // The dialog is composed on every pass and its visibility comes from showInfoDialog. Its last
    // action records the tracker and date of this page.
    showNutritionScoreInfoDialog(
        showInfoDialog.value,
        { showInfoDialog.value = false },
        null,
        { onRecord(tracker, date) }
    )
}

/**
 * Shows a modal bottom sheet with a title, a loading spinner while the view model reports loading,
 * and a back button. Both closing paths end in onRefresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showNutritionScoreScreen(visible: Boolean, onRefresh: () -> Unit) {
    val context = LocalContext.current
    val activity = LocalContext.current.findActivity()
    // The view models are resolved before the visibility check, so they are created even while the
    // sheet is hidden. When an activity is found, the activity-scoped NutritionScoreViewModel
    // replaces the one resolved first.
    var viewModel = hiltViewModel<NutritionScoreViewModel>()
    hiltViewModel<ProgressViewModel>()
    // Prefer the activity-scoped view models when an activity is available
    if (activity != null) {
        viewModel = hiltViewModel<NutritionScoreViewModel>(activity)
        hiltViewModel<ProgressViewModel>(activity)
    }
    // A hidden sheet draws nothing, and the flow collections below are not started.
    if (!visible) return
    // skipPartiallyExpanded makes show() open the sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val uiState = viewModel.uiState.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    // The items flow is collected with an empty list as its starting value until it emits.
    val items = viewModel.items.collectAsState(initial = emptyList())
    // The early return means this runs only while visible is true. It animates the sheet open when
    // it first enters composition.
    LaunchedEffect(visible) {
        if (visible) {
            sheetState.show()
        }
    }
    val title = stringResource(2132020127)
    val scope = rememberCoroutineScope()
    // A swipe or tap outside the sheet calls onRefresh directly, with no hide animation started
    // here.
    ModalBottomSheet(
        onDismissRequest = onRefresh,
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = colorResource(2131100541)
    ) {
        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(title, fontWeight = FontWeight.Bold)
            if (isLoading.value) CircularProgressIndicator()
            // The back button runs the hide animation first. invokeOnCompletion fires when that
            // job ends, whether it finished or was cancelled, so onRefresh is called in both
            // cases.
            IconButton(onClick = {
                scope.launch { sheetState.hide() }.invokeOnCompletion { onRefresh() }
            }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    }
}

/**
 * The main per-day screen. It has a collapsing top bar, a strip of date labels in one pager, and a
 * second pager with one nutrition score list per day, opening on the last day. A tap on a date
 * moves the content pager there, and paging the content moves the date strip to match.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NutritionScoreScreen(
    state: NutritionScoreUiState,
    records: List<DailyRecorDTOProgressTracker>,
    onBack: () -> Unit,
    onNutrientClick: (NutrientType) -> Unit,
    onRetry: () -> Unit,
    onNavigate: (DailyRecorDTOProgressTracker?, LocalDate?) -> Unit,
    onDismiss: (DailyRecorDTOProgressTracker?, LocalDate?) -> Unit,
    onScroll: (Float) -> Unit,
    onShare: (DailyRecorDTOProgressTracker?, LocalDate?) -> Unit,
    calendarState: CalendarState,
    onRecord: (DailyRecorDTOProgressTracker?, LocalDate?) -> Unit
) {
    // Without a user in the UI state the screen draws nothing.
    val user = state.user ?: return
    val context = LocalContext.current
    // Today is captured once and kept, so a screen left open past midnight still pages up to the
    // day it was opened.
    val today = remember { mutableStateOf(LocalDate.now()) }
    val weekStart = remember(today.value) { mutableStateOf(DateUtils.weekRange(today.value)) }
    val weekEnd = remember(today.value) { mutableStateOf(DateUtils.monthRange(today.value)) }
    // Days run from the user's nutrition score update date, converted from UTC to local, through
    // today inclusive, with one DayScoreEntry per day. Each day looks up the record whose ID is
    // built from that date and the user ID, and days with no match get a null tracker. With an
    // update date three days ago this gives four entries, the last being today. With no update
    // date the list is empty.
    val entries = remember(user, records) {
        val todayDate = DateUtils.startOfDay(DateUtils.toDate(today.value))
        // Records dated after the start of today are dropped. If two records share an ID,
        // associateBy keeps the later one in list order.
        val recordsById = records
            .filter { DateUtils.startOfDay(it.realRegistrationDate) <= todayDate }
            .associateBy { it.dailyRecordID }
        val updateDate = user.nutritionScoreUpdateDateUTC
        var day: LocalDate? = if (updateDate != null) DateUtils.toLocalDate(DateUtils.utcToLocal(updateDate)) else null
        val now = LocalDate.now()
        val days = ArrayList<DayScoreEntry>()
        // One entry per day since the nutrition score was last updated
        while (day != null && !day.isAfter(now) || day != null && day.isEqual(now)) {
            // A record is found only when its dailyRecordID equals the ID generated from this date
            // and the user's ID.
            val id = DailyRecordModel.generateDailyRecordIDModel(DateUtils.toDate(day), user.userID)
            days.add(DayScoreEntry(day, recordsById[id]))
            day = day.plusDays(1L)
        }
        // The result is a plain list sorted by ascending date, so page index and date order match.
        days.sortedWith(compareBy { it.date }).toMutableStateList().sortedWith(compareBy { it.date })
    }
    // Both pagers open on the newest day. For an empty list the index is 0.
    val initialPage = remember(entries) { if (entries.isNotEmpty()) entries.lastIndex else 0 }
    val dates = remember(entries) { entries.map { it.date }.toMutableStateList() }
    // The two pagers get their page counts from entries and dates, which are built from the same
    // list and so have the same length.
    val pagerState = rememberPagerState(initialPage) { entries.size }
    val datePagerState = rememberPagerState(initialPage) { dates.size }
    val scope = rememberCoroutineScope()
    // Earliest and latest registration dates among the records, or today when there are none.
    val firstDate = remember(records) {
        if (records.isEmpty()) LocalDate.now() else records.minOf { DateUtils.toLocalDate(it.realRegistrationDate) }
    }
    val lastDate = remember(entries) {
        if (records.isEmpty()) LocalDate.now() else records.maxOf { DateUtils.toLocalDate(it.realRegistrationDate) }
    }
    // The sync runs one way: each settled page of the content pager jumps the date strip to the
    // same index without animation. The index check guards against a page outside the date list.
    LaunchedEffect(Unit) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (page in dates.indices) {
                datePagerState.scrollToPage(page)
            }
        }
    }
    // With enterAlways, the top bar collapses as the list scrolls up and comes back on any
    // downward scroll, through the nested scroll connection on the Scaffold.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    // Set from the measured pixel height of the top bar after layout, and passed to each page as
    // its leading spacing.
    val topBarHeight = remember { mutableFloatStateOf(0f) }
    val selectedTab = remember { mutableIntStateOf(0) }
    Scaffold(
        modifier = Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { },
                modifier = Modifier.onGloballyPositioned { topBarHeight.floatValue = it.size.height.toFloat() },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior
            )
        },
        content = { padding ->
            Column(Modifier.fillMaxSize().padding(padding)) {
                // Each date label is clickable. A tap stores the page in selectedTab and animates
                // the content pager to that day in the screen's coroutine scope.
                HorizontalPager(state = datePagerState, modifier = Modifier.fillMaxWidth()) { page ->
                    BasicText(
                        dates[page].toString(),
                        Modifier.customClickable {
                            selectedTab.intValue = page
                            scope.launch { pagerState.animateScrollToPage(page) }
                        }
                    )
                }
                // The content pager takes all height left under the date strip. A day without a
                // tracker gets a default NutritionScore, and the info dialog is never requested
                // from here.
                HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                    val entry = entries[page]
                    val tracker = entry.tracker
                    showNutritionScoreContent(
                        state = state,
                        tracker = tracker,
                        date = entry.date,
                        score = tracker?.mealProgress?.nutritionScore?.toNutritionScore() ?: NutritionScore(),
                        user = user,
                        onRefresh = onNutrientClick,
                        onRetry = onRetry,
                        onNavigate = onNavigate,
                        onRecord = onRecord,
                        onShare = onScroll,
                        onDismiss = onDismiss,
                        showDialog = false,
                        spacing = topBarHeight.floatValue
                    )
                }
            }
        }
    )
}

/**
 * Plots the nutrition score of each tracker as a bar and shows a header with the average score for
 * the given range, or for the one bar the user picked. If no day in the range has a score above
 * zero, it shows showEmptyState instead of the chart.
 */
@Composable
fun showWeeklyScoreChart(
    dailyRecordFlowWithoutRelations: List<DailyRecorDTOProgressTracker>,
    currentWeekRange: Pair<LocalDate, LocalDate>,
    isWeekly: Boolean
) {
    val context = LocalContext.current
    Log.d("WeekRange", "currentWeekRange $currentWeekRange")
    // Colours are resolved on each composition, because colorResource is composable and cannot run
    // inside remember. Trackers without a score map to a null colour.
    val colors = dailyRecordFlowWithoutRelations.associate { tracker ->
        val colorRes = tracker.mealProgress.nutritionScore?.toNutritionScore()?.colorProgress(context)
        tracker.dailyRecordID to colorRes?.let { colorResource(it) }
    }
    // Each entry's value is the score total times 100, so 0.82 plots as 82.0 and a missing score
    // plots as 0. A bar is highlighted only when its score category is EXCELENT.
    val chartData = remember(dailyRecordFlowWithoutRelations, colors) {
        ChartData(
            dailyRecordFlowWithoutRelations.map { tracker ->
                ChartEntry(
                    tracker.dailyRecordID,
                    DateUtils.toLocalDate(tracker.realRegistrationDate),
                    (tracker.mealProgress.nutritionScore?.total ?: 0.0) * 100.0,
                    100.0f,
                    color = colors[tracker.dailyRecordID],
                    isHighlighted = tracker.mealProgress.nutritionScore?.toNutritionScore()?.category ==
                        NutritionScoreCategory.EXCELENT
                )
            }
        )
    }
    // Keyed on the week range and the chart data, so this is recomputed when either changes. Both
    // range ends are inclusive, and a range counts as empty when no entry in it has a value above
    // zero.
    val isEmpty = remember(currentWeekRange, chartData) {
        val inRange = chartData.entries.filter {
            it.date >= currentWeekRange.first && it.date <= currentWeekRange.second
        }
        !inRange.any { it.value > 0.0 }
    }
    // The selected bar is cleared whenever the range changes, because the range is the remember
    // key.
    val selectedEntry = remember(currentWeekRange) { mutableStateOf<ChartEntry?>(null) }
    val summary = remember(selectedEntry.value, currentWeekRange, chartData) {
        val selected = selectedEntry.value
        val shown = if (selected != null) {
            listOf(selected)
        } else {
            chartData.entries.filter {
                it.date >= currentWeekRange.first && it.date <= currentWeekRange.second
            }
        }
        // Values are scaled back down by 100. For 80, 0 and 60 the sum is 1.4 over two scored
        // days, giving a total of 0.7 and score text from formatNumber(70.0, true). With no scored
        // days the divisor is 1 and the total is 0.
        var count = 0
        var sum = 0.0
        for (entry in shown) {
            val value = entry.value / 100.0
            sum += value
            if (value > 0.0) {
                count++
            }
        }
        // Average only over days that have a score
        val score = NutritionScore(total = sum / (if (count < 1) 1 else count))
        val scoreText = AppUtils.formatNumber(score.total * 100.0, true)
        // A null category falls back to GOOD for the label. isExcellent, which shows the header
        // marker, is true only for EXCELENT.
        WeeklyScoreSummary(
            scoreText,
            score.category ?: NutritionScoreCategory.GOOD,
            score.category == NutritionScoreCategory.EXCELENT
        )
    }
    Box(modifier = Modifier.fillMaxSize()) {
        if (isEmpty) {
            showEmptyState()
        } else {
            Column(modifier = Modifier.fillMaxSize()) {
                // With a bar selected, the title is that bar's date formatted for the current
                // user's language. Otherwise it is a fixed string resource.
                val selectedDate = selectedEntry.value?.date
                val dateLabel = if (selectedDate != null) {
                    DateUtils.formatDayMonthYear(UserSession.currentUser?.language, selectedDate)
                } else {
                    null
                }
                val title = dateLabel ?: stringResource(2132017386)
                showScoreCategoryRow(title, summary.isExcellent, summary.scoreText, summary.category)
                // The tap callback stores the tapped entry, which switches the header to that
                // single day. isWeekly changes the integer argument between 1 and 4 and changes
                // the name string. It passes ChartPeriod.MONTHLY only for the monthly view, and
                // the range ends bound the chart.
                NutritionBarChart(
                    Modifier.weight(1f).fillMaxWidth(1f).padding(top = 55.dp),
                    chartData,
                    18.dp,
                    0f,
                    14.dp,
                    false,
                    { entry, _ -> selectedEntry.value = entry },
                    false,
                    if (isWeekly) 1 else 4,
                    0L,
                    DateUtils.toLocalDate(Date()),
                    currentWeekRange.first,
                    currentWeekRange.second,
                    false,
                    if (isWeekly) "Nutrition_Score_Week" else "Nutrition_Score_Month",
                    null,
                    false,
                    false,
                    0f,
                    false,
                    null,
                    6.dp,
                    null,
                    false,
                    false,
                    false,
                    if (!isWeekly) ChartPeriod.MONTHLY else null,
                    false,
                    true,
                    0,
                    LabelPosition.RIGHT,
                    null
                )
                // Leaves a fixed 112dp gap below the chart.
                Spacer(modifier = Modifier.height(112.dp).fillMaxWidth(1f))
            }
        }
    }
}

/**
 * Draws the no-data view: an image, a heading and a description, centered with 20dp side padding
 * and 50dp above.
 */
@Composable
fun showEmptyState() {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(50.dp))
        Image(painterResource(2131231382), null, Modifier.size(146.dp))
        BasicText(
            stringResource(2132020400),
            style = headingTextStyle().copy(color = colorResource(2131099951), fontSize = 18.sp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        BasicText(
            stringResource(2132020145),
            style = descriptionTextStyle().copy(color = colorResource(2131099951), fontSize = 16.sp)
        )
    }
}
