/*
 * Builds the streaks screen in Jetpack Compose: a header row with a dismiss icon, two streak cards
 * side by side, and a calendar that pages by month. StreaksScreen reads userStateFlow from
 * composeParams.planViewModel and hands its streaksData to StreaksSection, which gives the same
 * data to StreakLoggedCard and StreakDaysCard. StreakCalendar reads the same view model again for
 * the plan's records and the dashboard state. Its page lives in one PagerState, which the arrow
 * and title handlers, a page collector and StreakCalendarPager all share. Moves requested from
 * code go through targetPage and scrollRequest, and a LaunchedEffect performs the animated scroll.
 */
package app.ui.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.domain.FetchDailyRecordStreaksDataUseCase.StreaksDataResponse
import modifiers.debouncedClickable
import extensions.monthName
import modifiers.noRippleClickable
import app.theme.nonScaledSp
import streaks.StreaksDialog
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils
import androidx.compose.ui.unit.sp

/**
 * Shows the logged-days streak, with the current value from streakLoggedDays in large type and the
 * best value from bestLogged in the footer row; either shows "0" when data or its field is null.
 * The weighted Spacers at the top and bottom split any spare height equally, so the content is
 * centred vertically when the parent gives the card a bounded height.
 */
@Composable
fun StreakLoggedCard(modifier: Modifier, composeParams: ComposeParams, data: StreaksDataResponse?) {
    val currentStreak = data?.streakLoggedDays?.toString() ?: "0"
    val bestStreak = data?.bestLogged?.toString() ?: "0"
    Column(
        modifier = modifier
            .padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(2131232550),
            contentDescription = "",
            modifier = Modifier.width(95.dp).height(78.dp)
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(2132021787),
            color = colorResource(2131099951),
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(2131296257)),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = currentStreak,
            color = colorResource(2131101940),
            fontSize = 40.nonScaledSp,
            fontFamily = FontFamily(listOf(Font(2131296259))),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = stringResource(2132018115).lowercase(),
            color = colorResource(2131101931),
            fontSize = 14.nonScaledSp,
            fontFamily = FontFamily(listOf(Font(2131296258))),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(14.dp))
        // The horizontal padding insets the divider 20dp from each side of the content width, and
        // height(1.dp) bounds its thickness.
        HorizontalDivider(
            modifier = Modifier.height(1.dp).padding(horizontal = 20.dp),
            color = colorResource(2131101932)
        )
        Spacer(Modifier.height(14.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(2131232927),
                contentDescription = "",
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(colorResource(2131101948))
            )
            Spacer(Modifier.width(6.dp))
            // The best value is passed as a format argument to the string resource, not
            // concatenated, so the resource text decides where the number appears.
            Text(
                text = stringResource(2132021769, bestStreak),
                color = colorResource(2131101927),
                fontSize = 14.nonScaledSp,
                fontFamily = FontFamily(Font(2131296258)),
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Uses the same layout as StreakLoggedCard but is fed from streakDays and bestStreak, with its own
 * image and accent colours. It also applies fillMaxWidth before the padding, so it takes the full
 * width its modifier allows.
 */
@Composable
fun StreakDaysCard(modifier: Modifier, composeParams: ComposeParams, data: StreaksDataResponse?) {
    val currentStreak = data?.streakDays?.toString() ?: "0"
    val bestStreak = data?.bestStreak?.toString() ?: "0"
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(2131232551),
            contentDescription = "",
            modifier = Modifier.width(95.dp).height(78.dp)
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(2132021786),
            color = colorResource(2131099951),
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(2131296257)),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = currentStreak,
            color = colorResource(2131101941),
            fontSize = 40.nonScaledSp,
            fontFamily = FontFamily(listOf(Font(2131296259))),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = stringResource(2132018115).lowercase(),
            color = colorResource(2131101931),
            fontSize = 14.nonScaledSp,
            fontFamily = FontFamily(listOf(Font(2131296258))),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(14.dp))
        HorizontalDivider(
            modifier = Modifier.height(1.dp).padding(horizontal = 20.dp),
            color = colorResource(2131101932)
        )
        Spacer(Modifier.height(14.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(2131232927),
                contentDescription = "",
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(colorResource(2131101949))
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = stringResource(2132021769, bestStreak),
                color = colorResource(2131101927),
                fontSize = 14.nonScaledSp,
                fontFamily = FontFamily(Font(2131296258)),
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.weight(1f))
    }
}

