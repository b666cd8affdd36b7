/*
 * Composables for the meal plan builder calendar. showMealPlanBuilder sets up remembered calendar
 * state, the list of days to show and the earliest and latest selected days. It hands all of
 * these, with the view models, to MealPlanBuilderContent inside a ConstraintLayout whose top
 * corners are rounded. showWeekdayHeader draws a row of seven centred labels between fixed side
 * margins. showDayCell picks a label colour and a dot colour from whether the day is today, is
 * past or is selected, and then draws DayCellContent in kind 0, so the dot follows
 * MealPlanBuilderViewModel's planned dates.
 */
@file:JvmName("MealCalendarScreens")

package app.calendar.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.calendar.state.calendarStateOf
import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import app.mealplan.MealPlanBuilderViewModel
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.weight.data.isToday
import com.dalrivo.technologies.Draleto.refactor.core.bases.currentTimeMillis
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Date
import app.weight.data.DateUtils
import androidx.compose.ui.unit.sp

@Composable
fun showMealPlanBuilder(mealPlanBuilderViewModel: MealPlanBuilderViewModel, menuSharedViewModel: MenuViewModel, planViewModel: PlanViewModel) {
    val context = LocalContext.current
    // remember has no keys, so this state is built on the first composition only and is kept even
    // if the context changes later.
    val contextState = remember { calendarStateOf(context) }
    // fetchCalendarDays runs once per composition lifetime; the result is wrapped in a
    // MutableState and passed on to MealPlanBuilderContent.
    val cellScope = remember {
        mutableStateOf(
            MultipleDaysCalendar.fetchCalendarDays(
                context,
                planViewModel = planViewModel,
                mealPlanBuilderViewModel = mealPlanBuilderViewModel,
            )
        )
    }
    val textColor = colorResource(2131100636)
    // Collected as state, so this function recomposes whenever the view model emits a new set of
    // selected dates.
    val selectedDates = mealPlanBuilderViewModel.selectedDates.collectAsState()
    // Earliest selected day, compared by its start of day
    val startDate = remember {
        if (selectedDates.value.isNotEmpty()) {
            mutableStateOf(selectedDates.value.minByOrNull { DateUtils.startOfDay(it) })
        } else {
            // With no selection at first composition, both bounds start as null.
            mutableStateOf(null)
        }
    }
    // Start of the latest selected day
    val endDate = remember {
        if (selectedDates.value.isNotEmpty()) {
            mutableStateOf(selectedDates.value.maxOfOrNull { DateUtils.startOfDay(it) })
        } else {
            mutableStateOf(null)
        }
    }
    // The background is drawn with the same 15dp top-corner shape that clip then applies, so
    // content is cut to those rounded corners.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(2131099953), RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
            .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
    ) {
        // this is the ConstraintLayoutScope, which the content needs to create and link its own
        // references.
        MealPlanBuilderContent(
            textColor,
            cellScope,
            mealPlanBuilderViewModel,
            selectedDates,
            startDate,
            endDate,
            menuSharedViewModel,
            contextState,
        ).Content(this)
    }
}

@Composable
fun showWeekdayHeader() {
    val textColor = colorResource(2131101426)
    // Each label has weight 1f, so the seven labels split the width left by the two 20dp spacers.
    // Each also asks for at least 46dp, which adds up to 362dp with the margins.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(20.dp))
        Text(
            text = stringResource(2132019957),
            modifier = Modifier.weight(1f).widthIn(min = 46.dp),
            color = textColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(2132022213),
            modifier = Modifier.weight(1f).widthIn(min = 46.dp),
            color = textColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(2132022531),
            modifier = Modifier.weight(1f).widthIn(min = 46.dp),
            color = textColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(2132022092),
            modifier = Modifier.weight(1f).widthIn(min = 46.dp),
            color = textColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(2132019034),
            modifier = Modifier.weight(1f).widthIn(min = 46.dp),
            color = textColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(2132021397),
            modifier = Modifier.weight(1f).widthIn(min = 46.dp),
            color = textColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(2132021843),
            modifier = Modifier.weight(1f).widthIn(min = 46.dp),
            color = textColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.width(20.dp))
    }
    // Leaves 16dp below the label row, outside it, before the next item in the parent.
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
fun showDayCell(day: Date?, isSelected: Boolean, modifierSelected: Modifier, dayString: String, mealPlanBuilderViewModel: MealPlanBuilderViewModel) {
    // isToday is tested on the start of the day, so any time within today counts.
    val isToday = DateUtils.startOfDay(day).isToday()
    var isPast = false
    // A day is past when its start is earlier than now. Today's start is almost always earlier
    // than now, so today also counts as past.
    if (DateUtils.startOfDay(day).time < currentTimeMillis()) {
        isPast = true
    }
    val theme = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
    // Today is checked first, so it always gets its own label colour. A past day that is not
    // selected gets a separate colour, and every other case uses theme.primary.
    val textColor = if (isToday) {
        colorResource(2131100640)
    } else if (isPast && !isSelected) {
        colorResource(2131100639)
    } else if (isPast && isSelected) {
        theme.primary
    } else {
        theme.primary
    }
    // This uses isPast alone, so today's dot normally takes the past colour even though its label
    // uses the today colour.
    val dotColor = if (isPast) colorResource(2131100642) else colorResource(2131100641)
    ConstraintLayout(modifier = modifierSelected) {
        // Kind 0 makes DayCellContent cast the view model to MealPlanBuilderViewModel and use its
        // planned dates for the dot.
        DayCellContent(dayString, textColor, mealPlanBuilderViewModel, day, dotColor, 0).Content(this)
    }
}
