/*
 * Draws a paged monthly meal calendar with a weekly calorie column. drawPlanPager reads the user
 * and the daily records from the plan view model's state, draws a header row with
 * drawMacrosSummary, and then shows a HorizontalPager whose pages each call drawMonthCalendar for
 * the month of one date. drawMonthCalendar splits the month into Monday-to-Sunday rows and looks
 * up each day's record by an ID built from the date and user ID. Each row has seven
 * drawCalendarDay cells plus a drawCaloriesItem that shows the average calories for that week. The
 * header uses seven columns of weight 1 and one of 1.1, and each week row uses 7 and 1.1, so the
 * labels line up with the cells below them.
 */
package app.ui.compose2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import extensions.clickableItem
import app.ui.utils.scaledSp
import formatting.formatNumber
import plan.DateClickListener
import progress.MealProgressCalendarStatus
import state.DailyRecordHolder
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt
import app.weight.data.DateUtils
import app.utils.AppUtils

@Composable
fun drawPlanPager(arrayListDates: List<LocalDate>, pagerState: PagerState, composeParams: ComposeParams) {
    // The composable returns early and draws nothing when the view model, the user or generalModel
    // is missing.
    val planViewModel = composeParams.planViewModel ?: return
    val uiState = planViewModel.uiState.collectAsState().value

    val user = uiState.user ?: return
    val generalModel = uiState.generalModel ?: return
    val userID = user.userID
    val dailyRecordsById = generalModel.dailyRecordsById

    // The user here comes from the shared menu view model, not from uiState, and it is used only
    // to choose between the kJ and kcal labels in the header.
    val userViewM = composeParams.menuSharedViewModel?.user?.value

    drawMacrosSummary(userViewM)
    Spacer(modifier = Modifier.height(10.dp))

    // Each page reads arrayListDates[page], so the pager's page count must not be larger than the
    // list. The page's own date becomes currentDate, so that day is highlighted, and no click
    // listener is passed.
    HorizontalPager(state = pagerState, modifier = Modifier.height(500.dp), key = { page -> page }) { page ->
        val date = arrayListDates[page]
        drawMonthCalendar(composeParams, dailyRecordsById, YearMonth.from(date), date, userID, null)
    }
}