@Composable
fun StreakCalendar(modifier: Modifier, composeParams: ComposeParams) {
    val context = LocalContext.current
    // Precondition: planViewModel must be non-null, because !! throws a NullPointerException
    // otherwise.
    val planViewModel = composeParams.planViewModel!!
    val dashboard by planViewModel.dashboardState.collectAsState()
    val userState by planViewModel.userStateFlow.collectAsStateWithLifecycle()
    // The list is rebuilt only when userState.plan changes, not on every recomposition. A null
    // plan or map gives an empty list.
    val records = remember(userState.plan) {
        userState.plan?.dailyRecordsById?.map { it.value }?.toList() ?: emptyList()
    }
    // Only the first record's realRegistrationDate is used, so the calendar's first month depends
    // on the iteration order of dailyRecordsById. With no records this is null.
    val firstDateMonth = records.firstOrNull()?.dailyRecord?.realRegistrationDate

    // The calendar reaches 90 days past today
    val endDate = DateUtils.toLocalDate(DateUtils.addDays(90, DateUtils.toDate(LocalDate.now())))

    // One entry per month, from the registration month up to the end date
    val months: List<LocalDate> = if (firstDateMonth != null) {
        // YearMonth drops the day, so a registration on the 20th still starts the list at the 1st
        // of that month. Example: a registration in January and an endDate in mid-August give
        // eight entries, January 1 through August 1.
        var cursor = YearMonth.from(DateUtils.toLocalDate(firstDateMonth))
        val last = YearMonth.from(endDate)
        val list = ArrayList<LocalDate>()
        while (cursor <= last) {
            list.add(cursor.atDay(1))
            cursor = cursor.plusMonths(1)
        }
        list
    } else {
        // Without a registration date there is a single page, and its entry is endDate itself
        // rather than the first of a month. Both arrows then find no neighbour and are dimmed.
        listOf(endDate)
    }

    // The pager starts three pages before the last, clamped at 0. With today in mid-May, endDate
    // falls in mid-August; for a January registration, months runs from January to August with
    // size 8, so the first page shown is index 4, May. The page-count lambda reads months.size.
    val pagerState = rememberPagerState(initialPage = (months.size - 4).coerceAtLeast(0)) { months.size }
    // Holds the page last seen by the collector below, so a repeated emission of the same page is
    // ignored.
    val lastPage = remember { mutableIntStateOf(pagerState.currentPage) }
    // Records what moved the pager last: the arrow handlers write "arrow", and the collector
    // writes "swipe" on every page change it sees.
    val navigationSource = remember { mutableStateOf("swipe") }
    // Recomputed only when the current page changes. Calendar.MONTH is zero-based, so a March
    // entry passes 2 to monthName, and the year is appended after a space. If the page index is
    // outside months, the current date is used instead.
    val monthTitle = remember(pagerState.currentPage) {
        val calendar = Calendar.getInstance()
        val date = months.getOrNull(pagerState.currentPage)
        calendar.time = if (date != null) DateUtils.toDate(date) else Date()
        mutableStateOf(monthName(calendar.get(Calendar.MONTH), context) + " " + calendar.get(Calendar.YEAR))
    }

    // Keyed on pagerState and dashboard, so a new dashboard value cancels and restarts the
    // collection. snapshotFlow emits the current page at once, and that page equals lastPage, so
    // it is skipped. Any later page change, from a drag or from animateScrollToPage, updates
    // lastPage and sets "swipe".
    LaunchedEffect(pagerState, dashboard) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (page != lastPage.intValue) {
                lastPage.intValue = page
                navigationSource.value = "swipe"
            }
        }
    }

    // Page requested from the arrows or the title
    val targetPage = remember { mutableStateOf<Int?>(null) }
    // Counts requests, so asking for the same index again still starts a scroll
    val scrollRequest = remember { mutableIntStateOf(0) }
    // Keyed on the requested index and the request count, so every request starts a scroll.
    LaunchedEffect(targetPage.value, scrollRequest.intValue) {
        targetPage.value?.let { pagerState.animateScrollToPage(it) }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(460.dp)
            .background(colorResource(2131101928))
    ) {
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.weight(1f))
            // Indexing months directly needs currentPage to be inside the list; the pager's page
            // count comes from months.size.
            val currentMonth = months[pagerState.currentPage]
            val nextMonth = currentMonth.plusMonths(1)
            val previousMonth = currentMonth.minusMonths(1)
            // nextIndex and previousIndex decide whether an arrow is dimmed; the click handlers
            // below compute their target from the page shown.
            val nextIndex = months.indexOfFirst { it.month == nextMonth.month && it.year == nextMonth.year }
            val previousIndex = months.indexOfFirst { it.month == previousMonth.month && it.year == previousMonth.year }
            Image(
                painter = painterResource(2131232931),
                contentDescription = "",
                modifier = (if (previousIndex == -1) Modifier.alpha(0.5f) else Modifier).noRippleClickable {
                    // Steps one month back from the month shown; if that month has no entry in
                    // months, nothing happens and navigationSource keeps its value.
                    val target = currentMonth.minusMonths(1)
                    val index = months.indexOfFirst { it.month == target.month && it.year == target.year }
                    if (index != -1) {
                        navigationSource.value = "arrow"
                        targetPage.value = index
                        scrollRequest.intValue++
                    }
                }
            )
            Spacer(Modifier.width(15.dp))
            // widthIn(min = 153.dp) stops the title box from shrinking for short month names, so
            // the arrows hold their place when the title gets shorter.
            Box(
                modifier = Modifier.widthIn(min = 153.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = monthTitle.value,
                    modifier = Modifier.debouncedClickable(1000L) {
                        // Tapping the title jumps to the page of the current calendar month, with
                        // 1000L passed to debouncedClickable; unlike the arrows, it leaves
                        // navigationSource unchanged. If the current month has no entry, for
                        // example when the only entry is endDate in a later month, nothing
                        // happens.
                        val current = YearMonth.now()
                        val index = months.indexOfFirst { YearMonth.from(it) == current }
                        if (index != -1) {
                            targetPage.value = index
                            scrollRequest.intValue++
                        }
                    },
                    color = colorResource(2131099951),
                    fontSize = 16.nonScaledSp,
                    fontFamily = FontFamily(Font(2131296257)),
                    overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(Modifier.width(15.dp))
            Image(
                painter = painterResource(2131232933),
                contentDescription = "",
                modifier = (if (nextIndex == -1) Modifier.alpha(0.5f) else Modifier).noRippleClickable {
                    // Same as the left arrow, one month forward from the month shown; no page
                    // change when that month is outside the list.
                    val target = currentMonth.plusMonths(1)
                    val index = months.indexOfFirst { it.month == target.month && it.year == target.year }
                    if (index != -1) {
                        navigationSource.value = "arrow"
                        targetPage.value = index
                        scrollRequest.intValue++
                    }
                }
            )
            Spacer(Modifier.weight(1f))
        }
        Spacer(Modifier.height(10.dp))
        // StreakCalendarPager receives the same months list and pagerState, so page index i there
        // is months[i] here.
        StreakCalendarPager(months, pagerState, composeParams)
    }
}

