/*
 * Lays out the nutrition screen as a tab row, a view chosen by the selected tab index, and a
 * loading overlay drawn over all of it. Tab 0 shows a day calendar header above a horizontal pager
 * of daily pages. Tabs 1 and 2 show a week or month navigation header above a score summary. Taps
 * only write to the selectedTab and selectedDate states or call the caller's callbacks, so any
 * data for the new period has to come from the caller.
 */
package app.progress.ui

import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.state.LoadingState
import app.healthconnect.UserSession

@Composable
fun NutritionScreenContent(
    paddingValues: PaddingValues,
    loadingState: LoadingState,
    onTabSelected: (Int) -> Unit,
    pager: PagerState,
    pageDates: SnapshotStateList<LocalDate>,
    calendarPager: PagerState,
    startDate: LocalDate,
    endDate: LocalDate,
    context: Context,
    scores: List<*>,
    selectedTab: MutableIntState,
    selectedDate: MutableState<LocalDate>,
    scope: CoroutineScope,
    pages: List<*>,
    viewModel: NutritionViewModel,
    onPageEvent: (Any?) -> Unit,
    onPageRefresh: () -> Unit,
    onPageItemChange: (Any?, Any?) -> Unit,
    onPageItemAction: (Any?, Any?) -> Unit,
    loadPageData: suspend (Any?) -> Unit,
    weekRange: MutableState<Pair<LocalDate, LocalDate>>,
    monthRange: MutableState<Pair<LocalDate, LocalDate>>,
) {
    // The overlay is declared after the column, so it is drawn on top of the tab content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.nutrition_screen_background), RectangleShape)
            .padding(paddingValues)
    ) {
        Column(modifier = Modifier.fillMaxWidth(1f)) {
            val tab = selectedTab.intValue
            // The click handler is rebuilt only when onTabSelected changes. It updates the local
            // tab state before it notifies the caller.
            val onTabClick = remember(onTabSelected) {
                { index: Int ->
                    selectedTab.intValue = index
                    onTabSelected(index)
                }
            }
            NutritionScoreTabs(tab, onTabClick)
            Spacer(modifier = Modifier.height(10.dp))
            when (selectedTab.intValue) {
                0 -> {
                    // These unkeyed remembered lambdas read selectedDate when they run, so the
                    // dates stay current, but they need the same state object on every
                    // recomposition.
                    val onPrevious = remember { { selectedDate.value = selectedDate.value.minusDays(1L) } }
                    val onNext = remember { { selectedDate.value = selectedDate.value.plusDays(1L) } }
                    // The lambda is rebuilt on each composition. Inside one coroutine, the
                    // calendar pager finishes its animation before the main pager starts. The
                    // explicit Unit makes the lambda return Unit instead of the launched Job.
                    val onDaySelected = { index: Int ->
                        scope.launch {
                            calendarPager.animateScrollToPage(index)
                            pager.animateScrollToPage(index)
                        }
                        Unit
                    }
                    DailyCalendarHeader(pager, pageDates, calendarPager, onPrevious, onNext, onDaySelected)
                    Spacer(modifier = Modifier.height(5.dp))
                    // The page count comes from the pager state, not from pages or pageDates.
                    HorizontalPager(state = pager, modifier = Modifier.fillMaxSize()) { page ->
                        DailyNutritionPage(
                            page,
                            pages,
                            pager,
                            viewModel,
                            onPageEvent,
                            onPageRefresh,
                            onPageItemChange,
                            onPageItemAction,
                            loadPageData
                        )
                    }
                }

                1 -> {
                    // Navigation is allowed only if a full step stays within bounds. For example,
                    // when selectedDate is 5 days after startDate, going back 7 days lands 2 days
                    // before it, so the backward arrow is disabled.
                    val canNavigateBackward = selectedDate.value.minusDays(7L) >= startDate
                    val canNavigateForward = selectedDate.value.plusDays(7L) <= endDate
                    Log.d("CanNavigateBackward", "$canNavigateBackward. page = ${pager.currentPage}")
                    // With no current user, the language passed is null.
                    val user: User? = UserSession.currentUser
                    // The title comes from weekRange, not from selectedDate, so it shows whatever
                    // range the caller last stored.
                    val title = formatWeekRange(
                        context,
                        weekRange.value.first,
                        weekRange.value.second,
                        user?.language
                    )
                    val onPrevious = remember { { selectedDate.value = selectedDate.value.minusDays(7L) } }
                    val onNext = remember { { selectedDate.value = selectedDate.value.plusDays(7L) } }
                    // Reset uses today's date from the system clock and default time zone.
                    val onReset = remember { { selectedDate.value = LocalDate.now() } }
                    PeriodNavigationHeader(title, onPrevious, onNext, onReset, canNavigateBackward, canNavigateForward)
                    Spacer(modifier = Modifier.height(5.dp))
                    // The true flag marks the weekly summary, and the month branch passes false.
                    NutritionScoreSummary(scores, weekRange.value, true)
                }

                2 -> {
                    // Month arithmetic in java.time clamps the day, so stepping back from the 31st
                    // lands on the last day of a shorter month.
                    val canNavigateBackward = selectedDate.value.minusMonths(1L) >= startDate
                    val canNavigateForward = selectedDate.value.plusMonths(1L) <= endDate
                    val user: User? = UserSession.currentUser
                    // Only the first date of monthRange is used to build the month title.
                    val title = formatMonthTitle(monthRange.value.first, context, user?.language, true)
                    val onPrevious = remember { { selectedDate.value = selectedDate.value.minusMonths(1L) } }
                    val onNext = remember { { selectedDate.value = selectedDate.value.plusMonths(1L) } }
                    val onReset = remember { { selectedDate.value = LocalDate.now() } }
                    PeriodNavigationHeader(title, onPrevious, onNext, onReset, canNavigateBackward, canNavigateForward)
                    Spacer(modifier = Modifier.height(5.dp))
                    NutritionScoreSummary(scores, monthRange.value, false)
                }

                else -> {}
            }
        }
        NutritionLoadingOverlay(loadingState)
    }
}