@Composable
fun drawMonthCalendar(
    composeParams: ComposeParams?,
    dailyRecordMap: Map<String, DailyRecordHolder>,
    month: YearMonth,
    currentDate: LocalDate?,
    userId: String,
    onDateClick: DateClickListener?
) {
    val firstDayOfWeek = DayOfWeek.MONDAY
    val firstDayOfMonth = month.atDay(1)
    // This steps back to the Monday on or before the 1st. For example, if the month starts on a
    // Wednesday (value 3), then (3 - 1 + 7) % 7 = 2 days back; if it starts on a Monday, it steps
    // back 0 days.
    val firstMonday = firstDayOfMonth.minusDays(((firstDayOfMonth.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
    val lastDayOfMonth = month.atEndOfMonth()
    // This steps forward to the Sunday on or after the month's last day, since the formula reduces
    // to (7 - dayOfWeek) % 7. A Friday end (value 5) adds 2 days; a Sunday end adds 0.
    val lastSunday = lastDayOfMonth.plusDays(((firstDayOfWeek.value - 1 - lastDayOfMonth.dayOfWeek.value + 7) % 7).toLong())
    // The span always runs from a Monday to a Sunday, so totalDays is a multiple of 7. A 28-day
    // month that starts on a Monday gives 4 weeks, and a 31-day month that starts on a Sunday
    // gives 6.
    val totalDays = ChronoUnit.DAYS.between(firstMonday, lastSunday).toInt() + 1
    val totalWeeks = totalDays / 7

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        repeat(totalWeeks) { weekIndex ->
            val weekBeginDate = firstMonday.plusWeeks(weekIndex.toLong())
            // The week's figures are cached per week start and recomputed whenever a new
            // dailyRecordMap instance arrives. The six values are destructured in the order they
            // are passed to InsertRecordsContinuation.
            val (days, dailyRecords, caloriesAverage, isInRange, haveAllCaloriesWeek, isFutureDate) = remember(key1 = weekBeginDate, key2 = dailyRecordMap) {
                val days = (0 until 7).map { day ->
                    weekBeginDate.plusDays(day.toLong())
                }
                val dailyRecords = days.map { day ->
                    val dailyRecordID = DailyRecordModel.generateDailyRecordIDModel(DateUtils.toDate(day), userId)
                    dailyRecordMap[dailyRecordID]?.dailyRecord
                }
                // Only days with consumed calories above zero count toward the average. For
                // example, logged days of 1800, 2000 and 2200 with a 2000 target each give an
                // average of 2000 against a band of 1800 to 2200, which is in range.
                val filteredRecords = dailyRecords.filterNotNull().filter { it.mealProgress.consumedCalories > 0 }
                // With no logged days, all three values are 0.0, and both branches of isInRange
                // then evaluate false.
                val averageCalories = if (filteredRecords.isNotEmpty()) filteredRecords.sumOf { it.mealProgress.consumedCalories.toDouble() }.div(filteredRecords.size) else 0.0
                val mealTargetCalories = if (filteredRecords.isNotEmpty()) filteredRecords.sumOf { it.mealProgress.targetCalories.toDouble() * 0.9 }.div(filteredRecords.size) else 0.0
                val adjustedMealTargetCalories = if (filteredRecords.isNotEmpty()) filteredRecords.sumOf { it.mealProgress.targetCalories.toDouble() * 1.1 }.div(filteredRecords.size) else 0.0
                // In range: average within 90-110 % of the target, or every logged day has fixed status 0
                val isInRange = (mealTargetCalories <= averageCalories && averageCalories <= adjustedMealTargetCalories && averageCalories != 0.0) ||
                    (filteredRecords.all { it.mealProgress.fixedStatus == 0 } && averageCalories > 0.0)
                // This is true only when all seven days have a record with calendar status 0; a
                // single missing day makes it false, and then the row gets no highlight.
                val haveAllCaloriesWeek = dailyRecords.all { record -> record != null && record.statusMealProgressCalendar == 0 }
                // The check is strictly after today, so a week that begins today is not treated as
                // future.
                val isFutureDate = weekBeginDate.isAfter(LocalDate.now())
                InsertRecordsContinuation(days, dailyRecords, averageCalories, isInRange, haveAllCaloriesWeek, isFutureDate)
            }

            // The day cells share weight 7 within the outer row. The background, border and clip
            // are added only for fully completed weeks, with the background applied before the
            // border.
            var repeatableModifierWeight = Modifier.weight(weight = 7f)
            if (haveAllCaloriesWeek) {
                repeatableModifierWeight = repeatableModifierWeight
                    .background(color = colorResource(id = R.color.color_dotted), shape = RoundedCornerShape(12.dp))
                    .border(1.dp, color = colorResource(id = R.color.color_border_card_plan), shape = RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
            }

            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Row(modifier = repeatableModifierWeight, verticalAlignment = Alignment.CenterVertically) {
                    repeat(7) { day ->
                        val date = days[day]
                        val dailyRecord = dailyRecords[day]
                        // Days that spill over from the neighbouring months are marked so that
                        // drawCalendarDay gives them a dimmer colour.
                        val isCurrentMonthDay = date.month == month.month
                        val isCurrentDay = date == currentDate
                        // A tap forwards this cell's date to the plan view model; nothing happens
                        // when composeParams or its plan view model is null.
                        val onDayClick: () -> Unit = remember(key1 = dailyRecord?.dailyRecordID) { { composeParams?.planViewModel?.onCalendarDateClick(date) } }
                        drawCalendarDay(modifier = Modifier.weight(1f), dailyRecord = dailyRecord, date = date, isCurrentMonth = isCurrentMonthDay, isCurrentDate = isCurrentDay, onDateClick = remember(onDayClick) { { onDayClick() } })
                    }
                }
                // The weight of 1.1 matches the last header column in drawMacrosSummary.
                drawCaloriesItem(composeParams, isInRange, caloriesAverage, Modifier.weight(1.1f), isFutureDate)
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}


@Composable
fun drawCaloriesItem(composeParams: ComposeParams?, isInRange: Boolean, caloriesAverage: Double, modifier: Modifier, isFutureDate: Boolean) {
    val user = composeParams?.menuSharedViewModel?.user?.value

    // The tap passes the current user to the shared view model whether or not the lock icon is
    // shown.
    Box(modifier = modifier.clickableItem { composeParams?.menuSharedViewModel?.onCaloriesAverageClick(user) }, contentAlignment = Alignment.Center) {
        // The lock appears only when isPremium is explicitly false; a null user falls through to
        // showing the number.
        if (user?.isPremium == false) {
            Image(painter = painterResource(id = R.drawable.ic_locked_mini), contentDescription = "")
        } else {
            // Future weeks take the muted colour even if they would otherwise count as in range.
            val textColor = when {
                isFutureDate -> colorResource(id = R.color.pgcolorIconMenuSelectedUnChecked)
                isInRange -> colorResource(id = R.color.pgcolorPrimaryCaloriesGoalZone)
                else -> colorResource(id = R.color.pgcharcoal_500)
            }

            // A NaN average shows 0. In kJ mode the kcal value is rounded first and then
            // converted, and any exception during conversion also shows 0.
            val caloriesAverageInt = try {
                if (!caloriesAverage.isNaN()) {
                    val isKj = user?.preferences?.metricPreferences?.isKj ?: false
                    if (isKj) AppUtils.kcalToKj(caloriesAverage.roundToInt()).toInt() else caloriesAverage.roundToInt()
                } else 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }

            // In-range averages are drawn in bold and all others in medium weight.
            val fontFamily = if (isInRange) FontFamily(Font(R.font.font_bold)) else FontFamily(Font(R.font.font_medium))

            Text(
                modifier = Modifier.padding(start = 5.dp, top = 8.dp, end = 2.dp, bottom = 8.dp),
                text = formatNumber(caloriesAverageInt) ?: "0",
                color = textColor,
                fontSize = scaledSp(13),
                fontFamily = fontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
fun drawCalendarDay(modifier: Modifier, dailyRecord: DailyRecord?, date: LocalDate, isCurrentMonth: Boolean, isCurrentDate: Boolean, onDateClick: () -> Unit) {
    val textColor = when {
        isCurrentDate -> colorResource(R.color.pgcolorOnPrimaryDark)
        isCurrentMonth -> colorResource(R.color.pgcharcoal_500)
        else -> colorResource(R.color.pgcharcoal_420)
    }

    // A day without a record is treated as status 1 when choosing the dot colour.
    val colorID = MealProgressCalendarStatus.getColorRes(dailyRecord?.statusMealProgressCalendar ?: 1)
    val onClick: () -> Unit = remember(onDateClick) { { onDateClick() } }

    Column(
        modifier = modifier.clickableItem(onClick).padding(vertical = 2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = date.dayOfMonth.toString(), color = textColor, fontSize = scaledSp(15), textAlign = TextAlign.Center, maxLines = 1)
        Spacer(modifier = Modifier.height(4.dp))
        // The 8dp dot under the day number shows that day's meal-progress status colour.
        Box(modifier = Modifier.size(8.dp).background(color = colorResource(id = colorID), shape = CircleShape))
        Spacer(modifier = Modifier.height(6.dp))
    }
}

@Composable
fun drawMacrosSummary(user: User?) {
    val macrosColor = colorResource(R.color.pg_main_text)
    val macrosFontSize = scaledSp(14)

    // The array needs at least seven entries, one label for each day column that follows.
    val macrosList = stringArrayResource(R.array.macros_subtitle)

    // kJ is used only when the preference is explicitly true; a null user or missing preferences
    // fall back to kcal.
    val caloriesCardText = if (user != null && user.preferences?.metricPreferences?.isKj == true) "kJ" else "kcal"

    Row(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Text( modifier = Modifier.weight(1f).widthIn(min = 38.dp), text = macrosList[0], color = macrosColor, fontSize = macrosFontSize, textAlign = TextAlign.Center)
        Text( modifier = Modifier.weight(1f).widthIn(min = 38.dp), text = macrosList[1], color = macrosColor, fontSize = macrosFontSize, textAlign = TextAlign.Center)
        Text( modifier = Modifier.weight(1f).widthIn(min = 38.dp), text = macrosList[2], color = macrosColor, fontSize = macrosFontSize, textAlign = TextAlign.Center)
        Text( modifier = Modifier.weight(1f).widthIn(min = 38.dp), text = macrosList[3], color = macrosColor, fontSize = macrosFontSize, textAlign = TextAlign.Center)
        Text( modifier = Modifier.weight(1f).widthIn(min = 38.dp), text = macrosList[4], color = macrosColor, fontSize = macrosFontSize, textAlign = TextAlign.Center)
        Text( modifier = Modifier.weight(1f).widthIn(min = 38.dp), text = macrosList[5], color = macrosColor, fontSize = macrosFontSize, textAlign = TextAlign.Center)
        Text( modifier = Modifier.weight(1f).widthIn(min = 38.dp), text = macrosList[6], color = macrosColor, fontSize = macrosFontSize, textAlign = TextAlign.Center)
        // The unit string is inserted into the kcal_menu format, and the weight of 1.1 keeps this
        // label above the weekly calories column.
        Text( modifier = Modifier.weight(1.1f).widthIn(min = 38.dp), text = stringResource(R.string.kcal_menu, caloriesCardText), color = macrosColor, fontSize = macrosFontSize, textAlign = TextAlign.Center)
    }
}