/**
 * Draws the header row: a 48dp icon that calls onDismiss, with 500L passed to debouncedClickable,
 * then a weighted, centred title, then an empty 48dp Box. The empty box matches the icon's width
 * so the title is centred on the row; a 360dp row gives the title 264dp, starting 48dp from each
 * edge.
 */
@Composable
fun DismissableInfoDialog(
    onDismiss: () -> Unit
) {
    Row(
        modifier = Modifier.heightIn(min = 48.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(2131232928),
            contentDescription = "",
            modifier = Modifier.size(48.dp).debouncedClickable(500L) { onDismiss() }
        )
        Text(
            text = stringResource(2132021788),
            modifier = Modifier.weight(1f),
            color = colorResource(2131099951),
            fontSize = 16.sp,
            fontFamily = FontFamily(listOf(Font(2131296257))),
            textAlign = TextAlign.Center
        )
        Box(Modifier.size(48.dp))
    }
}

/**
 * Places the two cards side by side with weight 1f each, so they get equal widths. A 360dp row
 * leaves 360 - 40 padding - 10 gap = 310dp, which is 155dp per card. Both cards receive the same
 * data.
 */
@Composable
fun StreaksSection(composeParams: ComposeParams, data: StreaksDataResponse?) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp))
    {
        StreakLoggedCard(Modifier.weight(1f), composeParams, data)
        Spacer(Modifier.width(10.dp))
        StreakDaysCard(Modifier.weight(1f), composeParams, data)
    }
}

/**
 * Full-screen content of the streaks dialog: a status-bar spacer, the header, an optional divider,
 * then a scrolling column with the streak cards and the calendar.
 */
@Composable
fun StreaksScreen(
    composeParams: ComposeParams,
    dialog: StreaksDialog
) {
    val scrollState = rememberScrollState()
    // This is null when planViewModel is null; streaksData below is then null too, and the screen
    // stops after the header.
    val userState = composeParams.planViewModel?.userStateFlow?.collectAsStateWithLifecycle()
    // derivedStateOf makes readers recompose only when the scroll position crosses zero, not on
    // every scrolled pixel. The divider below shows once the content has scrolled.
    val isAtTop by remember { derivedStateOf { scrollState.value == 0 } }

    Column(modifier = Modifier.fillMaxSize()) {
        // Pushes the header below the status bar, using the inset height for the current window.
        Spacer(Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
        DismissableInfoDialog(onDismiss = { dialog.dismiss() })
        println("ISaTTOP " + isAtTop)
        if (!isAtTop) {
            HorizontalDivider(thickness = 0.5.dp, color = colorResource(2131101939))
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .background(colorResource(2131101937))
        ) {
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(2131101937))
            ) {
                Spacer(Modifier.height(20.dp))
                // Nothing more is drawn until the streaks data is available
                val streaksData = userState?.value?.progressData?.streaksData ?: return
                StreaksSection(composeParams, streaksData)
                Spacer(Modifier.height(14.dp))
            }
            Spacer(Modifier.weight(1f))
            // The calendar comes after the second weighted spacer, below the cards, and sets its
            // own height to 460dp.
            StreakCalendar(Modifier.fillMaxWidth(), composeParams)
        }
    }
}
