/*
 * Renders a week strip: a fixed row of seven day headers above a HorizontalPager with one page per
 * plan week, in the key order of weekDays. The start page is the week that holds the selected
 * date, or page 0 if that week is missing. Three effects share the pager state. One re-syncs the
 * pager to the selected date. One animates to the week holding the highlighted day. One collector
 * reports page changes through onWeekChanged and skips scrolls flagged by isAutoScrolling. Header
 * taps resolve against the sorted days of the current page.
 */
package app.actions

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.plan.banner.DailyRecordPlanData
import app.plan.banner.PlanUiState
import app.plan.selectedDate
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import java.util.Date

/** Horizontal padding at both ends of the week rows. */
val WeekHorizontalPadding: Dp = 12.dp

/**
 * Week selector: a header row with the seven day labels above a horizontal pager
 * with one page per week. Nothing is shown while the plan has no weeks or no daily records.
 *
 * - state: plan data, the selected date and the day to bring into view.
 * - highlightWeight: passed on to every day cell.
 * - onDaySelected: called with the day that was tapped.
 * - onWeekChanged: called with the previous and the new page when the user pages to another week.
 */
@Composable
fun showWeek(
    modifier: Modifier = Modifier,
    state: PlanUiState,
    highlightWeight: Dp = 0.dp,
    onDaySelected: (DailyRecordPlanData) -> Unit,
    onWeekChanged: (Int, Int) -> Unit = { _, _ -> }
) {
    val weeksMap: Map<String, List<String>> = state.weekPlan?.weekDays ?: emptyMap()
    val mealsMap: Map<String, DailyRecordPlanData> = state.weekPlan?.dailyRecords ?: emptyMap()

    // If either map is empty nothing is drawn, so the pager is never built with zero pages.
    if (weeksMap.isEmpty() || mealsMap.isEmpty()) return

    // A page index is a position in this list, so page order follows the map's key iteration
    // order.
    val weekKeys = remember(weeksMap) { weeksMap.keys.toList() }

    val selectedDate: Date = state.selectedDate
    // For example, if the selected date's week key is third in weekKeys, page 2 is the start page;
    // an absent key gives -1, which falls back to 0.
    val currentWeekKey = remember(weekKeys, selectedDate) {
        val weekKey = DailyRecordWeek.getWeekKey(selectedDate)
        val index = weekKeys.indexOf(weekKey)
        Log.d("INITAL PAGE ", "initlaPage$index")
        if (index == -1) 0 else index
    }

    // The page count is read lazily from weekKeys.size, so it follows new plan data.
    val weekPagerState = rememberPagerState(initialPage = currentWeekKey) { weekKeys.size }
    val onWeekChangedState = rememberUpdatedState(onWeekChanged)
    // Last page that was reported, so only real page changes reach onWeekChanged
    val shownPage = remember(weekPagerState) { mutableIntStateOf(currentWeekKey) }
    // True while the pager is scrolled from code rather than by the user
    val isAutoScrolling = remember { mutableStateOf(false) }

    // Runs again when the selected date moves to another week or the week count changes; jumps
    // without animation, then records the page as already shown.
    LaunchedEffect(currentWeekKey, weekKeys.size) {
        if (currentWeekKey in weekKeys.indices && weekPagerState.currentPage != currentWeekKey) {
            weekPagerState.scrollToPage(currentWeekKey)
        }
        shownPage.intValue = currentWeekKey
    }

    LaunchedEffect(state.highlight?.dayKey) {
        val dayKey = state.highlight?.dayKey ?: return@LaunchedEffect
        // Picks the first week whose day-id list contains the highlighted day key.
        val weekIndex = weekKeys.indexOfFirst { state.weekPlan?.weekDays?.get(it)?.contains(dayKey) == true }
        if (weekIndex != -1 && weekIndex != weekPagerState.currentPage) {
            // While the flag is set the collector ignores the pages passed during the animation;
            // finally clears it even if the coroutine is cancelled.
            isAutoScrolling.value = true
            try {
                weekPagerState.animateScrollToPage(weekIndex)
                shownPage.intValue = weekIndex
            } finally {
                isAutoScrolling.value = false
            }
        }
    }

    // A single long-lived collector that reads the callback through rememberUpdatedState, so it
    // always calls the latest lambda; for example, with shownPage 2, a swipe to page 3 calls
    // onWeekChanged(2, 3) and sets shownPage to 3.
    LaunchedEffect(Unit) {
        snapshotFlow { weekPagerState.currentPage }.collect { page ->
            if (!isAutoScrolling.value && page != shownPage.intValue) {
                val previousPage = shownPage.intValue
                shownPage.intValue = page
                onWeekChangedState.value(previousPage, page)
            }
        }
    }

    val dayLabels = stringArrayResource(2130903120)
    val onDaySelectedState = rememberUpdatedState(onDaySelected)

    // Per-week day lists sorted by registration date; ids that have no entry in mealsMap are
    // dropped.
    val daysByWeek = remember(weeksMap, mealsMap) {
        weeksMap.mapValues { (_, ids) ->
            ids.mapNotNull { mealsMap[it] }.sortedBy { it.dailyRecord.realRegistrationDate }
        }
    }

    // derivedStateOf makes readers update only when the current page or the inputs change.
    val daysListWeek = remember(weekPagerState, weekKeys, daysByWeek) {
        derivedStateOf { daysByWeek[weekKeys.getOrNull(weekPagerState.currentPage)].orEmpty() }
    }

    // Header n maps to the nth sorted day of the current week; an index past the list does
    // nothing, so in a 5-day week taps on headers 5 and 6 are ignored.
    val onHeaderClick: (Int) -> Unit = remember(daysListWeek.value, onDaySelectedState.value) {
        { index -> daysListWeek.value.getOrNull(index)?.let { onDaySelectedState.value(it) } }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.background_gray_ui_count))
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Spacer(Modifier.width(WeekHorizontalPadding))
            WeekDayHeader(null, 0, dayLabels[0], state.selectedDate, { onHeaderClick(0) })
            // Equal weighted gaps spread the seven headers across the width between the fixed
            // paddings.
            Spacer(Modifier.weight(1f))
            WeekDayHeader(null, 1, dayLabels[1], state.selectedDate, { onHeaderClick(1) })
            Spacer(Modifier.weight(1f))
            WeekDayHeader(null, 2, dayLabels[2], state.selectedDate, { onHeaderClick(2) })
            Spacer(Modifier.weight(1f))
            WeekDayHeader(null, 3, dayLabels[3], state.selectedDate, { onHeaderClick(3) })
            Spacer(Modifier.weight(1f))
            WeekDayHeader(null, 4, dayLabels[4], state.selectedDate, { onHeaderClick(4) })
            Spacer(Modifier.weight(1f))
            WeekDayHeader(null, 5, dayLabels[5], state.selectedDate, { onHeaderClick(5) })
            Spacer(Modifier.weight(1f))
            WeekDayHeader(null, 6, dayLabels[6], state.selectedDate, { onHeaderClick(6) })
            Spacer(Modifier.width(WeekHorizontalPadding))
        }
        Spacer(Modifier.height(4.dp))
        // Each page rebuilds its own sorted list from the raw maps rather than reading daysByWeek.
        HorizontalPager(state = weekPagerState) { page ->
            WeekPageContent(page, weekKeys, weeksMap, mealsMap, highlightWeight, onDaySelectedState)
        }
    }
}
